/*
 * Rectangular gas container that keeps its own copy of the rectangle and bounces molecules that
 * leave it back inside.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Rectangle;

public class RectGasContainer extends GasContainer {
    protected Rectangle m_rect;

    public RectGasContainer(Rectangle rect) {
        // Copies the rectangle so later changes to the caller's object do not move the container.
        m_rect = new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public boolean contains(int x, int y) {
        return m_rect.contains(x, y);
    }

    public final Rectangle getRect() {
        // Returns a copy so callers cannot change the container's bounds through it.
        return new Rectangle(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
    }
    public Rectangle getRoughRect() {
     return getRect();
    }
    /**
     * A molecule past an edge is clamped onto the edge and that velocity component is turned to
     * point inward; the right and bottom edges are exclusive, so with x 0 and width 100 a molecule
     * at 100 is set to 99.
     */
    public void interactWithWalls(Molecule m) {
        //border collision
        if (m.x < m_rect.x) {
            m.x = m_rect.x;
            m.vx = Math.abs(m.vx);
        }
        else if (m.x >= m_rect.x + m_rect.width) {
            m.x = m_rect.x + m_rect.width - 1;
            m.vx = -Math.abs(m.vx);
        }
        if (m.y < m_rect.y) {
            m.y = m_rect.y;
            m.vy = Math.abs(m.vy);
        }
        else if (m.y >= m_rect.y + m_rect.height) {
            m.y = m_rect.y + m_rect.height - 1;
            m.vy = -Math.abs(m.vy);
        }
    }

    public void setRect(Rectangle rect) {
        m_rect = new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }
}
