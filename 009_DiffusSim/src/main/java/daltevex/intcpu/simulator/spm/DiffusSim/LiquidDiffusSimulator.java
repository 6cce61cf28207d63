package com.ot.intcips.simulator.spm.DiffusSim;

import com.ot.intcips.cs.SimInfoCLASS;

public class LiquidDiffusSimulator extends DiffusSimulator {
    /**
     * This field hides the static flag in DiffusSimulator; the parent's code reads only its own
     * static, which the true passed to super sets.
     */
    public boolean liquidDiffusionSimulator = false;
    public LiquidDiffusSimulator(SimInfoCLASS SimInfo) {
        super(SimInfo, true);
    }

}
