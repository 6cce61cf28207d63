/*
 * Defines three bar filters for the sight, one each for external input, external output and
 * internal changes, each bound to its own bar set by index.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TElementBase;

public class FMCIPSEnergyBarsSight extends EnergyBarsSight
{

    public FMCIPSEnergyBarsSight(TElementBase parent)
    {
        super(parent);
    }

    protected EnergyBarsSightBase.EnergyChangeFilter[] createFilters()
    {
        EnergyBarsSightBase.EnergyChangeFilter efs[] = new EnergyBarsSightBase.EnergyChangeFilter[3];
        // Input bars take external MECHANICAL or THRUSTER changes of either nonzero sign, plus any
        // other external change with a positive quantity.
        efs[0] = new EnergyBarsSightBase.EnergyChangeFilter(1.0D) {

            public EnergyBarsSightBase.BarFactory getFilterBarFactory()
            {
                return EnergyBarsSight.ioBarFactory;
            }

            public BarSet getFilterBarSet()
            {
                return FMCIPSEnergyBarsSight.this.barSets[0];
            }

            public boolean acceptEnergyChange(EnergyChange energyChange)
            {
                return !energyChange.isInternal() && (energyChange.getType() == "MECHANICAL" && energyChange.getQuantity() != 0.0D || energyChange.getType() == "THRUSTER" && energyChange.getQuantity() != 0.0D || energyChange.getQuantity() > 0.0D);
            }
        };
        // Output bars carry factor -1 and take only negative external changes of other types. A
        // MECHANICAL change of -3 lands in the first set, while another type at -3 lands here.
        efs[1] = new EnergyBarsSightBase.EnergyChangeFilter(-1D) {

            public EnergyBarsSightBase.BarFactory getFilterBarFactory()
            {
                return EnergyBarsSight.ioBarFactory;
            }

            public BarSet getFilterBarSet()
            {
                return FMCIPSEnergyBarsSight.this.barSets[1];
            }

            public boolean acceptEnergyChange(EnergyChange energyChange)
            {
                return !energyChange.isInternal() && (energyChange.getType() != "MECHANICAL" && energyChange.getType() != "THRUSTER") && energyChange.getQuantity() < 0.0D;
            }
        };
        // Internal changes are kept only above 1e-6 in magnitude, so 1e-9 is dropped. Because the
        // two external filters split by sign and type, no change matches more than one filter.
        efs[2] = new EnergyBarsSightBase.EnergyChangeFilter(1.0D) {

            public EnergyBarsSightBase.BarFactory getFilterBarFactory()
            {
                return EnergyBarsSight.internalBarFactory;
            }

            public BarSet getFilterBarSet()
            {
                return FMCIPSEnergyBarsSight.this.barSets[2];
            }

            public boolean acceptEnergyChange(EnergyChange energyChange)
            {
                return energyChange.isInternal() && Math.abs(energyChange.getQuantity()) > 1e-06D;
            }
        };
        return efs;
    }
}
