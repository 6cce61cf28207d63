/*
 * The net force effort, allowed only under a body element, with a TNetSight on the element and a
 * DNetSight as its view. setAdditionalVector shows the stored Modul/Angle vector plus an extra
 * vector on both sights without changing the properties. getRealValue reads the displayed length
 * back, and takePrevState steps back through the recorded lengths and angles.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;

public class TNetForce extends TFMEffort implements DViewProducer{
	public TNetForce(SimInfoCLASS ASimInfo)
	{
		super(ASimInfo,null);
		ASimInfo.addItem(this);
		setUniqueName(ASimInfo.getUniqueName(this));
		id = NET;
	}

	public TNetForce(SimInfoCLASS ASimInfo, TElementBase _elParent)
	{
		super(ASimInfo,_elParent);
		Name.setValue("");
		id = NET;
	}

	public TElementBase clone(TElementBase _elParent)
	{
		return new TNetForce(SimInfo,_elParent);
	}

	protected void fillParentTypesVector()
	{
		// The only allowed parent type is TFMBodyElement.
		addParentType("daltevex.intcpu.fmsimulator.TFMBodyElement");
	}

	protected void fillSightVector()
	{
		addSight(new TNetSight(this));
	}

	public double getRealValue()
	{
		// Returns the length last set on the display sight, such as the sum from
		// setAdditionalVector.
		return dsight.length;
	}


	public GEGraphObjectBase getView()
	{
		return dsight;
	}

	public void Initialize()
	{
		super.Initialize();
		if(isDefault()) setUniqueName("NetForce");
		((TPropertyBase)Modul).disable();
		((TPropertyBase)Angle).disable();
		((TPropertyBase)Name).disable();

	}

	public boolean isDeletable()
	{
		return false;
	}

	public boolean isSelectable()
	{
		return false;
	}

	public void other()
	{
		dsight = new DNetSight(new Point(0,0),SimInfo);
		dsight.setColor(new Color(0,0,0));
		if(isDefault()) setUniqueName("Net force");
	}

	/**
	 * This function adds vector <i> vec </i> to current Net Force and shows the sum
	 */
	public void setAdditionalVector(double vecx,double vecy)
	{
		// Each call starts again from Modul and Angle, so repeated calls do not accumulate. Angles
		// use the usual y-up counterclockwise convention: Modul 10 at Angle 0 plus (0,10) gives
		// x=10, y=10, alpha 45 and length 14.14.
		double length = Modul.getValue();
		double alpha =	Angle.getValue();
		double x = length*Math.cos(Math.PI*alpha/180.0);
		double y = length*Math.sin(Math.PI*alpha/180.0);
		x+=vecx;
		y+=vecy;
		if (x>0 && y>0) alpha = 180*Math.atan(y/x)/Math.PI;
		// If the sum is exactly zero, none of the cases match and alpha keeps the Angle value,
		// with length 0.
		if (x==0 && y<0) alpha = 270;
		if (x==0 && y>0) alpha = 90;
		if (x>0 && y<0) alpha = 360 - 180*Math.atan(-y/x)/Math.PI;
		if (y==0 && x>0) alpha = 0;
		if (y==0 && x<0) alpha = 180;
		if (x<0 && y>0) alpha =  180 -180*Math.atan(-y/x)/Math.PI;
		if (x<0 && y<0) alpha=180 + 180*Math.atan(y/x)/Math.PI;
		TNetSight ns = (TNetSight)getSight(0);
		ns.length =  Math.sqrt(x*x + y*y);
		ns.alpha = alpha;
		ns.setRedrawFlag(true);
		dsight.length = ns.length;
		dsight.alpha = alpha;
		dsight.setRedrawFlag(true);
	}

	public void takePrevState()
	{
		try{
			// When n is 0 the index -1 throws before any value is set, and the catch restores n,
			// so stepping back from the first state changes nothing.
			n--;
			Modul.setValue(lengths[n]);
			Angle.setValue(angles[n]);
			TEffortSightBase ss = (TEffortSightBase)getSight(0);
			rfPropertiesChanged();
		}
		catch (ArrayIndexOutOfBoundsException exc) {n++;}
	}
}
