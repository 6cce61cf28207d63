/*
 * Ohmic element: U() gives current times resistance, and U1() gives the slope dU/dI, which
 * TSubCircuit uses to linearize each element.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcResistor extends TEcElement{
  private double resistance;
  public TEcResistor(TEcCircuit _circuit, double _resistance) {
    super(_circuit);
    resistance = _resistance;
  }

  public double GetResistance(){
      return resistance;
  }

  public void SetResistance(double r){
      resistance = r;
  }

  public double U(){
    return (GetCurrent()*resistance);
  }

  public double U1(){
    return (resistance);
  };

}
