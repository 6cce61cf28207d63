/*
 * A point-charge element: a ChargedShape at its position holding one ChargedPoint at offset (0,
 * 0), with getCharge and setCharge working on eProp.charge.
 */
package daltevex.intcpu.enm.library;

public class ElectricPointSource extends EMElement {

    public ElectricPointSource(int xPos, int yPos, double c) {
        super(xPos, yPos, 0.0, 0.0, null, null);

        TDouble TCharge = new TDouble(c);

        ChargedShape s = new ChargedShape(xPos, yPos);
        setElectricProperty(new ElectricProperty(TCharge, s, null));

        // Uses eProp.charge because ElectricProperty keeps its own TDouble rather than TCharge.
        s.addElement(new ChargedPoint(0, 0, eProp.charge));

    }

    public double getCharge() {
        return eProp.charge.doubleValue();
    }

    public void setCharge(double c) {
        eProp.charge.set(c);
    }
}
