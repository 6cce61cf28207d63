/*
 * Paints the simulator background: a white area with a light-gray 20-pixel header, a black divider
 * between the left and right halves, two nested rounded panels in the right half, and three
 * localized labels. Width and height come from the simulator in Initialize. On MACOS_X the
 * background, header, frame and hit-test rectangle shift by one pixel.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class RootSight extends TSightBase {
  /** width and height of the simulator area, taken from the simulator on initialization
   */
  private int width, height;
  public RootSight(TElementBase _parent) {
    super(_parent);
  }

  /**
   * Uses getRoughRect, so the one-pixel offset applies here too; before Initialize the rectangle
   * is empty and contains no point.
   */
  public boolean Contains (Point point) {
    return getRoughRect().contains(point);
  }

  public void Externalize(SaveRestoreManager srm) {
	  super.Externalize(srm);
  }

  protected Rectangle getRoughRect() {
    // OS type 3 draws with a one-pixel offset
    if (SimInfo.getOSType() == SimInfoCLASS.MACOS_X) return new Rectangle(1,1,width,height);
	else return new Rectangle(0,0,width,height);
  }

  public void Initialize() {
    super.Initialize();
    if(!super.parent.isDefault())
    putOnScreen();
    // The cast requires the chemistry Simulator, whose simWidth and simHeight fix every drawn
    // coordinate.
    width=((Simulator)this.SimInfo.simulator).simWidth;
    height=((Simulator)this.SimInfo.simulator).simHeight;

  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
  }

  /**
   * Both branches draw the same layout; only the corner of the background, header and frame moves
   * from (0,0) to (1,1).
   */
  protected void Show(Graphics g) {
    String txtMacro;
    int strWidth;
    if (SimInfo.getOSType()==SimInfoCLASS.MACOS_X) {
        int x = 1;
        int y = 1;
        Color back = Color.white;
        Color border = Color.lightGray;
        g.setColor(back);
        g.fillRect(x,y,width,height);
        g.setColor(border);
        g.fillRect(x,y,width,20);
        g.setColor(Color.black);
        g.drawLine(width/2,y,width/2,height);
        g.setColor(Color.lightGray);
        // The outer panel runs from 5 right of the divider to 5 from the right edge, and from y 25
        // to 5 above the bottom: x 305 to 595 and y 25 to 395 for a 600 by 400 area.
        g.fillRoundRect(width/2+5,25,width/2-10,height-30,10,10);
        g.setColor(Color.white);
        // The inner panel sits 15 further in on each side: x 320 to 580 and y 40 to 380 for the
        // same area.
        g.fillRoundRect(width/2+20,40,width/2-40,height-60,10,10);
        g.setColor(Color.black);
        g.drawRoundRect(width/2+5,25,width/2-10,height-30,10,10);
        g.drawRoundRect(width/2+20,40,width/2-40,height-60,10,10);
        g.drawRect(x,y,width, height);

        txtMacro = ((Resources)this.SimInfo).getResource("MACRO_REGION_1");
        strWidth = g.getFontMetrics().stringWidth(txtMacro);
        // Centers the text in the left half: width 600 and a 100-pixel string give x 100, and
        // baseline 13 keeps it inside the 20-pixel header.
        g.drawString(txtMacro,(width/2 - strWidth)/2,13);
        txtMacro = ((Resources)this.SimInfo).getResource("MICRO_REGION_2");
        strWidth = g.getFontMetrics().stringWidth(txtMacro);
        // This equals width/2 plus the left-half offset, so the text is centered in the right
        // half: x 400 with the same numbers.
        g.drawString(txtMacro,(3*width/2 - strWidth)/2,13);
        txtMacro = ((Resources)this.SimInfo).getResource("x10_MILLION_MAGNIFICATION_MONITOR_3");
        strWidth = g.getFontMetrics().stringWidth(txtMacro);
        // Baseline 37 falls between the outer panel top (25) and the inner panel top (40).
        g.drawString(txtMacro,(3*width/2 - strWidth)/2,37);
    } else {
        int x = 0;
        int y = 0;
        Color back = Color.white;
        Color border = Color.lightGray;
        g.setColor(back);
        g.fillRect(x,y,width,height);
        g.setColor(border);
        g.fillRect(x,y,width,20);
        g.setColor(Color.black);
        g.drawLine(width/2,y,width/2,height);
        g.setColor(Color.lightGray);
        g.fillRoundRect(width/2+5,25,width/2-10,height-30,10,10);
        g.setColor(Color.white);
        g.fillRoundRect(width/2+20,40,width/2-40,height-60,10,10);
        g.setColor(Color.black);
        g.drawRoundRect(width/2+5,25,width/2-10,height-30,10,10);
        g.drawRoundRect(width/2+20,40,width/2-40,height-60,10,10);
        g.drawRect(x,y,width, height);

        txtMacro = ((Resources)SimInfo).getResource("MACRO_REGION_1");
        strWidth = g.getFontMetrics().stringWidth(txtMacro);
        g.drawString(txtMacro,(width/2 - strWidth)/2,13);
        txtMacro = ((Resources)SimInfo).getResource("MICRO_REGION_2");
        strWidth = g.getFontMetrics().stringWidth(txtMacro);
        g.drawString(txtMacro,(3*width/2 - strWidth)/2,13);
        txtMacro = ((Resources)SimInfo).getResource("x10_MILLION_MAGNIFICATION_MONITOR_3");
        strWidth = g.getFontMetrics().stringWidth(txtMacro);
        g.drawString(txtMacro,(3*width/2 - strWidth)/2,37);
    }
  }
}
