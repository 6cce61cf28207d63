/*
 * Element shaped as a rectangle with one side open, built from two corners, whose charge sits in
 * an InnerOuterElectricProperty. Four sensors at the side midpoints feed that property,
 * recalcState lets it recalculate, and the getters read its values back.
 */
package daltevex.intcpu.enm.library;

public class Pail extends EMElement {

    public Pail(int x1, int y1, int x2, int y2, double charge) {

        // Reference point is the rectangle's centre by integer division: corners (10,20) and
        // (50,80) give (30,50), dx 20 and dy 30.
        super((x1+x2)/2, (y1+y2)/2, 0.0, 0.0, null, null);
        int dx = (x2-x1)/2;
        int dy = (y2-y1)/2;
        TDouble tCharge = new TDouble(charge);
        SensorsContainer sensors = new SensorsContainer((x1+x2)/2, (y1+y2)/2);
        sensors.addElement(new Sensor(-dx, 0));
        sensors.addElement(new Sensor(0, -dy));
        sensors.addElement(new Sensor(dx, 0));
        sensors.addElement(new Sensor(0, dy));
        // Created without a shape, which is attached once built; all three segments get the same
        // prop.charge object that setCharge writes into.
        InnerOuterElectricProperty prop = new InnerOuterElectricProperty(tCharge, null, sensors);
        setElectricProperty(prop);
        ChargedShape shape = new ChargedShape((x1+x2)/2, (y1+y2)/2);
        // Segments cover the +dx, +dy and -dx sides; the -dy side has none.
        shape.addElement(new ChargedSegment(dx, -dy, dx, dy, prop.charge));
        shape.addElement(new ChargedSegment(dx, dy, -dx, dy, prop.charge));
        shape.addElement(new ChargedSegment(-dx, dy, -dx, -dy, prop.charge));
        prop.setShape(shape);
    }

    public double getCharge() {
        return eProp.charge.doubleValue();
    }

    public double getInnerCharge() {
        return ((InnerOuterElectricProperty)eProp).getInnerCharge().doubleValue();
    }

    public double getOuterCharge() {
        return ((InnerOuterElectricProperty)eProp).getOuterCharge().doubleValue();
    }

    public double getPotential() {
        double potential = 0;
        for (int i=0; i<eProp.sensors.size(); i++) {
            potential += ((ElectricField)((Sensor)eProp.sensors.elementAt(i)).field).potential;
        }
        // Divides by 4, the number of sensors the constructor adds, giving their average
        // potential.
        return potential/4;
    }

    public double getXChargeDiff() {
        return ((InnerOuterElectricProperty)eProp).getXChargeDiff();
    }

    public double getYChargeDiff() {
        return ((InnerOuterElectricProperty)eProp).getYChargeDiff();
    }

    /**
     * The iteration number is ignored, so every dynamic round and the static call do the same
     * work.
     */
    public boolean recalcState(int iterationNumber) {
        eProp.recalcState();
        return true;
    }

    public void setCharge(double charge) {
        eProp.charge.set(charge);
    }
}
