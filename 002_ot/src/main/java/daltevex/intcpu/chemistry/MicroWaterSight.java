/*
 * Sight of the micro water container; clicking a small circle on it resets the container.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

/**
 * Micro Water Sight.
 */
public class MicroWaterSight extends MacroMicroSight implements ClickRegion
{
   public MicroWaterSight(TElementBase parent,String imgName, boolean inMacro,boolean inMicro)
   {
      super(parent, imgName, inMacro, inMicro);
   }

  public void regionClick(int _microRegionNum)
  {
    ((MicroWaterElement)parent).reset();
  }

  /** Returns 1 inside the small reset circle, -1 elsewhere. */
  public int regionContains(int x, int y)
  {
    final int R = 5;
    final int X0 = 37;
    final int Y0 = 15;
    // The circle has radius 5 around (37, 15); for example (40, 19) gives 9 + 16 = 25, which is
    // not above 25, so it counts as inside.
    if ((x-X0)*(x-X0)+(y-Y0)*(y-Y0) > R*R)
        return -1;
    return 1;
  }
}
