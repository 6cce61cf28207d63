/*
 * User-customizable light source with a pasted picture, a fixed or changeable intensity graph, and
 * optional infrared and ultraviolet emission above the normal level, each with its own integer
 * level. The five bar values are saved and restored under named fields.
 * updateLightSpectrumByElement copies the enabled emission levels into the IR and UV bars and caps
 * disabled ones at 1. As with the other custom elements, the intensity choice sets the bar set's
 * read-only state after initialization, after restore and after each property change.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;

import java.awt.Image;
import java.util.Vector;

public class OwnSource extends RadiationSourceElement {
  protected PasteImageProperty propImage = null;
  /**
   * Holds one of the two localized intensity option strings and starts on the change option.
   */
  protected TBoolswitchProperty propSensitivity = null;
  /**
   * Index 0 enables infrared and index 1 enables ultraviolet; both start off.
   */
  protected TBoolsetProperty propEmissionType = null;
  /**
   * Integer level that is divided by 10 when copied into bar 4.
   */
  protected TIntegerProperty propIREmissionLevel = null;
  /**
   * Integer level that is divided by 10 when copied into bar 0.
   */
  protected TIntegerProperty propUVEmissionLevel = null;

  public OwnSource(SimInfoCLASS _SimInfo, TElementBase _elParent) {
    super(_SimInfo, _elParent);
    addProperties(_SimInfo);
  }

  protected void addProperties(SimInfoCLASS _SimInfo) {
    Vector v;
    propImage = new PasteImageProperty(this,
                                       _SimInfo.getResource(
        "Source_picture_1"),
                                       "ImageProperty",
                                       _SimInfo.getImage("srcOwn.gif"));
    // Assigns the passed SimInfo to the image property directly.
    propImage.SimInfo = _SimInfo;
    v = new Vector();
    v = new Vector();
    v.addElement(_SimInfo.getResource("fix_intensity_graph_4"));
    v.addElement(_SimInfo.getResource("change_intensity_graph_5"));
    propSensitivity = new TBoolswitchProperty(this,
        _SimInfo.getResource("Intensity_6"),
        "SensitivityProperty",
        _SimInfo.getResource(
        "change_intensity_graph_5"), v);

    v = new Vector();
    v.addElement(_SimInfo.getResource("Infrared_emission_above_10_9"));
    v.addElement(_SimInfo.getResource("Ultraviolet_emission_above_10_10"));
    propEmissionType = new TBoolsetProperty(this, "", "EmissionLevelProperty",
                                            new boolean[] {
                                            false, false}, v);
    // Built with the integers 10, 1000, 10, 10. Because the value is divided by 10 later, a level
    // of 10 becomes a bar value of 1.
    propIREmissionLevel = new TIntegerProperty(this,
                                               _SimInfo.getResource(
        "Infrared_emission_level_13"),
                                               "IREmissionLevelProperty",
                                               10, 1000, 10, 10);
    propUVEmissionLevel = new TIntegerProperty(this,
                                               _SimInfo.getResource(
        "Ultraviolet_emission_level_15"),
                                               "UVEmissionLevelProperty",
                                               10, 1000, 10, 10);
  }

  public TElementBase clone(TElementBase _elParent) {
    return new OwnSource(SimInfo, _elParent);
  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    // Bars are written only when a bar set exists. Indices 0 to 4 map to UV, blue, green, red and
    // IR.
    if (barSet != null) {
      srm.saveField("UV", barSet.getBar(0).getValue());
      srm.saveField("Blue", barSet.getBar(1).getValue());
      srm.saveField("Green", barSet.getBar(2).getValue());
      srm.saveField("Red", barSet.getBar(3).getValue());
      srm.saveField("IR", barSet.getBar(4).getValue());
    }
  }

  protected String getElementName() {
    return SimInfo.getResource("Own_Source_22");
  }

  protected Image getImageForSight() {
    return SimInfo.getImage("srcOwn.gif");
  }

  public void initializeBarSet() {
    super.initializeBarSet();
    ( (LightSpectrumBarSet) barSet).setReadOnly(isReadOnly());
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    // Each field falls back to 0 when it is absent.
    barSet.getBar(0).setValue(srm.getDouble("UV", 0));
    barSet.getBar(1).setValue(srm.getDouble("Blue", 0));
    barSet.getBar(2).setValue(srm.getDouble("Green", 0));
    barSet.getBar(3).setValue(srm.getDouble("Red", 0));
    barSet.getBar(4).setValue(srm.getDouble("IR", 0));
    // Recalculates only after all five values are set.
    recalcBarSet();

    // Visibility follows the restored graph button: shown when pressed, hidden otherwise.
    if (getGraphControlButton().getState() == StateButton.PRESSED) {
      showBarSet();
    }
    else {
      hideBarSet();
    }
    ( (LightSpectrumBarSet) getBarSet()).setReadOnly(isReadOnly());
  }

  public boolean isReadOnly() {
    // Read-only exactly when the selected text equals the localized fix option.
    return propSensitivity.getValue().
        equals(SimInfo.getResource("fix_intensity_graph_4"));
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

  public void updateLightSpectrumByElement() {
    // Example: with infrared enabled and level 250, bar 4 becomes 25.0.
    if (propEmissionType.getValue()[0]) {
      getBarSet().getBar(4).setValue(propIREmissionLevel.getValue() / 10.0);
    }
    else {
      // With infrared disabled, a bar value of 3.2 is lowered to 1, while 0.6 stays as it is.
      if (getBarSet().getBar(4).getValue() > 1) {
        getBarSet().getBar(4).setValue(1);
      }
    }
    if (propEmissionType.getValue()[1]) {
      // With ultraviolet enabled, a level of 10 sets bar 0 to 1.0 and a level of 1000 sets it to
      // 100.0.
      getBarSet().getBar(0).setValue(propUVEmissionLevel.getValue() / 10.0);
    }
    else {
      // With ultraviolet disabled, bar 0 is clamped to at most 1.
      if (getBarSet().getBar(0).getValue() > 1) {
        getBarSet().getBar(0).setValue(1);
      }
    }
    // All bars are flagged for redraw because both the IR bar and the UV bar may have changed.
    getBarSet().setRedrawFlagForAll();
  }

}
