/*
 * Opens a diagram window for the body named in coms[0], passing coms[1] to the frame. Bounds come
 * from the Diagram.x, Diagram.y, Diagram.width and Diagram.height resources, and the undo is
 * removeDiagram with the same commands.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class TActionBornDiagram extends TAction {

	public TActionBornDiagram(SimInfoCLASS SimInfo) {
          super(SimInfo);
	}

	public void executeAction(String[] coms) {
          // Cleared first so every early return leaves no undo.
          undo=null; //right action
          // A wrong length is only logged; execution continues.
          if (coms.length!=2 ){
            System.err.println("Invalid coms length in bornDiagram.executeAction");
            for (int i=0; i<coms.length; i++)
              System.err.println("\t"+coms[i]);
          }
          TFMBodyElement body=(TFMBodyElement)super.SimInfo.simulator.getElementByName(coms[0]);
          if (body==null){
            System.err.println("Invalid UniqueName in bornDiagram.executeAction");
            return;
          }
          TDiagramFrame frame=body.getDiagram();
          // A body that already has a diagram is left alone and no undo is recorded.
          if (frame != null)
            return;
          frame = new TDiagramFrame(body, coms[1]);
          // A value that is not an integer throws NumberFormatException here.
          int x=Integer.valueOf(((Resources)super.SimInfo).getResource("Diagram.x"));
          int y=Integer.valueOf(((Resources)super.SimInfo).getResource("Diagram.y"));
          int w=Integer.valueOf(((Resources)super.SimInfo).getResource("Diagram.width"));
          int h=Integer.valueOf(((Resources)super.SimInfo).getResource("Diagram.height"));
          frame.setBounds(x, y, w, h);
          frame.setVisible(true);
          frame.Initialize();
          body.setDiagram(frame);
          undo=new TActionInfo("removeDiagram", coms);
	}

	public String getName() {
          return "bornDiagram";
	}

}
