package com.ot.intcips.simulator.spm.FreezSim;

public interface TTransitionListener {
  /**
   * Called for each transition phase the speaker generates.
   */
  void onTransitionEvent(TTransitionEvent event);
}
