/*
 * A rotatable socket view whose four images depend on whether it is its parent's first sight or a
 * later one, and which puts itself on screen when initialized unless the parent is the default
 * element.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;

public class ESSocketSight extends ESRotatableSight {

  public ESSocketSight(ESElementBase parent){
    super(parent);
  }

  ESImageInfo[] get4ImagesNames(){
    ESImageInfo[] info = new ESImageInfo[4];
    // The first sight alternates the socketRealV and socketRealG images over the four entries; any
    // later sight uses the socketChem set.
    if (((TElementBase)parent).elementSights.indexOf(this) == 0  ){
      info[0] = new ESImageInfo("socketRealV.gif", true);
      info[1] = new ESImageInfo("socketRealG.gif", true);
      info[2] = new ESImageInfo("socketRealV.gif", true);
      info[3] = new ESImageInfo("socketRealG.gif", true);
    } else {
      info[0] = new ESImageInfo("socketChem.gif", true);
      info[1] = new ESImageInfo("socketChem1.gif", false);
      info[2] = new ESImageInfo("socketChem2.gif", false);
      info[3] = new ESImageInfo("socketChem3.gif", false);
    }
    return info;
  }

  public void Initialize(){
    super.Initialize();
    if (!((TElementBase)parent).isDefault())
      ((GEGraphObjectBase)this).putOnScreen();
  }
}
