/*
 * Holds the terminal list that contactable sights delegate to and keeps the simulator's terminal
 * tracer in step with it. Terminals receive the sight's SimInfo when added. Initialize attaches
 * them as graphic children and shows them, and destroy takes them off screen. When the sight
 * moves, the wire end paired with each terminal follows. Adding, destroying and moving each finish
 * with updateConnections on the tracer.
 */
package daltevex.intcpu.sound;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class ContactableSightAdapter {
    protected Vector terminals = new Vector(2);

    public void addTerminal(TSightBase sight, Terminal term) {
        // The terminal gets the sight's SimInfo, which CombinerTerminal.getSignal later uses to
        // reach the tracer.
        term.setSimInfo(((TGraphObjectBase) sight).SimInfo);
        terminals.addElement(term);
        ((SoundLabSimulator) ((TGraphObjectBase) sight).SimInfo.simulator).terminalTracer.updateConnections();
    }

    public void destroy(TSightBase sight) {
        int size = terminals.size();
        for (int i = 0; i < size; i++) {
            ((Terminal) terminals.elementAt(i)).removeFromScreen();
            ((TGraphObjectBase) sight).gChildren.removeElement(terminals.elementAt(i));
        }
        ((SoundLabSimulator) ((TGraphObjectBase) sight).SimInfo.simulator).terminalTracer.updateConnections();
    }

    public Terminal getTerminal(int index) {
        if (index < 0 || index >= terminals.size())
            return null;
        return (Terminal) terminals.elementAt(index);
    }

    public Vector getTerminals() {
        // Returns a shallow copy, so adding to or removing from the result does not change the
        // adapter's list.
        return (Vector) terminals.clone();
    }

    public void Initialize(TSightBase sight) {
        // For the default element, terminals are neither parented nor shown.
        if (!sight.parent.isDefault()) {
            for (int i = 0; i < terminals.size(); i++) {
                Terminal term = (Terminal) terminals.elementAt(i);
                ((TGraphObjectBase) term).gParent = sight;
                ((GEGraphObjectBase) sight).addGChild(term);
                ((GEGraphObjectBase) term).putOnScreen();
            }
        }
    }

    public int numberOfTerimals() {
        return terminals.size();
    }

    public void setRefPoint(TSightBase sight, int x, int y) {
        TerminalTracer tt = ((SoundLabSimulator) ((TGraphObjectBase) sight).SimInfo.simulator).terminalTracer;
        for (int i = 0; i < terminals.size(); i++) {
            /* Перебираем все терминалы */
            Terminal current = (Terminal) terminals.elementAt(i);
            Terminal pair = tt.getPairTerminal(current);
            // Only paired wire ends are moved; other kinds of paired terminals stay where they
            // are.
            if (pair instanceof WireTerminal) {
                // The terminal's global point goes through the wire end's parent's globalPrepare
                // before becoming the wire end's reference point. The wire sight then refits
                // itself to its terminals.
                Point p = (((TGraphObjectBase) current).globalGetRefPoint());
                ((TGraphObjectBase) (pair)).gParent.globalPrepare(p);
                ((TGraphObjectBase) (pair)).setRefPoint(p);
                ((GEGraphObjectBase) (pair)).setRedrawFlag(true);
                ((WireTerminal) pair).getWireSight().adjustSightByTerminals();
            }
        }
        tt.updateConnections();
    }
}
