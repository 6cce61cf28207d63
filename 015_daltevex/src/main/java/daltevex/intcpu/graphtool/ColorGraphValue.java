/*
 * Extends the graph value contract with a color used to draw the value.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;

public interface ColorGraphValue extends GraphValue
{
 public Color getColor();
}
