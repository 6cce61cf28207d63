/*
 * Draws a labelled box showing the integral of the parent graph's plot, from this sight's origin
 * to a draggable end hot spot, and shades that region with a polygon child. Points are moved
 * between this sight's frame and the graph sight's frame with globalRestore and globalPrepare. Hot
 * spots 0 to 3 mark the box corners, 4 marks the integration end and 5 is a switch that shows or
 * hides the area. Moving the sight or hot spot 4 clamps positions to the graph rectangle and
 * recomputes the integral.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.util.Utilites;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * TIntegratorSight
 */
public class TIntegratorSight extends TSightBase implements SwitchListenerSight {

  Font font = new Font("arial", Font.BOLD | Font.ITALIC, 10);
  String label = null;
  String unitsLabel = "";

  PolygonGraphObject area;

  /**
   * endX is the x of hot spot 4 in this sight's frame, clamped by correctBhotSpot.
   */
  int startX = 0, endX = 1;


  public TIntegratorSight(TElementBase parent) {
    super(parent);
    label = SimInfo.getResource("indefined_2");
  }

  /**
   * Only the lower two thirds of the box accept clicks. For the 40-pixel rough rect, that is y
   * from 13 to 39. The connector line is drawn above that band.
   */
  public boolean Contains(Point p) {
    Rectangle rr = getRoughRect();
    Rectangle r = new Rectangle(rr.x, rr.height / 3, rr.width, 2 * rr.height / 3);
    return r.contains(p);
  }

  /**
   * Keeps the end hot spot inside the graph area.
   */
  public void correctBhotSpot(int x) {

    TGraphSight gsight = (TGraphSight) parent.getElParent().getSight(SimInfo.simulator.sightMode);
    // The graph rectangle is converted into this sight's frame before clamping, so the comparison
    // uses the same frame as x.
    Rectangle gr = new Rectangle(gsight.graphRect.x, gsight.graphRect.y, gsight.graphRect.width, gsight.graphRect.height);
    gsight.globalRestore(gr);
    globalPrepare(gr);

    // For a local graph rectangle from -30 with width 200, an x of -50 becomes -30 and an x of 250
    // becomes 170.
    if (x <= gr.x) x = gr.x;
    if (x >= (gr.x + gr.width)) x = gr.width + gr.x;

    endX = x;

  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField("label", label);
    srm.saveField("unitsLabel", unitsLabel);
  }

  /**
   * The order sets the indices: corners 0 to 3, the end marker 4 and the switch 5. placeHotSpots,
   * moveHotSpot and unhideArea rely on these indices.
   */
  public void fillHotSpotsVector() {

    for (int i = 0; i < 4; i++) {
      TRectOperationRegion r = new TRectOperationRegion(-1000, -1000, 2000, 2000);
      THotSpot hs = new THotSpot(true, r, "hs" + i);
      addHotSpot(hs);
    }

    IntegratorHotSpot ihs = new IntegratorHotSpot(false, "ihs");
    ihs.setStatus(2);
    addHotSpot(ihs);

    SwitchHotSpot shs = new SwitchHotSpot(false, new TWholeOpRegion(0), "switch_hs");
    shs.setStatus(2);
    addHotSpot(shs);

  }

  public Rectangle getRoughRect() {
    return new Rectangle(-60, 0, 120, 40);
  }

  public void hideArea() {

    if (area != null) area.toShow(false);

    setRedrawFlag(true);

  }

  public void Initialize() {

    // The area is created and hidden before super.Initialize, and it is attached as a child
    // afterwards.
    area = new PolygonGraphObject(SimInfo, new Point(0, 0));
      area.color = Color.cyan;
      area.boundsColor = Color.red;
    area.toShow(false);

    super.Initialize();

    area.gParent = this;
    addGChild(area);

    if (parent.isDefault() == false) {
      putOnScreen();
      integrate();
    }

  }

  public double integrate() {

    TGraphSight gsight = (TGraphSight) parent.getElParent().getSight(SimInfo.simulator.sightMode);

    // The start is this sight's origin and the end is hot spot 4. Both are mapped into the graph
    // sight's frame before integrating.
    Point startPoint = new Point(0, 0);
    globalRestore(startPoint);
    gsight.globalPrepare(startPoint);

    Point endPoint = getHotSpot(4).getRefPoint();
    globalRestore(endPoint);
    gsight.globalPrepare(endPoint);

    double integral = 0;
    boolean needTranslate = true;
    try {
      // The graph sight fills area with points in its own frame. On failure the integral stays 0
      // and no translation is done. The stack trace is printed only when the area already has
      // points.
      integral = gsight.integrate(startPoint.x, endPoint.x, area);
    } catch (Exception exc) {
      needTranslate = false;
      if (area.p.xpoints.length != 0) exc.printStackTrace();
    }

    String intUnit = ((TGraphElement) parent.getElParent()).getIntegralUnit();
    // A units label other than the default_9 resource replaces the computed integral unit.
    if (unitsLabel.equals(SimInfo.getResource("default_9")) == false) intUnit = unitsLabel;
    int precision = ((TGraphElement) parent.getElParent()).precision.getValue();

    // Utilites.convert is given twice the graph's precision setting.
    label = new StringBuffer().append("").append(Utilites.convert(integral, precision * 2)).toString();
    label = new StringBuffer().append(label).append(" ").append(intUnit).toString();

    // area points come back in graph coordinates; convert them to this sight's
    if (needTranslate) {
      for (int i = 0; i < area.p.xpoints.length; i++) {
        Point p = new Point(area.p.xpoints[i], area.p.ypoints[i]);
        gsight.globalRestore(p);
        globalPrepare(p);
        area.p.xpoints[i] = p.x;
        area.p.ypoints[i] = p.y;
      }

    }

    area.setRefPoint(0, 0);

    setRedrawFlag(true);

    return integral;
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    label = srm.getString("label", SimInfo.getResource("indefined_13"));
    unitsLabel = srm.getString("unitsLabel", SimInfo.getResource("default_15"));
    setRedrawFlag(true);
  }

  public boolean moveHotSpot(int index, Point p) {

    // Hot spot 4 is clamped, placed and reintegrated, and true is returned. The switch at 5
    // handles the point itself, and the method returns false.
    if (index == 4) {

      correctBhotSpot(p.x);
      placeHotSpots();

      integrate();

      return true;
    }

    if (index == 5) {
      ((SwitchHotSpot) getHotSpot(5)).analize(p);
    }

    return false;
  }

  public void placeHotSpots() {

    Rectangle r = getRoughRect();

    getHotSpot(0).setRefPoint(r.x - 1, r.y + r.height / 3 - 1);
    getHotSpot(1).setRefPoint(r.x + r.width + 1, r.y + r.height / 3 - 1);
    getHotSpot(2).setRefPoint(r.x + r.width + 1, r.y + r.height + 1);
    getHotSpot(3).setRefPoint(r.x - 1, r.y + r.height + 1);

    getHotSpot(4).setRefPoint(endX, 0);

    // (60, 20) is the right edge of the rough rect at half its height.
    getHotSpot(5).setRefPoint(60, 20);

    for (int i = 0; i < 6; i++)
      getHotSpot(i).setRedrawFlag(true);

  }

  /**
   * The area stays hidden during a drag and is recomputed and shown when the drag ends.
   */
  public void rfEndMoving() {
    integrate();
    unhideArea();
  }

  public void rfStartMoving() {
    hideArea();
  }

  public void rfSwitched(boolean isOn) {
    if (area != null) area.toShow(isOn);
  }

  public void setRefPoint(int x, int y) {

    TGraphSight sight = (TGraphSight) parent.getElParent().getSight(0);
    Rectangle r = sight.graphRect;

    // x is kept inside the graph rectangle, and y is pinned to the bottom of the graph sight's
    // rough rect. Moving the sight changes the local frame, so the end hot spot is clamped again
    // afterwards.
    if (x < r.x) x = r.x;
    if (x > (r.x + r.width)) x = r.x + r.width;
    y = sight.roughRect.y + sight.roughRect.height;
    super.setRefPoint(x, y);

    correctBhotSpot(getHotSpot(4).getRefPoint().x);
    placeHotSpots();

  }

  public void setUnitsLabel(String unitsLabel) {
    this.unitsLabel = unitsLabel;
    // A default element is only relabelled later, when it integrates.
    if (parent.isDefault() == false) integrate();
  }

  protected void Show(Graphics g) {

    Rectangle r = getRoughRect();

    g.setColor(Color.white);
    g.fillRoundRect(r.x, r.height / 3, r.width, 2 * r.height / 3, 15, 15);
    g.setColor(Color.red);
    g.drawRoundRect(r.x, r.height / 3, r.width, 2 * r.height / 3, 15, 15);
    g.drawLine(0, 0, 0, r.height / 3);

    g.setColor(Color.black);
    g.fillRect(-50, 18, 100, 15);
    g.setColor(Color.red);
    g.drawRect(-50, 18, 100, 15);
    g.setColor(Color.green);
    g.setFont(font);
    g.drawString(label, -g.getFontMetrics().stringWidth(label) / 2, 30);

  }

  public void unhideArea() {

    // The area's visibility follows the switch state.
    if (area != null) area.toShow(((SwitchHotSpot) getHotSpot(5)).isOn);

  }
}
