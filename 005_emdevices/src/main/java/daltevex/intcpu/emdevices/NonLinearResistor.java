/*
 * Models a circuit element whose voltage is a tabulated function of its current. U() interpolates
 * the table at the present current, and U1() returns the local slope dU/dI.
 * setVoltAmpereCharacteristic must run, directly or through the two-argument constructor, before
 * either query.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcElement;

public class NonLinearResistor extends TEcElement{

    public static final int LINEAR=0;
    public static final int STEPPED=1;
    protected int interpolationTypeForU=LINEAR;
    private double[] I = null;
    private double[] U = null;
    private double[] I1 = null;
    private double[] U1 = null;

    public NonLinearResistor(TEcCircuit circuit){
        super(circuit);
    }
    public NonLinearResistor(TEcCircuit circuit,double[][] voltAmpereCharacteristic){
        super(circuit);
        setVoltAmpereCharacteristic(voltAmpereCharacteristic);
    }
    /**
     * Shared lookup: the arrays must be non-empty, of equal length and sorted by argument. Outside
     * the table, LINEAR extends the nearest segment and STEPPED returns the end value.
     */
    private static double getValue(double argument,double[] arguments,double[] values, int type) {
    if (arguments == null || values == null ||
        arguments.length != values.length || arguments.length == 0)
      throw new IllegalArgumentException("Illegal arrays");

    if (arguments.length == 1) return values[0];
    if ( argument < arguments[0]) {

      switch (type) {
        case LINEAR :
         // With arguments {0, 1} and values {0, 2}, argument -1 gives 0 + 2 * (-1 - 0) / 1 = -2.
         return values[0] + (values[1] - values[0]) * (argument - arguments[0]) /
            (arguments[1] - arguments[0]);
        default :
        // Here the value at the first boundary point is returned.
        return values[0];
      }
    }
    if (argument > arguments[arguments.length - 1]) {
      int lastIndex = arguments.length-1;
      switch (type) {
        case LINEAR :
          return values[lastIndex-1] + (values[lastIndex] -
              values[lastIndex-1]) * (argument -
              arguments[lastIndex-1]) /
              (arguments[lastIndex] - arguments[lastIndex-1]);
        default :
          return values[lastIndex];
      }
    }
    int upperIndex = arguments.length-1;
    int lowerIndex = 0;

    // Binary search narrows down to the pair around the argument and returns a matching table
    // value directly.
    while (upperIndex-lowerIndex > 1) {
      int middleIndex = (upperIndex+lowerIndex) / 2;
      if (arguments[middleIndex] > argument) upperIndex = middleIndex;
      else if (arguments[middleIndex] < argument) lowerIndex = middleIndex;
      else return values[middleIndex];
    }
    switch (type) {
      case LINEAR :
        // Between arguments 1 and 3 with values 2 and 4, argument 2 gives percent 0.5 and the
        // value 3.
        double percent=(argument-arguments[lowerIndex])/(arguments[upperIndex]-arguments[lowerIndex]);
        return values[lowerIndex]*(1-percent)+values[upperIndex]*percent;
      default :
        return values[lowerIndex];
    }
  }
    public void setInterpolationTypeForU(int type){
        interpolationTypeForU=type;
    }
    public void setVoltAmpereCharacteristic(double[][] curve){
        // Clears the old tables first, so a rejected curve leaves the element uninitialized and
        // U() and U1() throw.
        U1=null;
        I1=null;
        U=null;
        I=null;
        if (curve == null) throw new IllegalArgumentException("curve is null");
        if(curve.length<2) throw new IllegalArgumentException("curve should contain two or more values");
        for(int i=1;i<curve.length;i++) if (curve[i][0]<curve[i-1][0]) { throw new  IllegalArgumentException("Array for curve is not sorted by I"); }
        I=new double[curve.length];
        U=new double[curve.length];

        for(int i=0;i<curve.length;i++){
            I[i]=curve[i][0];
            U[i]=curve[i][1];
        }

        I1=new double[curve.length];
        U1=new double[curve.length];
        int i;
        // Each slope belongs to the left point of its segment: I {0, 1, 3} and U {0, 2, 4} give
        // slopes {2, 1}. The last point repeats the final slope, giving {2, 1, 1}.
        for(i=0;i<I1.length-1;i++){
            I1[i]=I[i];
            U1[i]=(U[i+1]-U[i])/(I[i+1]-I[i]);
        }
        I1[i]=I[i];
        U1[i]=U1[i-1];
    }
    public double U(){
        if (I == null || U == null) throw new RuntimeException("Element doesn't initialized");
        return getValue(GetCurrent(),I,U,interpolationTypeForU);
    }
    public double U1(){
        if (I1 == null || U1 == null) throw new RuntimeException("Element doesn't initialized");
        return getValue(GetCurrent(),I1,U1,STEPPED);
    }
}
