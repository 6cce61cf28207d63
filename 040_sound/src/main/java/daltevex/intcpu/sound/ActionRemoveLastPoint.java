package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

/**
 * Инкапсулирует действие RemoveLastPoint
 */
class ActionRemoveLastPoint extends TAction {

    public ActionRemoveLastPoint(SimInfoCLASS simInfo) {
        super(simInfo);
    }

    /**
     * Expects the wire name as the first entry. The undo records the last point before removal, so
     * it appends the removed point again.
     */
    public void executeAction(String coms[]) {
        if (coms.length < 1) {
            throw new IllegalArgumentException("Too small arguments");
        }
        TElementBase element = super.SimInfo.simulator.getElementByName(coms[0]);
        if (!(element instanceof Wire)) {
            throw new IllegalArgumentException("Element is not wire");
        }

        WireSight sight = (WireSight) element.getSight(0);

        // The point is read before removeLastPoint, so it is the one removed.
        Point lp = sight.getLastPoint();
        sight.removeLastPoint();
        //Undo operation
        String ucoms[] = {coms[0], "" + lp.x, "" + lp.y};
        super.undo = new TActionInfo("addPointToWire", ucoms);
    }

    public String getName() {
        return "removeLastPointFromWire";
    }
}
