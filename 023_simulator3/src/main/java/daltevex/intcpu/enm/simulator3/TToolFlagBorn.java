package daltevex.intcpu.enm.simulator3;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

/**
 * TToolFlagBorn: flag-born tool
 */

public class TToolFlagBorn extends TToolBorn {

  public TToolFlagBorn(TToolPaletteBase parent, String[] imageName, TElementBase bornElement, int counter) {
    super(parent, imageName, bornElement, counter);
  }

  public TToolFlagBorn(TToolPaletteBase parent, String imageName, TElementBase bornElement, int counter) {
    super(parent, imageName, bornElement, counter);
  }

  public TToolBase clone(TToolPaletteBase _parent) {
    // The clone gets its own copy of the born element, so placing from one tool never shares the
    // template of another.
    return new TToolFlagBorn(_parent, this.imageName, bornElement.clone((TElementBase)null), counter);
  }

  public boolean smouseDown(MouseEvent evt, int x, int y) {
    /**
     * Additional to the behavior of TToolBorn:
     * cannot put flag on the tank that already has a flag on it
     */
    TElementBase tar = getTargetElement(x, y);
    // A tank whose flag count is not zero refuses a second flag; returning false skips the base
    // placement entirely.
    if (tar instanceof TTankElement && ( (TTankElement) tar).getFlagAmount() != 0) {
      return false;
    }

    // Any other target, including empty space, gets the normal TToolBorn placement.
    return super.smouseDown(evt, x, y);

    }
}
