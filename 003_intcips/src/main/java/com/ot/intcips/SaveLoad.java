package com.ot.intcips;

import java.io.File;

/**
* Interface that is responsible for saving and loading data
*/

public interface SaveLoad
{
	/**
	 * Implementations read their data back from the given file.
	 */
	public void load(File f);
	public void save(File f);
}
