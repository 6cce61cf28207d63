/*
 * Base for resizable sights with terminals. All terminal handling goes through a
 * ContactableSightAdapter, and adjustSightByTerminals does nothing unless a subclass overrides it.
 */
package daltevex.intcpu.sound;

import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public abstract class ContactableSightBase extends TResizableSight implements ContactableSight {
    protected ContactableSightAdapter adapter = new ContactableSightAdapter();

    public ContactableSightBase(TElementBase parent) {
        super(parent);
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
        // The sight goes on screen before the adapter runs, so terminals become children of a
        // sight that is already shown.
        if (!((TSightBase) this).parent.isDefault())
            ((GEGraphObjectBase) this).putOnScreen();
        adapter.Initialize(this);
    }

    public synchronized void setRefPoint(int x, int y) {
        super.setRefPoint(x, y);
        // The base move happens first, so the adapter reads the terminals' new global positions
        // when it moves wire ends.
        adapter.setRefPoint(this, x, y);
    }
}
