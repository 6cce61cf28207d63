package daltevex.intcpu.graphtool;

/**
 * This interface is supposed for sights those contain SwitchHotSpot objects.
 */

public interface SwitchListenerSight
{

 /**
  * Called after the switch flips, with the new state.
  */
 public void rfSwitched(boolean isOn);

}
