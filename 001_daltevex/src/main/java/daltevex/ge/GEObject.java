package daltevex.ge;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**interface for graphic objects. Graphic Engine can control objects implementing this interface
*/

public interface GEObject
{ 
  /**
   * Offset from the global reference point. The engine adds the two to get the global rectangle
   * used to clip and decide what to redraw.
   */
  Rectangle   getLocalRoughRect(); // relative(to global refpoint) rectangle rough covers all area fo this object 
  /**
   * Lower levels are drawn first, so higher levels are painted over them.
   */
  double      getGlobalLevel();    // return global level (distance guess) of this object
  Point       getGlobalRefPoint(); // return global referense point of this object
  /**
   * The engine translates the Graphics to the reference point before this call and undoes the
   * translation afterwards.
   */
  void        drawLocal(Graphics g);     // draw the object, local (0,0) is the global refpoint of object
                                   // and local (0,0) is origin of Graphics 
}
