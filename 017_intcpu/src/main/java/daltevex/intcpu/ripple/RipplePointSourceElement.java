/*
 * Models a point wave source inside a ripple tank, shown by a single RipplePointSourceSight;
 * getPhysicalObject builds an engine PointSource at that sight's reference point using the
 * inherited amplitude, frequency, phase and single-pulse settings.
 */
package daltevex.intcpu.ripple;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.engine.waves.PhysicalObject;
import daltevex.intcpu.engine.waves.PointSource;

public class RipplePointSourceElement extends RippleWaveSourceElement implements InsideRippleTankElement{
  public RipplePointSourceElement( SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }

  public TElementBase clone( TElementBase _elParent ) {
    return new RipplePointSourceElement(SimInfo, _elParent);
  }
  protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.ripple.RippleTankElement");
  }
  protected void fillSightVector() {
    addSight( new RipplePointSourceSight(this) );
  }
  public String getHumanName() {
    return ((Resources)SimInfo).getResource("Point_Source");
  }
  public PhysicalObject getPhysicalObject() {
    // Unlike the line source, no hot-spot offset is added: the sight's reference point is the
    // source position, and only the first single-pulse flag is read.
    RipplePointSourceSight sight = (RipplePointSourceSight) getSight(0);
    Point p = sight.getRefPoint();
    return new PointSource(p.x, p.y, amplProp.getValue(), freqProp.getValue(), phaseProp.getValue(),
      singlePulseProp.getValue()[0]);
  }
  public void Initialize() {
    super.Initialize();
    if (isDefault()) setUniqueName("Point Source");
  }
  public boolean isSelectable() {
    return true;
  }
}
