// Stand-in for jclass.bwt.JCButton of the JClass widget library (another vendor's kit): a push
// button showing a text or an image; a click on it sends a JCActionEvent to its listeners.
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import jclass.util.JCListenerList;

public class JCButton extends JCComponent {
    protected Object label;
    protected int shadowThickness = 2;
    protected int shadowType;
    protected boolean armed;
    private JCListenerList actionListeners;

    public JCButton() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setText(String text) {
        setLabel(text);
    }

    /** The label is an Image, drawn as it is, or any other object, drawn as its text. */
    public void setLabel(Object label) {
        this.label = label;
        repaint();
    }

    /** Width of the bevel that makes the button stand out, and sink while it is pressed. */
    public void setShadowThickness(int thickness) {
        shadowThickness = Math.max(0, thickness);
        repaint();
    }

    /** Kept for the caller; the bevel is always drawn raised, and sunken while pressed. */
    public void setShadowType(int type) {
        shadowType = type;
    }

    public synchronized void addActionListener(JCActionListener l) {
        actionListeners = JCListenerList.add(actionListeners, l);
    }

    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            armed = isEnabled();
            repaint();
            break;
        case MouseEvent.MOUSE_RELEASED:
            boolean click = armed && contains(e.getX(), e.getY());
            armed = false;
            repaint();
            if (click)
                clicked();
            break;
        case MouseEvent.MOUSE_EXITED:
            if (armed) {
                armed = false;
                repaint();
            }
            break;
        }
        super.processMouseEvent(e);
    }

    /** A finished click on the enabled button. */
    protected void clicked() {
        JCActionEvent event = new JCActionEvent(this);
        for (Enumeration e = JCListenerList.elements(actionListeners); e.hasMoreElements();)
            ((JCActionListener) e.nextElement()).actionPerformed(event);
    }

    public void paint(Graphics g) {
        super.paint(g);
        Dimension d = getSize();
        int at = edge();
        g.setColor(getBackground());
        for (int i = 0; i < shadowThickness; i++, at++)
            g.draw3DRect(at, at, d.width - 1 - 2 * at, d.height - 1 - 2 * at, !armed);
        int shift = armed ? 1 : 0;
        paintLabel(g, label, at + shift, at + shift, d.width - 2 * at, d.height - 2 * at, true);
    }

    /** Draws label in the given area, centred or from its left side. */
    protected void paintLabel(Graphics g, Object label, int x, int y, int w, int h, boolean centred) {
        if (label instanceof Image) {
            Image image = (Image) label;
            int iw = image.getWidth(this), ih = image.getHeight(this);
            if (iw > 0 && ih > 0)
                g.drawImage(image, centred ? x + (w - iw) / 2 : x, y + (h - ih) / 2, this);
        } else if (label != null) {
            String text = label.toString();
            FontMetrics fm = g.getFontMetrics();
            g.setColor(isEnabled() ? getForeground() : Color.gray);
            g.drawString(text, centred ? x + (w - fm.stringWidth(text)) / 2 : x,
                    y + (h - fm.getHeight()) / 2 + fm.getAscent());
        }
    }
}
