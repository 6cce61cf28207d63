/*
 * A charged straight segment between two endpoints, placed at their integer midpoint; for (0, 0)
 * and (5, 3) that is (2, 1).
 */
package daltevex.intcpu.enm.library;

public class Flag extends EMElement {

    private ChargedSegment segment;

    public Flag(int x1, int y1, int x2, int y2, double c) {
        super((x1 + x2) / 2, (y1 + y2) / 2, 0.0, 0.0, null, null);

        TDouble TCharge = new TDouble(c);
        setElectricProperty(new ElectricProperty(TCharge, null, null));

        ChargedShape s = new ChargedShape((x1 + x2) / 2, (y1 + y2) / 2);
        // The segment is given eProp.charge, the object that setCharge later changes, rather than
        // TCharge.
        segment = new ChargedSegment(x1, y1, x2, y2, eProp.charge);
        s.addElement(segment);

        eProp.setShape(s);
    }

    public double getCharge() {
        return eProp.charge.doubleValue();
    }

    /**
     * Recalculates only the electric property and ignores regime; the magnetic property is not
     * touched.
     */
    public boolean recalcState(int regime) {
        eProp.recalcState();
        return true;
    }

    public void setCharge(double c) {
        eProp.charge.set(c);
    }
}
