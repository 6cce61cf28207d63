package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Macro-level sight
 */
public class MacroMicroSight extends TResizableSight
{

  /** Can move in macro */
  private boolean canBeDragged = true;

  /** Can be put in Macro - Region */
  private boolean inMacroRegion = true;
  /** Can be put in Micro - Region */
  private boolean inMicroRegion = true;

  /** *Movement process going */
  private boolean startMoving = false;
  /** x & y Coordinates of the last correct drop */
  private int lastX, lastY;
  /** Disable sight (cross on sight) */
  private boolean disableSight = false;

  protected Image img = null;
  protected int width = 0;
  protected int height = 0;

  /** The name of the image to set on creation */
  private String bornImgName = null;

  /**
   * Constructor
   */
  protected MacroMicroSight(TElementBase parent)
  {
    super(parent);
  }

  public MacroMicroSight(TElementBase parent, String imgName)
  {
    this(parent);
    bornImgName = imgName;
  }

  public MacroMicroSight(TElementBase parent, String imgName, boolean inMacro,
                         boolean inMicro)
  {
    this(parent, imgName);
    this.setBeInMacroRegion(inMacro);
    this.setBeInMicroRegion(inMicro);
    this.setDraggable(true);
  }

  /** Indicates whether the rough rectangle of this sight contains <i>point</i>. */
  public boolean Contains(Point point)
  {
    return getRoughRect().contains(point);
  }

  /**
   * Called when a drag operation ends.
   * Returns true if the drop position is good.
   */
  protected boolean drop(int x, int y)
  {
    Point p = new Point(x, y);
    // Converts the point to the same coordinates that isBadPosition expects; isBadPosition
    // converts it back with globalRestore.
    gParent.globalPrepare(p);
    return !isBadPosition(p.x, p.y);
  }

    /**
   * Convert class fields to string records.
   * @param srm The SaveRestoreManager object.
   */
  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    srm.saveField("canBeInMacroRegion", inMacroRegion);
    srm.saveField("canBeInMicroRegion", inMicroRegion);
    srm.saveField("isDraggable", canBeDragged);
  }

  /**
   * Get the last good item position
   */
  public Point getLastGoodPosition()
  {
    return new Point(lastX, lastY);
  }

  /** Returns rectangle using only for maximize sight area. */
  protected Rectangle getMaxSightRect()
  {
    // Fixed bound of 2000 by 2000 centered on the reference point; sight areas never grow past it.
    return new Rectangle(-1000, -1000, 2000, 2000);
  }

  /** Returns rectangle given minumum sight area. */
  protected Rectangle getMinSightRect()
  {
    return getRoughRect();
  }

  /**
   * Fast region used when dragging and dropping.
   */
  protected Rectangle getRoughRect()
  {
    // Centered on the reference point. An image 40 by 20 gives (-20, -10, 40, 20).
    return new Rectangle(-width / 2, -height / 2, width, height);
  }

  /**
   * Remember the current reference point as the last good position
   */
  public void goodPosition()
  {
    Point rfPoint = getRefPoint();
    this.lastX = rfPoint.x;
    this.lastY = rfPoint.y;
  }

  /**
   * Initialize
   */
  public void Initialize()
  {
    super.Initialize();

    // Default elements are not placed on screen.
    if (parent.isDefault() == false)
      putOnScreen();

    // The image is loaded only here, so width and height stay 0 until Initialize runs.
    if (bornImgName != null)
      setImage(bornImgName);
  }

  /**
   * Restore class fields from string records.
   * @param srm The SaveRestoreManager
   */
  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // Missing fields default to true, the same as the field initializers.
    setBeInMacroRegion(srm.getBoolean("canBeInMacroRegion", true));
    setBeInMicroRegion(srm.getBoolean("canBeInMicroRegion", true));
    setDraggable(srm.getBoolean("isDraggable", true));
  }

  /** Checks refPoint for bad position */
  protected boolean isBadPosition()
  {
    Point rfPoint = getRefPoint();
    return isBadPosition(rfPoint.x, rfPoint.y);
  }

  /** Checks (x, y) for bad position; region type 1 is macro, 2 is micro */
  public boolean isBadPosition(int x, int y)
  {
    Point p = new Point(x, y);
    // Region lookup works in root coordinates, so the local point is converted first.
    gParent.globalRestore(p);
    RootElement root = (RootElement) SimInfo.simulator.rootElement;
    int type = root.getRegionType(p.x, p.y);
    Rectangle roughRect = getRoughRect();
    roughRect.translate(p.x, p.y);
    // Inside a macro region, the sight must be allowed there and its whole rough rectangle must
    // fit. A micro region is checked the same way. Any other region type is always bad.
    if (type == RootElement.MacroRegion)
    {
      if (inMacroRegion == false)
        return true;
      else if (! root.containsMacroRect(roughRect))
        return true;
    }
    else if (type == RootElement.MicroRegion)
    {
      if (inMicroRegion == false)
        return true;
      else if (! root.containsMicroRect(roughRect))
        return true;
    }
    else if ((type != RootElement.MacroRegion) &&
             (type != RootElement.MicroRegion))
      return true;
    return false;
  }

  /**
   * Get the drag state of the sight
   * @return The drag state
   */
  public boolean isDraggable()
  {
    return this.canBeDragged;
  }

  /** Return true if image was not set */
  protected boolean isImgEmpty()
  {
    return (img == null);
  }

  /**
   * Returns true if movement is coming.
   */
  public final boolean isMoving()
  {
    return startMoving;
  }

  /**
   * Scripting mode inside the obj image
   */
  public boolean isScripting(int x, int y)
  {
    // Scripting is allowed only where the object could be placed.
    if (isBadPosition(x, y))
      return false;               // out simulator's or region boundary.
    return true;
  }

  /** Move this object to last good position */
  protected void moveBack()
  {
    SimInfo.simulator.goToLastCorrectPosition();
  }

  /**
   * Always allows moving a hot spot.
   */
  public boolean moveHotSpot(int hotspotOffset, Point globalPoint)
  {
    return true;
  }

  /** Regenerate hotspot region. */
  public void placeHotSpots()
  {
    super.placeHotSpots();
    setRedrawFlagForAll();
  }

  /** Method called on when the object is dropped. Does some stuff not needed during the drag cycle */
  public void rfEndMoving()
  {
    Point p = getGlobalRefPoint();
    // Dropping fails when the sight cannot be dragged or the position is bad; the object then
    // returns to its last good position.
    if (!canBeDragged || (! drop(p.x, p.y)))
      moveBack();
    // Cleared after the drop check, so setRefPoint calls made during moveBack still see a move in
    // progress.
    startMoving = false;
  }

  /** Method called on dragging start. See also rfEndMoving(). */
  public void rfStartMoving()
  {
    // Taking the starting point as the last good position gives moveBack a target even if every
    // later position is bad.
    this.lastX = getRefPoint().x;
    this.lastY = getRefPoint().y;
    startMoving = true;
  }

  /** Set new state fields of region */
  public void setBeInMacroRegion(boolean inMacroRegion)
  {
    this.inMacroRegion = inMacroRegion;
  }

  public void setBeInMicroRegion(boolean inMicroRegion)
  {
    this.inMicroRegion = inMicroRegion;
  }

  /**
   * Set the drawing state of the sight
   * @param disableSight The state for drawing
   */
  public void setDisableSight(boolean disableSight)
  {
    this.disableSight = disableSight;
      // Set incorrect action state while moving
    if (startMoving)
      SimInfo.simulator.setIncorrectActionState(disableSight);
  }

  /**
   * Set the drag state of the sight
   * @param canBeDragged The state for dragging
   */
  public void setDraggable(boolean canBeDragged)
  {
    this.canBeDragged = canBeDragged;
  }

  /** Replaces Sight image with the image named <i>name</i> */
  protected void setImage(String name)
  {
    img = SimInfo.getImage(name);
    // Passing a null observer means the size is read from the image as already loaded.
    width = img.getWidth(null);
    height = img.getHeight(null);
    placeHotSpots();
    setRedrawFlag(true);
  }

  /** Moves the sight unless it is being moved while not draggable,
   * then marks the sight disabled when the new position is bad.
   */
  public void setRefPoint(int x, int y)
  {
    // During a move, an undraggable sight stays where it is and flags the action as incorrect.
    if (startMoving)
    {
      if (! canBeDragged)    // some object component can be draggable but this dragged
      {                      // object can be undraggable.
        SimInfo.simulator.setIncorrectActionState(true);
        return;                 // Nothing to do: object is static.
      }
    }
    super.setRefPoint(x, y);
    // Every accepted move updates the disabled state. Only good positions are remembered for
    // moveBack.
    boolean isbad = isBadPosition();
    setDisableSight(isbad);
    if (! isbad)
      goodPosition();
  }

  /** Note that the point 0, 0 is the root point. This is the point that gets
   * moved around when this object moves
   * @param gc - graphics context
   */
  protected void Show(Graphics gc)
  {
    if (img == null)
      return;
    gc.drawImage(img, -width / 2, -height / 2, null);
    // The cross over the image is drawn only while moving to a bad position.
    if (disableSight == false)
      return;
    if (startMoving == false)
      return;
    // Draw a cross
    int xx = width / 2;
    int yy = height / 2;
    // Two six-point polygons draw the two diagonals of the image rectangle as strips about 2
    // pixels thick.
    int [] x = {-xx, -xx, -xx + 2, xx, xx, xx - 2};
    int [] y = {-yy + 2, -yy, -yy, yy - 2, yy, yy};
    int [] x1 = {-xx, -xx, -xx + 2, xx, xx, xx - 2};
    int [] y1 = {yy - 2, yy, yy, -yy + 2, -yy, -yy};
    gc.setColor(Color.black);
    gc.fillPolygon(x, y, 6);
    gc.fillPolygon(x1, y1, 6);
  }
}
