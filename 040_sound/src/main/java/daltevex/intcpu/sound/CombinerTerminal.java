/*
 * An output terminal whose signal is the sum of the signals at up to ten registered input
 * terminals.
 */
package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.Sum;

public class CombinerTerminal extends OutputTerminalBase {
    protected InputTerminal terms[] = new InputTerminal[10];
    protected int totalNumber = 0;

    public CombinerTerminal() {
    }

    public CombinerTerminal(Point p) {
        super(p);
    }

    /**
     * Slots fill in order. Once ten are stored, any further terminal is refused with false and not
     * kept.
     */
    public boolean addTerminal(InputTerminal term) {
        if (totalNumber < terms.length) {
            terms[totalNumber++] = term;
            return true;
        }
        return false;
    }

    /**
     * A new Sum is built on each call from the tracer's prepared signal at each registered input.
     * With no inputs registered, the Sum holds no functions.
     */
    public Function getSignal() {
        Sum sum = new Sum();
        for (int i = 0; i < totalNumber; i++)
            sum.addFunction(((SoundLabSimulator) ((TGraphObjectBase) this).SimInfo.simulator).terminalTracer.getSignalInPreparedTerminal(terms[i]));
        return sum;
    }
}
