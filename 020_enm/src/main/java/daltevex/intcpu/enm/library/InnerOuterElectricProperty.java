/*
 * Splits an element's total charge into an inner and an outer part, and records a separate x
 * charge difference. Both come from the x components of the field at the first and third sensors.
 * recalcState needs at least four sensors, each a Sensor.
 */
package daltevex.intcpu.enm.library;

public class InnerOuterElectricProperty extends ElectricProperty {

    public TDouble innerCharge, outerCharge;
    public double xChargeDiff;
    public double yChargeDiff;

    public InnerOuterElectricProperty(TDouble c, ChargedShape s, SensorsContainer sc) {
        super(c, s, sc);
        innerCharge = new TDouble(c.doubleValue());
        outerCharge = new TDouble(c.doubleValue());
        xChargeDiff = 0.0;
        yChargeDiff = 0.0;
    }
    
    /**
     * Returns the live object, so callers see each later recalcState update without calling this
     * again.
     */
    public TDouble getInnerCharge(){
        return innerCharge;
    }
    
    public TDouble getOuterCharge(){
        return outerCharge;
    }
    
    public double getXChargeDiff(){
        return xChargeDiff;
    }
    
    public double getYChargeDiff(){
        return yChargeDiff;
    }

    public boolean recalcState() {
        double c;
        double commonCharge = charge.doubleValue(); // общий заряд
        double xc1 = ((Sensor) sensors.elementAt(0)).field.xComponent;
        double yc1 = ((Sensor) sensors.elementAt(0)).field.yComponent;

        double xc2 = ((Sensor) sensors.elementAt(1)).field.xComponent;
        double yc2 = ((Sensor) sensors.elementAt(1)).field.yComponent;

        double xc3 = ((Sensor) sensors.elementAt(2)).field.xComponent;
        double yc3 = ((Sensor) sensors.elementAt(2)).field.yComponent;

        double xc4 = ((Sensor) sensors.elementAt(3)).field.xComponent;
        double yc4 = ((Sensor) sensors.elementAt(3)).field.yComponent;

        double k;

        c = 0.0;
        xChargeDiff = 0.0;
        k = 15.0;
        // Readings of the same sign give a value of the opposite sign with magnitude 7500 * |xc1 +
        // xc3|; for xc1 = xc3 = -0.002 that is 30.
        if (xc1 < 0.0 && xc3 < 0.0) {
            xChargeDiff = -k * (xc1 + xc3) / 2.0 / 0.001;
        } else if (xc1 > 0.0 && xc3 > 0.0) {
            xChargeDiff = -k * Math.abs(xc1 + xc3) / 2.0 / 0.001;
        }

        // Both this value and c below are clamped to [-50, 50].
        if (xChargeDiff > 50.0) {
            xChargeDiff = 50.0;
        } else if (xChargeDiff < -50.0) {
            xChargeDiff = -50.0;
        }
        
        c = 0.0;
        // Readings of opposite sign give 2000 * |xc1 + xc3|, positive when xc1 is the positive
        // one; for xc1 = 0.01 and xc3 = -0.004 that is 12.
        if (xc1 > 0.0 && xc3 < 0.0) {
            c = 4.0 * Math.abs(xc1 + xc3) / 2.0 / 0.001;
        } else if (xc1 < 0.0 && xc3 > 0.0) {
            c = -4.0 * Math.abs(xc1 + xc3) / 2.0 / 0.001;
        }

        if (c > 50.0) {
            c = 50.0;
        } else if (c < -50.0) {
            c = -50.0;
        }

        innerCharge.set(c);
        // outer = total - inner, so the two parts add up to charge; with charge 20 and c = 12 the
        // outer part is 8.
        outerCharge.set(commonCharge - c);
        return true;

    }
}
