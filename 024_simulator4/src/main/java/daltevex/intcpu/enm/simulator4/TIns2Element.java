/*
 * Insulator preset of type typeB (2), whose default template is named Insulator2. clone builds
 * another TIns2Element, so a copy keeps this class and type. In TInsulatorElement's rubbing rules
 * it gains positive charge against typeA and negative charge against typeC.
 */
package daltevex.intcpu.enm.simulator4;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.Postman;

public class TIns2Element extends TInsulatorElement {
  //-----------------------------------------------------------------------------------------------------
  public TIns2Element(SimInfoCLASS aSimInfo, TElementBase aParent,
        TThinker athinker, Postman apostman) {
	// Passing typeB fixes the number that getRelativePositivity compares with a rubbing partner's
	// type.
	super(typeB, aSimInfo, aParent, athinker, apostman);
  }
  //-----------------------------------------------------------------------------------------------------
  public TElementBase clone(TElementBase aElParent) {
    return new TIns2Element(SimInfo,aElParent,thinker,postman);
  }
  //-----------------------------------------------------------------------------------------------------
   public void Initialize() {
     super.Initialize();
     // Only the default template is renamed; placed instances keep the names they were given.
     if (isDefault()) {
       setUniqueName("Insulator2");
       setHumanName(((Resources)SimInfo).getResource("Insulator2"));
     }
   }
  //-----------------------------------------------------------------------------------------------------
}
