/*
 * An abstract element holding text, a font, a color and a fixed box size. It is drawn by one
 * StaticTextElementSight. Users cannot select it. Mode and property changes mark sight 0 for
 * redraw.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;

import java.awt.Color;
import java.awt.Font;

public abstract class StaticTextElement extends TElementBase {
  public Font m_font;
  public String m_text;
  private int m_width;
  private int m_height;
  public Color m_color;

  public StaticTextElement(SimInfoCLASS SimInfo, TElementBase _parent, String _text, Font _font,
      Color _color, int _width, int _height) {
    super(SimInfo, _parent);
    m_text = _text;
    m_font = _font;
	m_width = _width;
	m_height = _height;
	m_color = _color;
  }

  protected void fillSightVector() {
	// The single sight gets the box size given to the constructor.
	addSight(new StaticTextElementSight(this, m_width, m_height));
  }

  public boolean isSelectable() {
    return false;
  }

  public void rfChangeMode(int currentMode) {
    super.rfChangeMode(currentMode);
    ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);   
  }
  
  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);   
  }

  /**
   * Does not request a redraw. The new text appears the next time the sight is redrawn for another
   * reason.
   */
  public void setText(String _text) {
    m_text = _text;
  }

  public void update() {  }
}
