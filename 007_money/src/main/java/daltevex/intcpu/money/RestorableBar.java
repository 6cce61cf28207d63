/*
 * A ValueBar that remembers the value it held before its last setValue, so one change can be
 * undone.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;

public class RestorableBar extends ValueBar
{
 public int sign;
 protected double oldValue = 0;
 
 public RestorableBar (SimInfoCLASS SimInfo, String uniqueName, String title, Color color, int maxValue, int initialValue)
  {
   super (SimInfo, uniqueName, title, color, maxValue, initialValue);    
  }
 
 public double getOldValue()
 {
  return oldValue;
 }
 
 public void restoreValue()
 {
  // Calls the superclass setter so restoring does not overwrite oldValue, and restoring twice
  // gives the same value.
  super.setValue (oldValue);
 }
 
 public void setValue (double newValue) throws IllegalArgumentException 
  {  
   oldValue = getValue();
   super.setValue (newValue);
  }

}
