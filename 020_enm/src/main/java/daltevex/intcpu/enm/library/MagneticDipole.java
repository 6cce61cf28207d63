package daltevex.intcpu.enm.library;

/** Магнитный диполь
 * Диполь состоит из двух точечных источников. Положительного с силой strength
 * и отрицательного с силой -strength
 */
public class MagneticDipole extends ChargedElement {
	public TDouble strength;
	public int xCenter, yCenter, length;
	public double angle;

	public MagneticDipole(int xCenter, int yCenter, int length, double angle, TDouble strength) {
		this.xCenter = xCenter;
		this.yCenter = yCenter;
		this.length = length;
		this.angle = angle;
		this.strength = new TDouble(strength);
	}

/** расчет поля,
 *  создаваемое диполем в точке
 * @param x координата точки
 * @param y координата точки
 * @param field куда направить результирующее поле
 */
public void calculateFieldInPoint(int x, int y, Field field) {
	field.xComponent = 0;
	field.yComponent = 0;
	// The half-length offset is truncated to int, so a short length can put both poles on the
	// centre. For example, length 1 gives dx=dy=0 and the field cancels.
	int dx = (int)(length / 2.0 * Math.cos(this.angle));
	int dy = (int)(length / 2.0 * Math.sin(this.angle));

	// New point sources are built on every call, so a change to strength or angle takes effect at
	// once.
	ChargedPoint positive = new ChargedPoint(xCenter + dx, yCenter + dy, new TDouble(this.strength.doubleValue()));
	ChargedPoint negative = new ChargedPoint(xCenter - dx, yCenter - dy, new TDouble(-this.strength.doubleValue()));


	Field posField = new Field();
	Field negField = new Field();

	positive.calculateFieldInPoint(x, y, posField);
	negative.calculateFieldInPoint(x, y, negField);

	// сложить
	field.add(posField);
	field.add(negField);
}
/** Установить угол диполя
 * @param angle
 */
public void setAngle(double angle) {
	this.angle = angle;
}
}
