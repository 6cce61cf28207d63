// Stand-in for jclass.bwt.JCProgressMeter of the JClass widget library (another vendor's kit): a
// row of bars, of which the part that the value has reached between minimum and maximum is filled.
package jclass.bwt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class JCProgressMeter extends JCComponent {
    protected int value;
    protected int minimum;
    protected int maximum;
    protected int barCount = 10;
    protected int barSpacing = 2;
    protected Color barColor = Color.blue;

    public JCProgressMeter() {
        this(0, 0, 100);
    }

    public JCProgressMeter(int value, int min, int max) {
        minimum = min;
        maximum = max;
        setValue(value);
    }

    /** The value is kept between minimum and maximum. */
    public void setValue(int value) {
        this.value = Math.max(minimum, Math.min(maximum, value));
        repaint();
    }

    /** Number of bars; 0 or less draws one unbroken bar. */
    public void setBarCount(int count) {
        barCount = count;
        repaint();
    }

    /** Gap in pixels between two bars. */
    public void setBarSpacing(int spacing) {
        barSpacing = Math.max(0, spacing);
        repaint();
    }

    public void setBarColor(Color color) {
        barColor = color;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        Dimension d = getSize();
        int at = edge() + 1;
        int w = d.width - 2 * at, h = d.height - 2 * at;
        double fraction = maximum > minimum ? (double) (value - minimum) / (maximum - minimum) : 0;
        g.setColor(barColor);
        if (barCount <= 0) {
            g.fillRect(at, at, (int) Math.round(w * fraction), h);
            return;
        }
        int filled = (int) Math.round(barCount * fraction);
        for (int i = 0; i < filled; i++) {
            int left = at + i * (w + barSpacing) / barCount;
            int right = at + (i + 1) * (w + barSpacing) / barCount - barSpacing;
            g.fillRect(left, at, Math.max(1, right - left), h);
        }
    }
}
