/*
 * A cart element that can hold one ball element and sits under the ENM root, drawn by a
 * TCartSight. After each move the sight calls setRefPoint, so an attached ball's end point follows
 * the cart. When the cart is destroyed, it detaches its ball first.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class TCartElement extends TElementBase
{
  TBallElement ball = null;
  public TCartElement(SimInfoCLASS _SI,TElementBase _parent)
  {

    super(_SI,_parent);
  }

  public boolean ballCanBeConnected(int x,int y)
  {
    // Local rect
    Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
    // Local rect is 9 by 10 at offset (-50,-20) from the sight's reference point. With ref
    // (300,200) it covers x 250..258 and y 180..189.
    Rectangle rect = new Rectangle(-50,-20,9,10);
    rect.translate(ref.x,ref.y);

    return rect.contains(x,y);
  }

  public TElementBase clone(TElementBase _elParent)
  {

    return new TCartElement(SimInfo,_elParent);
  }

  public void connectBall(TBallElement _ball)
  {

    ball=_ball;
  }

  protected boolean destroy() {
    // Disconnects the ball before removal so it is not left attached to a cart that no longer
    // exists.
    if(ball!=null) ball.disconnect();
    return super.destroy();
  }

  protected void fillParentTypesVector() {

    addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
  }


  protected void fillSightVector() {

    addSight( new TCartSight( this ) );
  }

  public boolean isSelectable() {

    return !( (TGraphObjectBase)getSight( SimInfo.simulator.sightMode ) ).isHidden();
  }

  public void setForce(double value)
  {
    ((TCartSight)getSight( SimInfo.simulator.sightMode )).force=value;
    ( (TCartSight)getSight(SimInfo.simulator.sightMode) ).setRedrawFlag(true);
  }

  public void setRefPoint(Point p) {
    // The end point at (-47,-15) from the cart lies inside the rectangle tested by
    // ballCanBeConnected.
    Point end = new Point(p.x-47,p.y-15);
    if(ball!=null) ((TBallSight)ball.getSight(SimInfo.simulator.sightMode)).setEndPoint(end);
  }
}
