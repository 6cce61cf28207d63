/*
 * Draws a red, downward-pointing arrow at a reference point and keeps a twin instance in step with
 * it. Given a SimInfo, the main constructor attaches the arrow to the simulator's root sight and
 * builds the twin through the null-SimInfo path, which returns early so no further twin is made.
 * setArrowParam and setRefPoint forward every change to the twin, which getGEObject returns.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.ge.GEObject;

public class GEArrow extends GEGraphObjectBase //класс для рисования стрелок
{
 //запоминаем примитивы, нужные для реконструции объекта

 /** Width of the straight part of the arrow */
 private int lineWidth=4;
 /** выступ кончика стрелки за линию с каждой стороны */
 private int halfArrowWidth=4;
 /** длина прямой части до начала кончика стрелочки */
 private int lineWithoutArrowLength=15;
 /** длина кончика стрелочки */
 private int arrowLength=7;
 private final Color color=Color.red;


 /**
  * Stays null in a twin, which ends the forwarding chain.
  */
 private GEArrow constCopy=null;

 public GEArrow(SimInfoCLASS SimInfo)
 {
  super();
  ((TGraphObjectBase) this).SimInfo=SimInfo;

  if(SimInfo == null) return;//clone this!
  //else building "original" element

  constCopy = new GEArrow(null); //stack overflow in else case!!!

  ((GEGraphObjectBase) SimInfo.simulator.rootElement.
      getCurrentSight()).addGChild(this);
  ((TGraphObjectBase) this).gParent = SimInfo.simulator.rootElement.getCurrentSight();
 }

 public GEArrow(SimInfoCLASS SimInfo, int lineWidth,
   int halfArrowWidth, int lineWithoutArrowLength, int arrowLength)
 {
  this(SimInfo);
  setArrowParam(lineWidth,halfArrowWidth,lineWithoutArrowLength,arrowLength);
 }


 /**
  * Always false, so the arrow never reports containing a point.
  */
 public boolean Contains(Point _point)
 {
  return false;
 }

 public GEObject getGEObject()
 {
  return constCopy;
 }

 public double getGlobalLevel()
 {
  return 99999;
 }

 /**
  * Spans both head overhangs plus the shaft; with the defaults x runs from -4 to 8 and y from 0 to
  * 22.
  */
 public Rectangle getRoughRect()
 {
  return new Rectangle(
   -halfArrowWidth,0,halfArrowWidth*2+lineWidth,
   lineWithoutArrowLength+arrowLength);
 }

 public void setArrowParam(int lineWidth,
   int halfArrowWidth, int lineWithoutArrowLength, int arrowLength)
 {
  this.lineWidth=lineWidth;
  this.halfArrowWidth=halfArrowWidth;
  this.lineWithoutArrowLength=lineWithoutArrowLength;
  this.arrowLength=arrowLength;
  if(constCopy!=null) constCopy.setArrowParam(lineWidth,
   halfArrowWidth,lineWithoutArrowLength,arrowLength);
 }

 public void setRefPoint(int x,int y)
 {
  super.setRefPoint(x,y);
  if(constCopy!=null) constCopy.setRefPoint(x,y);
 }

 public void Show(Graphics g)
 {
  // Seven vertices: a shaft from x 0 to lineWidth reaching down to lineWithoutArrowLength, then a
  // head overhanging halfArrowWidth on each side with its tip at lineWidth/2. The defaults put the
  // tip at (2,22).
  int x[]={0,lineWidth,lineWidth,
   lineWidth+halfArrowWidth,lineWidth/2,
   -halfArrowWidth,0};
  int y[]={0,0,lineWithoutArrowLength,
   lineWithoutArrowLength,lineWithoutArrowLength+arrowLength,
   lineWithoutArrowLength,lineWithoutArrowLength};
  g.setColor(color);
  g.fillPolygon(x,y,x.length);
 }
}
