package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;

/**
 * An output that offers whatever signal arrives at its target input terminal, as the outputs of a
 * branch box do. With no target it is silent.
 */
public class RedirectOutputTerminal extends OutputTerminalBase {
    protected InputTerminal target = null;

    public RedirectOutputTerminal(Point p) {
        super(p);
    }

    /**
     * A null target makes the output silent again.
     */
    public void setTarget(InputTerminal target) {
        this.target = target;
    }

    /**
     * Read from the tracer's prepared links, like the combiner, so the lookup follows the wires
     * connected to the target input.
     */
    public Function getSignal() {
        if (target == null)
            return Constant.nil;
        // Looked up on every call, so a new target or wire shows in the next read.
        return ((SoundLabSimulator) ((TGraphObjectBase) this).SimInfo.simulator).terminalTracer.getSignalInPreparedTerminal(target);
    }
}
