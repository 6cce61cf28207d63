/*
 * Keeps a wire as a polyline of double coordinates with a running bounding box, draws it,
 * hit-tests it and saves and restores it. Points are appended by addPoint, which also moves hot
 * spot 1 to the newest point, and removed by removeLastPoint. Dragging a hot spot through
 * moveWireHotSpot rotates and scales every point about the other hot spot, then recomputes the
 * bounds. Internalize replays saved points through addPoint, so loading follows the same path as
 * drawing. Methods that read or change the point arrays, apart from Externalize and
 * isSelectedByRectangle, are synchronized on the sight.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ESWireSight extends TSightBase implements ESSightBase
{
  /**
   * Parallel coordinate arrays; only the first pNumber entries are valid, and addPoint grows them
   * by 20 slots when full, so 50 becomes 70.
   */
  double[] pointX = new double[50];
  double[] pointY = new double[50];
  int pNumber = 0;
  /**
   * Bounds of the points: addPoint only widens them, so after a removal or a transform
   * recalcRoughRect must rebuild them.
   */
  double minX, maxX, minY, maxY;
  /**
   * Hit distance used by Contains for a lone point and for each segment.
   */
  final static int tolerance = 4;
  ESWire parent;

  public ESWireSight(ESWire parent)
  {
    super(parent);
    this.parent = parent;
  }

  /**
   * A point within 3 of the previous one on both axes is dropped: after (10,10), the point (12,11)
   * is ignored but (13,10) is kept, because a difference of 3 is not below 3.
   */
  public synchronized void addPoint(double x, double y)
  {
    // ignore points too close to the previous one
    if (pNumber != 0 && Math.abs(x - pointX[pNumber - 1]) < 3 && Math.abs(y - pointY[pNumber - 1]) < 3)
      return;
    if (pNumber == pointX.length)
    {
      double[] newX = new double[pointX.length + 20];
      double[] newY = new double[pointX.length + 20];
      boolean[] newIs = new boolean[pointX.length + 20];
      for (int i = 0; i < pointX.length; i++)
      {
        newX[i] = pointX[i];
        newY[i] = pointY[i];
      }
      pointX = newX;
      pointY = newY;
    }
    pointX[pNumber] = x;
    pointY[pNumber] = y;
    pNumber++;
    minX = (x < minX) ? x : minX;
    minY = (y < minY) ? y : minY;
    maxX = (maxX < x) ? x : maxX;
    maxY = (maxY < y) ? y : maxY;
    ((GEGraphObjectBase) getHotSpot(1)).setRefPoint((int) Math.round(x), (int) Math.round(y));
    setRedrawFlagForAll();
  }

  public synchronized boolean Contains(Point p)
  {
    int cx = (p).x;
    int cy = (p).y;
    // With at most one point there is no segment, so the test is a box of 4 around the first
    // point.
    if (pNumber <= 1)
      return Math.abs(cx - pointX[0]) < tolerance && Math.abs(cy - pointY[0]) < tolerance;
    Segment s = new Segment(0, 0, 0, 0);
    for (int i = 1; i < pNumber; i++)
    {
      s.x1 = pointX[i - 1];
      s.y1 = pointY[i - 1];
      s.x2 = pointX[i];
      s.y2 = pointY[i];
      // A hit on any segment ends the search; the point only needs to be near one of them.
      if (Math.abs(s.distance(p.x, p.y)) < tolerance)
        return true;
    }
    return false;
  }

  double distance(Point p1, Point p2)
  {
    return Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
  }


  /**
   * Keys are "pNumber" and then "px_i"/"py_i" for each index, which Internalize reads back in the
   * same order.
   */
  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    srm.saveField("pNumber", pNumber);
    for (int i = 0; i < pNumber; i++)
    {
      srm.saveField("px_" + i, pointX[i]);
      srm.saveField("py_" + i, pointY[i]);
    }
  }

  protected void fillHotSpotsVector()
  {
    TOperationRegion r = new TWholeOpRegion(((TElementBase) parent).elementSights.indexOf(this));
    addHotSpot(new ESWireHotSpot(false, r, "hotSpot_1"));
    addHotSpot(new ESWireHotSpot(false, r, "hotSpot_2"));
  }

  public synchronized Point getLastPoint()
  {
    Point point = new Point(0, 0);
    if (pNumber > 0)
    {
      // Coordinates are truncated here, unlike the rounding used for the hot spot, so 10.7 gives
      // 10 rather than 11.
      point.x = (int) pointX[pNumber - 1];
      point.y = (int) pointY[pNumber - 1];
    }
    return point;
  }

  public ESElementBase getParent()
  {
    return parent;
  }

  protected Rectangle getRoughRect()
  {
    return new Rectangle((int) Math.round(minX), (int) Math.round(minY),
        (int) Math.round(maxX - minX), (int) Math.round(maxY - minY));
  }

  public synchronized Point[] getPoints()
  {
    Point[] res = new Point[pNumber];
    for (int i = 0; i < pNumber; i++)
      res[i] = new Point((int) pointX[i], (int) pointY[i]);
    return res;
  }

  public Rectangle getTerminal(int index)
  {
    Rectangle r = ((ESElementBase) parent).getTerminal(index).t_rect;
    // A new Rectangle is returned, so translating it in globalGetTerminal leaves the parent's
    // terminal unchanged.
    return new Rectangle(r.x, r.y, r.width, r.height);
  }

  public Rectangle globalGetTerminal(int index)
  {
    Rectangle r = getTerminal(index);
    Point p = globalGetRefPoint();
    r.translate(p.x, p.y);
    return r;
  }

  public void Initialize()
  {
    super.Initialize();
    // Only a sight whose parent is not a default element is put on screen.
    if (!((TElementBase) parent).isDefault())
      ((GEGraphObjectBase) this).putOnScreen();
  }


  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    int _pNumber = srm.getInteger("pNumber", 0);
    // The count is cleared first so loaded points replace existing ones instead of being appended
    // after them.
    pNumber = 0;
    for (int i = 0; i < _pNumber; i++)
      addPoint(srm.getDouble("px_" + i, 0), srm.getDouble("py_" + i, 0));
  }

  public boolean isSelectedByRectangle(Rectangle rect)
  {
    boolean selected = false;
    Point grp = globalGetRefPoint();
    // Selection tests vertex positions, shifted by the global reference point, for indices 0
    // through pNumber-2.
    for (int i = 0; i < pNumber - 1; i++)
    {
      Point p = new Point((int) ((pointX[i])) + grp.x, (int) ((pointY[i])) + grp.y);
      if (rect.contains(p))
      {
        selected = true;
        break;
      }
    }
    return selected;
  }

  public void lightTerminal(Graphics gc, int index)
  {
    Rectangle r = ((ESElementBase) parent).getTerminal(index).t_rect;
    gc.setColor(Color.red);
    gc.drawOval(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
  }

  public boolean moveHotSpot(int index, Point pFinal)
  {
    // Plain hot-spot moves are refused; wire drags go through moveWireHotSpot.
    return false;
  }

  public boolean moveWireHotSpot(int index, Point pFinal)
  {
    // transformWire reads the dragged hot spot's old position as its start, so it has to run
    // before super.moveHotSpot updates that position.
    transformWire(index, pFinal);
    super.moveHotSpot(index, pFinal);
    recalcRoughRect();
    setRedrawFlagForAll();
    return true;
  }

  protected synchronized void recalcRoughRect()
  {
    if (pNumber == 0)
      return;
    minX = maxX = pointX[0];
    minY = maxY = pointY[0];
    for (int i = 0; i < pNumber; i++)
    {
      minX = (pointX[i] < minX) ? pointX[i] : minX;
      minY = (pointY[i] < minY) ? pointY[i] : minY;
      maxX = (maxX < pointX[i]) ? pointX[i] : maxX;
      maxY = (maxY < pointY[i]) ? pointY[i] : maxY;
    }
  }

  public synchronized void removeLastPoint()
  {
    if (pNumber > 0)
    {
      pNumber--;
      // After removal, hot spot 1 moves to the new last point: with 3 points, pNumber becomes 2
      // and index 1 is used; an emptied wire falls back to index 0.
      int last = Math.max(pNumber - 1, 0);
      ((GEGraphObjectBase) getHotSpot(1)).setRefPoint((int) pointX[last], (int) pointY[last]);
      recalcRoughRect();
      setRedrawFlagForAll();
    }
  }

  /**
   * The wire takes no part in simulation, so these callbacks do nothing.
   */
  public void rfClock()
  {
  }

  public void rfStartSimulation()
  {
  }

  public void rfStopSimulation()
  {
  }

  protected synchronized void Show(Graphics g)
  {
    // At least two points are needed to form a segment.
    if (pNumber < 2)
      return;
    g.setColor(Color.black);
    for (int i = 0; i < pNumber - 1; i++)
      g.drawLine((int) Math.round(pointX[i]), (int) Math.round(pointY[i]), (int) Math.round(pointX[i + 1]), (int) Math.round(pointY[i + 1]));
  }

  // rotates and scales all points around the unmoved hot spot so the moved one lands on pFinal,
  // clamping the result to the sight's rough rectangle
  protected synchronized void transformWire(int index, Point pFinal)
  {
    // The hot spot that is not being dragged is the pivot of the rotation and scaling.
    int unmovedIndex = (index == 0) ? 1 : 0;
    Point pFixed = ((TGraphObjectBase) getHotSpot(unmovedIndex)).getRefPoint();
    Point pInit = ((TGraphObjectBase) getHotSpot(index)).getRefPoint();
    DoubleVector vInit = new DoubleVector(pInit.x - pFixed.x, pInit.y - pFixed.y);
    DoubleVector vFinal = new DoubleVector(pFinal.x - pFixed.x, pFinal.y - pFixed.y);
    double turnAngle = vFinal.getAngle() - vInit.getAngle();
    double cos = Math.cos(-turnAngle);
    double sin = Math.sin(-turnAngle);
    // When the moved hot spot starts on the fixed one, vInit has zero length and no scale exists,
    // so the points are left as they are.
    if (vInit.abs() == 0)
      return;
    double kx = vFinal.abs() / vInit.abs();

    // Scaling example: with pFixed (5,5), pInit (10,5) and pFinal (15,5), the angles match, so
    // kx=2, a1=b2=2, b1=a2=0 and c1=c2=-5; point (10,5) maps to (15,5), twice as far from the
    // pivot.
    double a1 = cos * kx;
    double a2 = -sin * kx;
    double b1 = sin * kx;
    double b2 = cos * kx;
    // These offsets make pFixed map to itself: a1*fx + b1*fy + c1 reduces to fx, and likewise for
    // y.
    double c1 = pFixed.x * (1 - a1) - pFixed.y * b1;
    double c2 = -pFixed.x * a2 + pFixed.y * (1 - b2);

    for (int i = 0; i < pNumber; i++)
    {
      double x = a1 * pointX[i] + b1 * pointY[i] + c1;
      double y = a2 * pointX[i] + b2 * pointY[i] + c2;
      // Each moved point is clamped to the local rough rectangle of the root element's sight at
      // this sight's index.
      Rectangle r = ((GEGraphObjectBase) ((TGraphObjectBase) this).SimInfo.simulator.rootElement.getSight(((TElementBase) parent).elementSights.indexOf(this))).getLocalRoughRect();
      if (x < r.x) x = r.x;
      if (y < r.y) y = r.y;
      if (x > r.x + r.width) x = r.x + r.width;
      if (y > r.y + r.height) y = r.y + r.height;
      pointX[i] = x;
      pointY[i] = y;
    }
  }
}
