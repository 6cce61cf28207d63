/*
 * A balance that takes one substance at a time, in a mass, volume or substance state, and shows
 * its mass on its label. Loading formats the mass by size and plays the balance sound. Unloading
 * resets the label once the balance is empty. A new substance gets a reference point at a fixed
 * offset from the balance's global reference point. Click and highlight areas are fixed
 * rectangles.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class BalanceElement extends LabeledMeterElement {
  private final Point valuePoint = new Point(13, 18);
  
  public BalanceElement(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
  }

  private Rectangle hlRect = new Rectangle(-64, -18, 55, 24);
  
  public boolean canBeLoaded(SubstanceDescription description, boolean isWarning, int numChute) {
    int state = description.getState();
    // Only these three states can be weighed, and only while nothing is loaded. Any other state
    // fails, and an error box appears only when isWarning is set.
    if (state == SubstanceDescription.UMassState || state == SubstanceDescription.UVolumeState || state == SubstanceDescription.USubstanceState) {
      return (loadedElement == null);
    }
    else {
      if (isWarning) {
        new TMessageBox(SimInfo, SimInfo.applet.getFrame(), ((Resources)SimInfo).getResource("Error_loading_1"),
          ((Resources)SimInfo).getResource("Please_use_one_of_the_scooper_2"));
      }
      return false;
    }
  }
  
  public TElementBase clone(TElementBase el) {
    return new BalanceElement(SimInfo, el);
  }

  protected void fillSightVector() {
    addSight(new BalanceSight(this, "Balance_img.gif", true, false));
  }

  /**
   * A new copy is returned each call, so callers cannot alter hlRect; x and y are ignored.
   */
  public Rectangle getHighLightRectangle(int x, int y) {
    return new Rectangle(hlRect);
  }

  public Point getLabelRefPoint() {
    return valuePoint;
  }

  public Point getRefPointForNewElement(SubstanceDescription description, int numAttachment) {
    final int X0 = -37, Y0 = -10;
    int state = description.getState();
    Dimension sigSize = description.getSightSize();
    // The sight is centred vertically on the offset. With a sight height of 20 and a global
    // reference of (100, 200), the result is (63, 180).
    Point p = new Point(X0, Y0 - sigSize.height/2);
    Point ref = ((GEGraphObjectBase)getCurrentSight()).getGlobalRefPoint();
    p.translate(ref.x, ref.y);
    return p;
  }
  
  public void Initialize() {
    super.Initialize();
    if (isDefault()) setUniqueName(((Resources)SimInfo).getResource("Balance_4"));
    setLabel(((Resources)SimInfo).getResource("0.0_g_5"));
  }
  
  public boolean loadElement(SubstanceElement el, int numAttachment) {
    super.loadElement(el, numAttachment);
    // super.loadElement can refuse the substance and leave loadedElement null; label and sound are
    // then skipped.
    if (loadedElement == null) return false;
    SubstanceDescription d = (SubstanceDescription)((ElementWithDescription)el).getDescription();
    double value = d.getMass();
    // Precision follows the size of the mass. Below 0.01 the value is scaled by 1000 and shown
    // with one decimal and the _mg_7 suffix, so 0.00123 gives 1.2. At 100 or more it is rounded to
    // a whole number, so 123.6 gives 124. Below 10 it keeps two decimals (3.456 gives 3.46),
    // otherwise one (45.67 gives 45.7).
    if (value < 0.01) {
      setLabel(""+Math.round(value*10000)/10.0+((Resources)SimInfo).getResource("_mg_7"));
    }
    else if (value >= 100) {
      setLabel(""+Math.round(value)+((Resources)SimInfo).getResource("_g_9"));
    }
    else {
      double k = (value < 10) ? 100: 10;
      setLabel(""+Math.round(value*k)/k+((Resources)SimInfo).getResource("_g_9"));
    }
    ((Simulator)SimInfo.simulator).auBalanceAttach.play();
    return true;
  }
  
  public boolean unloadElement(SubstanceElement el) {
    super.unloadElement(el);
    // The label is reset only when no substance is left on the balance.
    if (loadedElement == null)
      setLabel(((Resources)SimInfo).getResource("0.0_g_12"));
    return true;
  }
}
