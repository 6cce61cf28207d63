/*
 * Runs the mouse gesture that creates a new shape. On press it converts the point to coordinates
 * relative to the root element and sends it as the shape's click point. While drawing it also
 * forces the shape's sights transparent and any text sight into its frame. Each drag, and the
 * release, sends the converted point to the simulator as an updateRect action. Release then
 * restores the saved flags, re-places hot spots and deletes the shape if its rectangle is unset or
 * empty. It also gives key focus to shapes that take keys. isWorking gates drag and release, so
 * they do nothing unless the press produced an element.
 */
package daltevex.intcpu.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolBornShape extends TToolBorn
{
  protected int x0, y0;  // anchor (start) point
  protected int dx, dy;
  protected int dirx, diry;
  protected boolean isIt1stDragCalling = true;
  
  protected int hs_number = 2;
  
  /**
   * Saved on press and written back on release; it keeps the value read from the sight visited
   * last.
   */
  protected boolean restoredTransparency = false;
  protected boolean restoredIsInFrame = false;

  public TToolBornShape (TToolPaletteBase parent, String imageName, TShapeBase bornElement, int count )
  {
    super( parent, imageName, bornElement, count );
  }

  public TToolBase clone  ( TToolPaletteBase parent )
  {
    return new TToolBornShape( parent, imageName[0], (TShapeBase)bornElement, counter );
  }

  public boolean isSimListener()  {  return true;
  }

  public boolean smouseDown (MouseEvent evt, int x, int y)
  {
    boolean Result = super.smouseDown (evt, x, y);

    // The superclass press may yield no element, and then drag and release must be ignored, so
    // isWorking is cleared here.
    if ( lastBornedElement == null )
      {
        isWorking = false;
         return Result;
      } 
    isWorking = true;    
    Point p = new Point (x,y);
    lastBornedElement.getElParent().getSight(SimInfo.simulator.sightMode).globalPrepare (p);  // calc. positions related of root element
    x0 = p.x;  y0 = p.y;
    // make the shape transparent while it is being drawn
    for (int i=0; i<lastBornedElement.elementSights.size(); i++)
    {
      TShapeSightBase sight = (TShapeSightBase)lastBornedElement.getSight (i);
      restoredTransparency = sight.transparent;
      sight.transparent = true;
    }    
    // The anchor is sent as the click point before any updateRect, in the same root coordinates
    // that drag and release use later.
    String[] coms = { lastBornedElement.getUniqueName(), ""+x0, ""+y0 } ;
    SimInfo.simulator.executeAction( "setClickPoint", coms );

    for (int i=0; i<lastBornedElement.elementSights.size(); i++)
    {
      TShapeSightBase sight = (TShapeSightBase)lastBornedElement.getSight (i);
      // Only text sights carry the frame flag; its prior value is kept for the release.
      if ( sight instanceof TTextShapeSight ) 
      {
        restoredIsInFrame = ((TTextShapeSight)sight).isInFrame;
        ((TTextShapeSight)sight).isInFrame = true;
      }
    }

    return Result;
  }

  public boolean smouseDrag (MouseEvent evt, int x, int y)
  {
   if ( !isWorking ) return false;

    Point p = new Point (x,y);

    lastBornedElement.getElParent().getSight(SimInfo.simulator.sightMode).globalPrepare (p);  // calc. positions related of root element

    // Each drag sends the current point, converted the same way as the anchor, with the element's
    // unique name.
    String[] coms = { lastBornedElement.getUniqueName(), ""+p.x, ""+p.y } ;
    SimInfo.simulator.executeAction( "updateRect", coms );
    
    return true;
  }
  
  public boolean smouseUp (MouseEvent evt, int x, int y)
  {
    if ( !isWorking )  return false;

    Point p = new Point (x,y);

    lastBornedElement.getElParent().getSight(SimInfo.simulator.sightMode).globalPrepare (p);  // calc. positions related of root element
    String[] coms = { lastBornedElement.getUniqueName(), ""+p.x, ""+p.y } ;
    // The release point is sent once more, so the final rectangle is set even when no drag
    // happened between press and release.
    SimInfo.simulator.executeAction( "updateRect", coms );

    // restore transparency of the element already placed on screen
    
    for (int i=0; i<lastBornedElement.elementSights.size(); i++)
    {
      TShapeSightBase sight = (TShapeSightBase)lastBornedElement.getSight (i);
      sight.transparent = restoredTransparency;
      
      if ( sight instanceof TTextShapeSight )
        ((TTextShapeSight)sight).isInFrame = restoredIsInFrame;
      
      // Hot spots are placed only now, after the final rectangle is known.
      sight.placeHotSpots();
      sight.setRedrawFlag(true);
      // a just born shape element of zero size is removed
      Rectangle r = sight.getRoughRect();
      // A press and release at one point leaves the rectangle unset or, for example, 0 wide, and
      // the new element is then removed through the simulator.
      if ( !sight.isRectSet() || r.width < 1 || r.height < 1 )
        {
          String[] dcoms = { lastBornedElement.getUniqueName() };
          SimInfo.simulator.executeAction( "deleteElement", dcoms );
        }
      sight.setRedrawFlag(true);
    }  
    
    // get key focus if shape is key interface
    if ( lastBornedElement instanceof ShapeKeyInterface )
    { 
      ((ShapeKeyInterface)lastBornedElement).getKeyFocus();
    }
  
    isWorking = false;
    return true; 
  }

}
