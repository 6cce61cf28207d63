/*
 * A wire hot spot that never answers true to a hit test and, unless hidden, paints a 4 by 4 gray
 * square centred on its local origin.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

public class ESWireHotSpot extends THotSpot {

  public ESWireHotSpot(boolean _isHidden, TOperationRegion opRegion, String uniqueName) {		
		super(_isHidden, opRegion, uniqueName);
  }
    
  protected boolean Contains(Point _point) {
    return false;
  }

  protected void Show(Graphics gc) {
    if (isHidden()) return;
    gc.setColor(Color.gray);
    gc.fillRect(-2, -2, 4, 4);
  }

}
