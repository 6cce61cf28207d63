/*
 * Supplies three energy-change filters, each feeding its own bar set: external gains plus nonzero
 * mechanical and thruster changes go to the first set, other external losses go to the second, and
 * internal changes go to the third. The first two filters use the input/output bar factory and the
 * third uses the internal one. The second filter carries a factor of -1.0 on the negative
 * quantities it accepts, and FMEnergyBarsElement keeps that sign when it rescales the filters.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TElementBase;

public class FMCIPSEnergyBarsSight extends EnergyBarsSight{
public FMCIPSEnergyBarsSight(TElementBase elem){
 super(elem);
}

protected EnergyChangeFilter[] createFilters(){
final EnergyChangeFilter[] filters=
 { new EnergyChangeFilter(1.0){
  // Internal changes are rejected first. A change typed MECHANICAL or THRUSTER passes for any
  // nonzero quantity, even a negative one, while any other type passes only when its quantity is
  // above zero.
  public boolean acceptEnergyChange(EnergyChange ec)
  { if(ec.isInternal()) return false;
    else if( ec.getType()=="MECHANICAL"&&ec.getQuantity()!=0.0 ||
	     ec.getType()=="THRUSTER"&&!(ec.getQuantity()==0.0)        ) return true;
    else return ec.getQuantity()>0.0;
  }
  public BarSet getFilterBarSet() { return barSets[0]; }
  public BarFactory getFilterBarFactory() { return ioBarFactory; }
  },
  new EnergyChangeFilter(-1.0){
  public boolean acceptEnergyChange(EnergyChange ec) { 
    // MECHANICAL and THRUSTER are rejected here even when negative, so such a loss lands only in
    // the first bar set.
    if(ec.isInternal()) return false;
    else if( ec.getType()=="MECHANICAL"||
	     ec.getType()=="THRUSTER"    ) return false;
    else return ec.getQuantity()<0.0;
  }
  public BarSet getFilterBarSet() { return barSets[1]; }
  public BarFactory getFilterBarFactory() { return ioBarFactory; }
  },
  new EnergyChangeFilter(1.0){
  public boolean acceptEnergyChange(EnergyChange ec) {
    // Accepts internal changes of either sign whose magnitude exceeds 1e-6, so a change of
    // -0.0000005 is ignored.
    return ( ec.isInternal()&&Math.abs(ec.getQuantity())>1e-6 );
  }
  public BarSet getFilterBarSet() { return barSets[2]; }
  public BarFactory getFilterBarFactory() { return internalBarFactory; }
  }  
 };
return filters;
}
}
