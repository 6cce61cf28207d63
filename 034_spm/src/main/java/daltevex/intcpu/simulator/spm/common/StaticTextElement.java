/*
 * Holds the text, font, colour and fixed box size of a label element that cannot be selected, and
 * creates the StaticTextElementSight that draws it. The sight reads the public text, font and
 * colour fields each time it paints, so changes show on the next redraw. Mode and property changes
 * request that redraw through the first sight.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Font;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class        StaticTextElement extends TElementBase
{

    public Font m_font;
    public String m_text;
    private int m_width;
    private int m_height;
    public Color
        m_color;

    public StaticTextElement(SimInfoCLASS SimInfo,
                     String _text,
                     Font _font,
                     Color _color,
                     int _width,
                     int _height) {
       super(SimInfo,null);
       m_text=_text;
       m_font=_font;
       m_width=_width;
       m_height=_height;
       m_color = _color;
    }

    public StaticTextElement(SimInfoCLASS SimInfo,
                          TElementBase _parent,
                     String _text,
                     Font _font,
                     Color _color,
                     int _width,
                     int _height) {
      super(SimInfo, _parent);
      m_text=_text;
      m_font=_font;
      m_width=_width;
      m_height=_height;
      m_color = _color;

    }

   /**
    * Этикетка - статический текст.
    */
   protected  void fillSightVector() {
      // Passes the box size so the sight can centre the text inside it.
      addSight(new StaticTextElementSight( this,m_width,m_height));        // main image
   }

   /***
    * Текст нельзя выбрать.
    */
   public boolean isSelectable()
   {
     return false;
   }

   public void rfChangeMode(int currentMode) {
      super.rfChangeMode(currentMode);
      ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
   }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
  }

  public void setText(String _text) {
      // Requests no redraw, so the new text appears only when something else repaints the sight.
      m_text = _text;
   }

   public void update() {
   }

}
