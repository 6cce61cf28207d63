/*
 * Contract for objects that write their state to a SaveRestoreManager and read it back.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;

public interface StateRestorable {
  public void externalizeState(SaveRestoreManager manager);
  public void internalizeState(SaveRestoreManager manager);  
}
