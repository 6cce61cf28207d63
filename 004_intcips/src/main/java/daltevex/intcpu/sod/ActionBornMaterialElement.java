/*
 * An undoable action that creates a material element from a named tool of the material palette at
 * a scene point. It then records a delete action as its undo.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionBornMaterialElement extends TAction {

    public ActionBornMaterialElement(SimInfoCLASS SimInfo)
    {
        super(SimInfo);
    }

    /**
     * coms holds the tool name and the x and y as decimal strings. parseInt throws
     * NumberFormatException on bad text.
     */
    public void executeAction(String coms[])
    {
        // Cleared first, so a failure part way through leaves no stale undo.
        undo = null;

        String toolName = coms[0];
        MaterialBornTool tool = (MaterialBornTool)SimInfo.simulator.getPalette(
            ((Resources)SimInfo).getResource("material_palette")).getTool(toolName);

        int x = Integer.parseInt(coms[1]);
        int y = Integer.parseInt(coms[2]);

        tool.bornElement1(x, y);
        // The new element's unique name comes first, followed by the original three arguments, so
        // the delete action can rebuild this very call as its own undo.
        String ucoms[] = {tool.lastBornedElement.getUniqueName(), coms[0], coms[1], coms[2]};

        undo = new TActionInfo("deleteMaterialElement", ucoms);
    }

    public String getName()
    {
        return "bornMaterialElement";
    }
}
