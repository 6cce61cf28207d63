/*
 * A dynamometer element that may sit only under the ENM root element, draws through a TVDinamSight
 * and cannot be deleted. A ball can be attached with connectBall. setForce pushes a value into the
 * current sight for display and marks it for redraw.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;
import java.util.Enumeration;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class TVDinamElement extends TElementBase
{

	TBallElement ball = null;

    public TVDinamElement(SimInfoCLASS simInfo, TElementBase _parent)
     {
        super(simInfo, _parent);
     }

	public TElementBase clone(TElementBase _elParent)
	{
		return new TVDinamElement(super.SimInfo, _elParent);
	}

	public void connectBall(TBallElement ball)
	{
		this.ball = ball;
	}

    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
    }

    protected void fillSightVector()
    {
		addSight(new TVDinamSight(this));
    }

	public Point getBallPoint()
	{
		return new Point(0, 20);
	}

	/**
	 * Returns 1 as soon as any child is a TBallElement and 0 otherwise, so several ball children
	 * still count as one. The ball field set by connectBall is not consulted.
	 */
	public int getBallsAmount()
	{
		Enumeration e = super.childElements.elements();
		while(e.hasMoreElements()) if((e.nextElement()) instanceof TBallElement) return 1;
		return 0;
	}

   public boolean isDeletable()
   {
      return false;
   }

    /**
     * The element can be selected only while its sight for the current sight mode is visible.
     */
    public boolean isSelectable()
    {
        return !((TGraphObjectBase)getSight(super.SimInfo.simulator.sightMode)).isHidden();
    }

	public void setForce(double force)
	{
		  ((TVDinamSight)getSight(super.SimInfo.simulator.sightMode)).force = force;
		  ((TVDinamSight)getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
	 }

}
