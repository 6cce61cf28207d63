/*
 * The reverse of bornMaterialElement. It deletes the element named in coms[0] through the general
 * deleteElement action, then records a born action built from coms[1..3] as its undo.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionDeleteMaterialElement extends TAction {

    public ActionDeleteMaterialElement(SimInfoCLASS SimInfo)
    {
        super(SimInfo);
    }

    public void executeAction(String coms[])
    {
        undo = null;

        String dcoms[] = {coms[0]};
        SimInfo.simulator.getAction("deleteElement").executeAction(dcoms);

        // The unique name is dropped, leaving the tool name and coordinates in exactly the order
        // bornMaterialElement reads them.
        String ucoms[] = {coms[1], coms[2], coms[3]};
        undo = new TActionInfo("bornMaterialElement", ucoms);
    }

    public String getName()
    {
        return "deleteMaterialElement";
    }
}
