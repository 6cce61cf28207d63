// Stand-in for jclass.bwt.JCComponent of the JClass widget library (another vendor's kit): a
// widget with a highlight margin and a border round its edge.
package jclass.bwt;

import java.awt.Dimension;
import java.awt.Graphics;

import jclass.base.BaseComponent;

public class JCComponent extends BaseComponent {
    protected int highlightThickness;
    protected int borderThickness;
    protected int borderStyle;

    /** Width of the margin kept round the edge for the focus highlight. */
    public void setHighlightThickness(int thickness) {
        highlightThickness = Math.max(0, thickness);
        repaint();
    }

    /** Width of the border drawn inside the highlight margin. */
    public void setBorderThickness(int thickness) {
        borderThickness = Math.max(0, thickness);
        repaint();
    }

    /** 0 draws no border; any other style draws it sunken. */
    public void setBorderStyle(int style) {
        borderStyle = style;
        repaint();
    }

    /** Space taken at each side by the highlight margin and the border. */
    protected int edge() {
        return highlightThickness + borderThickness;
    }

    public void paint(Graphics g) {
        paintBorder(g);
    }

    protected void paintBorder(Graphics g) {
        if (borderStyle == 0)
            return;
        Dimension d = getSize();
        g.setColor(getBackground());
        for (int i = 0; i < borderThickness; i++) {
            int at = highlightThickness + i;
            g.draw3DRect(at, at, d.width - 1 - 2 * at, d.height - 1 - 2 * at, false);
        }
    }
}
