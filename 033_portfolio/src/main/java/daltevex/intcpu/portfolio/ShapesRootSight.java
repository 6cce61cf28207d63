/*
 * Draws the simulator's root area as a white rectangle with an optional right-aligned text label,
 * and saves and restores that text. The rectangle starts from the applet size less one pixel in
 * width and twenty in height, and ShapesApplet replaces it on each resize through setRoughRect.
 */
package daltevex.intcpu.portfolio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class ShapesRootSight extends TSightBase {
    protected Rectangle rect;
    protected String textToDraw = "";

    public ShapesRootSight(TElementBase _parent) {
        super(_parent);

        Dimension dim = ((Component) ((TGraphObjectBase) this).SimInfo.applet).getSize();

        rect = new Rectangle(0, 0, dim.width - 1, dim.height - 20);
    }

    public boolean Contains(Point point) {
        return rect.contains(point.x, point.y);
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        srm.saveField("textToDraw", textToDraw);
    }

    /**
     * Both rectangle accessors copy, so callers never share the stored instance.
     */
    protected Rectangle getRoughRect() {
        return new Rectangle(rect);
    }

    public String getTextToDraw() {
        return textToDraw;
    }

    public void Initialize() {
        super.Initialize();
        // The sight is put on screen only for a non-default parent element.
        if (!super.parent.isDefault()) {
            ((GEGraphObjectBase) this).putOnScreen();
        }
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        // A missing field loads as an empty text, matching the initial value.
        textToDraw = srm.getString("textToDraw", "");
    }

    public void setRoughRect(Rectangle rect) {
        this.rect = new Rectangle(rect);
    }

    public void setTextToDraw(String textToDraw) {
        this.textToDraw = textToDraw;
        ((GEGraphObjectBase) this).setRedrawFlag(true);
    }

    protected void Show(Graphics g) {
        g.setColor(Color.white);
        // The fill is one pixel larger than the outline because fillRect covers width pixels while
        // drawRect spans width plus one.
        g.fillRect(rect.x, rect.y, rect.width + 1, rect.height + 1);
        g.setColor(((Component) ((TGraphObjectBase) this).SimInfo.applet).getBackground());
        g.drawRect(rect.x, rect.y, rect.width, rect.height);

        // The cast needs the applet to be a ShapesApplet.
        if ((((ShapesApplet) ((TGraphObjectBase) this).SimInfo.applet).isLabelShown()) && (textToDraw != null)) {
            g.setColor(Color.black);

            int fontSize = 10,
                stringWidth;

            g.setFont(new Font("Helvetica", Font.PLAIN, 10));

            FontMetrics fm = g.getFontMetrics();

            stringWidth = fm.stringWidth(textToDraw);
            // Right-aligns the text 3 pixels inside the bottom-right corner: with rect 0,0,299,180
            // and a 50-pixel string it starts at x 246 on baseline 177.
            g.drawString(textToDraw, (rect.x + rect.width) - stringWidth - 3, (rect.y + rect.height) - 3);
        }
    }
}
