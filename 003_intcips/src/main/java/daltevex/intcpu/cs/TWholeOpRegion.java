/*
 * Operation region covering the root element's sight for one sight mode.
 */
package daltevex.intcpu.cs;

import java.awt.Point;
import java.awt.Rectangle;

public class TWholeOpRegion extends TRectOperationRegion
{

	int sm;

	public TWholeOpRegion(int sightMode) {
		super(null);
		sm = sightMode;
	}

	/**
	 * The base class adjusts the point in place in global coordinates; its return value is not
	 * used.
	 */
	public Point getProperPoint(Point point)
	{
	   	parent.gParent.globalRestore(point);
		super.getProperPoint(point);
	   	parent.gParent.globalPrepare(point);
	   	return point;
	}

	public void Initialize() {
		super.Initialize();
		Rectangle rr = SimInfo.simulator.rootElement.getSight(sm).globalGetRoughRect();
        // Takes a copy of the root sight's rectangle once, at initialization.
        opRect = new Rectangle(rr.x, rr.y, rr.width, rr.height);
	}
}
