package daltevex.intcpu.simulator.spm.util;

import java.awt.Point;

/**
 * Layout of numbered nodes within a rectangle.
 */
public abstract class Grate {
/* Returns a Point that determines coordinates of center node number nodePosition*/
    public abstract Point getNodePosition(int nodePosition);
    public abstract int getCellsNumber();
}
