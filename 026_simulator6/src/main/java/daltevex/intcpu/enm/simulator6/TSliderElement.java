/*
 * A slider element that can only be placed under the ENM root element. It carries a single
 * TSliderSight and is selectable only while that sight is visible.
 */
package daltevex.intcpu.enm.simulator6;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class TSliderElement extends TElementBase{
    public TSliderElement(SimInfoCLASS info,TElementBase _parent){
        super(info,_parent);
    }
    
    public TElementBase clone(TElementBase _elParent){
        return new TSliderElement(SimInfo,_elParent);
    }

    protected void fillParentTypesVector(){
        addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
    }
    
    protected void fillSightVector(){
        addSight(new TSliderSight(this));
    }
    /**
     * A hidden slider cannot be selected.
     */
    public boolean isSelectable(){
        return ! ((TGraphObjectBase)(getSight( SimInfo.simulator.sightMode))).isHidden();
    }
}
