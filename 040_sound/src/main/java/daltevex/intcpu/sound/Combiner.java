/*
 * A circuit element that merges seven inputs into one output. The constructor registers each input
 * with the CombinerTerminal, whose signal is the sum of the signals found at those inputs.
 * fillSightVector puts all eight terminals on a bar sight marked '+', and SoundRootElement is
 * registered as its parent type.
 */
package daltevex.intcpu.sound;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Combiner extends TElementBase {
    /**
     * The inputs are spaced 15 units apart from y -45 to 45 on the left, inside the bar's span of
     * -50 to 50. The output sits at the right, level with the center.
     */
    protected InputTerminal input1 = new InputTerminal(new Point(-15, -45), InputTerminal.LEFT);
    protected InputTerminal input2 = new InputTerminal(new Point(-15, -30), InputTerminal.LEFT);
    protected InputTerminal input3 = new InputTerminal(new Point(-15, -15), InputTerminal.LEFT);
    protected InputTerminal input4 = new InputTerminal(new Point(-15, 0), InputTerminal.LEFT);
    protected InputTerminal input5 = new InputTerminal(new Point(-15, 15), InputTerminal.LEFT);
    protected InputTerminal input6 = new InputTerminal(new Point(-15, 30), InputTerminal.LEFT);
    protected InputTerminal input7 = new InputTerminal(new Point(-15, 45), InputTerminal.LEFT);
    protected CombinerTerminal combiner = new CombinerTerminal(new Point(15, 0));

    public Combiner(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);

        // CombinerTerminal stores up to ten inputs, so all seven registrations succeed.
        combiner.addTerminal(input1);
        combiner.addTerminal(input2);
        combiner.addTerminal(input3);
        combiner.addTerminal(input4);
        combiner.addTerminal(input5);
        combiner.addTerminal(input6);
        combiner.addTerminal(input7);
    }

    public TElementBase clone(TElementBase elParent) {
        // The clone copies no state; the copy wires its own inputs to its own CombinerTerminal in
        // its constructor.
        return new Combiner(super.SimInfo, elParent);
    }

    protected void fillParentTypesVector() {
        ((TElementBase) this).addParentType("daltevex.intcpu.sound.SoundRootElement");
    }

    protected void fillSightVector() {
        BusSight sight = new BusSight(this, new Rectangle(-5, -50, 9, 100));
        // Adding a terminal to the sight is what gives it SimInfo, places it on screen and makes
        // the tracer see it.
        sight.symbol = '+';
        ((ContactableSightBase) sight).addTerminal(input1);
        ((ContactableSightBase) sight).addTerminal(input2);
        ((ContactableSightBase) sight).addTerminal(input3);
        ((ContactableSightBase) sight).addTerminal(input4);
        ((ContactableSightBase) sight).addTerminal(input5);
        ((ContactableSightBase) sight).addTerminal(input6);
        ((ContactableSightBase) sight).addTerminal(input7);
        ((ContactableSightBase) sight).addTerminal(combiner);

        ((TElementBase) this).addSight(sight);
    }

    public boolean isSelectable() {
        return true;
    }
}
