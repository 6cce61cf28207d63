/*
 * Electric property that splits its charge into left/right and up/down pairs which lean with the
 * field measured at the first sensor. The constructor starts all four at the full charge as
 * separate TDouble objects; recalcState then rewrites each pair so that every pair sums to the
 * common charge.
 */
package daltevex.intcpu.enm.library;

public class OrientedElectricProperty extends ElectricProperty {

    public TDouble leftCharge;
    public TDouble rightCharge;
    public TDouble upCharge;
    public TDouble downCharge;

    public OrientedElectricProperty(TDouble charge, ChargedShape shape, SensorsContainer sensors) {
        super(charge, shape, sensors);

        leftCharge = new TDouble(charge.doubleValue());
        rightCharge = new TDouble(charge.doubleValue());
        upCharge = new TDouble(charge.doubleValue());
        downCharge = new TDouble(charge.doubleValue());
    }

    public TDouble getDownCharge() {
        return downCharge;
    }

    public TDouble getLeftCharge() {
        return leftCharge;
    }

    public TDouble getRightCharge() {
        return rightCharge;
    }

    public TDouble getUpCharge() {
        return upCharge;
    }

    public boolean recalcState() {
        // Components within ±0.0015 in x or ±0.003 in y give no shift; beyond that the shift is
        // 4·|comp|/0.001 with the component's sign, capped at ±50. Example: charge 10 and xComp
        // 0.01 give 40, so left 45 and right -35; xComp 0.02 gives 80, capped to 50.
        double error = 0.001;
        // Needs at least one sensor; only sensor 0 is read.
        double xComp = ((Sensor)sensors.elementAt(0)).field.xComponent;
        double yComp = ((Sensor)sensors.elementAt(0)).field.yComponent;
        double commonCharge = charge.doubleValue();
        double newXCharge = 0;
        double newYCharge = 0;

        if (xComp > 0.0015) {
            newXCharge = 4*Math.abs(xComp)/error;
        } else if (xComp < -0.0015) {
            newXCharge = -4*Math.abs(xComp)/error;
        } else {
            newXCharge = 0;
        }
        if (newXCharge > 50) {
            newXCharge = 50;
        } else if (newXCharge < -50) {
            newXCharge = -50;
        }
        leftCharge.set(commonCharge/2+newXCharge);
        rightCharge.set(commonCharge/2-newXCharge);

        if (yComp > 0.003) {
            newYCharge = 4*Math.abs(yComp)/error;
        } else if (yComp < -0.003) {
            newYCharge = -4*Math.abs(yComp)/error;
        } else {
            newYCharge = 0;
        }
        if (newYCharge > 50) {
            newYCharge = 50;
        } else if (newYCharge < -50) {
            newYCharge = -50;
        }
        upCharge.set(commonCharge/2+newYCharge);
        downCharge.set(commonCharge/2-newYCharge);
        return true;
    }
}
