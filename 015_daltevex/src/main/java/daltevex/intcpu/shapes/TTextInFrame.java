/*
 * Text shape whose constructor switches on the inherited IsInFrame flag. clone builds a new
 * instance for the given parent, and Initialize names default instances "Text In Frame".
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TTextInFrame extends TTextShape
{  public TTextInFrame(SimInfoCLASS SimInfo, TElementBase parent)
  { super(SimInfo, parent);

    boolean[] tis = new boolean[1];
    tis[0] = true;
    IsInFrame.setValue(tis);
  }

  public TElementBase clone(TElementBase parent)
  { return new TTextInFrame(SimInfo, parent);
  }

  public String getHumanName()
  { return SimInfo.getResource("Text_in_Frame");
  }

  public void Initialize()
  { super.Initialize();
    if(isDefault())
    { setUniqueName("Text In Frame");
    }
  }
}
