/*
 * Palette tool that creates CPF bodies. bornElement1 goes on only if the element under the point
 * accepts the default element as a child, the tool is enabled, the counter is nonzero and a unique
 * name is available. It then runs the simulator's bornElement action and moves the new body's
 * center reference point 50 pixels above the given point. A mouse press instead sends a bornCPF
 * action with the tool name, click coordinates and the target element's name.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.event.MouseEvent;

/**
 * Tool that places a CPF body on the target element.
 */
public class CPFTool extends TToolBorn {

    public CPFTool(TToolPaletteBase palette, String[] imageName, TElementBase defaultElement, int counter) {
        super(palette, imageName, defaultElement, counter);
    }

    public CPFTool(TToolPaletteBase palette, String imageName, TElementBase defaultElement, int counter) {
        super(palette, imageName, defaultElement, counter);
    }

    public boolean bornElement1(int x, int y) {
        int bodyX = x;
        int bodyY = y;

        TElementBase target = getTargetElement(bodyX, bodyY);
        if (!getDefaultElement().isParentTypeProper(target.getClass().getName())) {
            return false;
        }
        if (!isEnabled()) {
            return false;
        }
        if (counter == 0) {
            return false;
        }
        String uName = getUniqueNameForNextElement();
        if (uName == null) {
            return false;
        }
        String[] coms = {bornElement.getClass().getName(), "" + bodyX, "" + bodyY, uName, getUniqueName()};
        // Only the first four entries go to the action; the tool's own unique name in coms[4] is
        // left out.
        String[] b_coms = {coms[0], coms[1], coms[2], coms[3]};
        TAction act = SimInfo.simulator.getAction("bornElement");
        act.executeAction(b_coms);
        // The new element is found by the name it was created with, so a creation that produced
        // nothing returns false here.
        lastBornedElement = SimInfo.simulator.getElementByName(uName);
        if (lastBornedElement == null) {
            return false;
        }
        ((CPFBody) lastBornedElement).setCenterRefPoint(x, y - 50);
        return true;
    }

    public TToolBase clone(daltevex.intcpu.cs.TToolPaletteBase _parent) {
        // The copy keeps the image name and counter and wraps a parentless clone of the default
        // element.
        return new CPFTool(_parent, imageName, bornElement.clone((TElementBase) null), counter);
    }

    public void Initialize() {
        super.Initialize();
    }

    public boolean smouseDown(MouseEvent evt, int x, int y) {
        TElementBase target = getTargetElement(x, y);
        SimInfo.simulator.executeAction("bornCPF", new String[]{
                    getUniqueName(),
                    "" + x,
                    "" + y,
                    target.getUniqueName()
                });
        return true;
    }
}
