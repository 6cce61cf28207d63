/*
 * A meter for impulse per collision, read from a TIgUltrascope. Its graph value replaces the
 * inherited one, and the maximum is tied to the current reading.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TIgPUMeter extends TIgUMeter
{
  public TIgPUMeter( SimInfoCLASS SimInfo, TElementBase _parent )
  { super(SimInfo,_parent,((Resources)SimInfo).getResource("I/C"));
    // Assigned after the superclass constructor, this replaces whatever value TIgUMeter set.
    super.value = new ColoredTitleGraphValueAdapter(0,18,((Resources)SimInfo).getResource("impulse/collision"),((Resources)SimInfo).getResource("I/C"),m_graphColor,m_graphTitleColor)
    { public double getMax()
      { return getData()*2;
      }
      public double getValue()
      { return getData();
      }
    };
  }

  public TElementBase clone( TElementBase _elParent )
  { return new TIgPUMeter( SimInfo, _elParent );
  }

  public double getData()
  { if(getDataSpeaker()==null) return 0;
    return ((TIgUltrascope)getDataSpeaker()).getImpulse();
  }

  protected String getHumanName()
  { return ((Resources)SimInfo).getResource("Impulse/collision_Meter");
  }

  public void Initialize()
  { super.Initialize();
    // Only default instances get a generated unique name.
    if (isDefault()) setUniqueName("Impulse/collision Meter");
  }
}
