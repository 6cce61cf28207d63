/*
 * A picture sight that carries terminals. It hands storing, showing, removing and moving them to a
 * ContactableSightAdapter.
 */
package daltevex.intcpu.sound;

import java.awt.Image;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.util.PictureSight;

public class ContactablePictureSight extends PictureSight implements ContactableSight {
    protected ContactableSightAdapter adapter = new ContactableSightAdapter();

    public ContactablePictureSight(TElementBase parent, Image picture) {
        super(parent, picture);
    }

    public ContactablePictureSight(TElementBase parent, String fileName) {
        super(parent, fileName);
    }

    public void addTerminal(Terminal term) {
        adapter.addTerminal(this, term);
    }

    public void adjustSightByTerminals() {
    }

    public void destroy() {
        // Terminals are taken off screen and out of the children before the picture itself is
        // destroyed.
        adapter.destroy(this);
        super.destroy();
    }

    public Vector getTerminals() {
        return adapter.getTerminals();
    }

    public void Initialize() {
        super.Initialize();
        // The adapter runs after base initialization, so terminals are attached to an already
        // initialized sight.
        adapter.Initialize(this);
    }

    public synchronized void setRefPoint(int x, int y) {
        super.setRefPoint(x, y);
        // After the sight moves, the adapter moves any wire ends paired with its terminals.
        adapter.setRefPoint(this, x, y);
    }
}
