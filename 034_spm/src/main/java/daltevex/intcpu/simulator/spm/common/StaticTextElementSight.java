/*
 * Draws its parent label's text centred in a fixed box at the origin, and uses that same box for
 * hit testing and as both the smallest and largest size.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class StaticTextElementSight extends  TResizableSight
  {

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

    protected     Rectangle       getMaxSightRect() {
        return getRoughRect();
    }

    protected     Rectangle       getMinSightRect() {
        return getRoughRect();
    }

    protected     Rectangle       getRoughRect() {
                     return new Rectangle(0,0,m_width,m_height);
    }

    public      void            Initialize() {
                     super.Initialize();
                     if (!parent.isDefault()) {
                       putOnScreen();
                     }
   }

    protected     void            Show(Graphics gc) {
      // The parent must be a StaticTextElement, or this cast throws.
      StaticTextElement el = (StaticTextElement) parent;
      gc.setColor(el.m_color);
      gc.setFont(el.m_font);
      String text = el.m_text;
      FontMetrics fm = gc.getFontMetrics();
      int height = fm.getHeight();
      int width = fm.stringWidth(text);
      // Centres the text across the box and puts the baseline half a line below the box middle: a
      // 40-pixel string with 16-pixel line height in a 100 by 20 box is drawn at (30, 18).
      gc.drawString(text,(m_width-width)/2,m_height/2+height/2);
   }
  }
