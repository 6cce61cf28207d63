/*
 * Adds a non-null title color to the colored adapter. The superclass constructors check range,
 * unit, name and color first, so a bad base argument throws before the title color is looked at.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;

public abstract class ColoredTitleGraphValueAdapter extends ColorGraphValueAdapter implements ColoredTitleGraphValue
{
 protected Color titleColor;
 
 public ColoredTitleGraphValueAdapter(double min, double max, String unit, String humanName, Color color, Color titleColor) 
 {
  super(min, max, unit, humanName, color);
  if (titleColor == null) throw new IllegalArgumentException("Title color is null");
  this.titleColor = titleColor;
 }

 public Color getTitleColor() 
 {
  return titleColor;
 }

}
