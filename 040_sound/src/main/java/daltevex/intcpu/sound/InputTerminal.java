/*
 * Input connection point of an element: it links only to terminals that are not inputs,
 * contributes no signal of its own (Constant.nil), and draws a left- or right-facing picture. Its
 * image and hit rectangle are built in setSimInfo from the direction given at construction, so
 * Contains, getRoughRect and Show need setSimInfo to run first.
 */
package daltevex.intcpu.sound;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;

public class InputTerminal extends Terminal {
  
  protected Rectangle rect;
  protected Image image = null;
  protected int dir;
  /**
   * Direction codes for dir; setSimInfo treats any other value as RIGHT.
   */
  public final static int LEFT = 0;
  public final static int RIGHT = 1;
  
  public InputTerminal() {
    this(new Point(0,0), RIGHT);
  }
  
  public InputTerminal(int direction) {
    this(new Point(0,0), direction);
  }
  
  public InputTerminal(Point p) {
    this(p, RIGHT);
  }
  
  public InputTerminal(Point p, int direction) {
    super(p);
    dir = direction;
  }
  
  /**
   * Refuses input-to-input links and accepts every other terminal type.
   */
  public boolean acceptTerminal(Terminal term) {
    if(term instanceof InputTerminal)
      return(false);
    else
      return(true);
  }
  
  public boolean Contains(Point p) {
    return(rect.contains(p.x, p.y));
  }
  
  protected Rectangle getRoughRect() {
    // Returns a new rectangle, so callers may change it without moving the hit box.
    return(new Rectangle(rect.x, rect.y, rect.width, rect.height));
  }
  
  public Function getSignal() {
    return(Constant.nil);
  }
  
  public void setSimInfo(SimInfoCLASS _SimInfo) {
    super.setSimInfo(_SimInfo);
    switch(dir) {
      case LEFT:
        image = _SimInfo.getImage(Images.leftInputTerminal);
        // LEFT spans x -3 to 9 and RIGHT x -9 to 3, mirroring the same 12 by 7 box around the
        // terminal point; y spans -3 to 4 in both.
        rect = new Rectangle(-3,-3,12,7);
        break;
      case RIGHT:
        image = _SimInfo.getImage(Images.inputTerminal);
        rect = new Rectangle(-9,-3,12,7);
        break;
      default:
        image = _SimInfo.getImage(Images.inputTerminal);
        rect = new Rectangle(-9,-3,12,7);
        break;
    }
  }
  
  protected void Show(Graphics g) {
    if(isHidden())
      return;
    g.drawImage(image, rect.x, rect.y, SimInfo.applet);
    super.Show(g);
  }
  
  
}
