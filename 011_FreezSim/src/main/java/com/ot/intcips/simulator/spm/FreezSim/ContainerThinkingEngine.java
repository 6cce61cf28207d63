/*
 * Resolves an energy system only for a single TFreezContainer. A null array, an array of any other
 * length, or a lone element of another type gives null; otherwise the result is a new
 * EnergySystemAdapter holding just that element.
 */
package com.ot.intcips.simulator.spm.FreezSim;

import com.ot.intcips.energytool.EnergyHolderElement;
import com.ot.intcips.energytool.EnergySystem;
import com.ot.intcips.energytool.EnergySystemAdapter;
import com.ot.intcips.energytool.EnergyThinkingEngine;

class ContainerThinkingEngine implements EnergyThinkingEngine
{
  public EnergySystem resolveEnergySystem (EnergyHolderElement[] elements)
   {
     if (elements == null || elements.length != 1 ) return null;
     else {
            if ( elements[0] instanceof TFreezContainer ) {
                EnergySystemAdapter result = new EnergySystemAdapter ();
                result.addElement( elements[0] );
                return result;
            } 
            else return null;
    }
  }
}
