/*
 * Models a battery as a cell with the chosen EMF in series with a small internal resistor, whose
 * free ends form the two pins. Each clock raises the internal resistance by an amount that grows
 * with voltage squared and shrinks as the total energy drops, so the battery weakens during a run.
 * Stopping the run resets it to 1e-11. The voltage property is hidden, but it still sets the
 * cell's EMF whenever properties change.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcCell;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;

public class ESBattery extends ESPowerSource
{
  public ESBattery(SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName, double volt)
  {
    super(SimInfo, _parent, esUniqueName, volt);
    totalEnergy = new TIntegerProperty(this, SimInfo.getResource("Total_Initial_Energy"), "totalEnergy", 1, 1000, 1, 500);
    voltage.Hide();
    setHumanName(SimInfo.getResource("Battery"));
  }

  public TElementBase clone(TElementBase _elParent)
  {
    return new ESBattery(SimInfo, _elParent, esUniqueName, voltage.getValue());
  }

  protected void CreateScheme(TEcCircuit circuit)
  {
    TEcResistor R1 = new TEcResistor(circuit, 1.e-11);
    TEcCell Ein1 = new TEcCell(circuit, voltage.getValue());

    ecElements.addElement(R1);
    ecElements.addElement(Ein1);

    // Joining the resistor's input to the cell's output makes R1 and Ein1 one series chain whose
    // outer ends are the pins added next.
    R1.GetInPin().JoinTo(Ein1.GetOutPin());

    pins.addElement(R1.GetOutPin());
    pins.addElement(Ein1.GetInPin());

  }

  protected void fillSightVector()
  {
    addSight(new ESBatterySight(this));
    addSight(new ESBatterySight(this));
  }

  void fillTerminalsRects()
  {
    terminalsRects = new Rectangle[2][2][4];
    terminalsRects[0][0][0] = new Rectangle(-10, -34, 20, 6);
    terminalsRects[0][1][0] = new Rectangle(-3, -33, 6, 6);
    terminalsRects[1][0][0] = new Rectangle(-20, 32, 40, 6);
    terminalsRects[1][1][0] = new Rectangle(-3, 27, 6, 6);
    terminalsRects[0][0][3] = new Rectangle(-38, -8, 4, 16);
    terminalsRects[1][0][3] = new Rectangle(23, -20, 12, 40);
  }

  ESImageInfo[] getAlterImagesNames()
  {
    ESImageInfo[] info = {new ESImageInfo("cellCAlter.gif",
        true),
        new ESImageInfo("cellCRealVu.gif",
                        true)};
    return info;
  }

  public void rfClock() throws Exception
  {
    double en = totalEnergy.getValue();
    double min = totalEnergy.getMin();
    double max = totalEnergy.getMax();

    double vol = voltage.getValue();
    double res = ( (TEcResistor) (getEcElement(0))).GetResistance();
    double k = 1e-4;
    // The +1 keeps the divisor above zero when the energy equals its minimum. With voltage 1.5,
    // energy 500, min 1 and max 1000, each clock adds 1e-4*2.25/(500/999), about 0.00045 ohm.
    res += k * vol * vol / ( (en + 1 - min) / (max - min)); // approximation
    ( (TEcResistor) (getEcElement(0))).SetResistance(res);

    // The base clock runs only after the resistance for this tick has been raised.
    super.rfClock();
  }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    ( (TEcCell) (getEcElement(1))).SetEMF(voltage.getValue());
  }

  public void rfStopSimulation()
  {
    ( (TEcResistor) (getEcElement(0))).SetResistance(1.e-11);
    super.rfStopSimulation();
  }
}
