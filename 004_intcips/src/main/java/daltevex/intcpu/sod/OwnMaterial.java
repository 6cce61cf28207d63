/*
 * User-customizable material. Properties let the user paste a picture and choose a fixed or
 * changeable reflection graph. The choice sets the bar set's read-only state, which is reapplied
 * after the bar set is initialized, after restore and after each property change. A pasted image
 * replaces the picture of the sight for the current sight mode.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.util.Vector;

public class OwnMaterial extends MaterialElement {
  /**
   * Pasted picture, starting as mtOwn.gif.
   */
  protected PasteImageProperty propImage = null;
  /**
   * Holds one of the two localized reflection option strings and starts on the change option.
   */
  protected TBoolswitchProperty propSensitivity = null;

  /** Constructor */
  public OwnMaterial(SimInfoCLASS _SimInfo, TElementBase _elParent) {
    super(_SimInfo, _elParent);
    Vector v;

    propImage = new PasteImageProperty(this,
                                       _SimInfo.getResource(
        "Material_picture_1"),
                                       "ImageProperty",
                                       _SimInfo.getImage("mtOwn.gif"));

    v = new Vector();
    v = new Vector();
    v.addElement(_SimInfo.getResource("fix_reflection_graph_4"));
    v.addElement(_SimInfo.getResource("change_reflection_graph_5"));
    propSensitivity = new TBoolswitchProperty(this,
        _SimInfo.getResource("Reflection_6"),
        "SensitivityProperty",
        _SimInfo.getResource(
        "change_reflection_graph_5"), v);

  }

  public TElementBase clone(TElementBase _elParent) {
    return new OwnMaterial(SimInfo, _elParent);
  }

  protected String getElementName() {
    return SimInfo.getResource("Own_Material_17");
  }

  protected Image getImageForSight() {
    return SimInfo.getImage("mtOwn.gif");
  }

  public void initializeBarSet() {
    super.initializeBarSet();
    ( (LightSpectrumBarSet) barSet).setReadOnly(isReadOnly());
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    ( (LightSpectrumBarSet) getBarSet()).setReadOnly(isReadOnly());
  }

  public boolean isReadOnly() {
    // Read-only exactly when the selected text equals the localized fix option.
    return propSensitivity.getValue().
        equals(SimInfo.getResource("fix_reflection_graph_4"));
  }

  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    // Default elements skip the image and read-only updates below.
    if (isDefault()) {
      return;
    }

    // A null image keeps the current picture. The cast requires the sight for the current sight
    // mode to be a PictureSight.
    Image im = propImage.getImage();
    if (im != null) {
      ( (PictureSight) getSight(SimInfo.simulator.sightMode)).
          setImage(im);
    }
    ( (LightSpectrumBarSet) getBarSet()).setReadOnly(isReadOnly());
    // Flags the sight so the updated picture or state is redrawn.
    getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
  }

  /**
   * Left empty, so no spectrum values are derived from properties here.
   */
  public void updateLightSpectrumByElement() {
  }

}
