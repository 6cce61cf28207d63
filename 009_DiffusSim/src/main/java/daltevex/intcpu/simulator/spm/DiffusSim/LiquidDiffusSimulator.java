/*
 * Builds the diffusion simulator in liquid mode by passing true to the two-argument
 * DiffusSimulator constructor.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.SimInfoCLASS;

public class LiquidDiffusSimulator extends DiffusSimulator {
    public boolean liquidDiffusionSimulator = false;
    public LiquidDiffusSimulator(SimInfoCLASS SimInfo) {
        // The true sets DiffusSimulator's static flag, which leaves the pressure and impulse meter
        // tools out.
        super(SimInfo, true);
    }

}
