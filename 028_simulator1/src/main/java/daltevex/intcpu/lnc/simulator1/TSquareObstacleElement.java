/*
 * Defines the square obstacle element of simulator 1, which may only sit under the root element
 * and is drawn by a resizable three-part image sight. The default palette prototype only receives
 * its names. Every other instance builds a SquareObstacle of size 60 at its sight's reference
 * point, registers it with the thinker's shared model and picks an alternative picture. Height
 * changes go to that model object and are followed by a recalculation.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.SquareObstacle;
import daltevex.intcpu.lnc.simulator2.TThinker;
import daltevex.intcpu.lnc.library.ElementResizable;

public class TSquareObstacleElement extends TLNCElementBase implements ElementResizable
{
    public TSquareObstacleElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker)
    {
        super(simInfo, _parent, thinker);
    }

    /**
     * The copy shares SimInfo and the thinker; its model object is made later, in its own
     * Initialize.
     */
    public TElementBase clone(TElementBase _elParent)
    {
        TSquareObstacleElement cloned = 
            new TSquareObstacleElement(SimInfo, _elParent, thinker);
        return cloned;
    }

    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.lnc.simulator1.TLNCRootElement");
    }

    protected void fillSightVector()
    {
        addSight(new TResizableImageSight(this, "obst_u.gif", "obst_m.gif", "obst_d.gif", 10, 100));
    }

    public void Initialize()
    {
        super.Initialize();
        if (isDefault())
        {
            setUniqueName("Square Obstacle");
            setHumanName(((Resources) SimInfo).getResource("Square_Obstacle"));
        }
        else
        {
            Point ref = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).
                getRefPoint();
            object = new SquareObstacle(ref.x, ref.y, 60);
            TSquareObstacleElement.super.thinker.getModel().register(object);
            alternativePicture = SimInfo.getImage("ap_obst.gif");
        }
    }

    public boolean isSelectable () {return true;}
    
    public void setHeight(int len)
    {
        ((SquareObstacle)object).setHeight(len);
        recalc();
    }
}
