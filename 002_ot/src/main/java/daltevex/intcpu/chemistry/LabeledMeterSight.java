/*
 * Sight that draws the image through MacroMicroSight and then writes the parent's label in black,
 * centred on the parent's label reference point. The font size is 12 unless setLabelSize changes
 * it.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Balance Sight with label.
 *
 */
public class LabeledMeterSight extends MacroMicroSight
{
  private int size = 12;

  public LabeledMeterSight(TElementBase parent,
                           String imgName,
                           boolean inMacro, boolean inMicro)
  {
    super(parent, imgName, inMacro, inMicro);
  }

  public void setLabelSize(int size)
  {
    this.size = size;
  }

  public void Show(Graphics g)
  {
    super.Show(g);
    // The parent must be a LabeledMeterElement; the label is drawn after super.Show, so it lies on
    // top of the image.
    showLabel(g, ((LabeledMeterElement) parent).getLabel(),
              ((LabeledMeterElement) parent).getLabelRefPoint(),
              size);
  }

  public void showLabel(Graphics g, String str, Point refPoint, int size)
  {
    Font font = g.getFont();
    g.setFont(new Font("", font.getStyle(), size));
    g.setColor(Color.black);
    FontMetrics fm = g.getFontMetrics();
    int w = fm.stringWidth(str);
    int h = fm.getHeight();
    // Example: a 40-pixel-wide string with height 14 at (100, 50) is drawn at (80, 57), centred
    // across the point and shifted down by half the line height.
    g.drawString(str, refPoint.x - w / 2, refPoint.y + h / 2);
  }
}
