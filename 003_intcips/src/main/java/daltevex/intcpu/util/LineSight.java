package daltevex.intcpu.util;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.math.Segment;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Straight line sight between hotspot 0 and hotspot 1. Dragging moves only hotspot 1.
 */
public class LineSight extends TSightBase implements Draggable {

  /**
   * Extra pixels of slack around the stroke when the mouse is hit-tested.
   */
  protected static final int tolerance = 3;

  //LineSight default constants
  protected int width = 1;
  protected Color color = Color.black;
  protected double minLength = 5;

  public LineSight(TElementBase parent) {
    super(parent);
  }

  /**
   * Implementation of this method provides interacting with mouse
   *
   * @param point <code>Point</code>
   * @return <code>true</code> if point belongs to sight
   */
  public boolean Contains(Point point) {
    Point h0 = getHotSpot(0).getRefPoint();
    Point h1 = getHotSpot(1).getRefPoint();
    // Both ends coincide, so distance is measured to that single point instead of to a zero-length
    // segment.
    if (h0.x == h1.x && h0.y == h1.y)
      return Utilites.distance(point.x, point.y, h0.x, h0.y) < width / 2 + tolerance;

    Segment segment = new Segment(h0.x, h0.y, h1.x, h1.y);
    // width / 2 is integer division. Width 1 gives 0, so the hit band is 3 pixels; width 5 gives 2
    // + 3 = 5.
    return segment.distance(point.x, point.y) < width / 2 + tolerance;
  }

  /**
   * Implemens <code>Draggable</code> interface
   *
   * @param x x coord
   * @param y y coord
   * @see <code>Draggable</code>
   */
  public void dragTo(int x, int y) {
    // Hotspot 0 stays fixed and only the far end follows the drag.
    moveHotSpot(1, new Point(x, y));
  }

  /**
   * @see TGraphObject#fillHotSpotsVector
   */
  protected void fillHotSpotsVector() {

    // Both hotspots share this one region object.
    TWholeOpRegion wholeOpRegion = new TWholeOpRegion(0);

    THotSpot hotspot = new THotSpot(true, wholeOpRegion, "alpha");
    hotspot.setStatus(0);
    addHotSpot(hotspot);

    hotspot = new THotSpot(true, wholeOpRegion, "beta");
    hotspot.setStatus(0);
    addHotSpot(hotspot);
  }

  /**
   * Get line color
   *
   * @return line color
   */
  public Color getColor() {
    return color;
  }

  /**
   * Implements <code>Draggable</code> interface
   *
   * @return coordinates of drag point
   * @see <code>Draggable</code>
   */
  public Point getDragPoint() {
    return getHotSpot(1).getRefPoint();
  }

  /**
   * Get line length
   *
   * @return line length
   */
  public double getLength() {
    Point h0 = getHotSpot(0).getRefPoint();
    Point h1 = getHotSpot(1).getRefPoint();

    return Utilites.distance(h0.x, h0.y, h1.x, h1.y);
  }

  public double getMinLength() {
    return minLength;
  }

  /**
   * @see TGraphObject#getroughRect
   */
  protected Rectangle getRoughRect() {
    Point h0 = getHotSpot(0).getRefPoint();
    Point h1 = getHotSpot(1).getRefPoint();

    // Bounds are padded by width on every side so a thick stroke fits. Ends (10,20) and (4,30)
    // with width 2 give Rectangle(2, 18, 10, 14).
    int minX = h0.x < h1.x ? h0.x : h1.x;
    int minY = h0.y < h1.y ? h0.y : h1.y;

    return new Rectangle(minX - width, minY - width,
      Math.abs(h0.x - h1.x) + 2 * width,
      Math.abs(h0.y - h1.y) + 2 * width);
  }

  /**
   * Get line width
   *
   * @return line width
   */
  public int getWidth() {
    return width;
  }

  /**
   * <code>TElementBase</code> intialization method
   */
  public void Initialize() {
    super.Initialize();
    // Sights of a default parent are not put on screen.
    if (!parent.isDefault())
      putOnScreen();
  }

  /**
   * See TGraphObject.moveHotSpot.
   * Moves given hotspot and marks sight for redrawing
   *
   * @see TGraphObject
   */
  public boolean moveHotSpot(int index, Point mp) {
    super.moveHotSpot(index, mp);
    // The redraw flag is set after every move, and success is always reported.
    setRedrawFlag(true);
    return true;
  }

  /**
   * Set line color;<p>
   * beware : if you want update screen call needsDrawing();
   *
   * @param color - <code>null</code> value not allowed
   */
  public void setColor(Color color) {
    if (color == null) throw new IllegalArgumentException("Color is null");
    this.color = color;
  }

  /**
   * Set minimal length
   *
   * @param ml - double value >= 0
   */
  public void setMinLength(double ml) {
    // Negative values are ignored silently and the previous minimum is kept.
    if (ml < 0) return;
    minLength = ml;
  }

  /**
   * Set line width;<p>
   * Beware : if you want update screen call needsDrawing();
   *
   * @param width - integer positive value
   */
  public void setWidth(int width) {
    if (width < 1) throw new IllegalArgumentException("Invalid width of line");
    this.width = width;
    // Unlike setColor, a width change marks the sight for redrawing.
    setRedrawFlag(true);
  }

  /**
   * @see TGraphObject
   */
  protected void Show(Graphics g) {
    Point h0 = getHotSpot(0).getRefPoint();
    Point h1 = getHotSpot(1).getRefPoint();
    g.setColor(color);
    GraphAccess.drawLine(g, h0.x, h0.y, h1.x, h1.y, width);
  }
}
