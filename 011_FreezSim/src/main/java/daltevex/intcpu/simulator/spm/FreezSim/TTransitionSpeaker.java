/*
 * Source of transition events, which keeps listeners and sends events to them.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

public interface TTransitionSpeaker {
    public abstract void addListener(TTransitionListener listener);

    public abstract void generateEvent(TTransitionEvent event);

    public abstract void removeListener(TTransitionListener listener);
}
