/*
 * Defines a baffle element that can only be born inside a ripple tank. It is drawn as a two-point
 * line sight of width 2 and carries a reflection property. getPhysicalObject turns the line's end
 * points into absolute coordinates and hands them, together with the reflection value, to the
 * engine's Baffle object.
 */
package daltevex.intcpu.ripple;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.engine.waves.Baffle;
import daltevex.intcpu.engine.waves.EngineElement;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.util.LineSight;

public class RippleBaffleElement
	extends TElementBase
	implements EngineElement, InsideRippleTankElement
{
	public TDoubleProperty refProp;
	
	public RippleBaffleElement(SimInfoCLASS SimInfo, TElementBase _parent)
	{
		super(SimInfo, _parent);
		this.refProp = new TDoubleProperty(
			this, ((Resources) SimInfo).getResource("Reflection_coefficient"), "Reflection", 0, 1, 0.1, 1);
	}
	public TElementBase clone(TElementBase _elParent)
	{
		return new RippleBaffleElement(super.SimInfo, _elParent);
	}

	protected void fillParentTypesVector()
	{
		// The parent type is given as a fully qualified class name string, so renaming or moving
		// the tank class means updating this text too.
		super.addParentType("daltevex.intcpu.ripple.RippleTankElement");
	}
	protected void fillSightVector()
	{
		RippleLineSight sight = new RippleLineSight(this);
		sight.setWidth(2);
		this.addSight(sight);
	}
	public String getHumanName()
	{
		return ((Resources) super.SimInfo).getResource("Baffle_(obstacle)");
	}
	public PhysicalObject getPhysicalObject()
	{
		// The cast holds because fillSightVector adds a RippleLineSight, which extends LineSight,
		// as sight 0.
		LineSight sight = (LineSight) this.getSight(0);
		Point ref = sight.getRefPoint();
		Point h0 = sight.getHotSpot(0).getRefPoint();
		Point h1 = sight.getHotSpot(1).getRefPoint();
		// The hot spot points are added to the sight's reference point to get the end points; e.g.
		// ref (100,50) with hot spots (0,0) and (40,10) gives a baffle from (100,50) to (140,60).
		return new Baffle(ref.x + h0.x , ref.y + h0.y , ref.x + h1.x , ref.y + h1.y, this.refProp.getValue());
	}
	public void Initialize()
	{
		super.Initialize();
		// Only an element still in its default state is renamed to "Baffle".
		if (this.isDefault())
			this.setUniqueName("Baffle");
	}
	public boolean isSelectable()
	{
		return true;
	}
}
