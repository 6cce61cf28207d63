package daltevex.intcpu.lnc.simulator2;

import daltevex.intcpu.lnc.simulator5.FilterRect;

/**
 * The outline of a rectangular prism: a closed rectangle from (x, y) that rotates about the
 * sight's origin. It is the same polygon as the filter outline of simulator 5.
 */
public class PrismRect extends FilterRect
{
	public PrismRect(int x, int y, int width, int height)
	{
		// All the geometry comes from FilterRect; this class only gives it the prism name.
		super(x, y, width, height);
	}
}
