/*
 * Draws a horizontal bar as usual, then outlines its bar rectangle in black; the hidden check runs
 * after the base drawing, so a hidden bar gets no outline.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class FramedHorizontalBar extends HorizontalBar {

  public FramedHorizontalBar(SimInfoCLASS SimInfo, String uniqueName) {
    super(SimInfo, uniqueName);
  }

  public void Show(Graphics g) {
    super.Show(g);
    if (isHidden()) {
      return;
    }
    g.setColor(Color.black);
    Rectangle rect = getBarRect();
    g.drawRect(rect.x, rect.y, rect.width, rect.height);
  }

}
