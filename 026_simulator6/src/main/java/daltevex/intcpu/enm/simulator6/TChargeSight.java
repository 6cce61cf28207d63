/*
 * Draws the charged sphere's stand as a top image, a stretched middle image and a bottom image,
 * with a red or blue dot for positive or negative charge. Dragging hot spot 2 changes the height
 * and keeps the bottom anchored near y 360. When a corrected ref point is requested, the current
 * position is first checked against two fixed screen rectangles that set the charge to 100 or
 * -100.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class TChargeSight extends TENMSightBase
{
  Image imageUp;
  Image imageDown;
  Image imageCenter;
  /**
   * Height of the stretched middle image. The full sight is 35 taller: 11 for the top and 24 for
   * the bottom.
   */
  public int height=70;
  /**
   * Screen coordinates compared with the ref point; the two rectangles do not overlap, so at most
   * one transfer applies.
   */
  private Rectangle positiveRect = new Rectangle(30,311,15,11);
  private Rectangle negativeRect = new Rectangle(40,298,18,13);

  public TChargeSight(TElementBase _parent)
  {
    super(_parent);
    imageUp = ((TGraphObjectBase)this).SimInfo.getImage("device0.gif");
    imageCenter = ((TGraphObjectBase)this).SimInfo.getImage("device1.gif");
    imageDown = ((TGraphObjectBase)this).SimInfo.getImage("device2.gif");
  }

  public void doChargeTransfer()
  {
    Point p = ((TGraphObjectBase)this).getRefPoint();
    Point checkPoint = new Point(p.x,p.y);
    if(positiveRect.contains(checkPoint)) ((TChargeElement)parent).setCharge(100);
    if(negativeRect.contains(checkPoint)) ((TChargeElement)parent).setCharge(-100);
  }

  protected void fillHotSpotsVector() {
    super.fillHotSpotsVector();
  }


  public Point getCorrectRefPoint(int x, int y)
  {
    // Side effect: the charge may change here, tested at the current ref point before the
    // corrected one is returned.
    doChargeTransfer();
    // x is kept, and y is chosen so the sight reaches down to about 360; height 70 gives y 308.
    return new Point(x,360-(35+height)/2);
  }

  protected Rectangle getMaxSightRect() {
    // Sight heights 175 and 42 correspond to a middle height of 140 and 7.
    return new Rectangle(-6,-87,12,175);
  }

  protected Rectangle getMinSightRect() {
    return new Rectangle(-6,-21,12,42);
  }

  protected Rectangle getRoughRect()
  {
    return new  Rectangle(-6,-(35+height)/2,12,35+height);
  }

  public void Initialize()
  {
    super.Initialize();
    if (! ( (TSightBase)this).parent.isDefault() )
    {
      ((GEGraphObjectBase)this).setGlobalLevel(20);
    }
  }

  public boolean moveHotSpot( int index, Point mp )
  {

    if( !super.moveHotSpot( index, mp ) )
      return false;
    Point p = ( ( TGraphObjectBase ) ( ( TSightBase ) this ).getHotSpot( 2 ) ).getRefPoint();
    // The height comes from hot spot 2; a hot spot y of 50 gives |100-35| = 65.
    height=Math.abs(p.y*2-11-24);
    setRefPoint(((TGraphObjectBase)this).getRefPoint().x,360-(35+height)/2);
    ((GEGraphObjectBase)this).setRedrawFlag(true);
    return true;
  }

  protected void Show(Graphics gc)
  {
    gc.drawImage(imageUp,-6,-(35+height)/2,null);
    gc.drawImage(imageCenter,-6,-(35+height)/2+11,11,height,null);
    gc.drawImage(imageDown,-6,(35+height)/2-24,null);

    double charge = ((TChargeElement)parent).getCharge();
    if(charge==0) return ;
    if(charge>0) gc.setColor(Color.red);
    else gc.setColor(Color.blue);
    gc.fillOval(-4,-4,8,8);
    return ;
  }
}
