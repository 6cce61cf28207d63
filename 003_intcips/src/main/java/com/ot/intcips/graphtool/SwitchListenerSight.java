/*
 * Declares one callback that receives a switch's new on or off state.
 */
package com.ot.intcips.graphtool;

public interface SwitchListenerSight {

    public void rfSwitched(boolean isOn);
}
