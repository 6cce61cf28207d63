/*
 * Draws a vector line with arrow heads in the sight's color. fromClick picks the direction: from
 * the click point to the opposite point, or the reverse.
 */
package daltevex.intcpu.shapes;

import java.awt.Graphics;

import daltevex.intcpu.cs.TElementBase;

public class TVectorShapeSightBase extends TLineShapeSightBase
{
  public TVectorShapeSightBase (TElementBase parent)
  {
    super( parent );
    // Both arrow positions start with direction true.
    arrowsDirect = new boolean [2];
    arrowsDirect [0] = true;
    arrowsDirect [1] = true;
  }

  public void Show (Graphics g)
  {
    g.setColor( color );
    if ( fromClick )
      TJustLineDrawer.drawVector( g, clickPoint, getAntyClick(), isDashed, 
                                                              isArrows, arrowsDirect, head_leng, head_base, dot_step );
    else
      TJustLineDrawer.drawVector( g, getAntyClick(), clickPoint, isDashed, 
                                                              isArrows, arrowsDirect, head_leng, head_base, dot_step );
  }
}
