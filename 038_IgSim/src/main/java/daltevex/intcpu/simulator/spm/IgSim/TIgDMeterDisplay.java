/*
 * Meter display whose single sight shows the density.gif image, with its hint placed at offset
 * (-15, -2).
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TIgDMeterDisplay extends TSpmMeterDisplay {
   public TIgDMeterDisplay(SimInfoCLASS SimInfo) { super(SimInfo); }
   public TIgDMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) { super(SimInfo, _parent); }

	   /**
	    * Builds a new display attached to the given parent and does not copy state from this one.
	    */
	   public TElementBase clone(TElementBase _elParent)
	      { return new TIgDMeterDisplay(SimInfo,_elParent); }
	   protected void fillSightVector() {
	      TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this, "density.gif");
	      sight.setHintPoint(new Point(-15, -2)); addSight(sight);
	   }
}
