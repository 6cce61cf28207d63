/*
 * Draws the hot spot as a filled blue dot, 6 pixels across and centred on the local origin, unless
 * it is hidden, and reports that same square as its rough bounds.
 */
package daltevex.intcpu.measure;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

/**
 * Instruments package, Physcon CS
 */

class BlueHotSpot
 extends THotSpot {

 private final ProtractorSight owner;

 BlueHotSpot(ProtractorSight owner, boolean hidden, TOperationRegion operationRegion, String name) {
   super(hidden,operationRegion,name);
   this.owner=owner;
 }

 protected void Show(Graphics gc) {
   if (isHidden()) return;
   gc.setColor(Color.blue);
   gc.fillOval(-3,-3,6,6);
 }

 protected Rectangle getRoughRect() {
   // Matches the oval drawn in Show, so the reported bounds cover the whole dot.
   return new Rectangle(-3,-3,6,6);
 }

}
