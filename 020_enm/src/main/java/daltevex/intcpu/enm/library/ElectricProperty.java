/*
 * Holds an element's charge together with an optional charged shape and sensors; the base
 * recalcState does nothing and reports true.
 */
package daltevex.intcpu.enm.library;

public class ElectricProperty {
    
    public TDouble charge;
    public ChargedShape shape;
    public SensorsContainer sensors;
    public static final double maxCharge = 100.0;
    
    public ElectricProperty(TDouble c, ChargedShape s, SensorsContainer sc) {
        // Stores a new TDouble with c's value, so later changes to c do not reach this property.
        charge = new TDouble(c.doubleValue());
        shape = s;
        sensors = sc;
    }
    
    public boolean recalcState(){
        return true;
    }
    
    public void setSensors(SensorsContainer sc) {
        sensors = sc;
    }
    
    public void setShape(ChargedShape sh) {
        shape = sh;
    }
}
