/*
 * Represents a region as horizontal spans per pixel row inside an ambient rectangle, with lines[i]
 * holding the (x1, x2) spans of row ambient.y + i. GetBasicLine reads a row. Invert rebuilds every
 * row from span endpoints by sampling Contains at interval midpoints, and Optimize reuses Invert
 * on the same rectangle. Init must run before any row is read, since it allocates one span list
 * per row.
 */
package daltevex.intcpu.enm.library;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class DiscreteBasicRegionShape extends BasicRegionShape {
    
    VectorOfBasicLines[] lines;
    Rectangle ambient;
    
    protected DiscreteBasicRegionShape() {
    }
    
    /**
     * Init allocates fresh row lists from rs's rectangle, then spans are appended one by one, so
     * no row list is shared with rs.
     */
    protected DiscreteBasicRegionShape(DiscreteBasicRegionShape rs) {
        Init(rs.ambient);
        for (int i = 0; i < rs.ambient.height; i++) {
            for (int j = 0; j < rs.lines[i].size(); j++) {
                lines[i].addElement(rs.lines[i].x1[j], rs.lines[i].x2[j]);
            }
        }
    }
    
    public boolean GetBasicLine(int y, VectorOfBasicLines result) {
        int t = y - ambient.y;
        // Rows outside the rectangle report one (0, 0) span rather than none, and the method
        // returns true in every case.
        if (t < 0 || t >= ambient.height) {
            result.addElement(0, 0);
            return true;
        }
        for (int i = 0; i < lines[t].size(); i++) {
            result.addElement(lines[t].x1[i], lines[t].x2[i]);
        }
        return true;
    }
    
    public Rectangle GetRoughRect() {
        return new Rectangle(ambient.x, ambient.y, ambient.width, ambient.height);
    }
    
    public void Init(Rectangle r){
        ambient = new Rectangle(r.x, r.y, r.width, r.height);
        lines = new VectorOfBasicLines[ambient.height];
        for (int i = 0; i < ambient.height; i++) {
            lines[i] = new VectorOfBasicLines(10, 10);
        }
    }
    
    public void Invert(Rectangle r) {
        Invert(r, true);
    }
    
    public void Invert(Rectangle r, boolean flag) {
        int xa, newcount;
        // One vector serves every row: NormalizeArray removes all of its elements, so it is empty
        // again when the next row starts.
        VectorOfInt x = new VectorOfInt(10, 10);
        VectorOfBasicLines[] newlines = new VectorOfBasicLines[r.height];
        for (int i = 0; i < r.height; i++) {
            newlines[i] = new VectorOfBasicLines(10, 10);
            GetBasicLine(r.y + i, newlines[i]);
            for (int j = 0; j < newlines[i].size(); j++) {
                x.addElement(newlines[i].x1[j]);
                x.addElement(newlines[i].x2[j]);
            }
            newlines[i].removeAllElements();
            x.addElement(r.x);
            x.addElement(r.x + r.width);
            int[] xs = new int[x.size()];
            newcount = NormalizeArray(x, xs);
            for (int j = 0; j < newcount-1; j++) {
                xa = (xs[j] + xs[j+1]) / 2;
                // Contains still sees the old lines and ambient, which are replaced only after
                // every row is built. With flag true the intervals kept are those inside r but
                // outside the old region; with flag false they are those inside it.
                if (flag ^ Contains(new Point(xa, r.y + i))) {
                    newlines[i].addElement(xs[j], xs[j+1]);
                }
            }
            // An empty row gets the same (0, 0) placeholder that GetBasicLine reports for rows
            // outside the rectangle.
            if (newlines[i].size() == 0) {
                newlines[i].addElement(0, 0);
            }
        }
        lines = newlines;
        ambient = r;
    }
    
    public boolean isEmpty() {
        Rectangle r = GetRoughRect();
        // A rectangle with zero width but nonzero height, or the reverse, does not count as empty.
        if (r.width == 0 && r.height == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Selection sort into xs in ascending order that also drops any value within 1 of the current
     * minimum candidate; it returns the count written. Trace 5, 10, 6, 3: the first pass drops 6
     * and picks 3, the next passes pick 5 and then 10, giving k = 3.
     */
    protected int NormalizeArray(VectorOfInt x, int[] xs) {
        int k = 0;
        int min, xx, m;
        while (x.size()> 0)
        {
            min = x.array[0];
            m = 0;
            for (int i = 1; i < x.size(); i++) {
                xx = x.array[i];
                if (Math.abs(min - xx) < 2) {
                    x.removeElementAt(i);
                    i--;
                } else if (min > xx) {
                    min = xx;
                    m = i;
                }
            }
            x.removeElementAt(m);
            xs[k++] = min;
        }
        return k;
    }
    
    public void Optimize() {
        Invert(ambient, false);
    }
}
