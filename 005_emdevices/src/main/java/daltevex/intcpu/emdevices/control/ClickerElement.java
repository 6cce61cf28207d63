package daltevex.intcpu.emdevices.control;

import daltevex.intcpu.cs.TToolSelect;

/**
 * Declares the press callback, which receives the active tool and click coordinates.
 */
public interface ClickerElement {
	public void click(TToolSelect tool, int x, int y);
}
