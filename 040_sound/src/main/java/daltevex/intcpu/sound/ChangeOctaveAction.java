/*
 * Sets the octave property of a named Piano from a name and a value, then calls
 * rfPropertiesChanged so the piano reacts.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

class ChangeOctaveAction extends TAction {
    public ChangeOctaveAction(SimInfoCLASS simInfo) {
        super(simInfo);
    }

    @Override
    public void executeAction(String coms[]) {
        if (coms.length < 2) {
            throw new IllegalArgumentException("Too few arguments");
        }

        TElementBase element = super.SimInfo.simulator.getElementByName(coms[0]);
        // An unknown name is ignored without error, while a known element that is not a Piano
        // throws.
        if (element == null) {
            return;
        }

        if (!(element instanceof Piano)) {
            throw new IllegalArgumentException("Element is not Piano");
        }

        Piano piano = (Piano) element;
        piano.propOctave.setValue(coms[1]);

        piano.rfPropertiesChanged();

        // undo is cleared, so this action leaves no undo entry.
        super.undo = null;
    }

    @Override
    public String getName() {
        return "changeOctave";
    }
}
