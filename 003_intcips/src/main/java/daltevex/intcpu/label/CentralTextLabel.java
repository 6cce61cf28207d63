/*
 * Centres a TextLabel on its origin. getRoughRect shifts the rectangle by half its width and
 * height. Show translates g by the same amount before the base drawing and undoes the translation
 * afterwards, so later drawing on g keeps its coordinates.
 */
package daltevex.intcpu.label;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 *  Название класса: CentralTextLabel
 */

public class CentralTextLabel extends TextLabel {
  public CentralTextLabel(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  public CentralTextLabel(SimInfoCLASS SimInfo,String text,Font font,int alingment,Color textColor,Color backgroundColor,boolean isTransparent) {
    super(SimInfo,text,font,alingment,textColor,backgroundColor,isTransparent);
  }
  
  public Rectangle getRoughRect() {
    Rectangle rr = super.getRoughRect(); 
    rr.x = -rr.width/2;
    rr.y = -rr.height/2;
    return rr;
  }

  /** отрисовка поля */
  public void Show(Graphics g) {
	int xShift = -roughRect.width/2;
	int yShift = -roughRect.height/2;	  
	g.translate(xShift, yShift);  
	super.Show(g);
	g.translate(-xShift, -yShift);
  }
}
