// Stand-in for jclass.bwt.JCCheckbox of the JClass widget library (another vendor's kit): a box
// with a text beside it whose state (0 off, 1 on) a click toggles, sending a JCItemEvent to its
// listeners.
package jclass.bwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Enumeration;

import jclass.util.JCListenerList;

public class JCCheckbox extends JCButton {
    protected int state;
    protected int indicator;
    protected String[] textList;
    private JCListenerList itemListeners;

    public int getState() {
        return state;
    }

    /** Sets the state without telling the listeners, as AWT's Checkbox does. */
    public void setState(int state) {
        this.state = state;
        repaint();
    }

    /** 1 draws a tick in the box when on; any other indicator fills the box. */
    public void setIndicator(int indicator) {
        this.indicator = indicator;
        repaint();
    }

    /** Texts for state 0 and state 1, shown when no text was set. */
    public void setTextList(String[] textList) {
        this.textList = textList;
        repaint();
    }

    public synchronized void addItemListener(JCItemListener l) {
        itemListeners = JCListenerList.add(itemListeners, l);
    }

    protected void clicked() {
        setState(state == 0 ? 1 : 0);
        JCItemEvent event = new JCItemEvent(this);
        for (Enumeration e = JCListenerList.elements(itemListeners); e.hasMoreElements();)
            ((JCItemListener) e.nextElement()).itemStateChanged(event);
    }

    public void paint(Graphics g) {
        paintBorder(g);
        Dimension d = getSize();
        int at = edge() + 2;
        int box = Math.max(6, Math.min(13, d.height - 2 * at));
        int top = (d.height - box) / 2;
        g.setColor(java.awt.Color.white);
        g.fillRect(at, top, box, box);
        g.setColor(getBackground());
        g.draw3DRect(at, top, box, box, armed);
        if (state != 0) {
            g.setColor(getForeground());
            if (indicator == 1) {
                int[] xs = { at + 2, at + box / 2 - 1, at + box - 2 };
                int[] ys = { top + box / 2, top + box - 3, top + 2 };
                g.drawPolyline(xs, ys, 3);
                g.translate(0, 1);
                g.drawPolyline(xs, ys, 3);
                g.translate(0, -1);
            } else {
                g.fillRect(at + 3, top + 3, box - 5, box - 5);
            }
        }
        Object text = label;
        if ((text == null || "".equals(text)) && textList != null && state >= 0 && state < textList.length)
            text = textList[state];
        int x = at + box + 4;
        paintLabel(g, text, x, edge(), d.width - x - edge(), d.height - 2 * edge(), false);
    }
}
