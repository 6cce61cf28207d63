/*
 * A rotatable picture sight that carries terminals through a ContactableSightAdapter. It refuses
 * any move that would take its bounds outside the first sight of its parent element. An accepted
 * move also drags attached wire ends along.
 */
package daltevex.intcpu.sound;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatablePictureSight;
import daltevex.intcpu.cs.TSightBase;

public class ContactableRotatablePictureSightInsideParent
        extends TRotatablePictureSight
        implements ContactableSight {
    protected ContactableSightAdapter adapter = new ContactableSightAdapter();

    public ContactableRotatablePictureSightInsideParent(TElementBase parent, String picture) {
        super(parent, picture);
    }

    public void addTerminal(Terminal term) {
        adapter.addTerminal(this, term);
    }

    public void adjustSightByTerminals() {
    }

    public void destroy() {
        adapter.destroy(this);
        super.destroy();
    }

    public Vector getTerminals() {
        return adapter.getTerminals();
    }

    public void Initialize() {
        super.Initialize();
        // Sights of the default element stay off screen, and the adapter also skips placing their
        // terminals.
        if (!((TSightBase) this).parent.isDefault())
            ((GEGraphObjectBase) this).putOnScreen();
        adapter.Initialize(this);
    }

    public synchronized void setRefPoint(int x, int y) {
        // Containment is tested in global coordinates. The candidate box is the current global
        // bounds shifted by the change in reference point.
        TSightBase parentSight = ((TSightBase) this).parent.getElParent().getSight(0);
        Rectangle parentRect = ((TGraphObjectBase) parentSight).globalGetRoughRect();
        Rectangle newRR = ((TGraphObjectBase) this).globalGetRoughRect();
        Point currentRefPoint = ((TGraphObjectBase) this).getRefPoint();
        newRR.translate(x - currentRefPoint.x, y - currentRefPoint.y);
        // Only when the union adds nothing are both the sight and the paired wire ends moved.
        // Otherwise nothing changes.
        if (parentRect.equals(parentRect.union(newRR))) {
            super.setRefPoint(x, y);
            adapter.setRefPoint(this, x, y);
        }
    }
}
