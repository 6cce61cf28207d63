/*
 * Substance element whose description is a CompoundDescription. It adds a hidden text property
 * that lists the names of the composites. The list is rebuilt whenever the description is replaced
 * after the property exists.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;

public class CompoundElement extends SubstanceElement {
  /**
   * setDescription skips the label update while this is null, since it can be called before
   * createProperties.
   */
  TTextProperty propComposites = null;
  public CompoundElement(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
    // A new element starts with an empty CompoundDescription, so its list has no names.
    setDescription(new CompoundDescription(SimInfo));
  }
  public CompoundElement(SimInfoCLASS SimInfo, TElementBase parent, SubstanceDescription description) {
    super(SimInfo, parent, description);
  }
  public TElementBase clone(TElementBase el) {
    return new CompoundElement(SimInfo, el, (CompoundDescription)getDescription());
  }
  protected void createProperties() {
    super.createProperties();
    propComposites = new TTextProperty(this, ((Resources)SimInfo).getResource("Composites_1"), "CompositesProperty", "");
    setCompositesProperty();
    ((TPropertyBase)propComposites).Hide();
  }
  public void fillSightVector() {
    addSight(new CompoundSight(this));
  }
  private void setCompositesProperty() {
    CompoundDescription sd =(CompoundDescription)getDescription();
    // Composites named A and B give this resource text followed by "A, B".
    String str = ((Resources)SimInfo).getResource("Composite_Elements___4");
    for (int i = 0; i < sd.composites.length; i++) {
      if (i != 0) str += ", ";
      str += sd.composites[i].getName();
    }
    propComposites.setLabelText(str);
  }
  public void setDescription(Description descr) {
    super.setDescription(descr);
    if (propComposites != null) setCompositesProperty();
  }
}
