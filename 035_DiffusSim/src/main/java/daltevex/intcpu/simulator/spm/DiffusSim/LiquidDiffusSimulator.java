/*
 * Diffusion simulator in liquid mode: it passes true to the parent constructor, which leaves the
 * pressure tools out of the palettes.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.SimInfoCLASS;

public class LiquidDiffusSimulator extends DiffusSimulator 
{

   public boolean liquidDiffusionSimulator = false;
   public LiquidDiffusSimulator (SimInfoCLASS SimInfo) 
   {
      super (SimInfo, true);
   }
 }
