/*
 * A magnetic element with one sensor at its own position. Each recalcState copies the field at
 * that sensor into the direction, and getAngle turns the direction into an angle in [0, 2π).
 */
package daltevex.intcpu.enm.library;

import daltevex.intcpu.enm.calculators.Rotator;

public class Compass extends EMElement
{
	public Compass(int x, int y)
	{
		super(x, y, 0.0, 0.0, null, null);

		SensorsContainer msensors = new SensorsContainer(x, y);
		msensors.addElement(new Sensor(0, 0));
		MagneticProperty mprop=new MagneticProperty(new TDouble(0.0),null,msensors);
		setMagneticProperty(mprop);
	}

	public double getAngle()
	{
		return Rotator.getAngle(xDir, yDir);
	}

	public final double getXDirection()
	{
		return xDir;
	}

	public final double getYDirection()
	{
		return yDir;
	}

	public boolean recalcState(int iterationNumber)
	{
		// The raw field vector becomes the direction without normalising. getAngle divides by its
		// length, so a zero field gives NaN.
		xDir = (((Sensor)(mProp.sensors.elementAt(0))).field.xComponent);
		yDir = (((Sensor)(mProp.sensors.elementAt(0))).field.yComponent);
		return true;
	}
}
