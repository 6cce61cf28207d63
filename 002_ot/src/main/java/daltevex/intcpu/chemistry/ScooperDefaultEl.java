/*
 * Holds an optional integer quantity property for a scooper tool and saves or restores it under
 * the current prefix extended by this element's unique name. The constructor with a parent, which
 * clone uses, creates no property, so getQuantity returns -1 and Externalize records isNull as
 * true.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;

public class ScooperDefaultEl extends TElementBase {
    private TIntegerProperty propQuantity = null;
    public ScooperDefaultEl(SimInfoCLASS SimInfo, int min, int max, int step, String quantityDescription ) {
        super (SimInfo, ( TElementBase ) null );
        // The property starts at 1 and is bounded by the given min, max and step.
        propQuantity = new TIntegerProperty( (TElementBase) this, quantityDescription, "quantity", min, max, step,
                1 );
    }
    public ScooperDefaultEl(SimInfoCLASS SimInfo, TElementBase _elParent) {
        super(SimInfo, _elParent);
    }
    public TElementBase clone(TElementBase _elParent) {
        return new ScooperDefaultEl(this.SimInfo, _elParent);
    }
    public void Externalize(SaveRestoreManager srm) {
        String prefix=srm.getPrefix();
        srm.setPrefix(prefix+"."+getUniqueName());
        srm.saveField("isNull",propQuantity == null);
        if ( propQuantity != null ) propQuantity.Externalize( srm );
        // The caller's prefix is put back, so later fields are saved at the caller's level.
        srm.setPrefix( prefix );
    }
    protected void fillSightVector()
    {
    }
    public double getQuantity() {
        if ( propQuantity == null ) return -1;
        return propQuantity.getValue();
    }
    public void Internalize(SaveRestoreManager srm) {
        String prefix=srm.getPrefix();
        srm.setPrefix( prefix+"."+getUniqueName() );
        // A missing isNull entry defaults to true, so the property is read only when a non-null
        // one was saved.
        if ( srm.getBoolean( "isNull", true ) == false )
            propQuantity.Internalize( srm );
        srm.setPrefix(prefix);
    }
    public boolean isSelectable() {
        return false;
    }
}
