/*
 * Callback for objects that receive transition events.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

public interface TTransitionListener {
  void onTransitionEvent(TTransitionEvent event);
}
