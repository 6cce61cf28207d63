package daltevex.ge;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/** private class to store GEObjects and GEInterfaces together and to  calculate and 
    store autodeterminated characteristics
@see GEInterface
@see GEObject
*/

class GERecord
{
  /**
   * Set by the constructor for direct objects, or taken from inter on every update.
   */
  protected GEObject    object;
  protected GEInterface inter        = null;
  /**
   * The rectangle covered at the last draw. It is merged into the update rect so the old position
   * gets erased after a move.
   */
  protected Rectangle   traceGlobal  = new Rectangle();// globals rect of previous instance - to delete it
  protected double      lastLevel;                  // last drawn level of the object
  protected Rectangle   gRoughRect   = new Rectangle(); 
  protected Point       gRefPoint    = new Point(0,0);

  /**
   * update dereferences obj at once, so obj must not be null.
   */
  public GERecord (GEObject obj)
  { 
   object = obj;
   update();
  }
  public GERecord (GEInterface inter)
  { 
   this.inter = inter;
   update();
  }
  protected GERecord(){object = null;};

  /**
   * Copies position and size into the cached fields so drawing uses one consistent snapshot.
   * Example: ref point (10,20) with local rect (-2,-3,5,6) gives global rect (8,17,5,6).
   */
  public synchronized void update()
  {
   if(inter != null) 
   {
   	object = inter.getGEObject();
   	// Clearing the flag here means a later set to true is seen as a new change.
   	inter.setRedrawFlag(false);
   }
   
   Point tmp = object.getGlobalRefPoint();
   Rectangle tmr = object.getLocalRoughRect();
   gRefPoint.x = tmp.x;
   gRefPoint.y = tmp.y;
   gRoughRect.x = tmr.x + tmp.x;
   gRoughRect.y = tmr.y + tmp.y;
   gRoughRect.width = tmr.width;  
   gRoughRect.height= tmr.height;
  }
  
  /** drawing mechanizm for low level GERecords. Override in GERecords with support of such
      drawings. Defaultly not overrided.
      @params
      	g graphics to draw
        context - image on which object is drawn and asuming must be returned
        contextorigin - point in coordinates of this image which marks insertion kind of this object in this image
        observer - observer for image creation
      @returns true if object supports low level drawing and so it was drawn 
      and the result should be asumed
      false if object does'nt support such mechanizm and object draws itself
  */
  public synchronized boolean lowleveldraw(Graphics g, Image context, Point contextorigin, ImageObserver observer)
  { return false; } 

  /**
   * The translation is undone after drawing so the shared back-buffer Graphics keeps its origin
   * for the next record.
   */
  public synchronized void draw(Graphics g)
  {  
   g.translate(gRefPoint.x,gRefPoint.y);
   object.drawLocal(g);
   g.translate(-gRefPoint.x,-gRefPoint.y);
   remembertrace();
  }
  /**
   * Must run after every actual draw, including low-level draws, or the next update will not erase
   * the old area.
   */
  protected final synchronized void remembertrace()
  {
   traceGlobal.x      = gRoughRect.x;
   traceGlobal.y      = gRoughRect.y;
   traceGlobal.width  = gRoughRect.width;
   traceGlobal.height = gRoughRect.height;
   lastLevel = object.getGlobalLevel();
  }

  /**
   * Returns a new Rectangle, so callers may change it. The trace is skipped when it has zero size,
   * as it does before the first draw, so the origin is not pulled into the union.
   */
  public synchronized Rectangle getGlobalUpdateRect()
  {
   Rectangle rect = new Rectangle(gRoughRect.x,gRoughRect.y,gRoughRect.width,gRoughRect.height);
   if(traceGlobal.width != 0 || traceGlobal.height != 0)
   { rect.add(traceGlobal); }
   return rect;
  }

  public synchronized boolean belongs(Rectangle rect)
  {
   Rectangle selfrect = getGlobalUpdateRect();
   // Grows the rect by one pixel on each side so that records only touching the changed area are
   // still redrawn.
   selfrect.x--;
   selfrect.y--;
   selfrect.width +=2;
   selfrect.height+=2;
   return rect.intersects(selfrect);
  }

  public synchronized boolean getRedrawFlag()
  {
   // Records without an interface always report dirty, so they are updated every frame.
   if(inter == null){             return true;}
   else            {return inter.getRedrawFlag();}
  }

}
