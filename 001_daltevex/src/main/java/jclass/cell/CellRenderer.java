package jclass.cell;

import java.awt.Dimension;
import java.awt.Graphics;

import sunw.io.Serializable;

/**
 * A protocol for implementing a cell renderer, a component
 * that is used to draw the data in a viewable cell.
 *
 */
public interface CellRenderer extends Serializable
{
    /**
     * Used to draw the cell value, taking into account whether
     * the cell is selected.
     */
    public void draw(Graphics g, CellInfo info, Object value, boolean selected);

    /**
     * Returns the preferred dimensions of this renderer.
     */
    public Dimension getPreferredSize(CellInfo info, Object value);


}
