/*
 * A musical instrument element drawn as drum.gif, with its single terminal 30 units right of the
 * picture's reference point.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Drum extends MusicalInstrument {
    public Drum(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent, "drum");
    }

    public TElementBase clone(TElementBase _elParent) {
        return new Drum(((TElementBase) this).SimInfo, _elParent);
    }

    protected void fillSightVector() {
        ContactablePictureSight sight = new ContactablePictureSight(this, "drum.gif");
        ((Terminal) super.term).setRefPoint(30, 0);
        sight.addTerminal(super.term);
        ((TElementBase) this).addSight(sight);
    }

    public String getHumanName() {
        // The display name comes from the resource keyed "Drum".
        return ((Resources) ((TElementBase) this).SimInfo).getResource("Drum");
    }

    public void Initialize() {
        super.Initialize();
        // Naming runs only for the default element.
        if (((TElementBase) this).isDefault())
            ((TElementBase) this).setUniqueName("Drum");
    }
}
