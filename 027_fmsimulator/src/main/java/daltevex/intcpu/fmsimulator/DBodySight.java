/*
 * Paints a body as a cyan disc, or as a pasted image stretched over the same box, and carries a
 * floating label as a child. The box is 20 by 20 pixels centred on the reference point and scaled
 * by kx and ky. Contains tests that box. setImage switches between image and disc and requests a
 * redraw.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class DBodySight extends GEGraphObjectBase
{
  public DBodySight(Point rp, SimInfoCLASS SimInfo)
  {
    super(rp);
    this.SimInfo = SimInfo;

    label = new FloatLabel(new Point(0, 0), SimInfo);
    label.setFont(new Font("helvetica", Font.ITALIC, 12));
    label.setGlobalLevel(2000);

    label.gParent = this;
    addGChild(label);
  }

  public boolean Contains(Point point)
  {
    Rectangle rect = getRoughRect();
    if(point.x>=rect.x && point.x<=rect.x+rect.width)
      if(point.y>=rect.y && point.y<=rect.y+rect.height)
        return true;

    return false;
  }

  public Rectangle getRoughRect()
  {
    // With kx = ky = 1 this is (-10, -10, 20, 20); with kx = 2 it becomes (-20, -10, 40, 20).
    return new Rectangle((int)(-10*kx), (int)(-10*ky), (int)(20*kx), (int)(20*ky));
  }

  public double kx = 1;
  public double ky = 1;

  public Color color = Color.cyan;
  public boolean isImagePasted = false;
  public Image image;
  public void setImage(Image img)
  {
    if(img==null)
    {
      image=null;
      isImagePasted = false;
    }
    else
    {
      image = img;
      isImagePasted = true;
    }

    setRedrawFlag(true);
  }

  public FloatLabel label;
  public void setLabel(String str, boolean show)
  {
    // An empty string leaves the previous label text and background unchanged.
    if(str.equals(""))
      return;

    label.setString(str,show);
    label.setBackground(new Color(200,255,200), show);

  }

  protected void Show(Graphics g)
  {
    Rectangle rect = getRoughRect();

    if(isImagePasted)
      g.drawImage(image, rect.x, rect.y, rect.width, rect.height, SimInfo.applet.activityManager);
    else
    {
      g.setColor(color);
      g.fillOval(rect.x,rect.y,rect.width, rect.height);
    }
  }
}
