/*
 * Two-area bars element with a kilojoule checkbox that starts unticked. Each property change
 * rescales its sight's filters while keeping their signs.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

public class FMEnergyBarsElement extends TwoAreaEnergyBarsElement
{

    public FMEnergyBarsElement(SimInfoCLASS SimInfo, TElementBase parent)
    {
        super(SimInfo, parent);
        // Unlike the FMCIPS variant, scale is built in the constructor with a localized label and
        // starts in joules.
        createScaleProperty();
    }

    public TElementBase clone(TElementBase parent)
    {
        return new FMEnergyBarsElement(SimInfo, parent);
    }

    private void createScaleProperty()
    {
        boolean whatIsSet[] = {
            false
        };
        Vector v = new Vector();
        v.addElement(SimInfo.getResource("measure_in_kJ_1"));
        scale = new TBoolsetProperty(this, "", SimInfo.getResource("kilojoules_3"), whatIsSet, v);
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();
        boolean kJ = scale.getValue()[0];
        EnergyBarsSightBase sight = (EnergyBarsSightBase)getSight(SimInfo.simulator.sightMode);
        int sign;
        
        // Ticking kilojoules also resets the sight maximum to 10. A filter with factor 1 then
        // becomes 0.001 and one with -1 becomes -0.001, while unticking restores 1 and -1.
        if(kJ){
        	sight.resetMaximumTo(10);
        }
        
        for(int i = 0; i < sight.energyChangeFilters.length; i++)
        {
            double factor = sight.energyChangeFilters[i].getQuantityFactor();
            sign = factor > 0.0D ? 1 : factor < 0.0D ? -1 : 0;
            sight.energyChangeFilters[i].setQuantityFactor((double)sign * (kJ ? 0.001D : 1.0D));
        }

    }

    TBoolsetProperty scale;
}
