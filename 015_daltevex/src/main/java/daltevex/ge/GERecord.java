package daltevex.ge;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * This is an important class. This class is the bridge
 * between GEObject and GraphEngine. It returns information on object
 * and has the following important feature:
 * it may restore the information on the object even in the case of IMPLICIT update,
 *      although it does it rather for the entire GraphicObject, rather than
 *      for some part of it
 *
 */
class GERecord {

  protected GEObject object;
  protected GEInterface inter=null;
  protected Rectangle traceGlobal=new Rectangle();
  protected double lastLevel;
  protected Rectangle gRoughRect = new Rectangle();
  protected Point gRefPoint = new Point(0,0);

  public synchronized boolean belongs(Rectangle r) {
    // The update rect is widened by one pixel on each side, so an object touching the changed area
    // only at its edge is still redrawn.
    Rectangle tr = getGlobalUpdateRect(); tr.x--; tr.y--; tr.width+=2; tr.height+=2;
    return (r.intersects(tr));
  }

  /**
   * The base record has no special drawing path, so it returns false and the engine falls back to
   * draw().
   */
  public synchronized boolean lowleveldraw(Graphics g,Image im,Point tl,ImageObserver tmp) {
    return false;
  }

  /**
   * First constructor, when it works directly with GEObject, rather than
   * GEInterface -- old way, use it with knowledge of consequences...
   * This old way may be depreciated...
   */
  public GERecord(GEObject geob ) { object = geob; update(); }
  public GERecord(GEInterface  geob ) { inter = geob; update(); }
  protected GERecord(){object=null;}

  /**
   * drawing the GEObject (i.e. moves the origin and calls draw GEObject)
   */
  public synchronized void draw( Graphics g ) {
      // drawLocal works in the object's own coordinates, so the origin is moved to the reference
      // point and then restored for the next object.
      g.translate(gRefPoint.x,gRefPoint.y);
      object.drawLocal(g);
      g.translate(-gRefPoint.x,-gRefPoint.y);
      // After drawing, the area just painted becomes the trace, so the next update also clears
      // where the object used to be.
      remembertrace();
  }

  /**
   * Does getRedrawFlag forits GEInterface. If it is old way (no GEInterface at all)
   * returns true
   */
  public synchronized boolean getRedrawFlag() {
      if(inter==null) return true;
      return inter.getRedrawFlag();
  }

  /**
   * fetches all the necessary info for the GEObject and stor it locally
   * It is done BOTH for EXPLICIT and IMPLICIT RedrawInterface
   */
  public synchronized void update() {
      if(inter!=null) {
          object=inter.getGEObject();
          inter.setRedrawFlag(false);
      }
      Point np =  object.getGlobalRefPoint();
      Rectangle nr = object.getLocalRoughRect();
      gRefPoint.x=np.x; gRefPoint.y=np.y;
      // The local rough rect is moved into global coordinates, e.g. local (-5,-5,10,10) at ref
      // point (100,50) becomes (95,45,10,10).
      gRoughRect.x=nr.x+np.x; gRoughRect.y=nr.y+np.y; gRoughRect.width=nr.width; gRoughRect.height=nr.height;
  }

  public synchronized Rectangle getGlobalUpdateRect() {
    Rectangle result = new Rectangle(gRoughRect.x,gRoughRect.y,gRoughRect.width,gRoughRect.height);
      // The update rect covers both the new position and the last drawn one; an empty trace
      // (nothing drawn yet) is left out.
      if(traceGlobal.width!=0 || traceGlobal.height!=0) result.add(traceGlobal);
      return result;
  }

  protected   final synchronized void  remembertrace() {
      traceGlobal.x=gRoughRect.x;
      traceGlobal.y=gRoughRect.y;
      traceGlobal.width=gRoughRect.width;
      traceGlobal.height=gRoughRect.height;
      // The level is taken from whatever the object reports at draw time.
      lastLevel = object.getGlobalLevel();
  }

}
