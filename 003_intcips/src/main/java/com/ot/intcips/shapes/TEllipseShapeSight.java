/*
 * Draws an oval inside its rough rectangle: outlined when transparent is set, filled otherwise. It
 * reports a size range from 10x10 to 200x200.
 */
package com.ot.intcips.shapes;

import com.ot.intcips.cs.TElementBase;

import java.awt.Graphics;
import java.awt.Rectangle;

public class TEllipseShapeSight extends TShapeSightBase {
  public TEllipseShapeSight(TElementBase parent) {
    super(parent);
  }

  public Rectangle getMaxSightRect(){
    return new Rectangle(0,0,200,200);
  }

  public Rectangle getMinSightRect(){
    return new Rectangle(0,0,10,10);
  }

  protected void Show(Graphics g) {
    g.setColor(color);
    Rectangle rect=getRoughRect();
    if(transparent)g.drawOval(rect.x,rect.y,rect.width,rect.height);
    else g.fillOval(rect.x,rect.y,rect.width,rect.height);
  }

}
