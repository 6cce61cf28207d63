/*
 * Base for the model's elements: a reference point, a direction vector (xDir, yDir), optional
 * electric and magnetic properties, and two on/off flags. Subclasses override recalcState and the
 * show methods. Callers go through doRecalcState, so a turned-off element is skipped. setRefPoint
 * keeps the element and the shapes and sensors of both properties on one point.
 */
package daltevex.intcpu.enm.library;

import java.awt.Graphics;
import java.awt.Point;

public class EMElement {

    protected int x, y;
    public double xDir, yDir;
    /**
     * Set by turnOff and cleared by turnOn; only doRecalcState reads it.
     */
    private boolean offFlag = false;
    /**
     * Set and cleared by chargeTurnOff and chargeTurnOn; nothing in this class reads it.
     */
    public boolean chargeOffFlag = false;
    public ElectricProperty eProp;
    public MagneticProperty mProp;
    
    public EMElement() {
        eProp = null;
        mProp = null;
    }

    public EMElement(int x, int y, double xDir_, double yDir_, ElectricProperty eProp_, MagneticProperty mProp_) {
        this.x = x;
        this.y = y;
        xDir = xDir_;
        yDir = yDir_;
        eProp = eProp_;
        mProp = mProp_;
    }
    
    public void chargeTurnOff(){
        chargeOffFlag = true; 
    }
    
    public void chargeTurnOn(){
        chargeOffFlag = false; 
    }

    public void contains(int px, int py) {
        // должен быть переопределен в наследниках
    }
    
    /**
     * A turned-off element is not recalculated and still reports true, so the caller sees the same
     * result as for a completed update.
     */
    public final boolean doRecalcState(int regime) {
        if(offFlag == false){
            return recalcState(regime);
        } else return true;
    }

    public Point getRefPoint() {
        return new Point(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isIgnoredElement(EMElement el) {
        return false;
    }

    /**
     * The default update asks each non-null property to recalculate, and it ignores both regime
     * and the results.
     */
    public boolean recalcState(int regime) {
        if(eProp != null) eProp.recalcState(); // regime не имеет значения
        if(mProp != null) mProp.recalcState(); // regime не имеет значения
        return true;
    }

    public void setElectricProperty(ElectricProperty ep) {
        eProp = ep;
    }

    public void setMagneticProperty(MagneticProperty mp) {
        mProp = mp;
    }

    public void setRefPoint(int x_, int y_) {
        x = x_;
        y = y_;
        // Each property, shape and sensor container is optional, so every level is null-checked
        // before it is moved.
        if (eProp != null) {
            if (eProp.shape != null) {
                eProp.shape.setRefPoint(x_, y_);
            }
            if (eProp.sensors != null) {
                eProp.sensors.setRefPoint(x_, y_);
            }
        }
        if (mProp != null) {
            if (mProp.shape != null) {
                mProp.shape.setRefPoint(x_, y_);
            }
            if (mProp.sensors != null) {
                mProp.sensors.setRefPoint(x_, y_);
            }
        }
    }
    
    public void showMicroView(Graphics g){
        
    }
    
    public void showModelView(Graphics g){
        
    }
    
    public void turnOff() {
        offFlag = true;
    }
    
    public void turnOn() {
        offFlag = false;
    }
}
