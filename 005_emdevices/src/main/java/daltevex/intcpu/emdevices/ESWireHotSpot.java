/*
 * A hot spot for a wire end. It draws a gray 4x4 square centred on its origin unless hidden, and
 * it never reports containing a point.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class ESWireHotSpot extends THotSpot{

public ESWireHotSpot(boolean _isHidden, TOperationRegion opRegion, String uniqueName){
        super(_isHidden, opRegion, uniqueName);
}
protected boolean Contains(Point _point){
    return false;
}
protected void Show(Graphics gc){
    if(isHidden()) return;
    gc.setColor(Color.gray);
        gc.fillRect(-2, -2, 4, 4);
}
}
