/*
 * Adds DoublePoint versions of globalPrepare and globalRestore. Each one runs the Point version on
 * a zero point and adds the resulting integer shift to the given coordinates.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Point;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.graphtool.DoublePoint;

public abstract class FMSightBase extends TSightBase
{
  public FMSightBase(TElementBase parent)
  {
    super(parent);
  }

  public void globalPrepare(DoublePoint dp)
  {
    Point p = new Point(0,0);
    globalPrepare(p);
    dp.x+= p.x;
    dp.y+= p.y;
  }

  public void globalRestore(DoublePoint dp)
  {
    Point p = new Point(0,0);
    globalRestore(p);
    dp.x+= p.x;
    dp.y+= p.y;
  }

}
