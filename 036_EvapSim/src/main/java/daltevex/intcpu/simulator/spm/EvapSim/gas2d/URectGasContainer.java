/*
 * Decides whether a molecule lies inside a rectangular container, treating the right and bottom
 * edges as outside, except that type 2 molecules also pass below the bottom.
 */
package daltevex.intcpu.simulator.spm.EvapSim.gas2d;

import java.awt.Rectangle;

import daltevex.intcpu.simulator.spm.gas2d.Molecule;
import daltevex.intcpu.simulator.spm.gas2d.RectGasContainer;

public class URectGasContainer extends RectGasContainer
{
    public URectGasContainer (Rectangle rect)
    {
        super (rect);
    }

    public boolean isInContainer (Molecule m)
    {
        if (m.x < m_rect.x)
            return false;
        
        if (m.x >= m_rect.x + m_rect.width)
            return false;
        
        if (m.y < m_rect.y)
            return false;
        
        // Type 2 molecules reach this only after passing the left, right and top checks, so they
        // must still lie within the horizontal span.
        if (m.y >= m_rect.y + m_rect.height)
        {
            // molecules of type 2 still count as inside below the bottom edge
            if (m.type == 2) 
                return true;
            
            return false;
        }
        
        return true;
    }
}
