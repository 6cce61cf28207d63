package daltevex.intcpu.util;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class RealResizableSight extends TSightBase {
  /**
   * Centred on the origin; the constructor replaces it with a rect sized from initDim, clamped
   * between getMinSize and getMaxSize.
   */
  protected Rectangle rect = new Rectangle( -100, -100, 200, 200);

  public RealResizableSight(TElementBase parent, Dimension initDim) {
    super(parent);
    if (initDim == null)
      throw new IllegalArgumentException("Rect is null");
    setupRectByDimension(initDim);

  }

/**
 * Provides to adjust position of hotspots when sight change size.
 */
  private void adjustHospotsByRect() {
     // Hotspot order is clockwise from top-left: 0 top-left, 1 top-right, 2 bottom-right, 3
     // bottom-left.
     getHotSpot(0).setRefPoint(rect.x, rect.y);
     getHotSpot(1).setRefPoint(rect.x + rect.width, rect.y);
     getHotSpot(2).setRefPoint(rect.x + rect.width, rect.y + rect.height);
     getHotSpot(3).setRefPoint(rect.x, rect.y + rect.height);
  }
/**
 * Answer true if point on sight.
 */
  public boolean Contains(Point p) {
    return rect.contains(p.x, p.y);
  }
/**
 * Add rect field to output stream.
 */
  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField("rect", rect);
  }
/**
 * Create one hotspot for each corner of the rect.
 */
  protected void fillHotSpotsVector() {
    TRectOperationRegion r = new TRectOperationRegion( -2000, -2000, 4000, 4000);
    for (int i = 0; i < 4; i++) addHotSpot(new THotSpot(true, r, "hotspot" + i));
  }
/**
 * Answer size as Dimension.
 */
  public Dimension getDimension() {
    return new Dimension(rect.width, rect.height);
  }
/**
 * Abstract method. Upper bound used to clamp the dimension of the rect.
 */
  public abstract Dimension getMaxSize();
/**
 * Abstract method. Lower bound used to clamp the dimension of the rect.
 */
  public abstract Dimension getMinSize();
/**
 * Answer rect copy.
 */
  public Rectangle getRoughRect() {
   return new Rectangle(rect.x, rect.y, rect.width, rect.height);
  }
/**
 * Call putOnScreen unless the parent is a default element.
 */
  public void Initialize() {
    super.Initialize();
    if (!parent.isDefault()) 
      putOnScreen();
  }

/**
 * Add rect field to input stream.
 */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    rect = srm.getRectangle("rect", rect);
  }
/**
 * In special case move elements corner instead move to.
 */
  public boolean moveHotSpot(int index, Point mp) {
    // Hotspot 0 never resizes. For 1 to 3 the point is taken relative to the centre, so the size
    // is twice its distance on each axis: (30, -20) gives 60 by 40 before clamping.
    if (0 < index && index < 4) { // if move is resize ..
      setupRectByDimension(new Dimension(2 * Math.abs(mp.x), 2 * Math.abs(mp.y)));
      adjustHospotsByRect();
      setRedrawFlagForAll();
    }
    // Answers true even when no resize happened.
    return true;
  }
/**
 * Place hotspot in connected points (corners) on screen.
 */
  protected void placeHotSpots() {
    adjustHospotsByRect();
  }
/**
 * Set dimension of the rect, clamped to the allowed range.
 */
  public void setDimension(Dimension dim) {
    if (dim == null)
      throw new IllegalArgumentException("Dimesion is null");
    setupRectByDimension(dim);

    adjustHospotsByRect();
    setRedrawFlagForAll();
  }
/**
 * Set all rect fields at once.
 */
  protected void setRoughRect(int x, int y, int width, int height) {
    rect.x = x;
    rect.y = y;
    rect.width = width;
    rect.height = height;
  }
/**
 * Formating rect to fit in normal range.
 */
  private void setupRectByDimension(Dimension dim) {
    Dimension max = getMaxSize();
    Dimension min = getMinSize();

    int 
      width = dim.width,
      height = dim.height;

    // Max is tested first, so if min exceeds max the result is max.
    width = width > max.width ? max.width : width < min.width ? min.width : width;
    height = height > max.height ? max.height : height < min.height ? min.height : height;

    // Keeps the rect centred on the origin; an odd width of 5 gives x = -2, so the right edge is
    // at 3.
    setRoughRect( -width / 2, -height / 2, width, height);
  }

}
