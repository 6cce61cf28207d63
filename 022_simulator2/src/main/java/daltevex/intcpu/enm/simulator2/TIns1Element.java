/*
 * Insulator of kind 1. It passes 1 to TInsulatorElement, and its default instance gets the unique
 * name Insulator1 plus a display name looked up from resources under the same key.
 */
package daltevex.intcpu.enm.simulator2;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.Postman;

public class TIns1Element extends TInsulatorElement {

    public TIns1Element(SimInfoCLASS _SimInfo, TElementBase _parent, TThinker thinker, Postman postman) {
        super(1, _SimInfo, _parent, thinker, postman);
    }

    public TElementBase clone(TElementBase _elParent) {
        // Clones share this element's thinker and postman.
        return new TIns1Element(SimInfo, _elParent, thinker, postman);
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault()) {
            setUniqueName("Insulator1");
            setHumanName(((Resources) SimInfo).getResource("Insulator1"));
        }
    }
}
