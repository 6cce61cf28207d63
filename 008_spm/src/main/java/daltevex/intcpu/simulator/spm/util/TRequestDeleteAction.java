/*
 * deleteRequestBorn action that removes the element made by a born request and stores a
 * requestBorn undo entry to recreate it.
 */
package daltevex.intcpu.simulator.spm.util;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TActionDeleteElementLFT;
import daltevex.intcpu.cs.TActionInfo;

public class TRequestDeleteAction extends TActionDeleteElementLFT {
    public TRequestDeleteAction (SimInfoCLASS SimInfo) {
        super(SimInfo);
    }

    public void executeAction(String[] coms) {
        // Expects the six-field requestBorn layout, of which only fields 3 and 4 reach the parent
        // delete.
        undo=null;
        // delete the element created by the born request
        super.executeAction(new String[]{coms[3], coms[4]});
        
        // undo info
        String[] ucoms = new String[6];
        ucoms[0] = coms[0];
        ucoms[1] = coms[1];
        ucoms[2] = coms[2];
        ucoms[3] = coms[3];
        ucoms[4] = coms[4];
        ucoms[5] = coms[5];
        undo=new TActionInfo("requestBorn",ucoms);
    }

    public String getName() {
        return "deleteRequestBorn";
    }
}
