/*
 * Ray element attached to a light source element, wrapping a library Ray that the model traces. A
 * non-default ray builds its Ray during Initialize at the sight's reference point and registers it
 * with the thinker's model. Dragging and property changes change the ray, then recalc runs and the
 * sight is flagged for redraw. Three user properties drive the view: backward extension, total
 * reflection, each with show all, first, last or hide, and a colour choice. The show* queries turn
 * them into flags for drawing.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.lnc.library.WLBand;

public class TRayElement extends TLNCElementBase {

  protected TBoolswitchProperty propBack;
  protected TBoolswitchProperty propReflect;
  protected TChoiceProperty propColor;

  public TRayElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
    super(simInfo, _parent, thinker);
    // Layer 100 sets the ray's stacking position among elements.
    super.layer = 100;

    Vector v = new Vector();
    v.addElement(SimInfo.getResource("Show_all"));
    v.addElement(SimInfo.getResource("Show_first"));
    v.addElement(SimInfo.getResource("Show_last"));
    v.addElement(SimInfo.getResource("Hide"));
    // Both switch properties start at Hide, so extensions and reflections are off for a new ray.
    propBack = new TBoolswitchProperty(this, SimInfo.getResource("Backward_extension"),
                                       "BackProperty", SimInfo.getResource("Hide"), v);
    v = new Vector();
    v.addElement(SimInfo.getResource("Show_all"));
    v.addElement(SimInfo.getResource("Show_first"));
    v.addElement(SimInfo.getResource("Show_last"));
    v.addElement(SimInfo.getResource("Hide"));
    propReflect = new TBoolswitchProperty(this, SimInfo.getResource("Total_reflection"),
                                          "ReflectProperty", SimInfo.getResource("Hide"), v);
    v = new Vector();
    v.addElement(SimInfo.getResource("black"));
    v.addElement(SimInfo.getResource("red"));
    v.addElement(SimInfo.getResource("green"));
    v.addElement(SimInfo.getResource("blue"));
    v.addElement(SimInfo.getResource("yellow"));
    v.addElement(SimInfo.getResource("magenta"));
    v.addElement(SimInfo.getResource("cyan"));
    propColor = new TChoiceProperty(this, SimInfo.getResource("Color"),
                                    "ColorProperty", SimInfo.getResource("black"), v);
  }

  /**
   * Builds a fresh ray sharing this element's SimInfo and thinker under the given parent.
   */
  public TElementBase clone(TElementBase _elParent) {
    return new TRayElement(SimInfo, _elParent, super.thinker);
  }

  public void dragTo(Point point) {
    ( (Ray) super.object).setDirection(point.x, point.y);
    recalc();
    getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
  }

  protected void fillParentTypesVector() {
    // Parents are matched by fully qualified class name strings, so renaming or moving these
    // source classes breaks attachment.
    addParentType("daltevex.intcpu.lnc.simulator2.TComplexSourceElement");
    addParentType("daltevex.intcpu.lnc.simulator2.TLineSourceElement");
    addParentType("daltevex.intcpu.lnc.simulator2.TPointSourceElement");
  }

  protected void fillSightVector() {
    addSight(new TRaySight(this));
  }

  public Color getColor() {
    // Compares against the localized resource strings, so the same keys must be used here as in
    // the constructor; a value of cyan yields (0,255,255), while black or any unmatched name
    // yields Color.black.
    String colorName = propColor.getValue();
    if (colorName.equals(SimInfo.getResource("red"))) {
      return new Color(255, 0, 0);
    }
    else if (colorName.equals(SimInfo.getResource("green"))) {
      return new Color(0, 255, 0);
    }
    else if (colorName.equals(SimInfo.getResource("blue"))) {
      return new Color(0, 0, 255);
    }
    else if (colorName.equals(SimInfo.getResource("yellow"))) {
      return new Color(255, 255, 0);
    }
    else if (colorName.equals(SimInfo.getResource("magenta"))) {
      return new Color(255, 0, 255);
    }
    else if (colorName.equals(SimInfo.getResource("cyan"))) {
      return new Color(0, 255, 255);
    }
    else {
      return Color.black;
    }

  }

  public Point getCorrectRefPoint(int x, int y) {
    // The parent must be a TSourceElement; it decides where this ray's reference point may sit.
    return ( (TSourceElement) getElParent()).getCorrectRefPoint(this, x, y);
  }

  public void Initialize() {
    super.Initialize();

    if (isDefault()) {
      // The default instance only names the type and never gets a Ray object.
      this.setUniqueName("Ray");
      this.setHumanName(SimInfo.getResource("Ray"));
    }
    else {
      Point ref = ( (TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint();
      double[] waveLength = new double[1];
      waveLength[0] = 500;
      // The initial end point is one unit to the right of the start, so a new ray points along +x;
      // its band holds the single wavelength 500, and both trailing flags start false.
      super.object = new Ray(ref.x, ref.y, ref.x + 1, ref.y, new WLBand(waveLength), false, false);
      thinker.getModel().register(super.object);
      recalc();
    }
  }

  public boolean isSelectable() {
    return true;
  }

  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    // Default elements have no Ray, so recalculation and redraw are skipped for them.
    if (isDefault()) {
      return;
    }
    recalc();
    getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
  }

  public boolean showBackRay() {
    // True for Show_all, Show_first and Show_last; for example Show_first makes showBackRay and
    // showFirstBackRay true but showLastBackRay false.
    return !propBack.getValue().equals(SimInfo.getResource("Hide"));
  }

  public boolean showFirstBackRay() {
    return propBack.getValue().equals(SimInfo.getResource("Show_first"));
  }

  public boolean showFirstReflectRay() {
    return propReflect.getValue().equals(SimInfo.getResource("Show_first"));
  }

  public boolean showLastBackRay() {
    return propBack.getValue().equals(SimInfo.getResource("Show_last"));
  }

  public boolean showLastReflectRay() {
    return propReflect.getValue().equals(SimInfo.getResource("Show_last"));
  }

  public boolean showReflectRay() {
    // Mirrors showBackRay for the reflection property: any choice except Hide enables reflected
    // rays.
    return !propReflect.getValue().equals(SimInfo.getResource("Hide"));
  }

}
