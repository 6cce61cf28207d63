package com.ot.intcips;

import java.awt.Image;

/**
 * Implementers return the complete picture to be printed.
 */
public interface PrintableApplet
{
	/**
	* Interface for the printable applet to make possible printing the whole contents of 
	* applets as the whole picture including applet backgrounds
	*/
	public Image getImage();
}
