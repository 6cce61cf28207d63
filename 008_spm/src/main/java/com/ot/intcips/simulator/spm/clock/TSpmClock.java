/*
 * A simulation clock whose graph axis always starts at zero and widens as time grows. Its base
 * display properties lose their first entry on initialization. The class reuses the inherited
 * Clock for everything else.
 */
package com.ot.intcips.simulator.spm.clock;

import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.graphtool.GraphValueAdapter;
import com.ot.intcips.measure.Clock;

public class TSpmClock extends Clock {

  public TSpmClock(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
    // The axis is built with a default range of 0 to 30. The three overrides then read the live
    // clock value on every call.
    graphValue = new GraphValueAdapter(0, 30, "Time", ((Resources)SimInfo).getResource("Time_2")) {
      public double getMin() {
        return 0;
      }

      // The upper bound is twice the current time, but never less than 30. For example, a time of
      // 10 gives 30, and a time of 40 gives 80.
      public double getMax() {
        double val = TSpmClock.this.getValue() * 2;
        if ( val < 30)  val = 30;
        return val;
      }

      public double getValue() {
        return TSpmClock.this.getValue();
      }
    };
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TSpmClock(SimInfo, _elParent);
  }

  public void Initialize() {
    super.Initialize();
    // Drops the first entry of elementProperties once the base initialization has run.
    elementProperties.removeElementAt(0);
  }
}
