/*
 * Sight for a microphone: a 16 px square hit area drawn as a small circle with four ticks. It can
 * only be moved to positions where its whole box stays inside the parent element's first sight.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class MicrophoneSight extends ContactableSightBase {
  
  /**
   * Static and shared by every microphone sight; this class hands out only copies of it.
   */
  protected static Rectangle rect = new Rectangle(-8,-8,16,16);
  
  public MicrophoneSight(TElementBase _element) {
    super(_element);
  }
  
  public boolean Contains(Point p) {
    return(rect.contains(p.x, p.y));
  }
  
  protected Rectangle getRoughRect() {
    return(new Rectangle(rect.x, rect.y, rect.width, rect.height));
  }
  
  /**
   * The current global box is shifted by the move delta and accepted only if uniting it with the
   * parent's box leaves that box unchanged. For example, a parent spanning x 0 to 100 refuses a
   * box moved to x 95 to 111. Because GraphObjectMover moves the sight through this method, an
   * animated microphone stays at its last accepted position inside the parent.
   */
  public void setRefPoint(int x, int y) {
    TSightBase parentSight = parent.getElParent().getSight(0);
    Rectangle parentRect = parentSight.globalGetRoughRect();
    Rectangle newRR = globalGetRoughRect();
    Point currentRefPoint = getRefPoint();
    newRR.translate(x - currentRefPoint.x, y - currentRefPoint.y);
    if(parentRect.equals( parentRect.union(newRR) )) {
      super.setRefPoint(x, y);
      setRedrawFlagForAll();
    }
  }
  
  protected void Show(Graphics g) {
    //no original image here
    g.setColor(Color.black);
    // Four 4 px ticks outside a circle of radius 5, all within the ±8 box.
    g.drawLine(0,-7,0,-3);
    g.drawLine(0,7,0,3);
    g.drawLine(-7,0,-3,0);
    g.drawLine(7,0,3,0);
    g.drawOval(-5,-5,10,10);
  }
  
}
