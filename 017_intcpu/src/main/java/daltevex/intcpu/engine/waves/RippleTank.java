/*
 * Ripple tank that takes only ripple wave sources and baffles; add returns false for anything
 * else. Setup first builds each source's mask and virtual sources, then applies wave
 * distributions, then runs the base setup.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.util.Timer;

public class RippleTank extends StableMediaTank {
  public RippleTank(double width, double height) {
    super(width, height);
  }
  public boolean add(PhysicalObject physicalObject) {
    if (physicalObject instanceof RippleWaveSource ||
        physicalObject instanceof Baffle) {
      return super.add(physicalObject);
    }
    return false;
  }
  public void setup() {
    int sz = size();
    // установка волновых масок
    for (int i = 0; i < sz; i++) {
      PhysicalObject obj = get(i);
      if (obj instanceof RippleWaveSource) {
        RippleWaveSource rws = (RippleWaveSource) obj;
        rws.createMask(null, null);
        rws.createSimpleVirtualSources(null, null);
      }
    }
    // Size is re-read because the first pass can add virtual sources to the scheme; this second
    // pass also reaches them, and its time is printed.
    sz = size();
    Timer timer = new Timer();
    for (int i = 0; i < sz; i++) {
      PhysicalObject obj = get(i);
      if (obj instanceof RippleWaveSource) {
        RippleWaveSource rws = (RippleWaveSource) obj;
        rws.applyWaveDistribution();
      }
    }
    timer.printTime("ApplyWaveDistr");
    super.setup();
  }
}
