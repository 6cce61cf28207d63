/*
 * Base for meter sights that show a number with a unit. setValue stores the value and flags a
 * redraw. Show draws a raised gray box with a black field holding processValue's text, and the
 * unit to the right of that field. Subclasses choose the number's format through processValue.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;

public abstract class DigitalMeter extends ContactableSightBase {
    protected Rectangle rect = new Rectangle(-40, -15, 80, 30);
    double value = 0;
    String unit = "";


    public DigitalMeter(TElementBase parent, String unit) {
        super(parent);
        this.unit = unit;
    }

    public boolean Contains(Point p) {
        return rect.contains(p.x, p.y);
    }

    protected Rectangle getRoughRect() {
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public abstract String processValue(double value);

    public void setValue(double value) {
        this.value = value;
        ((GEGraphObjectBase) this).setRedrawFlag(true);
    }

    protected void Show(Graphics g) {
        // The field is 80 - 30 = 50 wide, from x -36 to 14. The unit starts 7 units past its end
        // at x 17, and both texts sit on baseline y 5.
        int labelWidth = 30;
        g.setColor(Color.gray);
        g.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
        g.setColor(Color.black);
        g.fillRect(rect.x + 4, rect.y + 4, rect.width - labelWidth, rect.height - 8);
        g.setColor(Color.darkGray);
        g.draw3DRect(rect.x + 4, rect.y + 4, rect.width - labelWidth, rect.height - 8, false);
        g.setColor(Color.white);
        g.setFont(new Font("Arial", Font.PLAIN, 12));
        g.drawString(unit, rect.x + (rect.width - labelWidth) + 7, rect.y + rect.height - 10);
        g.drawString(processValue(value), rect.x + 5, rect.y + rect.height - 10);
    }
}
