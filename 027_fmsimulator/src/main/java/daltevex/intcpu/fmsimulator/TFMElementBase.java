/*
 * Abstract base for simulator elements that adds a Movable flag and requires each subclass to
 * handle a shift of the coordinate system.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class TFMElementBase
        extends TElementBase {

     protected boolean Movable = true;

     public TFMElementBase(SimInfoCLASS SimInfo, TElementBase _parent) {
          super(SimInfo, _parent);
     }

     public abstract void onCSMoving(Point shift);

     public void setMovable(boolean _can) {
          Movable = _can;
     }

}
