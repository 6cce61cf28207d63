/*
 * Models a pointer that lines up with the electric field. It registers one sensor at its own
 * position with an electric property. Each recalcState call copies that sensor's field vector into
 * the inherited direction, which getAngle turns into an angle through Rotator.
 */
package daltevex.intcpu.enm.library;

import daltevex.intcpu.enm.calculators.Rotator;

public class Versorium extends EMElement {

	// -------------------------------------------------------------------------
	// КОНСТРУКТОРЫ
	// -------------------------------------------------------------------------

	public Versorium(int x, int y) {
		super(x, y, 0, 0, null, null);
		// A single sensor at offset (0, 0). recalcState reads it as element 0, so it must stay the
		// first one added.
		SensorsContainer sensors = new SensorsContainer(x, y);
		sensors.addElement(new Sensor(0, 0));
		ElectricProperty prop = new ElectricProperty(new TDouble(0.0), null, sensors);
		setElectricProperty(prop);
	}

	// -------------------------------------------------------------------------
	// ДОСТУП К ДАННЫМ
	// -------------------------------------------------------------------------

	public double getAngle() {
		return Rotator.getAngle(xDir, yDir);
	}
	public final double getXDirection() {return xDir;}
	public final double getYDirection() {return yDir;}

	// -------------------------------------------------------------------------
	// ПЕРЕСЧЕТ СОСТОЯНИЯ
	// -------------------------------------------------------------------------

	public boolean recalcState(int iterationNumber) {
		// The direction is the raw field vector with no normalizing, so its length follows the
		// field strength.
		xDir = ((Sensor)eProp.sensors.elementAt(0)).field.xComponent;
		yDir = ((Sensor)eProp.sensors.elementAt(0)).field.yComponent;
		return true;
	}
}
