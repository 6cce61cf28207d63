/*
 * A concrete round bulb that only sets its localized display name; clone builds a new one with the
 * same resistance value, range, step and kind.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESBulbRound extends ESBulb
{
  public ESBulbRound(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName, double res, double min, double max, double step, String kind)
  {
    super(SimInfo, parent, esUniqueName, res, min, max, step, kind);
    setHumanName(SimInfo.getResource("Round_Bulb"));
  }

  public TElementBase clone(TElementBase parent)
  {
    return new ESBulbRound(SimInfo, parent, esUniqueName, resistance.getValue(), resistance.getMin(), resistance.getMax(), resistance.getStep(), kind);
  }
}
