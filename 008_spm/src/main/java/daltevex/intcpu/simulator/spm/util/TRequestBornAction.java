/*
 * requestBorn action that creates an element at coordinates from a command array. It first lets
 * the target element veto the spot, and records a deleteRequestBorn undo entry.
 */
package daltevex.intcpu.simulator.spm.util;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TActionBornElementByTool;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TRequestBornAction extends TActionBornElementByTool {
    public TRequestBornAction (SimInfoCLASS SimInfo) {
        super(SimInfo);
    }

    public void executeAction(String[] coms) {
        // Cleared first so that a refused request leaves no undo entry.
        undo=null;
        int x=Integer.parseInt(coms[1]);
        int y=Integer.parseInt(coms[2]);
        // coms[1] and coms[2] hold x and y; coms[5] is the prototype name passed to the veto
        // check.
        TElementBase tag = SimInfo.getTargetSight(x, y).parent;

        if(tag instanceof TBornPossibilityController) {
            if(!((TBornPossibilityController)tag).checkBornPossibility(coms[5], x, y)) {
                System.out.println("You can't place the object there. Try again.");
                return;
            }
        }

        super.executeAction(coms);
        
        // Copies all six fields so the undo can later rebuild this same request.
        String[] ucoms = new String[6];
        ucoms[0] = coms[0];
        ucoms[1] = coms[1];
        ucoms[2] = coms[2];
        ucoms[3] = coms[3];
        ucoms[4] = coms[4];
        ucoms[5] = coms[5];
        undo=new TActionInfo("deleteRequestBorn",ucoms);
    }

    public String getName() {
        return "requestBorn";
    }
}
