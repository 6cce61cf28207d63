/*
 * A tall bulb that sits in a socket. Construction forwards the resistance value, limits, step and
 * kind to the socket-bulb base and takes the displayed name from the "Tall_Bulb_in_Socket"
 * resource. clone makes an equivalent element under the given parent.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESBulbTall_S extends ESBulb_S
{

 //-------------------------------------------------------------------------

 public ESBulbTall_S(SimInfoCLASS _SimInfo, TElementBase _elParent, String _esUniqueName,
                                             double _resistance, double _resistance_min, double _resistance_max,double _resistance_step, String _kind)
  {
  super(_SimInfo, _elParent, _esUniqueName,
         _resistance, _resistance_min, _resistance_max, _resistance_step, _kind);

  setHumanName(((Resources)_SimInfo).getResource("Tall_Bulb_in_Socket"));
  }

 //-------------------------------------------------------------------------

 public TElementBase clone(TElementBase _parent)
 {
 // The copy reads the live resistance property, so a value edited after construction is what the
 // clone starts with.
 return new ESBulbTall_S(SimInfo, _parent, esUniqueName,
                         resistance.getValue(),resistance.getMin(),resistance.getMax(),resistance.getStep(), kind);
 }

 //-------------------------------------------------------------------------

} // end of class ESBulbTall_S
