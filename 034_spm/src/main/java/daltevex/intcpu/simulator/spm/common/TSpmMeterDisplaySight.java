/*
 * Draws the display picture, then the parent's m_value in white 10-point Arial, then the hint text
 * centred. The setters change the hint text, its colour and the point where the value is drawn.
 * The defaults are an empty hint, blue and (-15, -5).
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class TSpmMeterDisplaySight extends PictureSight
{
  private String m_hint = "";
  private Color m_hintColor = Color.blue;
  private Point m_hint_pnt = new Point(-15,-5);

  public TSpmMeterDisplaySight(TElementBase _parent,String _fname)
  {
    super(_parent,_fname);
  }
  public void setHint(String _hint)
  {
    m_hint = _hint;
  }
  public void setHintColor(Color _col)
  {
    m_hintColor = _col;
  }
  public void setHintPoint(Point _p)
  {
    m_hint_pnt = _p;
  }
  protected void Show(Graphics gc)
  {
    super.Show(gc);
    gc.setFont(new Font("Arial",Font.PLAIN,10));
    gc.setColor(Color.white);
    // The hint point positions the value text, not the hint.
    gc.drawString(((TSpmMeterDisplay)((TSightBase)this).parent).m_value ,m_hint_pnt.x,m_hint_pnt.y);
    gc.setColor(m_hintColor);
    gc.setFont(new Font("Times New Roman",Font.PLAIN,9));
    FontMetrics fm = gc.getFontMetrics();
    int length = fm.stringWidth(m_hint);
    // Centred on x = 0 at half the height. A hint 30 px wide starts at x = -15.
    gc.drawString(m_hint,-length/2,m_height/2);
  }
}
