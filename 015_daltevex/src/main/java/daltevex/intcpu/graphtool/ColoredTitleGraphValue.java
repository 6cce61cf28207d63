/*
 * Adds a separate title color to a colored graph value.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;

public interface ColoredTitleGraphValue extends ColorGraphValue
{
 public Color getTitleColor();
}
