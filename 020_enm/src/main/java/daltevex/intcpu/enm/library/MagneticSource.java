package daltevex.intcpu.enm.library;

/** Источник магнитного поля
 * Представляет собой диполь.
 */
public class MagneticSource extends EMElement {
	protected MagneticDipole dipole;

/** Констуктор
 * @param x координата центра
 * @param y координата центра
 * @param length длина диполя
 * @param angle угол диполя
 * @param strength сила магнитного диполя
 */
public MagneticSource(int x, int y, int length, double angle, double strength) {
	super(x, y, 0, 0, null, null);

	TDouble tStrength = new TDouble(strength);
	MagneticShape shape = new MagneticShape(x, y);
	// The sensors are null, so this source measures nothing.
	setMagneticProperty(new MagneticProperty(tStrength, shape, null));
	
	// The dipole gets mProp.strength; MagneticDipole wraps it in a new TDouble that follows it, so
	// setStrength reaches the dipole too. The dipole sits at 0,0 relative to the shape.
	this.dipole = new MagneticDipole(0, 0, length, angle, this.mProp.strength);
	shape.addElement(this.dipole);
}
/** Установить угол диполя
 * @param angle
 */
public void setAngle(double angle) {
	this.dipole.setAngle(angle);
}
/** Установить силу диполя
 * @param charge
 */
public void setStrength(double charge) {
	this.mProp.strength.set(charge);
}
}
