/*
 * Guitar instrument element: a MusicalInstrument keyed "guitar", drawn with the guitar picture,
 * with its single terminal 27 px right of the picture's reference point and its display name taken
 * from resources.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Guitar extends MusicalInstrument {
  
  public Guitar(SimInfoCLASS _SimInfo, TElementBase _parent) {
    super(_SimInfo,_parent, "guitar");
  }
  
  public TElementBase clone(TElementBase _elParent) {
    return(new Guitar(SimInfo,_elParent));
  }
  
  
  protected void fillSightVector() {
    ContactablePictureSight sight = new ContactablePictureSight(this, Images.guitar);
    term.setRefPoint(27,0);
    sight.addTerminal(term);
    addSight(sight);
  }
  
  public String getHumanName() {
    return(  ((Resources)SimInfo).getResource("Guitar")  );
  }
  
  public void Initialize() {
    super.Initialize();
    if(isDefault())
      setUniqueName("Guitar");
  }
  
}
