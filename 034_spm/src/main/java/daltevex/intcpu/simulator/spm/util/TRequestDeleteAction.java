/*
 * Undo side of requestBorn: deletes the element named in fields 3 and 4, then records a
 * requestBorn undo with the same six fields so the deletion can be reversed.
 */
package daltevex.intcpu.simulator.spm.util;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TActionDeleteElementLFT;
import daltevex.intcpu.cs.TActionInfo;

public class TRequestDeleteAction extends TActionDeleteElementLFT {
    public TRequestDeleteAction(SimInfoCLASS _parent) {
        super(_parent);
    }
    public void executeAction(String[] coms) {
        undo = null;
        // The parent action receives only the new element's name and the tool's name.
        super.executeAction(new String[] {coms[3], coms[4]});
        //set undo
        String[] ucoms = new String[6];
        System.arraycopy(coms, 0, ucoms, 0, 6);
        // Needs at least six command fields, the same layout requestBorn uses.
        undo = new TActionInfo("requestBorn", ucoms);
    }

    public String getName() {
   		return "deleteRequestBorn";
   	}	
}
