/*
 * Groups charged elements that share one reference point, each element's coordinates being
 * relative to it. Moving the shape only changes xRef/yRef. Field queries shift the point into the
 * elements' frame and sum every element's field.
 */
package daltevex.intcpu.enm.library;

import java.util.Enumeration;
import java.util.Vector;

public class ChargedShape extends Vector
{
	public int xRef, yRef;	//Точка отсчета

	public ChargedShape(int xRef, int yRef)
	{
		this.xRef = xRef;
		this.yRef = yRef;
	}

	/**
	 * Appends the other shape's elements themselves and ignores its reference point.
	 */
	public void add(ChargedShape shape)	//operator +=
	{
		Enumeration e = shape.elements();
		while (e.hasMoreElements())
			addElement(e.nextElement());
	}
	
	//Суммировать напряженность, созданную всеми ei
	public void calculateFieldInPoint(int x, int y, Field F)
	{
		F.xComponent = 0;
		F.yComponent = 0;
		// ChargedPoint and ChargedSegment both overwrite this scratch field on each call, so one
		// object serves the whole loop.
		ElectricField temp = new ElectricField(0, 0, 0);

		Enumeration seg = elements();
		while (seg.hasMoreElements())
		{
			((ChargedElement)seg.nextElement()).calculateFieldInPoint(x-xRef, y-yRef, temp);
			F.add(temp);
		}
	}

	public double getCharge()
	{
		double charge = 0;
		Enumeration seg = elements();
		// Plain sum of the element charges; an empty shape gives 0.
		while (seg.hasMoreElements())
			charge += ((ChargedElement)seg.nextElement()).getCharge();
		return charge;
	}

	public void setRefPoint(int x, int y)
	{
		xRef = x;
		yRef = y;
	}

	public void translate(int dx, int dy)
	{
		xRef += dx;
		yRef += dy;
	}
}
