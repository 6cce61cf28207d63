/*
 * Defines an oval shape element that keeps one TEllipseShapeSight for each root sight, plus a
 * border-only boolean property that starts false. When properties change, the property's first
 * flag is copied into each sight's transparent field, which switches that sight between an outline
 * and a filled oval, and the sight is flagged for redraw.
 */
package com.ot.intcips.shapes;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TBoolsetProperty;
import com.ot.intcips.cs.TElementBase;

import java.util.Vector;

public class TEllipseShape extends TShapeBase {

  public TEllipseShape(SimInfoCLASS SimInfo,TElementBase parent) {
    super(SimInfo,parent);
    color.setValue(SimInfo.getResource("Black_1"));
    Vector border=new Vector();
    border.addElement(SimInfo.getResource("border_only"));
    boolean[]bis={false};
    Border=new TBoolsetProperty(this,"",".border",bis,border);
  }

  public TElementBase clone(TElementBase parent){
    return new TEllipseShape(SimInfo,parent);
  }

  TBoolsetProperty Border;

  /**
   * Creates one sight per root-element sight, keeping the indexes aligned with callers that use
   * getSight(i).
   */
  protected void fillSightVector(){
    for(int i=0;i<SimInfo.simulator.rootElement.elementSights.size();i++){
      addSight(new TEllipseShapeSight(this));
    }
  }

  public String getHumanName() {
    return SimInfo.getResource("Oval_5");
  }

  public void Initialize(){
    super.Initialize();
    if(isDefault())setUniqueName("Oval shape");
  }

  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    TEllipseShapeSight sight;
    for(int i=0;i<elementSights.size();i++){
      sight=(TEllipseShapeSight)getSight(i);
      sight.transparent=Border.getValue()[0];
      sight.setRedrawFlag(true);
    }
  }

}
