/*
 * Models a solar cell as a source of -maxV that switches to a current limit of maxI when the load
 * would draw more; U1 is zero.
 */
package daltevex.intcpu.emdevices.EcLib;

public class EcSolarCell extends TEcElement {
    private  final double rInt = 1.0;
    private double maxV;
    private double maxI;

    public EcSolarCell(TEcCircuit circuit, double maxV, double maxI) {
        super(circuit);
        changeParams(maxV, maxI);
    }

    public void changeParams(double maxV, double maxI){
        this.maxV = maxV;
        this.maxI = maxI;
    }


    @Override
    public double U() {
        double i = this.GetCurrent();
        double v = this.GetVoltage();

        if(Math.abs(i)< 1e-5){
            return -maxV;
        }
        double rExt = -v/i;
        // maxV/rExt is the current the full voltage would drive; e.g. maxV=5, maxI=0.1 and rExt=20
        // give 0.25, which is above 0.1, so U becomes -2.
        if(maxV/rExt > maxI){
            return -maxI*rExt;
        }
        else {
            return -maxV;
        }

    }

    @Override
    public double U1() {
        return 0;
    }
}
