/*
 * A free-standing tall bulb. The constructor passes the resistance value, limits, step and kind to
 * the bulb base and names it from the "Tall_Bulb" resource. clone rebuilds it under a new parent
 * from the current resistance settings and kind.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESBulbTall extends ESBulb
{

 public ESBulbTall(SimInfoCLASS _SimInfo, TElementBase _elParent, String _esUniqueName, double _resistance, double _resistance_min, double _resistance_max, double _resistance_step, String _kind)
  {
  super(_SimInfo, _elParent, _esUniqueName, _resistance, _resistance_min, _resistance_max, _resistance_step, _kind);

  setHumanName(((Resources)_SimInfo).getResource("Tall_Bulb"));
  }

 //-------------------------------------------------------------------------

 public TElementBase clone(TElementBase _parent)
 {
 return new ESBulbTall(SimInfo, _parent, esUniqueName, resistance.getValue(), resistance.getMin(),resistance.getMax(),resistance.getStep(), kind);
 }

 //-------------------------------------------------------------------------
}
