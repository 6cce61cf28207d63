/*
 * Draws a filter as a small 2-by-16 rectangle filled with the filter element's color. It always
 * sits at (10, 0), whatever position is requested. Its minimum, maximum and rough rectangles are
 * all the same.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TFilterSight extends TResizableSight {

    public TFilterSight(TElementBase _parent) {
        super(_parent);
    }

    public boolean Contains(Point point) {
        Rectangle rect = this.getRoughRect();
        // Edges count as inside. Example: (1, 8) hits and (2, 0) misses.
        return ((point.x >= rect.x) && (point.x <= rect.x + rect.width))
                &&
               ((point.y >= rect.y) && (point.y <= rect.y + rect.height));
    }

    protected Rectangle getMaxSightRect() {
        return this.getRoughRect();
    }

    protected Rectangle getMinSightRect() {
        return this.getRoughRect();
    }

    protected Rectangle getRoughRect() {
        return new Rectangle(-1, -8, 2, 16);
    }

    public void Initialize() {
        super.Initialize();
        if (!this.parent.isDefault()) {
            this.putOnScreen();
        }
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        if (this.parent.isDefault()) {
            return;
        }

        // Passing the restored point through the override snaps it back to (10, 0).
        Point ref = this.getRefPoint();
        this.setRefPoint(ref.x, ref.y);

        this.setRedrawFlagForAll();
    }

    // The filter always sits at a fixed offset from its source
    public void setRefPoint(int x, int y) {
        super.setRefPoint(10, 0);
    }

    protected void Show(Graphics g) {
        Rectangle rect = this.getRoughRect();
        // The color comes from the element, so it follows the filter's current color choice.
        g.setColor(((TFilterElement)this.parent).getColor());
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
    }

}
