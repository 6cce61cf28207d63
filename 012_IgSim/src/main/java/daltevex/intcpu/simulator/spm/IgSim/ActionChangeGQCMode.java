/*
 * Action named switchChangerMode: s[0] names an element, and s[1] and s[2] are integers passed to
 * its switchMode. undo is cleared first and set only when the element is a TIgGasQuantChanger
 * whose switch succeeds, recording the same arguments.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ActionChangeGQCMode extends TAction {

    public ActionChangeGQCMode( SimInfoCLASS SimInfo ) {
        super(SimInfo);
    }

    public void executeAction( String[] s ) {
        super.undo = null;
        // A non-numeric s[1] or s[2] throws NumberFormatException before the element is looked up.
        int x1 = Integer.parseInt(s[1]);
        int x2 = Integer.parseInt(s[2]);
        TElementBase el = super.SimInfo.simulator.getElementByName(s[0]);
        if (el instanceof TIgGasQuantChanger) {
            TIgGasQuantChanger p = (TIgGasQuantChanger) el;
            boolean res = p.switchMode(x1, x2);
            if (res == true)
                super.undo = new TActionInfo("switchChangerMode", s);
        }
    }
        
    public String getName() {
        return "switchChangerMode";
    }
}
