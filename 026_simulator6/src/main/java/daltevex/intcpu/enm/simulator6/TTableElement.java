/*
 * A table element that cannot be deleted and can only be placed under the ENM root element. Its
 * unique name is mirrored into ENMSimulator.tableElementName whenever it is set. Setting its
 * reference point ignores the given point and instead reapplies each cart's current reference
 * point, so the carts' own placement logic runs again. The carts are then redrawn.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class TTableElement extends TElementBase{
        
    public TTableElement(SimInfoCLASS info,TElementBase _parent){
        super(info,_parent);
    }
    
    public TElementBase clone(TElementBase _elParent){
        return new TTableElement(SimInfo,_elParent);
    }
    protected boolean destroy(){
        return super.destroy();
    }
    protected void fillParentTypesVector(){
        addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
    }
    protected void fillSightVector(){
        addSight(new TTableSight(this));
    }
    /**
     * Always false, so the table stays in every scene.
     */
    public boolean isDeletable(){
        return false;
    }
    public boolean isSelectable(){
        return !( ((TGraphObjectBase)(getSight( SimInfo.simulator.sightMode))).isHidden());
    }
    
    public void setRefPoint(Point p){
        Enumeration e= SimInfo.simulator.makeAllElementsList().elements();
        while(e.hasMoreElements()){
            TElementBase el=(TElementBase)e.nextElement();
            if(el instanceof TCartElement){
                TSightBase sight=el.getSight( SimInfo.simulator.sightMode);
                ((TGraphObjectBase)sight).setRefPoint(((TGraphObjectBase)sight).getRefPoint());
                ((GEGraphObjectBase)sight).setRedrawFlag(true);
            }
        }
    }

    
    /**
     * The simulator's stored name is read back from getUniqueName() after the superclass call, so
     * it matches whatever that call kept.
     */
    public void setUniqueName(String uName){
        super.setUniqueName(uName);
        ((ENMSimulator) SimInfo.simulator).tableElementName=getUniqueName();
    }
}
