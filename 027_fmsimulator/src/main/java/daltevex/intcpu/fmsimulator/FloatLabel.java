/*
 * Draws one line of text, optionally on a filled, outlined background. setString and setFont
 * measure the text with the applet's font metrics and update width and height, so getRoughRect
 * fits the text. Contains always returns false, so the label never takes cursor hits.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

// Нейтральные метки для ф локаций
public class FloatLabel extends GEGraphObjectBase
{
  public String str = "";
  public Font labelFont = new Font("sserif", Font.PLAIN, 10);
  public Color color = Color.black;
  public Color bkcolor = new Color(200, 255, 200);
  public boolean bkenabled = false;

  // конструктор
  public FloatLabel(Point rp, SimInfoCLASS SimInfo)
  {
    super(rp);
    this.SimInfo = SimInfo;
  }

  public boolean Contains(Point p)
  {
    return false;
  }

  /**
   * These defaults apply until setString or setFont measures real text.
   */
  int height = 20, width = 500;
  public Rectangle getRoughRect()
  {
    // The box starts 2 pixels above the reference point and adds 4 pixels of width; text 60 wide
    // and 15 high gives (0, -2, 64, 17).
    return new Rectangle(0, -2, width + 4, height+2);
  }

  public void setBackground(Color c, boolean enabled)
  {
    bkenabled = enabled;
    bkcolor = c;
    setRedrawFlag(true);
  }

  public void setColor(Color c)
  {
    color = c;
    setRedrawFlag(true);
  }

  public void setFont(Font f)
  {
    labelFont = f;

    FontMetrics fm = SimInfo.applet.getFontMetrics(f);
    width = fm.stringWidth(str);
    height = fm.getHeight();
    setRedrawFlag(true);
  }

  public boolean showLabel = true;
  public void setString(String str, boolean show)
  {
    this.str = str;
    showLabel = show;

    // должно быть всегда
    FontMetrics fm = SimInfo.applet.getFontMetrics(labelFont);
    width = fm.stringWidth(str);
    height = fm.getHeight();
    setRedrawFlag(true);
  }

  // отображение
  protected void Show(Graphics g)
  {
    // The font is set before the visibility check, so it is applied even when the label is hidden.
    g.setFont(labelFont);

    if(!showLabel) return;

    if(bkenabled)
    {
      Rectangle r = getRoughRect();
      g.setColor(bkcolor);
      g.fillRect(r.x,r.y,r.width,r.height);
      g.setColor(color);
      g.drawRect(r.x,r.y,r.width-1,r.height-1);
    }
    else
      g.setColor(color);

    g.drawString(str,0,height-3);
  }

}
