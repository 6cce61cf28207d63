/*
 * Mouse-down callback given the event and coordinates, returning a boolean.
 */
package daltevex.intcpu.simulator.spm.util;

import java.awt.event.MouseEvent;

public interface TMouseListener {
    public boolean mouseDown(MouseEvent _evt, int _sx, int _sy);
}
