/*
 * Draws the tank image and the charge bands on its upper and lower faces, and reports an outline
 * that also covers the tank's attached children. The rough rectangle and the shape list are both
 * the image rectangle plus each non-pendulum child's rough rectangle grown by 3 pixels; the
 * bounding rectangle is their union and the shape is the list. Moving the tank's reference point
 * also calls correctPosition on every pendulum in the simulator. Charge values are read from the
 * public fields of the parent TTankElement.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.library.ChargeToWidthConverter;

public class TTankSight extends TENMSightBase
{
  Image image;
  Image modelImage;

  public TTankSight(TElementBase _parent)
  {
    super(_parent);

    image = ((TGraphObjectBase)this).SimInfo.getImage("tank.gif");
    modelImage = ((TGraphObjectBase)this).SimInfo.getImage("tankm.gif");

    // Sets the base-class drag flags: x drag control on, y drag control off.
    super.xDragControl = true;
    super.yDragControl = false;
  }

  public Point getCorrectRefPoint(int x, int y)
  {
    return new Point(x, y);
  }

  protected Rectangle getRoughRect()
  {
    int width  = image.getWidth(null);
    int height = image.getHeight(null);

    Rectangle myRect = new Rectangle(-width/2, -height/2, width, height);

    // Pendulums are skipped, so they never widen the tank's bounds; every other child's rectangle
    // is grown by 3 pixels on each side and merged in.
    for(int i = 0; i < parent.childElements.size(); i++) {
      TElementBase el = parent.getChildElement(i);
      if(el instanceof TPendulumElement)
        continue;

      TSightBase sight = el.getSight(((TGraphObjectBase)this).SimInfo.simulator.sightMode);
      Rectangle rect = ((TGraphObjectBase)sight).HostDoGetRoughRect();
      myRect.add(new Rectangle(rect.x-3,rect.y-3,rect.width+6,rect.height+6));
    }

    return myRect;
  }

  public Vector getShape()
  {
    int width  = image.getWidth(null);
    int height = image.getHeight(null);
    Vector rects = new Vector();

    rects.addElement(new Rectangle(-width/2, -height/2, width, height));

    for(int i = 0; i < parent.childElements.size(); i++) {
      TElementBase el = parent.getChildElement(i);
      if(el instanceof TPendulumElement)
        continue;

      TSightBase sight = el.getSight(((TGraphObjectBase)this).SimInfo.simulator.sightMode);
      Rectangle rect = ((TGraphObjectBase)sight).HostDoGetRoughRect();

      rects.addElement(new Rectangle(rect.x-3,rect.y-3,rect.width+6,rect.height+6));
    }

    return rects;
  }

  public void setRefPoint(int x, int y)
  {
    super.setRefPoint(x, y);

    // Walks every element in the simulator, not only this tank's children, and realigns each
    // pendulum sight.
    for(Enumeration e = ((TGraphObjectBase)this).SimInfo.simulator.makeAllElementsList().elements(); e.hasMoreElements();) {
      TElementBase el = (TElementBase)e.nextElement();

      if(el instanceof TPendulumElement)
        ((TPendulumSight)el.getSight(((TGraphObjectBase)this).SimInfo.simulator.sightMode)).correctPosition(x, y);

    }
  }

  protected void Show(Graphics gc)
  {
    int dx = 85;
    int dy = 35;

    TTankElement tank = (TTankElement)parent;

     // The model image appears only in run mode with model view on; in every other case the plain
     // image is drawn centred on the reference point.
     if(tank.isModelView() && ((TGraphObjectBase)this).SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
      gc.drawImage(modelImage, - modelImage.getWidth(null)/2, - modelImage.getHeight(null)/2, null);
    else gc.drawImage(image, -image.getWidth(null)/2, -image.getHeight(null)/2, null);

    if(tank.isModelView() && ((TGraphObjectBase)this).SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
      // show upper sector
      showSegment(gc, -dx, 7, dx-10, 7, 0, tank.upCharge);
      // show down sector
      showSegment(gc, -dx, dy, dx-10, dy, 1, tank.downCharge);
    }

  }

  protected void showSegment(Graphics gc, int x1, int y1, int x2, int y2, int side, double charge)
  {
    gc.setColor(Color.black);

    // Charges with a magnitude of 0.5 or less draw nothing.
    if(Math.abs(charge) <= 0.5)
      return;

    if(charge > 0)
      gc.setColor(Color.red);
    else
      if(charge < 0) gc.setColor(Color.blue);

    // Draws 2*w+1 parallel lines, where w is the converter's width for twice the charge. Side 0
    // grows downward from its line and side 1 grows upward, so the two bands thicken toward each
    // other; sides 2 and 3 shift horizontally instead.
    for(int i = 0; i <= ChargeToWidthConverter.getWidth(2*charge)*2; i++) {

      if(side == 2)
        gc.drawLine(x1+i, y1, x2+i, y2);
      else
        if(side == 3) gc.drawLine(x1-i, y1, x2-i, y2);

      if(side == 0)
        gc.drawLine(x1, y1+i, x2, y2+i);
      else
        if(side == 1) gc.drawLine(x1, y1-i, x2, y2-i);
    }
  }
}
