/*
 * Draws a line shape as a vector with both arrow directions on; Show orders the end points by
 * fromClick, so the line runs from the click point to the opposite corner or the other way round.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Graphics;

public class TVectorShapeSightBase
    extends TLineShapeSightBase {

  public TVectorShapeSightBase(TElementBase _parent) {
    super(_parent);
    arrowsDirect = new boolean[2];
    arrowsDirect[0] = true;
    arrowsDirect[1] = true;
  }

  public void Show(Graphics g) {
    getLineRect();

    g.setColor(color);
    if (fromClick)
      TJustLineDrawer.drawVector(g, clickPoint, getAntyClick(),
    		  					 isDashed, isArrows, arrowsDirect,
    		  					 head_leng, head_base, dot_step);
    else
      TJustLineDrawer.drawVector(g, getAntyClick(), clickPoint,
    		  					 isDashed, isArrows, arrowsDirect,
    		  					 head_leng, head_base, dot_step);
  }
}
