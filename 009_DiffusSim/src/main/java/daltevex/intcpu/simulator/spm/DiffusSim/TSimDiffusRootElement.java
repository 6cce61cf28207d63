/*
 * Root element of the diffusion simulator: it cannot be selected and owns a single
 * TSimDiffusRootSight.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class TSimDiffusRootElement extends TElementBase 
{
  public TSimDiffusRootElement(TSimulatorBase _parent) 
  {
    super(_parent);
  }

  public TElementBase clone(TElementBase _elParent) 
  {
    // Cloning under another element yields null; only a simulator parent gets a new root.
    return null;
  }

  public TElementBase clone(TSimulatorBase _simParent) 
  {
    return new TSimDiffusRootElement(_simParent);
  }

  protected void fillSightVector() 
  {
    addSight(new TSimDiffusRootSight(this));
  }

  public boolean isSelectable() 
  {
    return false;
  }
}
