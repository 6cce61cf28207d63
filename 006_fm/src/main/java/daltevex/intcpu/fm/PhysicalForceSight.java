/*
 * A ForceSight subtype that adds no behaviour of its own.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;

public class PhysicalForceSight extends ForceSight {


  public PhysicalForceSight(TElementBase iParent) {
    super(iParent);
  }



}
