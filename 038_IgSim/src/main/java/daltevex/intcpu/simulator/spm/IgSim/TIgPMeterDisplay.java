/*
 * A pressure display using the "pressure.gif" picture; clone copies only the simulation info and
 * the parent.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TIgPMeterDisplay extends TSpmMeterDisplay
{
  public TIgPMeterDisplay( SimInfoCLASS SimInfo )
  { super(SimInfo);
  }

  public TIgPMeterDisplay( SimInfoCLASS SimInfo, TElementBase _parent )
  { super(SimInfo, _parent );
  }

  public TElementBase clone( TElementBase _elParent )
  { return new TIgPMeterDisplay( SimInfo, _elParent );
  }

  protected void fillSightVector()
  { TSpmMeterDisplaySight sight=new TSpmMeterDisplaySight(this,"pressure.gif");
    // The hint point (-15,-2) is set before the sight is added.
    sight.setHintPoint(new Point(-15,-2));
    addSight(sight);
  }
}
