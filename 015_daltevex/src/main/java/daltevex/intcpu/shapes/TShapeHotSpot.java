/*
 * Corner handle of a shape sight that prepares and finishes a resize drag; setSlaveSight must be
 * called first, otherwise both callbacks return without effect. rfStartMoving sets the sight's
 * clickPoint to the diagonally opposite corner, pairing 0 with 2 and 1 with 3 to match the order
 * in placeHotSpots. It also saves the sight's transparency and forces it on for the drag.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

public class TShapeHotSpot extends THotSpot
{ TShapeSightBase sight;
  boolean restoredTransparency = false;

  public TShapeHotSpot(boolean generate, TOperationRegion op, String name)
  { super(generate, op, name);
  }

  public TShapeSightBase getSlaveSight()
  { return sight;
  }

  public void rfEndMoving()
  { if(sight == null) return;
    // Puts back the transparency saved in rfStartMoving, undoing the forced transparency of the
    // drag.
    sight.transparent = restoredTransparency;
    sight.setRedrawFlag(true);
  }

  public void rfStartMoving()
  { if(sight == null) return;
    // anchor the resize at the corner opposite to this hot spot
    if(this.equals(sight.getHotSpot(0)))
    { sight.clickPoint.x = sight.getHotSpot(2).getRefPoint().x;
      sight.clickPoint.y = sight.getHotSpot(2).getRefPoint().y;
    }
    if(this.equals(sight.getHotSpot(2)))
    { sight.clickPoint.x = sight.getHotSpot(0).getRefPoint().x;
      sight.clickPoint.y = sight.getHotSpot(0).getRefPoint().y;
    }
    if(this.equals(sight.getHotSpot(1)))
    { sight.clickPoint.x = sight.getHotSpot(3).getRefPoint().x;
      sight.clickPoint.y = sight.getHotSpot(3).getRefPoint().y;
    }
    if(this.equals(sight.getHotSpot(3)))
    { sight.clickPoint.x = sight.getHotSpot(1).getRefPoint().x;
      sight.clickPoint.y = sight.getHotSpot(1).getRefPoint().y;
    }
    restoredTransparency = sight.transparent;
    sight.transparent = true;
  }

  public void setSlaveSight(TShapeSightBase sight)
  { this.sight = sight;
  }
}
