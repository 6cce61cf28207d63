/*
 * Closes the diagram window of the body named in coms[0], clears the body's link to it, and
 * records bornDiagram with the same commands as undo. Wrong length or unknown name is logged; a
 * body without a diagram is skipped and gets no undo.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class TActionRemoveDiagram extends TAction {

	public TActionRemoveDiagram(SimInfoCLASS SimInfo) {
          super(SimInfo);
	}

	public void executeAction(String[] coms) {
          undo=null; //right action
          if (coms.length!=2 ){
            System.err.println("Invalid coms length in removeDiagram.executeAction");
            return;
          }
          TFMBodyElement body=(TFMBodyElement)super.SimInfo.simulator.getElementByName(coms[0]);
          if (body==null){
            System.err.println("No such element in removeDiagram.executeAction");
            return;
          }
          TDiagramFrame frame=body.getDiagram();
          if (frame == null)
            return;
          frame.dispose();
          body.removeDiagram();
          undo=new TActionInfo("bornDiagram", coms);
	}

	public String getName() {
          return "removeDiagram";
	}

}
