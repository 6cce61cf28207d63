/*
 * Builds a bar set from an array of bars, adding them in array order and optionally giving each
 * bar the same size, then recalculating the set's layout once at the end.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Dimension;

 public class BarSetAdapter extends BarSet {
  
  public BarSetAdapter(SimInfoCLASS SimInfo, String uniqueName, Bar[] bars) {
    super(SimInfo,uniqueName);
    for (int i=0;i<bars.length;i++) {
      addBar(bars[i]);
    } 
    recalc();
  }
  
  public BarSetAdapter(SimInfoCLASS SimInfo, String uniqueName, Bar[] bars, Dimension singleBarSize) {
    super(SimInfo,uniqueName);
    for (int i=0;i<bars.length;i++) {
      addBar(bars[i]);
      bars[i].setBarSize(singleBarSize);
    }
    recalc();
  }
  
 }
