/*
 * Two-area energy bar element with one checkbox property for showing energy in kilojoules.
 * Whenever properties change, it rescales the filters of the current sight, and when kilojoules
 * are chosen it also resets the maximum to 10.0.
 */
package daltevex.intcpu.energytool;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

public class FMEnergyBarsElement extends TwoAreaEnergyBarsElement{
TBoolsetProperty scale;

public FMEnergyBarsElement(SimInfoCLASS SimInfo, TElementBase parent)
{ super(SimInfo,parent);
  createScaleProperty();
}

public TElementBase clone(TElementBase parent)
{ return new FMEnergyBarsElement(SimInfo,parent);
}

private void createScaleProperty()
{ boolean[] whatIsSet={ false };
  Vector brief=new Vector();
  brief.addElement(SimInfo.getResource("measure_in_kJ"));
  scale=new TBoolsetProperty(this,"","kilojoules",whatIsSet,brief);
}

public void rfPropertiesChanged()
{ super.rfPropertiesChanged();

  boolean kJ=scale.getValue()[0];
  EnergyBarsSightBase sight=(EnergyBarsSightBase)getSight(SimInfo.simulator.sightMode);
  if(kJ) sight.resetMaximumTo(10.0);

  int i;
  for(i=0;i<sight.energyChangeFilters.length;i++){
   double f=sight.energyChangeFilters[i].getQuantityFactor();
   // Keeps each filter's sign and replaces its magnitude: -1.0 becomes -0.001 with kilojoules on
   // and returns to -1.0 with them off, while a zero factor stays zero.
   int sign=(f>0.0?1:(f<0.0?-1:0));
   sight.energyChangeFilters[i].setQuantityFactor((double)sign*(kJ?1e-3:1.0));
  }
}

}
