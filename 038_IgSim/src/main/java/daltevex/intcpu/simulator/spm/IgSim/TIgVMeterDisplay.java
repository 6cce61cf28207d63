/*
 * Display element for the volume meter. It creates one meter-display sight that uses the volume
 * icon, with its hint drawn offset up and to the left of the sight.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TIgVMeterDisplay extends TSpmMeterDisplay{

   public TIgVMeterDisplay(SimInfoCLASS _SimInfo){
       super(_SimInfo);
   }

   public TIgVMeterDisplay(SimInfoCLASS _SimInfo, TElementBase _pPar){
       super(_SimInfo, _pPar);
   }

   public TElementBase clone(TElementBase _elParent){
       return new TIgVMeterDisplay(SimInfo,_elParent);
   }


  protected void fillSightVector() {
     TSpmMeterDisplaySight sight=new TSpmMeterDisplaySight(this,"volume.gif");
     // Moves the hint 15 pixels left and 2 up from the sight's reference point.
     sight.setHintPoint(new Point(-15,-2));
     ((TElementBase)this).addSight(sight);
  }

}
