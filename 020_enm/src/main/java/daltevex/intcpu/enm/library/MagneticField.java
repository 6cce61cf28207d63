/*
 * Field subtype for magnetic values. Its components pass unchanged to Field.
 */
package daltevex.intcpu.enm.library;

/** Магнитное поле*/
public class MagneticField extends Field {

public MagneticField(double xComponent, double yComponent) {
	super(xComponent, yComponent);
}
}
