/*
 * Defines an element with the unique name "Snap Shot" that holds a transparency flag, true by
 * default. It creates no sights and reports itself as neither deletable nor selectable.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

public class SnapDefaultElement extends TElementBase{



  public SnapDefaultElement(SimInfoCLASS SimInfo,TElementBase parent) {
    super(SimInfo,parent);
    setUniqueName("Snap Shot");
    boolean[]wis={true};
    Vector v=new Vector();
    v.addElement(SimInfo.getResource("transparent/backgound_2"));
    transperent=new TBoolsetProperty(this,"","transparency",wis,v);
  }

  public TElementBase clone(TElementBase parent){
    return new SnapDefaultElement(SimInfo,parent);
  }

  TBoolsetProperty transperent;

  /**
   * Left empty, so no sights are added for this element.
   */
  public void fillSightVector(){    
  }
  public String getHumanName() {
    return SimInfo.getResource("Snapshot_8");
  }
  public boolean isDeletable(){
    return false;
  }
  public boolean isSelectable(){
    return false;
  }

}
