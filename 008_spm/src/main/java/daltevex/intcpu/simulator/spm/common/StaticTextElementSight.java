/*
 * A fixed-size sight whose box runs from the origin to the given width and height. It draws its
 * parent's text centered in that box, using the parent's color and font. Hit testing and sizing
 * all use the same box.
 */
package daltevex.intcpu.simulator.spm.common;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class StaticTextElementSight extends TResizableSight {

  protected int m_width;
  protected int m_height;

  public StaticTextElementSight(TElementBase _parent, int _width, int _height) {
    super(_parent);
	m_width = _width;
	m_height = _height;
  }

  public boolean Contains(Point point) {
    return getRoughRect().contains(point);
  }

  /**
   * Minimum and maximum both equal the rough box, so the sight keeps a fixed size.
   */
  protected Rectangle getMaxSightRect() {
    return getRoughRect();
  }

  protected Rectangle getMinSightRect() {
    return getRoughRect();
  }

  protected Rectangle getRoughRect() {
    return new Rectangle(0, 0, m_width, m_height);
  }

  public void Initialize() {
    super.Initialize();
    // A sight under a default parent is not put on screen.
    if(!parent.isDefault()){
      putOnScreen();
    }
  }


  protected void Show(Graphics gc){
    // The parent must be a StaticTextElement, or the cast fails.
    StaticTextElement el = (StaticTextElement)parent;
    gc.setColor(el.m_color);
    gc.setFont(el.m_font);
    String str = el.m_text;

    FontMetrics fm = gc.getFontMetrics();
    int height = fm.getHeight();
    int width = fm.stringWidth(str);

    // Centers the text horizontally and puts the baseline at mid-height plus half the font height.
    // For example, in a 100 by 20 box with text 40 wide and a font height of 12, it draws at
    // (30,16).
    gc.drawString(str,(m_width-width)/2,m_height/2+height/2);
  }

}
