/*
 * Base element for a wave source in the ripple tank. Its constructor creates amplitude, frequency,
 * phase and single-pulse properties, with labels taken from the resources that SimInfo must
 * supply. Each subclass supplies the PhysicalObject that the wave engine uses through
 * EngineElement.
 */
package daltevex.intcpu.ripple;

import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.engine.waves.EngineElement;
import daltevex.intcpu.engine.waves.PhysicalObject;

public abstract class RippleWaveSourceElement extends TElementBase implements EngineElement {
  public TDoubleProperty amplProp;
  public TDoubleProperty freqProp;
  public TDoubleProperty phaseProp;
  public TBoolsetProperty singlePulseProp;

  public abstract PhysicalObject getPhysicalObject();

  public RippleWaveSourceElement(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
    amplProp = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Amplitude"),"Amplitude", 0, 500, 10, 300);
    freqProp = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Frequency"), "Frequency", 1, 5, 1, 1);
    phaseProp = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Phase"), "Phase", 0, 2*3.14, 0.1, 0);
    Vector chk1 = new Vector();
    chk1.addElement(((Resources)SimInfo).getResource("Single_Pulse_Mode"));
    // Holds one entry to match the single label in chk1, so the single-pulse option starts off.
    boolean[] mask = {false};
    singlePulseProp = new TBoolsetProperty(this, "", "SinglePulse", mask, chk1);
  }
}
