/*
 * A circuit element with one input and three outputs. The constructor points each
 * RedirectOutputTerminal at the single input. fillSightVector puts all four terminals on one gray
 * bar sight marked '='. SoundRootElement is registered as its parent type.
 */
package daltevex.intcpu.sound;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class BranchBox extends TElementBase {
    /**
     * The input sits 15 units left of the reference point. The outputs sit 15 units right at
     * heights -15, 0 and 15, beside a bar that spans y from -20 to 20.
     */
    protected InputTerminal input = new InputTerminal(new Point(-15, 0), InputTerminal.LEFT);
    protected RedirectOutputTerminal output1 = new RedirectOutputTerminal(new Point(15, -15));
    protected RedirectOutputTerminal output2 = new RedirectOutputTerminal(new Point(15, 0));
    protected RedirectOutputTerminal output3 = new RedirectOutputTerminal(new Point(15, 15));

    public BranchBox(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);

        output1.setTarget(input);
        output2.setTarget(input);
        output3.setTarget(input);
    }

    public TElementBase clone(TElementBase elParent) {
        // The clone copies no state; its constructor builds fresh terminals and targets them at
        // its own input.
        return new BranchBox(super.SimInfo, elParent);
    }

    protected void fillParentTypesVector() {
        ((TElementBase) this).addParentType("daltevex.intcpu.sound.SoundRootElement");
    }

    protected void fillSightVector() {
        BusSight sight = new BusSight(this, new Rectangle(-5, -20, 9, 40));
        sight.symbol = '=';
        ((ContactableSightBase) sight).addTerminal(input);
        ((ContactableSightBase) sight).addTerminal(output1);
        ((ContactableSightBase) sight).addTerminal(output2);
        ((ContactableSightBase) sight).addTerminal(output3);

        ((TElementBase) this).addSight(sight);
    }

    public boolean isSelectable() {
        return true;
    }
}
