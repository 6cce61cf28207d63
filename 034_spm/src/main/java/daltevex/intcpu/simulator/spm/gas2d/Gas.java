package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Graphics;

import daltevex.intcpu.cs.SimInfoCLASS;

public abstract class Gas {
  private GasContainer m_container;

  public Gas(GasContainer container){
    m_container=container;
    // Registers itself with the container, so a container holds the last gas built for it.
    container.setGas(this);
  }

  /** Kept for subclasses that read resources (e.g. FreezSim's LiquidSolidBody); null when built without it. */
  public SimInfoCLASS SimInfo;

  public Gas(SimInfoCLASS SimInfo, GasContainer container){
    this(container);
    this.SimInfo = SimInfo;
  }

  public abstract void doStep();

  public final GasContainer getContainer(){
    return m_container;
  }

  public abstract void paint(Graphics g);

  public abstract void reset ();

}
