/*
 * Draws and hit-tests a rectangular bar that carries terminals. Contains, getRoughRect and Show
 * all use the rectangle given at construction, painted as a raised gray box with one white symbol
 * character.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class BusSight extends ContactableSightBase {
    protected Rectangle rect;
    public char symbol = ' ';

    public BusSight(TElementBase parent, Rectangle rect) {
        super(parent);
        if (rect == null)
            throw new IllegalArgumentException("Rect is null");
        this.rect = rect;
    }

    public boolean Contains(Point p) {
        return rect.contains(p.x, p.y);
    }

    protected Rectangle getRoughRect() {
        // A new Rectangle is returned, so changes made by the caller do not alter the stored
        // bounds.
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public void Initialize() {
        super.Initialize();
        // Sights of the default element are never put on screen.
        if (!((TSightBase) this).parent.isDefault())
            ((GEGraphObjectBase) this).putOnScreen();
    }

    protected void Show(Graphics g) {
        g.setColor(Color.gray);
        g.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
        g.setFont(new Font("Arial", Font.PLAIN, 14));
        g.setColor(Color.white);
        g.drawString("" + symbol, -4, 5);
    }
}
