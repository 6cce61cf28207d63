/*
 * Draws a slope-meter marker under a graph and shows the graph's derivative at the marker's x as a
 * text label. Over the graph it also draws a red tangent line and a green vertical pointer. Moving
 * the marker clamps it to the graph's plot rectangle, pins it to the bottom of the graph's rough
 * rect, and recomputes through differentiate. A radio switch at hot spot index 4 toggles the
 * overlay through rfSwitched. Four hidden corner hot spots keep the sight from being selected.
 * Initialize must run before differentiate, because it creates the two overlay objects.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.util.Utilites;

public class SlopeMeterSight extends TSightBase implements SwitchListenerSight
{

 /**
  * label is the text shown in the box. unitsLabel holds the units from the properties, or the
  * default resource string, which means the graph's own differential unit is used.
  */
 String label, unitsLabel;

 Font font = new Font("arial", Font.BOLD | Font.ITALIC, 10);

 PolygonGraphObject pointer;
 PolygonGraphObject slope;

 public SlopeMeterSight(TElementBase parent) {
   super(parent);
   label = SimInfo.getResource("undefined");
   unitsLabel = SimInfo.getResource("default");
 }

 public boolean Contains(Point point) {
  Rectangle r = getRoughRect();
  return r.contains(point);
 }

 public double differentiate() { /* returns slope value */
  // Uses the parent graph's sight for the current mode, so the result follows the active view.
  TGraphSight gsight =(TGraphSight)parent.getElParent().getSight(SimInfo.simulator.sightMode);
  Point origin = new Point(0,0);
  // Converts this sight's origin to screen coordinates and then into the graph sight's frame,
  // which gives the marker's x as the graph sees it.
  globalRestore(origin);
  gsight.globalPrepare(origin);
  double[] diff = gsight.differentiate(origin.x); /* diff contains: slope value, slope point, pointer point, slope angle in degrees */
  String diffUnit = ((TGraphElement)parent.getElParent()).getDifferentialUnit();
  if (!unitsLabel.equals(SimInfo.getResource("default"))) /* unitsLabel was changed in properties pop-up */
    diffUnit = unitsLabel;
  int precision = ((TGraphElement)parent.getElParent()).precision.getValue();
  // Passes twice the graph element's precision to the converter, for example 4 when the precision
  // is 2.
  label = ""+Utilites.convert(diff[0], 2*precision); // diff[0] contains differentiation value (slope)
  label = label + " " + diffUnit;
  Point slopePoint = new Point((int)Math.round(diff[1]),(int)Math.round(diff[2])); /* slope rectangle cordinates (analog coordinates) */
  Point pointerPoint = new Point((int)Math.round(diff[3]),(int)Math.round(diff[4])); /* pointer line cordinates (analog coordinates) */
  // Each point goes from analog to screen through the graph sight, then from screen into this
  // sight's frame, because the overlays are children of this sight.
  gsight.globalRestore(pointerPoint); // convertion to screen coordinates
  gsight.globalRestore(slopePoint);
  globalPrepare(pointerPoint); // convertion to graph sight coordinates
  globalPrepare(slopePoint);
  slope.setRefPoint(slopePoint.x, slopePoint.y);
  // The angle is set before becameLine so that the rebuilt 100×3 line is rotated by it.
  slope.setAngle(diff[5]*Math.PI/180);
  slope.becameLine(100, 3);
  pointer.setRefPoint(pointerPoint.x, pointerPoint.y);
  pointer.setAngle(Math.PI/2);
  pointer.becameLine(2*(pointerPoint.y - slopePoint.y), 2);
  slope.setRedrawFlag(true);
  pointer.setRedrawFlag(true);
  setRedrawFlagForAll();
  return diff[0];
 }

 /**
  * Only the visibility flags of the overlays are saved; their positions are rebuilt by
  * differentiate when the element is restored.
  */
 public void Externalize(SaveRestoreManager srm) {
   super.Externalize(srm);
   srm.saveField("showslope", slope.show);
   srm.saveField("showpointer", pointer.show);
 }

 public void fillHotSpotsVector() {
  for (int i = 0; i < 4; i++) { // specially to make not selectable
    TWholeOpRegion opRegion = new TWholeOpRegion(0);
    addHotSpot(new THotSpot(true, opRegion, "_hs"+i));
  }
  // The switch must be added fifth, after the four hidden spots, because the other methods fetch
  // it by index 4.
  SwitchHotSpot shs = new SwitchHotSpot(false, new TWholeOpRegion(0), "radio");
  shs.setStatus(2);
  addHotSpot(shs);
 }

 /**
  * A 120×40 box hanging below the reference point, with x from -60 to 60.
  */
 public Rectangle getRoughRect() {return new Rectangle(-60,0,120,40);}

 public void hideSlopes() {  
   // The null checks let the parent call this before Initialize has created the overlays.
   if (slope != null)
     slope.toShow(false);
   if (pointer != null)
     pointer.toShow(false);
 }

 public void Initialize() {
  // The overlays are built before super.Initialize creates the hot spots, and they stay hidden
  // until differentiate or the switch shows them.
  pointer = new PolygonGraphObject(SimInfo, new Point(0, 0));
  slope = new PolygonGraphObject(SimInfo, new Point(0, 0));
  slope.becameLine(20, 2);
  slope.color = Color.red;
  slope.boundsColor = Color.red;
  pointer.color = Color.green;
  pointer.boundsColor = Color.green;
  slope.toShow(false);
  pointer.toShow(false);
  super.Initialize(); // here hot spots are constructed
  // After the hot spots exist, the overlays are attached as graphic children so that they are
  // drawn with this sight.
  pointer.gParent = this;
  slope.gParent = this;
  addGChild(pointer);
  addGChild(slope);
  // A default parent element keeps the sight off screen.
  if (!parent.isDefault()) putOnScreen();
 }

 public void Internalize(SaveRestoreManager srm) {
   super.Internalize(srm);
   // If a field is missing, the current flag is kept, and Initialize set both flags to false.
   boolean showslope = srm.getBoolean("showslope", slope.show);
   boolean showpointer = srm.getBoolean("showpointer", pointer.show);
   slope.toShow(showslope);
   pointer.toShow(showpointer);
 }

 public boolean moveHotSpot(int index, Point point) {
  // Ignores the index and only feeds the point to the switch, which decides on release whether to
  // flip.
  SwitchHotSpot shs = (SwitchHotSpot)getHotSpot(4);
  shs.analize(point);
  return true;
 }

 public void placeHotSpots()
 {
   Rectangle r = getRoughRect();
   getHotSpot(0).setRefPoint(r.x, r.y); /* to prevent selection */
   getHotSpot(1).setRefPoint(r.x + r.width, r.y); /* to prevent selection */
   getHotSpot(2).setRefPoint(r.x + r.width, r.y + r.height); /* to prevent selection */
   getHotSpot(3).setRefPoint(r.x, r.y + r.height); /* to prevent selection */
   // The switch sits at the right edge, halfway down the 40-high box.
   getHotSpot(4).setRefPoint(60, 20);
 }

 public void rfEndMoving() {
   // Recomputes once the whole sight has been dropped.
   differentiate();
 }

 public void rfSwitched (boolean isOn) {
   if (slope != null) // unhideSlopes() and hideSlopes() must be installed at rfChangeMode() of parent element
     slope.toShow(isOn);
   if (pointer != null)
     pointer.toShow(isOn);
 }

 public void setRefPoint(int x, int y) {
   // Clamps x to the plot rectangle, so with r.x 10 and width 200 an x of 250 becomes 210. The
   // requested y is ignored, and the sight is pinned to the bottom edge of the graph's rough rect.
   TGraphSight sight = (TGraphSight)parent.getElParent().getSight(0); /* always base sight */
   Rectangle r = sight.graphRect;
   if (x < r.x) x = r.x;
   if (x > r.x + r.width) x = r.x + r.width;
   y = sight.roughRect.y + sight.roughRect.height;
   super.setRefPoint(x,y);
   try {differentiate();} /* exception never must be thrown */
   catch (Exception e){}
 }

 public void setUnitsLabel(String unitsLabel) {
   this.unitsLabel = unitsLabel;
   // If the parent is not default, the value is recomputed at once so the label shows the new
   // units.
   if (!parent.isDefault()) //mean that setUnitsLabel() invoked before creation
     differentiate();
 }

 protected void Show(Graphics g) {
   // Draws a rounded white box over the lower two thirds, a red stem from the reference point down
   // to it, and the label centered in a black strip.
   Rectangle r = getRoughRect();

   g.setColor(Color.white);
   // With height 40, r.height/3 is 13 and 2*r.height/3 is 26, so the box spans y 13 to 39.
   g.fillRoundRect(r.x, r.height/3, r.width, 2*r.height/3, 15, 15);
   g.setColor(Color.red);
   g.drawRoundRect(r.x, r.height/3, r.width, 2*r.height/3, 15, 15);
   g.drawLine(0, 0, 0, r.height/3); // vertical
   g.setColor(Color.black);
   g.fillRect(-50,18,100,15);
   g.setColor(Color.red);
   g.drawRect(-50,18,100,15);
   g.setColor(Color.green);
   g.setFont(font);
   // Centers the label by shifting it left by half its pixel width.
   g.drawString(label, -g.getFontMetrics().stringWidth(label)/2, 30);
 }

 public void unhideSlopes() {
    // Restores visibility from the switch state rather than forcing it on, so an overlay that was
    // switched off stays hidden after a mode change.
    SwitchHotSpot shs = (SwitchHotSpot)getHotSpot(4);
    if (slope != null) // unhideSlopes() and hideSlopes() must be installed at rfChangeMode() of parent element
      slope.toShow(shs.isOn);
    if (pointer != null)
      pointer.toShow(shs.isOn);
 }

}
