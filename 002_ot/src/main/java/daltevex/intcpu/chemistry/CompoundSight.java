/*
 * Sight for compound elements; it adds nothing to SubstanceSight.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TElementBase;

public class CompoundSight extends SubstanceSight {
  public CompoundSight(TElementBase parent) {
    super(parent);
  }
}
