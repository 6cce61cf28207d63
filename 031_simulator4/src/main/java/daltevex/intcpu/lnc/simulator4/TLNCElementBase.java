/*
 * Base class for simulator elements that each hold a model object owned by a shared TThinker.
 * Removing an element takes its object out of the thinker's model before recalculating. recalc
 * re-renders the scene after every state recalculation except for ray and spray elements.
 * setInitialHeight sizes both the element's sight and, when resizable, the element itself from a
 * vertical position.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Image;
import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.BornWithClick;
import daltevex.intcpu.lnc.library.LNCObject;
import daltevex.intcpu.lnc.library.ElementResizable;
import daltevex.intcpu.lnc.simulator2.TThinker;

public abstract class TLNCElementBase extends TElementBase implements
		BornWithClick 
{
	protected LNCObject object;
	protected TThinker thinker;
	public int layer = 0;

	protected Image alternativePicture = null;

	/**
	 * The object leaves the model before recalc, so the recalculated state and render no longer
	 * include it; super.destroy runs last.
	 */
	protected boolean destroy()
	{
		thinker.getModel().remove(object);
		recalc();
		return super.destroy();
	}

	public TLNCElementBase(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker)
	{
		super(simInfo, _parent);
		this.thinker = thinker;
	}

	public Image getAlternativePicture()
	{
		return alternativePicture;
	}

	public int getLayer()
	{
		return layer;
	}

	public void message(int code)
	{
	}

	public void processCollision(Point point, TElementBase target)
	{
	}

	public void recalc()
	{
		thinker.recalcState();
		// Ray and spray elements only refresh the thinker's state here and skip the render call.
		if (!(this instanceof TRayElement) && !(this instanceof TSprayElement))
		{
			thinker.render();
		}
	}

	/**
	 * Sets the height to twice the distance from y to the middle line.
	 */
	public void setInitialHeight(int y) 
	{
		// Height is twice the vertical distance to the middle line, so it is the same above or
		// below it: with midY 215, y = 165 or y = 265 both give 100.
		int height = Math.abs(y - ((TLNCSimulator)SimInfo.simulator).midY) * 2;
		TSightBase sight = getSight(SimInfo.simulator.sightMode);
		if (sight instanceof TLNCSightBase)
		{
			((TLNCSightBase)sight).setHeight(height);
		}
		if (this instanceof ElementResizable)
		{
			((ElementResizable)this).setHeight(height);
		}
	}

	public void setRefPoint(int x, int y)
	{
		// Forwards to the model object, which must already be assigned or this call fails.
		object.setRefPoint(x, y);
	}

}
