package com.ot.intcips.emdevices.control;

import com.ot.intcips.cs.TToolSelect;

/**
 * Clicker element that also gets the matching release.
 */
public interface ClickerUpElement extends ClickerElement{

	public void clickUp(TToolSelect tool, int x, int y);
}
