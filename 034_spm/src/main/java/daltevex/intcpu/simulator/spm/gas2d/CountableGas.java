/*
 * Contract for gases that count their molecules inside a rectangle.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Rectangle;

public interface CountableGas {
  public abstract int countMolNumber(Rectangle _rct);
}
