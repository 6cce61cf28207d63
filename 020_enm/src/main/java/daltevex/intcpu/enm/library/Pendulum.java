/*
 * Charged bob on a rod of fixed length from a pivot, swinging in response to the field at its own
 * point. Each recalculation turns the measured field into a force direction, eases the angle a
 * hundredth of the way toward it and moves the reference point to the new rod end, subject to an
 * optional Corrector. setBasePoint moves the pivot while keeping the angle.
 */
package daltevex.intcpu.enm.library;

import java.awt.Point;

import daltevex.intcpu.enm.calculators.Rotator;

public class Pendulum extends EMElement {

    /**
     * angle is the latest computed angle; oldAngle is the last accepted one and is the base of the
     * next step.
     */
    private double angle, oldAngle;
    /**
     * Weight of the constant 5*mass term added to the y force.
     */
    private double mass = 1;
    private int length, xPodves, yPodves;
    private Corrector corrector;
    /**
     * Scales the charge used for the force; the five-argument constructor leaves it at 1.
     */
    private double sensetivity = 1;

    public Pendulum (int x, int y, int length, double charge, double sensetivity, Corrector corrector) {

        // The bob starts straight below the pivot, at (x, y+length).
        super(x, y+length, 0.0, 0.0, null, null);
        this.length = length;
        angle = Rotator.getAngle(0.0, length);
        oldAngle = Rotator.getAngle(0.0, length);
        xPodves = x;
        yPodves = y;
        this.corrector = corrector;
        TDouble tCharge = new TDouble(charge);
        SensorsContainer sensors = new SensorsContainer(0, 0);
        // Sensor 1, offset (5,5), is only read for an uncharged pendulum to compare field
        // strength.
        sensors.addElement(new Sensor(0, 0));
        sensors.addElement(new Sensor(5, 5));
        ChargedShape shape = new ChargedShape(x, y+length);
        setElectricProperty(new ElectricProperty(tCharge, shape, sensors));
        // The point charge gets the same TDouble as the property, the one setCharge writes into.
        shape.addElement(new ChargedPoint(0, 0, eProp.charge));
        this.sensetivity = sensetivity;
    }

    /**
     * Same as the six-argument constructor with sensitivity 1.
     */
    public Pendulum (int x, int y, int length, double charge, Corrector corrector) {

        super(x, y+length, 0.0, 0.0, null, null);
        this.length = length;
        angle = Rotator.getAngle(0.0, length);
        oldAngle = Rotator.getAngle(0.0, length);
        xPodves = x;
        yPodves = y;
        this.corrector = corrector;
        TDouble tCharge = new TDouble(charge);
        SensorsContainer sensors = new SensorsContainer(0, 0);
        sensors.addElement(new Sensor(0, 0));
        sensors.addElement(new Sensor(5, 5));
        ChargedShape shape = new ChargedShape(x, y+length);
        setElectricProperty(new ElectricProperty(tCharge, shape, sensors));
        shape.addElement(new ChargedPoint(0, 0, eProp.charge));
    }

    public double getAngle() {
        return angle;
    }

    public Point getBasePoint() {
        return new Point(xPodves, yPodves);
    }

    public double getCharge() {
        return eProp.charge.doubleValue();
    }

    public Point getEndPoint() {
        return new Point(x, y);
    }

    public boolean recalcState(int iterationNumber) {

        double xComp = ((Sensor)eProp.sensors.elementAt(0)).field.xComponent;
        double yComp = ((Sensor)eProp.sensors.elementAt(0)).field.yComponent;
        double charge = eProp.charge.doubleValue()*sensetivity;
        double xGrad = 0;
        double yGrad = 0;
        int xEnd = 0;
        int yEnd = 0;

        // an uncharged pendulum is pulled towards the stronger field
        if (charge == 0) {
            xGrad = Math.abs(((Sensor)eProp.sensors.elementAt(1)).field.xComponent) - Math.abs(xComp);
            yGrad = Math.abs(((Sensor)eProp.sensors.elementAt(1)).field.yComponent) - Math.abs(yComp);
            // Only the x sign comes from the gradient: if the field is stronger at sensor 1 the x
            // component is made negative, otherwise positive.
            if (xGrad > 0)  xComp = -Math.abs(xComp);
            else xComp = Math.abs(xComp);
            // A fixed charge of 50 times sensitivity replaces zero so the pull has a size.
            charge = 50*sensetivity;
        }
        // xDir flips the x component's sign; yDir adds 5·mass, so with no field the direction is
        // (0, 5).
        xDir = -xComp*charge;
        yDir = yComp*charge+5*mass;
        // Round 0 only computes the direction; the bob moves from round 1 on, so 500 rounds give
        // 499 steps per pass.
        if (iterationNumber > 0) {
            // Moves a hundredth of the way to the target: oldAngle 0 and target 1.0 give 0.01. A
            // NaN result becomes oldAngle plus 0.001.
            angle = oldAngle+(Rotator.getAngle(xDir, yDir) - oldAngle)/100;
            if (Double.isNaN(angle)) angle = oldAngle+0.001;
            xEnd = xPodves+Rotator.getX(length, angle);
            yEnd = yPodves+Rotator.getY(length, angle);
            if (corrector == null) {
                setRefPoint(xEnd, yEnd);
                oldAngle = angle;
            } else {
                // A rejected position leaves the point and oldAngle unchanged, so the next step
                // starts from the last accepted angle, while angle and getAngle keep the rejected
                // value.
                if (corrector.isGoodPosition(xEnd, yEnd)) {
                    setRefPoint(xEnd, yEnd);
                    oldAngle = angle;
                }
            }
        }
        return true;
    }

    /**
     * Keeps the current angle and recomputes the rod end around the new pivot.
     */
    public void setBasePoint(int xBase, int yBase) {
        xPodves = xBase;
        yPodves = yBase;
        int xEnd = xPodves+Rotator.getX(length, angle);
        int yEnd = yPodves+Rotator.getY(length, angle);
        setRefPoint(xEnd, yEnd);
    }

    public void setCharge(double charge) {
        eProp.charge.set(charge);
    }

    /**
     * Sets the point directly without touching angle or oldAngle, so the next recalculation steps
     * from the old angle about the pivot.
     */
    public void setEndPoint(int xEnd, int yEnd) {
        setRefPoint(xEnd, yEnd);
    }
}
