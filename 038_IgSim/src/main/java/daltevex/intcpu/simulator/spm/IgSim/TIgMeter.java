/*
 * Abstract base for gas meters: each reads data named "Gas Container", may only sit inside a
 * TIgCover, and is shown by a dark gray picture meter built from the given file. Subclasses supply
 * the values to plot through getGraphValues.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmContainerMeter;
import daltevex.intcpu.simulator.spm.common.TSpmPictureMeterSight;

public abstract class TIgMeter extends TSpmContainerMeter implements GraphValueProducer
{
  String m_fileName;

  public TIgMeter(SimInfoCLASS simInfo,TElementBase parent,String _fileName,String _dispName)
  { super(simInfo,parent,"Gas Container",_dispName);
    m_fileName=_fileName;
  }

  protected void fillParentTypesVector()
  { addParentType("daltevex.intcpu.simulator.spm.IgSim.TIgCover");
  }
  
  protected void fillSightVector()
  { TSpmPictureMeterSight pms=new TSpmPictureMeterSight(this,m_fileName,26,3,10, Color.darkGray);
    // Orientation is set before the sight is added.
    pms.setOrientation(1);
    addSight(pms);
  }

  /**
   * Subclasses return the graph values this meter plots.
   */
  public abstract GraphValue[] getGraphValues();
}
