/*
 * A round bulb that sits in a socket. The constructor forwards the resistance value, limits, step
 * and kind to the socket-bulb base and sets the displayed name from the "Round_Bulb_in_Socket"
 * resource. clone builds an equivalent element under the given parent.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESBulbRound_S extends ESBulb_S
{

 //-------------------------------------------------------------------------

  public ESBulbRound_S(SimInfoCLASS _SimInfo, TElementBase _elParent, String _esUniqueName,
                                              double _resistance, double _resistance_min, double _resistance_max, double _resistance_step, String _kind)
   {
   super(_SimInfo, _elParent, _esUniqueName,
          _resistance, _resistance_min, _resistance_max, _resistance_step, _kind);

   setHumanName(((Resources)_SimInfo).getResource("Round_Bulb_in_Socket"));
   }

 //-------------------------------------------------------------------------

 public TElementBase clone(TElementBase _elParent)
 {
 // The copy takes the resistance value the property holds now, not the one passed at construction,
 // so edits made in the property editor carry over.
 return new ESBulbRound_S(SimInfo, _elParent, esUniqueName,
                          resistance.getValue(),resistance.getMin(),resistance.getMax(),resistance.getStep(), kind);
 }

 //-------------------------------------------------------------------------

} // end of class ESBulbRound_S
