/*
 * Insulator of kind 2. It passes 2 to TInsulatorElement, and its default instance gets the unique
 * name Insulator2 plus a display name looked up from resources under the same key.
 */
package daltevex.intcpu.enm.simulator2;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.Postman;

public class TIns2Element extends TInsulatorElement {

    public TIns2Element(SimInfoCLASS _SimInfo, TElementBase _parent, TThinker thinker, Postman postman) {
        super(2, _SimInfo, _parent, thinker, postman);
    }

    public TElementBase clone(TElementBase _elParent) {
        // Clones share this element's thinker and postman.
        return new TIns2Element(SimInfo, _elParent, thinker, postman);
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault()) {
            setUniqueName("Insulator2");
            setHumanName(((Resources) SimInfo).getResource("Insulator2"));
        }
    }
}
