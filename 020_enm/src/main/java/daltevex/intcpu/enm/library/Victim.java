/*
 * Models a test body that turns itself in the electric and magnetic fields measured at its
 * position. The constructor gives an electric property and a magnetic property one sensor each.
 * Every recalcState call copies both sensor fields into stored vectors. Then, depending on type,
 * it sets the inherited direction to one field, its reverse, or a signed sum of the two. For the
 * sign-choosing types, the candidate closest to the previous direction wins, and the invers flags
 * record which field was reversed.
 */
package daltevex.intcpu.enm.library;

import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.math.DoubleVector;

public class Victim extends EMElement {

	// -------------------------------------------------------------------------
	// КОНСТАНТЫ
	// -------------------------------------------------------------------------

	public int type;
	/**
	 * Values for type, set in the constructor. Any other value makes recalcState return false.
	 */
	public static final int TemporaryInsulator = 1;
	public static final int TemporaryConductor = 2;
	public static final int PermanentInsulator = 3;
	public static final int TemporaryMagnet = 4;
	public static final int PermanentMagnet = 5;
	public static final int ElectricTemporaryMagnet = 6;
	public static final int ElectricPermanentMagnet = 7;

	// -------------------------------------------------------------------------
	// ПОЛЯ
	// -------------------------------------------------------------------------

	protected double eFieldDirX = 0;
	protected double eFieldDirY = 0;
	protected double mFieldDirX = 0;
	protected double mFieldDirY = 0;

	/**
	 * True when the current direction uses the reversed field. A type whose case does not set a
	 * flag leaves it as it was.
	 */
	private boolean eInversFlag = false;
	private boolean mInversFlag = false;

	// -------------------------------------------------------------------------
	// КОНСТРУКТОРЫ
	// -------------------------------------------------------------------------

	public Victim(int x, int y, int type) {
		super(x, y, 0, 0, null, null);
		this.type = type;
		SensorsContainer sensors = new SensorsContainer(x, y);
		// Sensor at offset (0, 0). recalcState reads element 0 of each container.
		sensors.addElement(new Sensor(0, 0));
		ElectricProperty prop =
				new ElectricProperty(new TDouble(0.0), null, sensors);
		setElectricProperty(prop);
		SensorsContainer msensors = new SensorsContainer(x, y);
		msensors.addElement(new Sensor(0, 0));
		MagneticProperty mprop =
				new MagneticProperty(new TDouble(0.0), null, msensors);
		setMagneticProperty(mprop);
	}

	// -------------------------------------------------------------------------
	// ДОСТУП К ДАННЫМ
	// -------------------------------------------------------------------------

	public double getAngle() {
		return Rotator.getAngle(xDir, yDir);
	}
	public double getAngleEField() {return Rotator.getAngle(eFieldDirX, eFieldDirY);}
	public double getAngleMField() {return Rotator.getAngle(mFieldDirX, mFieldDirY);}
	public boolean getEInversFlag() {return eInversFlag;}
	/**
	 * Euclidean length of the stored field. For example, (3, 4) gives 5. The value is zero until
	 * the first recalcState.
	 */
	public double getElectricFieldStrength() {return Math.sqrt(eFieldDirX * eFieldDirX + eFieldDirY * eFieldDirY);}
	public double getMagneticFieldStrength() {return Math.sqrt(mFieldDirX * mFieldDirX + mFieldDirY * mFieldDirY);}
	public boolean getMInversFlag() {return mInversFlag;}
	public final double getXDirection() {return xDir;}
	public final double getYDirection() {return yDir;}

	// -------------------------------------------------------------------------
	// ПЕРЕСЧЕТ СОСТОЯНИЯ
	// -------------------------------------------------------------------------

	public boolean recalcState(int iterationNumber) {
		double eFieldX = ((Sensor)eProp.sensors.elementAt(0)).field.xComponent;
		double eFieldY = ((Sensor)eProp.sensors.elementAt(0)).field.yComponent;
		double mFieldX = ((Sensor)mProp.sensors.elementAt(0)).field.xComponent;
		double mFieldY = ((Sensor)mProp.sensors.elementAt(0)).field.yComponent;
		// Stored before the switch, so even an unknown type updates the field strengths and
		// angles.
		eFieldDirX = eFieldX;
		eFieldDirY = eFieldY;
		mFieldDirX = mFieldX;
		mFieldDirY = mFieldY;
		double sum11, sum12, sum21, sum22;
		double minAngle;
		DoubleVector old, new1, new2;
		switch (type) {
			// Induced types take whichever of the field or its reverse gives the smaller
			// angleWithLessPI value against the previous direction. A tie keeps the unreversed
			// field. For example, with old (1, 0) and field (-2, 0), if (2, 0) scores lower it
			// becomes the direction and eInversFlag is set.
			case TemporaryInsulator: case TemporaryConductor :
				old  = new DoubleVector(xDir, yDir);
				new1 = new DoubleVector(eFieldDirX, eFieldDirY);
				new2 = new DoubleVector(-eFieldDirX, -eFieldDirY);
				if (old.angleWithLessPI(new1) <= old.angleWithLessPI(new2)) {
					xDir = eFieldDirX;
					yDir = eFieldDirY;
					eInversFlag = false;
				} else {
					xDir = -eFieldDirX;
					yDir = -eFieldDirY;
					eInversFlag = true;
				}
				break;
			// Permanent types copy the field directly with no sign choice, so the flag is cleared.
			case PermanentInsulator:
				xDir = eFieldX;
				yDir = eFieldY;
				eInversFlag = false;
				break;
			case TemporaryMagnet:
				old  = new DoubleVector(xDir, yDir);
				new1 = new DoubleVector(mFieldDirX, mFieldDirY);
				new2 = new DoubleVector(-mFieldDirX, -mFieldDirY);
				if (old.angleWithLessPI(new1) <= old.angleWithLessPI(new2)) {
					xDir = mFieldDirX;
					yDir = mFieldDirY;
					mInversFlag = false;
				} else {
					xDir = -mFieldDirX;
					yDir = -mFieldDirY;
					mInversFlag = true;
				}
				break;
			case PermanentMagnet:
				xDir = mFieldX;
				yDir = mFieldY;
				mInversFlag = false;
				break;
			case ElectricTemporaryMagnet:
				// All four sign combinations of magnetic and electric field are scored against the
				// previous direction. The first of sum11, sum12, sum21, sum22 that equals the
				// minimum wins, so ties favour no reversal. If any score is NaN, Math.min returns
				// NaN, no branch matches, and the direction and flags stay unchanged.
				old  = new DoubleVector(xDir, yDir);
				DoubleVector new11 = new DoubleVector(mFieldDirX + eFieldDirX, mFieldDirY + eFieldDirY);
				DoubleVector new12 = new DoubleVector(mFieldDirX - eFieldDirX, mFieldDirY - eFieldDirY);
				DoubleVector new21 = new DoubleVector(-mFieldDirX + eFieldDirX, -mFieldDirY + eFieldDirY);
				DoubleVector new22 = new DoubleVector(-mFieldDirX - eFieldDirX, -mFieldDirY - eFieldDirY);
				sum11 = old.angleWithLessPI(new11);
				sum12 = old.angleWithLessPI(new12);
				sum21 = old.angleWithLessPI(new21);
				sum22 = old.angleWithLessPI(new22);
				minAngle = Math.min(Math.min(sum11, sum12), Math.min(sum21, sum22));
				if (minAngle == sum11) {
					xDir = mFieldDirX + eFieldDirX;
					yDir = mFieldDirY + eFieldDirY;
					eInversFlag = false;
					mInversFlag = false;
				} else
					if (minAngle == sum12) {
						xDir = mFieldDirX - eFieldDirX;
						yDir = mFieldDirY - eFieldDirY;
						eInversFlag = true;
						mInversFlag = false;
					} else
						if (minAngle == sum21) {
							xDir = -mFieldDirX + eFieldDirX;
							yDir = -mFieldDirY + eFieldDirY;
							eInversFlag = false;
							mInversFlag = true;
						} else
							if (minAngle == sum22) {
								xDir = -mFieldDirX - eFieldDirX;
								yDir = -mFieldDirY - eFieldDirY;
								eInversFlag = true;
								mInversFlag = true;
							}
				break;
			// Only the electric sign is chosen, by comparing the previous direction with plus and
			// minus the electric field alone. The magnetic field is always added as measured.
			case ElectricPermanentMagnet:
				old  = new DoubleVector(xDir, yDir);
				new1 = new DoubleVector(eFieldDirX, eFieldDirY);
				new2 = new DoubleVector(-eFieldDirX, -eFieldDirY);
				if (old.angleWithLessPI(new1) <= old.angleWithLessPI(new2)) {
					xDir = eFieldDirX + mFieldDirX;
					yDir = eFieldDirY + mFieldDirY;
					eInversFlag = false;
					mInversFlag = false;
				} else {
					xDir = -eFieldDirX + mFieldDirX;
					yDir = -eFieldDirY + mFieldDirY;
					eInversFlag = true;
					mInversFlag = false;
				}
				break;
			// Unknown type. The fields were already stored, but the direction and flags are
			// untouched.
			default : return false;
		}
		return true;
	}
	public void setAngle(double angle) {
		Rotator.getAngle(xDir, yDir);
		// Sets a direction of length 10 at the given angle through Rotator. The sign-choosing
		// types measure their next choice against it.
		xDir = Rotator.getX(10, angle);
		yDir = Rotator.getY(10, angle);
	}
}
