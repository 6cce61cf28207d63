package daltevex.intcpu.emdevices.control;

import daltevex.intcpu.cs.TToolSelect;

/**
 * Adds a release callback with the same tool and coordinate arguments.
 */
public interface ClickerUpElement extends ClickerElement{

	public void clickUp(TToolSelect tool, int x, int y);
}
