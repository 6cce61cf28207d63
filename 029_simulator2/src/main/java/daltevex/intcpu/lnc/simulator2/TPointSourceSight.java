/*
 * Draws a point light source as one of three images centred on the sight's origin and sizes its
 * bounds from the current image. The brightness setter picks the image: full, low or off. Moving
 * the sight copies its reference point to the parent element. The first move, and every finished
 * drag, makes the parent recalculate, so the element computes its state once it has a position.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TPointSourceSight extends TResizableSight {

  protected Image image, imageHi, imageLow, imageOff;

  private boolean isUnderConstruction = true;

  public TPointSourceSight(TElementBase _parent) {
    super(_parent);

    imageHi = SimInfo.getImage("p_src_hi.gif");
    imageLow = SimInfo.getImage("p_src_low.gif");
    imageOff = SimInfo.getImage("p_src_off.gif");
    image = imageHi;
  }

  /**
   * Inclusive on all four edges, so a point exactly on the border counts as inside; with a 20x10
   * image the rect is (-10,-5,20,10) and (10,5) is contained.
   */
  public boolean Contains(Point point) {
    final Rectangle rect = getRoughRect();
    if (point.x >= rect.x && point.x <= rect.x + rect.width) {
      if (point.y >= rect.y && point.y <= rect.y + rect.height) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  /**
   * Minimum and maximum both return the image rectangle, so the sight's size is fixed by the
   * picture rather than by resizing.
   */
  protected Rectangle getMaxSightRect() {
    return getRoughRect();
  }

  protected Rectangle getMinSightRect() {
    return getRoughRect();
  }

  protected Rectangle getRoughRect() {
    if (image != null) {
      // Integer halving drops odd pixels: a 21-pixel-wide image gives xx = 10 and a rect 20 wide;
      // an image whose size is not yet known reports -1, which halves to 0.
      final int xx = image.getWidth(null) / 2;
      final int yy = image.getHeight(null) / 2;
      return new Rectangle( -xx, -yy, xx * 2, yy * 2);

    }
    else {
      // With no image the sight has empty bounds, so Contains matches only the origin itself.
      return new Rectangle(0, 0, 0, 0);
    }

  }

  public void Initialize() {
    super.Initialize();
    if (!parent.isDefault()) {
      putOnScreen();
      // Hides hot spots 0 to 3, whose handles have no effect here because the size comes from the
      // image.
      for (int i = 0; i < 4; i++) {
        ( (TGraphObjectBase) getHotSpot(i)).Hide();
      }
      setGlobalLevel(1000.0);
    }
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    if (parent.isDefault()) {
      return;
    }
    // Routes the restored position back through this class's setRefPoint, so the parent element
    // gets the same point and, on the first call, recalculates.
    Point ref = ( (TGraphObjectBase) this).getRefPoint();
    this.setRefPoint(ref.x, ref.y);

    setRedrawFlagForAll();
  }

  public void rfEndMoving() {
    super.rfEndMoving();
    ( (TLNCElementBase) parent).recalc();
  }

  /**  on brightness <0-255> changed
   *
   * @param number int
   */
  public void setPictureForBrightness(int number) {
    // Only the exact values 255, 100 and 0 select a specific picture; any other brightness, for
    // example 50, falls back to the full image.
    switch (number) {
      case 255:
        image = imageHi;
        break;
      case 100:
        image = imageLow;
        break;
      case 0:
        image = imageOff;
        break;
      default:
        image = imageHi;
        break;
    }
    setRedrawFlagForAll();
  }

  public void setRefPoint(int x, int y) {
    super.setRefPoint(x, y);
    ( (TLNCElementBase) parent).setRefPoint(x, y);

    // the first placement triggers the initial recalculation
    if (isUnderConstruction) {
      ( (TLNCElementBase) parent).recalc();
      // Cleared after the first placement so later moves do not recalculate here; rfEndMoving does
      // that once a drag ends.
      isUnderConstruction = false;
    }
  }

  protected void Show(Graphics gc) {
    if (image != null) {
      final int xx = image.getWidth(null) / 2;
      final int yy = image.getHeight(null) / 2;
      // Uses the same halves as getRoughRect, so the drawn picture lines up with the hit area.
      gc.drawImage(image, -xx, -yy, null);
    }
  }
}
