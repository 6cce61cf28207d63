/*
 * A pressure meter that reads the pressure of the linked gas container's first sight and exposes
 * one graph value whose range follows the current reading.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;

public class TIgPMeter extends TIgMeter
{
  ColoredTitleGraphValueAdapter value; 
  public TIgPMeter( SimInfoCLASS SimInfo, TElementBase _parent )
  { super(SimInfo,_parent,"p_hs.gif","PMeterDisplay");
    value = new ColoredTitleGraphValueAdapter(0,18,((Resources)SimInfo).getResource("(P)_atm"),((Resources)SimInfo).getResource("Pressure"),m_graphColor,m_graphTitleColor)
    { public double getMin()
      { return getData()-5;
      }
      public double getMax()
      { return getData()+5;
      }
      public double getValue()
      { return getData();
      }
    };
  }

  public TElementBase clone( TElementBase _elParent )
  { return new TIgPMeter( SimInfo, _elParent );
  }

  public double getData()
  { if(getDataSpeaker()==null) return 0;
    // The source must be a TIgGasContainer whose sight 0 is a TIgGasContainerSight; otherwise the
    // casts throw ClassCastException.
    return ((TIgGasContainerSight)((TIgGasContainer)getDataSpeaker()).getSight(0)).getPressure();
  }

  public GraphValue[] getGraphValues()
  { GraphValue[] array = {value};
    return array;
  }
}
