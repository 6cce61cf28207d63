/*
 * Deletes a body by delegating to the deleteElement action with the same commands. Before
 * deletion, while the body and its parent can still be read, it records an undo of bornOnLauncher
 * or bornOnExploder carrying the body name, parent name and sight 0 reference point. A body with
 * any other parent gets no undo from this action.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionKillBody extends TAction {

	public TActionKillBody(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {
		undo=null;
		if (coms.length<1){
			System.err.println("invalid coms length in killBody.executeAction");
			return;
		}
		TElementBase el=super.SimInfo.simulator.getElementByName(coms[0]);
		if (el==null || !(el instanceof TFMBodyElement)){
			System.err.println("null reference or not instanceof in killBody.executeAction");
			return;
		}
		TFMBodyElement body=(TFMBodyElement)el;
		TElementBase par=el.getElParent();
		if (par instanceof TFMLauncherBase){
			String[] undo_coms=new String[]{el.getUniqueName(), par.getUniqueName(),
				(((TElementBase)body).getSight(0)).getRefPoint().x+"",
				(((TElementBase)body).getSight(0)).getRefPoint().y+""};
			undo=new TActionInfo("bornOnLauncher", undo_coms);
		}
		if (par instanceof TExploder){
			String[] undo_coms=new String[]{el.getUniqueName(), par.getUniqueName(),
				(((TElementBase)body).getSight(0)).getRefPoint().x+"",
				(((TElementBase)body).getSight(0)).getRefPoint().y+""};
				undo=new TActionInfo("bornOnExploder", undo_coms);
		}
		super.SimInfo.simulator.getAction("deleteElement").executeAction(coms);
	}

	public String getName() {
		return "killBody";
	}

}
