/*
 * A palette tool that, on a mouse press, creates a new element at the clicked position as a child
 * of the simulator's root element. It packs the class name, coordinates, a fresh unique name and
 * the root's name into a command for the simulator's bornElementOnElement action, then looks the
 * new element up by that name.
 */
package daltevex.intcpu.tools;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TBornElementOnRootTool extends TToolBorn {

    public TBornElementOnRootTool(TToolPaletteBase parent, String[] imageName, TElementBase bornElement, int counter) {
        super(parent, imageName, bornElement, counter);
    }

    public TBornElementOnRootTool(TToolPaletteBase parent, String imageName, TElementBase bornElement,
                                  int counter) {
        super(parent, imageName, bornElement, counter);
    }

    public TToolBase clone(TToolPaletteBase parent) {
        // The clone gets its own copy of the template element, cloned with a null parent.
        return (new TBornElementOnRootTool(parent, imageName, bornElement.clone((TElementBase)null), counter));
    }

    public boolean smouseDown(MouseEvent evt, int x, int y) {
        // test if tool is enabled
        if (!isEnabled()) {
            return false;
        }
        // counter is zero - cancel process
        if (counter == 0) {
            return false;
        }
        //construct unique name of the new element
        String UniqueName = SimInfo.getNextUniqueName(bornElement);
        String[] coms = new String[5];
        coms[0] = bornElement.getClass().getName();
        coms[1] = "" + x;
        coms[2] = "" + y;
        coms[3] = UniqueName;
        coms[4] = SimInfo.simulator.rootElement.getUniqueName();
        //execute action
        SimInfo.simulator.executeAction("bornElementOnElement", coms);
        // Remembers the element created by this press.
        lastBornedElement = SimInfo.simulator.getElementByName(UniqueName);
        return true;
    }
}
