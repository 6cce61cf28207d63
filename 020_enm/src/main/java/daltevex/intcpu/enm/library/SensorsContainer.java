/*
 * Holds Sensor objects whose x and y are offsets from the reference point xRef, yRef, so moving
 * that point with setRefPoint or translate moves every sensor together. Both field methods
 * evaluate a ChargedShape at each sensor's absolute position. addFieldProducedByShape sums the
 * result into the sensor's current field, while setFieldProducedByShape replaces it.
 */
package daltevex.intcpu.enm.library;

import java.util.Enumeration;
import java.util.Vector;

/**
* Вектор заполнен элементами класса Sensor
*
*/
public class SensorsContainer extends Vector
{
	public int xRef, yRef;
	public SensorsContainer(int x, int y)
	{
		this.xRef = x;
		this.yRef = y;
	}

	public void addFieldProducedByShape(ChargedShape shape)
	{
		Enumeration sens = elements();
		while (sens.hasMoreElements())
		{
			Sensor s = (Sensor)sens.nextElement();
			ElectricField field = new ElectricField(0.0, 0.0, 0.0);
			// With a null shape the zero field is still applied, so adding changes nothing and
			// setting resets the sensor to zero.
			if (shape != null)
			{
				// Offsets become absolute here, e.g. sensor (0,0) with reference (50,20) is
				// evaluated at (50,20).
				shape.calculateFieldInPoint(s.x+xRef, s.y+yRef, field);
			}
			s.field.add(field);
		}
	}

	public void setFieldProducedByShape(ChargedShape shape)
	{
		Enumeration sens = elements();
		while (sens.hasMoreElements())
		{
			Sensor s = (Sensor)sens.nextElement();
			ElectricField field = new ElectricField(0.0, 0.0, 0.0);
			if (shape != null)
			{
				shape.calculateFieldInPoint(s.x+xRef, s.y+yRef, field);
			}
			s.set(field);
		}
	}

	public void setRefPoint(int x, int y)
	{
		this.xRef = x;
		this.yRef = y;
	}

	public void translate(int dx, int dy)
	{
		this.xRef += dx;
		this.yRef += dy;
	}
}
