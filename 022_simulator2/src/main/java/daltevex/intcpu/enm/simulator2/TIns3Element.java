/*
 * Insulator of kind 3. It passes 3 to TInsulatorElement, and its default instance gets the unique
 * name Insulator3 plus a display name looked up from resources under the same key.
 */
package daltevex.intcpu.enm.simulator2;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.Postman;

public class TIns3Element extends TInsulatorElement {

    public TIns3Element(SimInfoCLASS _SimInfo, TElementBase _parent, TThinker thinker, Postman postman) {
        super(3, _SimInfo, _parent, thinker, postman);
    }

    public TElementBase clone(TElementBase _elParent) {
        // Clones share this element's thinker and postman.
        return new TIns3Element(SimInfo, _elParent, thinker, postman);
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault()) {
            setUniqueName("Insulator3");
            setHumanName(((Resources) SimInfo).getResource("Insulator3"));
        }
    }
}
