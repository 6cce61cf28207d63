/*
 * Layouts implement this to give a cell count and node positions.
 */
package com.ot.intcips.simulator.spm.util;

import java.awt.Point;

public abstract class Grate {
    public abstract Point getNodePosition(int _num);
    public abstract int getCellsNumber();
}
