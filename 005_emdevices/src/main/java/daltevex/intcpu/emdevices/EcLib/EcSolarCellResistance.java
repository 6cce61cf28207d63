/*
 * Models a near-ideal conductor whose voltage U is 1e-5 times its current, with a constant slope
 * U1 of 1e-5; U and U1 depend only on the current, not on the stored v, maxCurrent or r.
 */
package daltevex.intcpu.emdevices.EcLib;

public class EcSolarCellResistance extends TEcElement {
    protected double previousR = 0d;
    protected double r = 0.0;
    protected double oldLoad = 0.0d;
    protected double maxCurrent = 0.0;
    protected double v = 0.0;
    
    public EcSolarCellResistance(TEcCircuit circuit, double v, double maxCurrent) {
        super(circuit);
        this.v = v;
        // maxCurrent is stored divided by 1000, so 500 passed in is kept as 0.5; setMaxCurrent
        // applies the same scaling.
        this.maxCurrent = maxCurrent/1000.0;
        this.previousR = 0d;
    }

    public double GetResistance(){
        return this.r;
    }

    public void setMaxCurrent(double maxCurrent){
        this.maxCurrent = maxCurrent/1000.0;
    }

    public void setV(double v){
        this.v = v;
    }

    public double U() {
        double i = this.GetCurrent();
        double iSign = 0;
        iSign = (i != 0.0)?(Math.abs(i)/i):(0);
        if(i == 0){
            return 0.0;
        }
        else {
            return 1e-5 * i;
        }
        
    }

    public double U1(){
        double i = this.GetCurrent();
        return 1e-5;
    }
}
