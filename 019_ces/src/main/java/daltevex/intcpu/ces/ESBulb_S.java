/*
 * Abstract base for bulbs in sockets; only its subclasses are instantiated. Besides setting
 * isInSocket, membership of this type is what ESBulbSight tests to choose shared images and light
 * ovals for opposite turns.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class ESBulb_S extends ESBulb
{

  //-------------------------------------------------------------------------

  public ESBulb_S(SimInfoCLASS _SimInfo, TElementBase _elParent, String _esUniqueName,
                                double _resistance, double _resistance_min, double _resistance_max, double _resistance_step, String _kind)
   {
   super(_SimInfo, _elParent, _esUniqueName,
         _resistance, _resistance_min, _resistance_max,_resistance_step, _kind);

   super.isInSocket = true; // bulbs of this class sit in a socket
   }

  //-------------------------------------------------------------------------


} // end of class ESBulb_S
