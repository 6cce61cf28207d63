/*
 * Insulator preset of type typeA (1), whose default template is named Insulator1. clone builds
 * another TIns1Element, so a copy keeps this class and type. Rubbing and charge handling come from
 * TInsulatorElement, where typeA, the lowest type, gains negative charge against any higher type.
 */
package daltevex.intcpu.enm.simulator4;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.Postman;

public class TIns1Element extends TInsulatorElement {
  //-----------------------------------------------------------------------------------------------------
  public TIns1Element(SimInfoCLASS aSimInfo, TElementBase aParent,
        TThinker athinker, Postman apostman) {
	// Passing typeA fixes the number that getRelativePositivity compares with a rubbing partner's
	// type.
	super(typeA, aSimInfo, aParent, athinker, apostman);
  }
  //-----------------------------------------------------------------------------------------------------
  public TElementBase clone(TElementBase aElParent) {
    return new TIns1Element(SimInfo,aElParent,thinker,postman);
  }
  //-----------------------------------------------------------------------------------------------------
   public void Initialize() {
     super.Initialize();
     // Only the default template is renamed; placed instances keep the names they were given.
     if (isDefault()) {
       setUniqueName("Insulator1");
       setHumanName(((Resources)SimInfo).getResource("Insulator1"));
     }
   }
  //-----------------------------------------------------------------------------------------------------
}
