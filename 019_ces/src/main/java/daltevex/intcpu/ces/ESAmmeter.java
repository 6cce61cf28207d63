/*
 * Models an ammeter as one 1e-12 ohm resistor whose two ends become the element's pins, so it sits
 * in series with almost no effect on the circuit. A three-way scale property sets whether the
 * sights print the reading in mA, A or x10A, starting at mA. There are two sights, the real view
 * and the chemistry view. The sight calls createBoxWithMessage when the current gets too large.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;

public class ESAmmeter extends ESMeasurementElement
{
  public TBoolswitchProperty scale;

  public ESAmmeter(SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName)
  {
    super(SimInfo, _parent, esUniqueName);

    Vector vars = new Vector();
    vars.addElement(SimInfo.getResource("mA"));
    vars.addElement(SimInfo.getResource("A"));
    vars.addElement(SimInfo.getResource("x10A"));
    // The three localized labels added to vars above are the choices; the default is the mA label,
    // which the sight compares against to scale its reading.
    scale = new TBoolswitchProperty(this, SimInfo.getResource("Scale"), "scaleRate", SimInfo.getResource("mA"), vars, 3);

    setHumanName(SimInfo.getResource("Ammeter"));
  }

  public TElementBase clone(TElementBase _elParent)
  {
    return new ESAmmeter(SimInfo, _elParent, esUniqueName);
  }

  public void createBoxWithMessage()
  {
    new TMessageBox(SimInfo, SimInfo.applet.getFrame(), SimInfo.getResource("Connection_error"), SimInfo.getResource("Ammeter_blew_its_fuse!"));
  }

  protected void CreateScheme(TEcCircuit circuit)
  {
    ecElements.addElement(new TEcResistor(circuit, 1.e-12));
    // The pins are read back from element 0, the resistor just added, so these lines must come
    // after it: the in pin first, the out pin second.
    pins.addElement(getEcElement(0).GetInPin());
    pins.addElement(getEcElement(0).GetOutPin());
  }

  protected void fillSightVector()
  {
    addSight(new ESAmmeterSight(this));
    addSight(new ESAmmeterSight(this));
  }

  void fillTerminalsRects()
  {
    terminalsRects = new Rectangle[2][2][1];
    // The right-hand terminal is a 20x6 strip with a 6x6 square inside it; the entries for the
    // left terminal mirror them.
    terminalsRects[0][0][0] = new Rectangle(42, -3, 20, 6);
    terminalsRects[0][1][0] = new Rectangle(50, -3, 6, 6);
    terminalsRects[1][0][0] = new Rectangle(-62, -3, 20, 6);
    terminalsRects[1][1][0] = new Rectangle(-58, -3, 6, 6);
  }

  void fillTerminalsVector()
  {
    new ESTerminal(this, "Terminal_1", 3);
    new ESTerminal(this, "Terminal_2", 1);
  }

  ESImageInfo[] getAlterImagesNames()
  {
    ESImageInfo[] info = {new ESImageInfo("ammeterAlter.gif",
        true),
        new ESImageInfo("ammeterReal.gif",
                        true)};
    return info;
  }

}
