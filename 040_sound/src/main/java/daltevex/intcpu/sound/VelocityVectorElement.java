/*
 * Velocity element attached to a sound point source or a microphone. It keeps two numeric
 * properties in step with an arrow sight: editing the properties moves the arrow tip, and dragging
 * the tip writes back into the properties.
 */
package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class VelocityVectorElement extends TElementBase
{
	/**
	 * Horizontal and vertical components, created with the limits -200 and 200, the same bound
	 * that VelocityVectorSight.moveHotSpot enforces when dragging.
	 */
	public TDoubleProperty vxProp;
	public TDoubleProperty vyProp;

	public VelocityVectorElement(SimInfoCLASS SimInfo, TElementBase parent)
	{
		super(SimInfo,parent);
		vxProp = new TDoubleProperty(this,
			((Resources)SimInfo).getResource("Horizontal_velocity"),
			"XVelocity",-200,200,1,1);
		vyProp = new TDoubleProperty(this,
			((Resources)SimInfo).getResource("Vertical_velocity"),
			"YVelocity",-200,200,1,1);
	}

	public TElementBase clone(TElementBase elParent)
	{
		return new VelocityVectorElement(super.SimInfo,elParent);
	}

	protected void fillParentTypesVector()
	{
		this.addParentType("daltevex.intcpu.sound.SoundPointSourceElement");
		this.addParentType("daltevex.intcpu.sound.Microphone");
	}

	public void fillSightVector()
	{
		addSight(new VelocityVectorSight(this));
	}

	public String getHumanName()
	{
		return ((Resources)super.SimInfo).getResource("Velocity");
	}

	/**
	 * Velocity is read from the arrow geometry (tip minus base), not from the properties.
	 */
	public Point getVelocity()
	{
		return ((VelocityVectorSight)super.getSight(0)).getVelocity();
	}

	public void Initialize()
	{
		super.Initialize();
		if(this.isDefault())
		{
			this.setUniqueName("Velocity Vector");
		}
	}
	
	public boolean isSelectable()
	{
		return true;
	}
	
	/**
	 * Moves hot spot 1, the arrow tip, to the property values truncated to int, then requests a
	 * redraw of every graph object on the sight.
	 */
	public void rfPropertiesChanged()
	{
     	VelocityVectorSight sight = (VelocityVectorSight)super.getSight(0);
 		((GEGraphObjectBase)(sight.getHotSpot(1))).setRefPoint((int)vxProp.getValue(),(int)vyProp.getValue());
		sight.setRedrawFlagForAll();
	}
}
