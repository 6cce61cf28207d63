/*
 * Base for barrier elements. It holds three user properties: the barrier type (imaginary or
 * membrane), an ON/OFF switch for the imaginary barrier, and a hole radius. Whenever the
 * properties change, the hole radius is enabled only for a membrane and disabled for an imaginary
 * barrier, and the barrier's first sight is flagged for redraw. The element cannot be deleted but
 * can be selected.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TAdjustableDoubleProperty;

import java.util.Vector;

public abstract class TDiffusBarrier extends TElementBase {
    public TBoolswitchProperty barrierType;
    public TBoolswitchProperty switchImaginary;
    public TAdjustableDoubleProperty holeRad;

    public TDiffusBarrier(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
        constructorBody();
    }

    /**
     * Each choice list is built from the localized strings, and the same strings serve as the
     * default values: imaginary for the type and ON for the switch.
     */
    private void constructorBody() {
        Vector v = new Vector();

        v.addElement(((Resources) SimInfo).getResource("imaginary_1"));
        v.addElement(((Resources) SimInfo).getResource("membrane_2"));
        barrierType  = new TBoolswitchProperty(this, 
                                             ((Resources) SimInfo).getResource("Barrier_Type_3"),
                                             "Barrier_Type",
                                             ((Resources) SimInfo).getResource("imaginary_1"),
                                             v
                                             );
        
        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("ON_6"));
        v.addElement(((Resources) SimInfo).getResource("OFF_7"));
        switchImaginary = new TBoolswitchProperty(this, 
                                             ((Resources) SimInfo).getResource("Switch_Imaginary_Barrier_8"),
                                             "Switch_Imaginary_Barrier",
                                             ((Resources) SimInfo).getResource("ON_6"),
                                             v);

        
        // The hole radius is limited to the range 1.0 to 50.0.
        holeRad = new TAdjustableDoubleProperty(this, 
                                                ((Resources) SimInfo).getResource("Barrier_Hole_Radius_11"),
                                                "Barrier_Hole_Radius",
                                                1.0, 50.0, 1.0, 1.0);
        
    }

    public boolean isDeletable() {
        return false;   //can't be destroyed by the user
    }

    public boolean isSelectable() {
        return true;
    }   
    
    public void rfPropertiesChanged() {
        
        super.rfPropertiesChanged();
        // The type is matched against the localized labels, because the property stores the
        // displayed string. A value that matches neither label leaves the radius's enabled state
        // as it was.
        if (barrierType.getValue().equals(((Resources) SimInfo).getResource("imaginary_1"))) {
            holeRad.disable();
        }
        if (barrierType.getValue().equals(((Resources) SimInfo).getResource("membrane_2"))) {
            holeRad.enable();
        }
        ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
    }
}
