/*
 * Corner handle of a shape sight, linked back to that sight through setSlaveSight. When a drag
 * starts, it moves the sight's clickPoint to the diagonally opposite corner, so the resize is
 * anchored there, and makes the sight transparent. When the drag ends, it restores the
 * transparency saved at the start. Both hooks do nothing while no sight is linked.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

public class TShapeHotSpot extends THotSpot
{
	TShapeSightBase sight ;
	boolean restoredTransparency=false;
    public TShapeHotSpot(boolean operation, TOperationRegion opRegion, String message)
    {
	super(operation, opRegion, message);
    }

    public TShapeSightBase getSlaveSight()
    {
	return sight;
    }



	public void rfEndMoving()
	{
		if (sight==null)
			return;
		sight.transparent=this.restoredTransparency;
		sight.setRedrawFlag(true);
	}

	public void rfStartMoving()
	{
		if (sight==null)
			return;
		// placeHotSpots puts handles 0 to 3 clockwise from the top-left, so 0 and 2, and 1 and 3,
		// are diagonal pairs. For example, dragging 1 at (x+w, y) anchors the resize at 3, which
		// sits at (x, y+h).
		if (this.equals(sight.getHotSpot(0)))
		{
			sight.clickPoint.x=sight.getHotSpot(2).getRefPoint().x;
			sight.clickPoint.y=sight.getHotSpot(2).getRefPoint().y;
		}
		if (this.equals(sight.getHotSpot(2)))
		{
			sight.clickPoint.x=sight.getHotSpot(0).getRefPoint().x;
			sight.clickPoint.y=sight.getHotSpot(0).getRefPoint().y;
		}


		if (this.equals(sight.getHotSpot(1)))
		{
			sight.clickPoint.x=sight.getHotSpot(3).getRefPoint().x;
			sight.clickPoint.y=sight.getHotSpot(3).getRefPoint().y;
		}
		if (this.equals(sight.getHotSpot(3)))
		{
			sight.clickPoint.x=sight.getHotSpot(1).getRefPoint().x;
			sight.clickPoint.y=sight.getHotSpot(1).getRefPoint().y;
		}



		// Saved here so rfEndMoving can put back the sight's transparency from before the drag.
		restoredTransparency=sight.transparent;
		sight.transparent=true;
	}

    public void setSlaveSight(TShapeSightBase sight)
    {
	this.sight = sight;
    }
}
