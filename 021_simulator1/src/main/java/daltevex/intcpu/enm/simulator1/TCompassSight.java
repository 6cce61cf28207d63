/*
 * Draws the compass as two polygons rotated to the parent element's angle and uses them for hit
 * testing. The first setRefPoint call also pushes that position into the element's model entry and
 * requests a recalculation; later moves leave the model update to the element's drag messages.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.enm.calculators.CompassPolygonNegative;
import daltevex.intcpu.enm.calculators.CompassPolygonPositive;
import daltevex.intcpu.enm.calculators.Rotator;

public class TCompassSight extends TResizableSight
{
    /**
     * True until the first setRefPoint, so only that call updates the model directly.
     */
    private boolean isUnderConstruction = true;
    /**
     * Random angle held while the field direction is zero; 0 means none has been chosen yet.
     */
    private double  randAngle = 0;

    private CompassPolygonPositive posSide = new CompassPolygonPositive();
    private CompassPolygonNegative negSide = new CompassPolygonNegative();

    public TCompassSight(TElementBase _parent)
    {
        super(_parent);
    }

    public boolean Contains(Point point)
    {
        return posSide.contains(point) || negSide.contains(point);
    }

    protected Rectangle getMaxSightRect()
    {
        return getRoughRect();
    }

    protected Rectangle getMinSightRect()
    {
        return getRoughRect();
    }

    protected Rectangle getRoughRect()
    {
        // A fixed 22 by 22 box centred on the reference point; the max and min sizes return it
        // too, so the compass keeps one size.
        return new Rectangle(-11,-11,22,22);
    }

    public void Initialize()
    {
        super.Initialize();
        if (!parent.isDefault())
        {
            ((GEGraphObjectBase)this).putOnScreen();
        }
    }

    public void setRefPoint(int x, int y)
    {
        super.setRefPoint(x,y);
        if (isUnderConstruction)
        {
            isUnderConstruction = false;
            ((TCompassElement)parent).setRefPoint(x,y);
            ((TCompassElement)parent).recalc();
        }
    }

    protected void Show(Graphics gc)
    {
        double angle = ((TCompassElement)parent).getAngle();

        // Projects a length of 10 along the angle; when both coordinates come out 0 there is no
        // usable direction to show.
        int xx = Rotator.getX(10,angle);
        int yy = Rotator.getY(10,angle);

        // no usable field direction: keep showing one random orientation
        if (xx == 0 && yy == 0)
        {
            // A new random angle in [0, 1000) is drawn only when none is held, so a compass with
            // no field keeps one orientation across redraws.
            if (randAngle == 0)
                randAngle = ((ENMSimulator)SimInfo.simulator).thinker.random.nextDouble()*1000;

            posSide.rotate(randAngle);
            negSide.rotate(randAngle);
        }
        else
        {
            randAngle = 0;
            posSide.rotate(angle);
            negSide.rotate(angle);
        }

        posSide.fill(gc,new Color(200,200,200));
        negSide.fill(gc,new Color(100,100,100));

        posSide.draw(gc,Color.black);
        negSide.draw(gc,Color.black);
    }
}
