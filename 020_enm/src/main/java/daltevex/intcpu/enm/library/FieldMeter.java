/*
 * Measures the field at its position through one sensor at offset (0, 0), held in an uncharged
 * electric property without a shape.
 */
package daltevex.intcpu.enm.library;

public class FieldMeter extends EMElement {

    public FieldMeter(int xPos, int yPos) {
        super(xPos, yPos, 0.0, 0.0, null, null);
        SensorsContainer sen = new SensorsContainer(xPos, yPos);
        sen.addElement(new Sensor(0, 0));
        ElectricProperty eProp1 = new ElectricProperty(new TDouble(0.0), null, sen);
        setElectricProperty(eProp1);
    }

    public double getFieldValue() { // возвращает модуль поля
        return Math.sqrt(xDir * xDir + yDir * yDir);
    }

    /**
     * Copies whatever field the sensor holds at call time into xDir and yDir; getFieldValue then
     * returns that vector's length.
     */
    public boolean recalcState(int regime) {
        xDir = ((Sensor) (eProp.sensors.elementAt(0))).field.xComponent;
        yDir = ((Sensor) (eProp.sensors.elementAt(0))).field.yComponent;
        return true;
    }
}
