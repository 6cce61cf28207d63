/*
 * Adds a required color to the base range, unit and name checks, and leaves getValue to
 * subclasses.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;

public abstract class ColorGraphValueAdapter extends GraphValueAdapter implements ColorGraphValue
{
 protected Color color;
 
 public ColorGraphValueAdapter(double min, double max, String unit, String humanName, Color color) 
 {
  super(min, max, unit, humanName);
  // A null color is rejected here, so getColor never returns null.
  if (color == null) throw new IllegalArgumentException("Color is null");
  this.color = color;
 }

 public Color getColor() 
 {
  return color;
 }
}
