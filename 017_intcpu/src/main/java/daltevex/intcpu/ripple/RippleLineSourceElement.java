/*
 * Models a line-shaped wave source placed inside a ripple tank. Its one red, two-pixel line sight
 * carries two hot spots; getPhysicalObject offsets them by the sight's reference point and
 * combines them with the inherited amplitude, frequency, phase and single-pulse settings, plus
 * this element's own ideal-source flag, into an engine LineSource.
 */
package daltevex.intcpu.ripple;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.engine.waves.LineSource;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.util.LineSight;

public class RippleLineSourceElement extends RippleWaveSourceElement implements InsideRippleTankElement {
  /**
   * One-entry boolean set, default false, whose first value is copied into the LineSource by
   * setIdeal.
   */
  protected TBoolsetProperty idealSourceProperty;
  
  public RippleLineSourceElement(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
    Vector r = new Vector();
    Resources res = (Resources)SimInfo;
    r.addElement(res.getResource("Ideal_source"));
    boolean[] bs = {false};
    idealSourceProperty = new TBoolsetProperty(this, "", "Ideal_Source", bs, r);
  }
  public TElementBase clone( TElementBase _elParent ) {
    return new RippleLineSourceElement( SimInfo, _elParent);
  }
  protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.ripple.RippleTankElement");
  }
  protected void fillSightVector() {
    LineSight sight = new RippleLineSight(this);
    sight.setColor(Color.red);
    sight.setWidth(2);
    addSight(sight);
  }
  public String getHumanName() {
    return ((Resources)SimInfo).getResource("Linear_Source");
  }
  public PhysicalObject getPhysicalObject() {
    // Relies on fillSightVector adding the LineSight first. Hot spots are relative to the sight: a
    // sight at (100,50) with spots (0,0) and (40,0) yields ends (100,50) and (140,50).
    LineSight sight = (LineSight) getSight(0);
    Point p = sight.getRefPoint();
    Point p0 = sight.getHotSpot(0).getRefPoint();
    Point p1 = sight.getHotSpot(1).getRefPoint();
    LineSource res = new LineSource(p.x+p0.x, p.y+p0.y, p.x+p1.x, p.y+p1.y, amplProp.getValue(), freqProp.getValue(), phaseProp.getValue(),
      singlePulseProp.getValue()[0]);
    res.setIdeal(idealSourceProperty.getValue()[0]);
    return res;
  }
  public void Initialize() {
    super.Initialize();
    if (isDefault()) setUniqueName("Line Source");
  }
  public boolean isSelectable() {
    return true;
  }
}
