/*
 * Traceable wrapper that disables every tool palette of a simulator while another Traceable task
 * runs, then re-enables them.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.util.Traceable;

class PaletteLocker implements Traceable{
	boolean isDone = false;
    TSimulatorBase simulator;
	Traceable task;	
    public PaletteLocker(TSimulatorBase simulator, Traceable task){
        this.simulator = simulator;
        this.task = task;
    }
	public double getProgressPercent(){
		return isDone? 100.1 : 0;
	}
	public void resetProgressPercent(){
		isDone = false;
	}

	public void work(){
		for(int i = 0; i < simulator.palettes.size(); i++)
			((TToolPaletteBase)simulator.palettes.elementAt(i)).disable();
		while(true){
			// Polls every 200 ms until the wrapped task reports at least 100 percent; once the
			// palettes are back, getProgressPercent reports 100.1.
			if(task.getProgressPercent() >= 100) break;
			try{
				Thread.sleep(200);
			}
			catch(InterruptedException exc){
				// skip
			}
		}
        for(int i = 0; i < simulator.palettes.size(); i++)
            ((TToolPaletteBase)simulator.palettes.elementAt(i)).enable();
		isDone = true;
	}
}
