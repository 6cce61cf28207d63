/*
 * One class serves both compass sights, told apart by their index in the parent's elementSights.
 * Index 0 uses empty.gif, sets every hot spot to status 1 and refuses setRefPoint. Other indices
 * show compassChem.gif and are put on screen unless the parent is default. Starting or stopping
 * simulation flags the sight for redraw.
 */
package daltevex.intcpu.ces;

import java.awt.Graphics;

public class ESCompassesSight extends ESUnrotatableSight
{
    public ESCompassesSight(ESElementBase _parent)
    {
        super(_parent);
    }
    ESImageInfo getImageName()
    {
        if(parent.elementSights.indexOf(this) == 0)
            return new ESImageInfo("empty.gif", true);
        return new ESImageInfo("compassChem.gif", true);
    }
    public void Initialize()
    {
        super.Initialize();

        if(parent.elementSights.indexOf(this) == 0)
        {
            setRefPoint(-100, -100);
            for(int i = 0; i < hotSpots.size(); i++)
                getHotSpot(i).setStatus(1);
        }
        else if(!parent.isDefault())
            putOnScreen();
    }

    public void rfStartSimulation()
    {
        super.rfStartSimulation();
        setRedrawFlag(true);
    }

    public void rfStopSimulation()
    {
        super.rfStopSimulation();
        setRedrawFlag(true);
    }

    public synchronized void setRefPoint(int x, int y)
    {	//to disable set ref point first sight (copy of compasses)
        if(parent.elementSights.indexOf(this) == 0)
            return;
        super.setRefPoint(x, y);
    }

    protected void Show(Graphics gc)
    {
        super.Show(gc);
    }
}
