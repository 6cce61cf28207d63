package daltevex.intcpu.simulator.spm.EvapSim.gas2d;

import daltevex.intcpu.simulator.spm.gas2d.Molecule;
import daltevex.intcpu.simulator.spm.gas2d.RectGasContainer;

import java.awt.Rectangle;

/**
 * Universal rectangular gas container class.
 * Molecules of type 2 are also treated as inside
 * when they are below the bottom edge.
 */
public class URectGasContainer extends RectGasContainer {
    public URectGasContainer(Rectangle rect) {
        super(rect);
    }

    /**
     * Determinates if specified molecule is in container
     *
     * @param m molecule to check
     */
    public boolean isInContainer(Molecule m) {

        // Left and top edges are inclusive and right and bottom are exclusive, so x from 10 with
        // width 5 accepts 10 to 14.
        if (m.x < m_rect.x)
            return false;
        if (m.x >= m_rect.x + m_rect.width)
            return false;
        if (m.y < m_rect.y)
            return false;
        if (m.y >= m_rect.y + m_rect.height) {
            // type 2 molecules may stay below the bottom edge
            if (m.type == 2)
                return true;
            else
                return false;
        }
        return true;
    }
}
