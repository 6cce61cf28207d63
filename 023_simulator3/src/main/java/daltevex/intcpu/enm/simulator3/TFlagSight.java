/*
 * Draws a flag as a thick line with a dot at one end, pointing along an angle set by its element,
 * and colours it by charge while running. setAngle derives the end offsets, bounding rectangle and
 * four hot-spot positions, then re-runs positioning.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.calculators.Rotator;

public class TFlagSight extends TENMSightBase
{
  /**
   * Bounding rectangle relative to the reference point; replaced on every setAngle.
   */
  private Rectangle rect = new Rectangle(-2,-20,2,20);
  /**
   * xx and yy offset the tank position to the reference point; the drawn line runs from (-xx,-yy)
   * to (xx,yy).
   */
  private int xx=0;
  private int yy=40;
  private int length = 20;

  public TFlagSight(TElementBase _parent)
  {
    super (_parent);
  }

  public Point      getCorrectRefPoint(int x,int y)
  {
    Point p=((TFlagElement)parent).getPosition(x,y);
    return new Point(p.x+xx,p.y+yy);
  }

  protected Rectangle   getRoughRect()
  {
    return new Rectangle(rect.x,rect.y,rect.width,rect.height);
  }

  public void setAngle(double a)
  {
    yy=-Rotator.getX(length,a);
    xx=-Rotator.getY(length,a);

    // Adds two pixels of margin. Example: xx 0 and yy -20 give dx 2 and dy 22, so rect becomes
    // (-2,-22,4,44).
    int dx = Math.abs(xx)+2;
    int dy = Math.abs(yy)+2;

    rect = new Rectangle(-dx,-dy,dx*2,dy*2);

    ((GEGraphObjectBase)getHotSpot(0)).setRefPoint(rect.x-2,rect.y-2);
    ((GEGraphObjectBase)getHotSpot(1)).setRefPoint(rect.x+rect.width+2,rect.y-2);
    ((GEGraphObjectBase)getHotSpot(2)).setRefPoint(rect.x+rect.width+2,rect.y+rect.height+2);
    ((GEGraphObjectBase)getHotSpot(3)).setRefPoint(rect.x-2,rect.y+rect.height+2);

    setRefPoint(((TGraphObjectBase)this).getRefPoint().x,0);
  }

  protected void Show(Graphics gc)
  {
    double charge = ((TTankElement)parent.getElParent()).getCharge(((TFlagElement)parent).getSide());

    gc.setColor(Color.black);
    // Charge magnitudes up to 0.5 always draw black; colour also requires run mode and the tank's
    // model view.
    if(Math.abs(charge)>0.5)
    {
      boolean isModelView = ( (TTankElement) parent.getElParent()).isModelView();
      if( ((TGraphObjectBase)this).SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun && isModelView) {
        if( charge > 0) gc.setColor(Color.red);
        else if( charge < 0) gc.setColor(Color.blue);
      }
    }

    gc.fillOval(-4-xx,-4-yy,8,8);

    // Three parallel lines one pixel apart make a 3-pixel-wide stroke.
    gc.drawLine(-xx-1,-yy,xx-1,yy);
    gc.drawLine(-xx  ,-yy,xx  ,yy);
    gc.drawLine(-xx+1,-yy,xx+1,yy);
  }
}
