/*
 * Pendulum-placing tool that keeps the base born behaviour but will not place onto a tank that
 * already holds a pendulum.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

/**
 * TToolPendulumBorn: pendulum-born tool
 *
 */

public class TToolPendulumBorn extends TToolBorn {

  public TToolPendulumBorn(TToolPaletteBase parent, String[] imageName, TElementBase bornElement, int counter) {
    super(parent, imageName, bornElement, counter);
  }

  public TToolPendulumBorn(TToolPaletteBase parent, String imageName, TElementBase bornElement, int counter) {
    super(parent, imageName, bornElement, counter);
  }

  public TToolBase clone(TToolPaletteBase _parent) {
    // The clone gets its own element from bornElement.clone with a null argument and keeps the
    // current counter.
    return new TToolPendulumBorn(_parent, this.imageName, bornElement.clone((TElementBase)null), counter);
  }

  /**
   * A tank whose pendulum amount is nonzero, say 1, returns false before TToolBorn runs; any other
   * target goes to the base.
   */
  public boolean smouseDown(MouseEvent evt, int x, int y) {
    TElementBase tar = getTargetElement(x, y);
    if (tar instanceof TTankElement && ( (TTankElement) tar).getPendulumAmount() != 0) {
      return false;
    }
    return super.smouseDown(evt, x, y);
    }
}
