/*
 * A text-shape sight for labels that is drawn transparent and sends every setText call to the
 * superclass with fixed bounds.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.shapes.TTextShapeSight;

public class TextLabelSight extends TTextShapeSight {
//------------------------------------------------------------------------------
   public TextLabelSight(TElementBase parent){
    super(parent);
    // Set in the constructor, so the sight is transparent from creation.
    super.transparent=true;
  }
//------------------------------------------------------------------------------
  // setText that always applies the fixed bounds 20 and 80
  public synchronized void setText(String text) {
    super.setText(text, 20, 80);
  }
}
