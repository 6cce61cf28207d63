/*
 * Extends the two-component field with a potential, and builds the field of a single point charge
 * from its offset.
 */
package daltevex.intcpu.enm.library;

import daltevex.intcpu.enm.calculators.Rotator;

public class ElectricField extends Field {
    
    public double potential = 0.0;

    public ElectricField(double x, double y, double potential_) {
        super(x, y);
        potential = potential_;
    }

    /**
     * Potential is summed only when f is also an ElectricField; a plain Field leaves it unchanged.
     */
    public void add(Field f) {
        xComponent += f.xComponent;
        yComponent += f.yComponent;
        if (f instanceof ElectricField) {
            potential += ((ElectricField) f).potential;
        }
    }

    /**
     * Uses an inverse-square magnitude charge / d2 with no physical constant, a direction from
     * Rotator.getAngle(dx, dy) and a potential of charge / r. Example: charge 2, dx 3, dy 4 gives
     * d2 = 25, magnitude 0.08 and potential 0.4.
     */
    public static ElectricField createAndCalculate(double charge, double dx, double dy) {

        double d2 = dx * dx + dy * dy;
        ElectricField f = new ElectricField(0.0, 0.0, 0.0);
        if (charge == 0.0) {
            f.xComponent = 0.0;
            f.yComponent = 0.0;
            return f;
        }
        // At zero distance both components become infinite with the charge's sign, and the
        // potential stays 0.
        if (d2 == 0.0) { // r -> 0
            if (charge > 0.0) {
                f.xComponent = Double.POSITIVE_INFINITY;
                f.yComponent = Double.POSITIVE_INFINITY;
            }
            if (charge < 0.0) {
                f.xComponent = Double.NEGATIVE_INFINITY;
                f.yComponent = Double.NEGATIVE_INFINITY;
            }
            return f;
        }

        double alpha = Rotator.getAngle(dx, dy);
        double mod = charge / d2;
        f.xComponent = Rotator.getX(mod, alpha);
        f.yComponent = Rotator.getY(mod, alpha);
        f.potential = charge / Math.sqrt(d2);
        return f;
    }

    public void set(Field f) {
        xComponent = f.xComponent;
        yComponent = f.yComponent;
        if (f instanceof ElectricField) {
            potential = ((ElectricField) f).potential;
        }
    }
}
