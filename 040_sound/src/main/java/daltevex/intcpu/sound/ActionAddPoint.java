/*
 * Appends a point to a wire as an undoable action. The command array holds the wire name and
 * integer x and y. The point goes to the wire's first sight, and undo removes the last point from
 * the same wire.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

/**
 * Инкапсулирует действие AddPoint
 */
public class ActionAddPoint extends TAction {

    public ActionAddPoint(SimInfoCLASS simInfo) {
        super(simInfo);
    }

    public void executeAction(String coms[]) {
        if (coms.length < 3) {
            throw new IllegalArgumentException("Too small arguments");
        }
        TElementBase element = super.SimInfo.simulator.getElementByName(coms[0]);
        if (!(element instanceof Wire)) {
            throw new IllegalArgumentException("Element is not wire");
        }
        WireSight sight = (WireSight) element.getSight(0);

        // Both coordinates are parsed before addPoint runs. A non-numeric value therefore throws
        // NumberFormatException and leaves the wire unchanged.
        int x = Integer.parseInt(coms[1]);
        int y = Integer.parseInt(coms[2]);

        sight.addPoint(x, y);
        //Undo operation
        String ucoms[] = {coms[0]};
        super.undo = new TActionInfo("removeLastPointFromWire", ucoms);
    }

    public String getName() {
        return "addPointToWire";
    }
}
