/*
 * Operations every element sight offers its owning element: simulation callbacks, terminal
 * geometry in local and global coordinates, and terminal highlighting.
 */
package daltevex.intcpu.emdevices;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface ESSightBase{
        ESElementBase getParent();
        void rfClock() throws Exception;
        void rfStartSimulation();
        void rfStopSimulation();
        void lightTerminal(Graphics gc, int index);
        Rectangle getTerminal(int index);
        Rectangle globalGetTerminal(int index);
        Rectangle globalGetRoughRect();
}
