/*
 * Bars element with a kilojoule checkbox that is ticked by default. On each property change it
 * rescales every filter of its sight to 0.001 or 1 while keeping the filter's sign.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

public class FMCIPSEnergyBarsElement extends EnergyBarsElement
{

    public FMCIPSEnergyBarsElement(SimInfoCLASS SimInfo, TElementBase parent)
    {
        super(SimInfo, parent);
    }

    public TElementBase clone(TElementBase parent)
    {
        return new FMCIPSEnergyBarsElement(SimInfo, parent);
    }

    private void createScaleProperty()
    {
        boolean whatIsSet[] = {
            true
        };
        Vector v = new Vector();
        v.addElement(SimInfo.getResource("measure_in_kJ_1"));
        scale = new TBoolsetProperty(this, "", "kilojoules", whatIsSet, v);
    }

    public void fillSightVector()
    {
        addSight(new FMCIPSEnergyBarsSight(this));
    }

    /**
     * Readout is turned off after the inherited properties are set up, and the scale property is
     * created here, not in the constructor.
     */
    protected void intializeProperty()
    {
        super.intializeProperty();
        showReadoutProperty.setValue(new boolean[] {
            false
        });
        createScaleProperty();
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();
        // The sign is recomputed from the current factor, so repeated calls never compound. With
        // kilojoules, factor -1 becomes -0.001; unticked, -0.001 returns to -1.0; a zero factor
        // stays zero.
        boolean kJ = scale.getValue()[0];
        EnergyBarsSightBase sight = (EnergyBarsSightBase)getSight(SimInfo.simulator.sightMode);
        int sign;
        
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
