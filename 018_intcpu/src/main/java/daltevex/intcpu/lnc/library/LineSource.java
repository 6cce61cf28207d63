/*
 * Line-shaped light source wrapping an engine LineSource built at the reference point. setHeight
 * keeps the stored height and the engine source size in step.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Color;

import daltevex.intcpu.engine.lnc.Source;

public class LineSource extends SourceBase
{
  protected int height;

  public LineSource(int x, int y, Color color, int height)
  {
    super(x,y,color);
    this.height = height;
    physicalObject = new daltevex.intcpu.engine.lnc.LineSource(refPoint.x,refPoint.y,height,color);
  }

  public void setHeight(int height)
  {
    this.height = height;
    ((Source)physicalObject).setSize(height);
  }
}
