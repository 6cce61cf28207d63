/*
 * Keeps four corner hot spots around a sight and turns the drag of the first corner into
 * horizontal and vertical scale factors. Initialize copies the rough rectangle into baseRoughRect
 * before calling the base initialization. fillHotSpotsVector builds the corner drag regions from
 * the minimum and maximum sight rectangles, and placeHotSpots puts the corners just outside the
 * rough rectangle. moveHotSpot moves all four corners together and updates difX and difY, which
 * getKX and getKY return.
 */
package daltevex.intcpu.cs;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class TResizableSight extends TSightBase
{
    protected Rectangle baseRoughRect = new Rectangle();

    protected TResizableSight(TElementBase _parent)
    {
        super(_parent);
    }

    protected void fillHotSpotsVector()
    {
        int index;

        Rectangle min = getMinSightRect();
        Rectangle max = getMaxSightRect();
        // When either bound is missing, four hot spots are still added so the corner indices 0 to
        // 3 exist, but they share one region built from null instead of bounds-derived regions.
        if (min == null || max == null)
        {
            TWRectOpRegion r = new TWRectOpRegion(null);
            for (index = 0; index < 4; index++)
            {
                addHotSpot(new THotSpot(true, r, "resizeHS_" + index));
            }
            return;
        }
        // Each corner region covers the gap between the matching corners of the min and max
        // rectangles, grown by 4 pixels. For example, max.x = -20 and min.x = -10 give a region
        // starting at x = -24 that is 14 wide.
        TWRectOpRegion r = new TWRectOpRegion(max.x - 4, max.y - 4, Math.abs(max.x - min.x) + 4, Math.abs(max.y - min.y) + 4);
        addHotSpot(new THotSpot(true, r, "resizeHS_1"));
        r = new TWRectOpRegion(min.x + min.width, max.y - 4, Math.abs(max.x + max.width - min.x - min.width) + 4, Math.abs(max.y - min.y) + 4);
        addHotSpot(new THotSpot(true, r, "resizeHS_2"));
        r = new TWRectOpRegion(min.x + min.width, min.y + min.height, Math.abs(max.x + max.width - min.x - min.width) + 4, Math.abs(max.y + max.height - min.y - min.height) + 4);
        addHotSpot(new THotSpot(true, r, "resizeHS_3"));
        r = new TWRectOpRegion(max.x - 4, min.y + min.height, Math.abs(max.x - min.x) + 4, Math.abs(max.y + max.height - min.y - min.height) + 4);
        addHotSpot(new THotSpot(true, r, "resizeHS_4"));
        
    }

    /**
     * Both factors start at 1, meaning no scaling, until a corner is dragged.
     */
    double difX = 1;
    double difY = 1;

    public double getKX()
    {
        return difX;
    }

    public double getKY()
    {
        return difY;
    }
    
    public void Initialize()
    {
        // The values are copied so baseRoughRect keeps the starting extent that moveHotSpot
        // divides by.
        Rectangle brr = getRoughRect();
        baseRoughRect.x = brr.x;
        baseRoughRect.y = brr.y;
        baseRoughRect.width = brr.width;
        baseRoughRect.height = brr.height;
        super.Initialize();
    }

    public boolean moveHotSpot(int index, Point mp)
    {
        if ((index < 0) || (index >= hotSpots.size()))
        {
            System.err.println("incorrect index value in TSightBase.moveHotSpot");
            return false;
        }
        // A null from getProperPoint means the point is not accepted; it is treated as no move and
        // still reports success.
        mp = getHotSpot(index).getOperationRegion().getProperPoint(mp);
        if (mp == null)
        {
            return true;
        }
        if (index < 4)
        {
            // corner hot spots move symmetrically around the centre
            mp.x = Math.abs(mp.x);
            mp.y = Math.abs(mp.y);

            THotSpot hs;

            hs = getHotSpot(0);
            hs.setRefPoint(-mp.x, -mp.y);
            hs.setRedrawFlag(true);

            hs = getHotSpot(1);
            hs.setRefPoint(mp.x, -mp.y);
            hs.setRedrawFlag(true);

            hs = getHotSpot(2);
            hs.setRefPoint(+mp.x, +mp.y);
            hs.setRedrawFlag(true);

            hs = getHotSpot(3);
            hs.setRefPoint(-mp.x, +mp.y);
            hs.setRedrawFlag(true);

            Point p = getHotSpot(0).getRefPoint();
            // The divisor adds back the 2-pixel offset from placeHotSpots. With baseRoughRect.x =
            // -18 the divisor is 20, so corner 0 at x = -30 gives difX = 1.5.
            difX = Math.abs(p.x / ((double) (-baseRoughRect.x + 2)));
            difY = Math.abs(p.y / ((double) (-baseRoughRect.y + 2)));
            return true;
        }
        // A hot spot beyond the four corners is simply moved to the adjusted point.
        getHotSpot(index).setRefPoint(mp);
        getHotSpot(index).setRedrawFlag(true);
        return true;
    }

    protected void placeHotSpots()
    {
        // Corners sit sh pixels outside the rough rectangle, in the order top-left, top-right,
        // bottom-right, bottom-left that moveHotSpot relies on.
        int sh = 2;
        Rectangle rr = getRoughRect();

        getHotSpot(0).setRefPoint(rr.x - sh, rr.y - sh);

        getHotSpot(1).setRefPoint(rr.x + rr.width + sh, rr.y - sh);

        getHotSpot(2).setRefPoint(rr.x + rr.width + sh, rr.y + rr.height + sh);

        getHotSpot(3).setRefPoint(rr.x - sh, rr.y + rr.height + sh);
    }
}
