package daltevex.intcpu.enm.library;

/** Геометрия области для форм в терминах магнитных свойств */
public class MagneticShape extends ChargedShape{

	/** Конструктор
	 * @param xRef x-координата центра
	 * @param yRef y-координата центра
	 */
	public MagneticShape(int xRef, int yRef) {
		// The reference point is passed straight to the base shape.
		super(xRef, yRef);
	}
}
