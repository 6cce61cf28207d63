/*
 * Lets the user drag a rectangle and turns it into a snapshot request. Press records the corner,
 * the first drag puts the rectangle on screen and each drag stretches it. Release sends the
 * rectangle's global bounds and the default element's transparency value to the simulator's
 * snapshot action. The default element holds the tool's setting and is saved, restored and
 * initialized along with the tool.
 */
package daltevex.intcpu.shapes;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSelectRect;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithDefaultElement;

public class TToolSnapShot extends TToolOperating implements ToolWithDefaultElement
{
  TSelectRect rect;
  SnapDefaultElement defaultElement;
  int x0, y0;
  /**
   * True once the rectangle has been shown; release uses it to decide whether there is anything to
   * take off the screen.
   */
  boolean isUnderDragging = false;

  public TToolSnapShot (TToolPaletteBase parent, String imageFilename )
  {
    super( parent, imageFilename );
    defaultElement = new SnapDefaultElement( SimInfo, null );
  }

  public TToolBase clone (TToolPaletteBase parent )
  {
    return new TToolSnapShot( parent, imageName[0] );
  }

  public void Externalize ( SaveRestoreManager srm )
  {
    super.Externalize( srm );
    defaultElement.Externalize( srm );
  }
  
  public TElementBase getDefaultElement ()
  {
    return defaultElement;
  }
  
  public void Initialize ()
  {
    super.Initialize();
    defaultElement.Initialize();
  }
  
  public void Internalize ( SaveRestoreManager srm )
  {
    super.Internalize( srm );
    defaultElement.Internalize( srm );
  }
  
  public boolean isSimListener ()  {  return true;
  }
  
  public boolean smouseDown (MouseEvent evt, int x, int y)
  {
    // A new rectangle for each press, so nothing from the previous gesture carries over.
    rect = new TSelectRect( SimInfo );
    x0 = x; y0 = y;
    rect.clickPoint.x = x0; rect.clickPoint.y = y0;
    isWorking = true;
    return true;
  }

  public boolean smouseDrag (MouseEvent evt, int x, int y)
  {
    if ( !isWorking ) return false;
    if ( !isUnderDragging )
    {
      rect.putOnScreen();
      isUnderDragging = true;
    }
    rect.updateRect(evt.getX(), evt.getY());
    rect.setRedrawFlag(true);
    return true;
  }

  public boolean smouseUp (MouseEvent evt, int x, int y)
  {
    if (rect != null)
    {
      // Without a set rectangle the gesture ends with no snapshot.
      if ( !rect.isRectSet() ) 
      {
        isWorking = false;
        isUnderDragging = false;
        return true; 
      }
      // A zero width or height, for example from a press and release at one point, also gives no
      // snapshot.
      if (rect.getRoughRect().width == 0 || rect.getRoughRect().height == 0 ) 
      {
        if ( isUnderDragging ) rect.removeFromScreen();
        isWorking = false;
        isUnderDragging = false;
        return true;  
      }

      rect.updateRect(x, y);
      rect.setRedrawFlag(true);

      Rectangle  snap = rect.globalGetRoughRect();
      rect.removeFromScreen();
      // Argument order is x, y, width, height, then the first transparency value.
      String[] coms = { "" + snap.x, "" + snap.y, "" + snap.width, 
                                "" + snap.height, "" + defaultElement.transperent.getValue()[0]};
      SimInfo.simulator.executeAction( "snapshot", coms );
    }
    isWorking = false;
    isUnderDragging = false;
    return true;
  }
}
