/*
 * Breaks the substance in a decomposer's input chute into its components. The decomposer named by
 * coms[0] has each input element deleted through the "deleteSubstance" action. It then records
 * what was broken and how many for its energy report, and fills one output chute per component via
 * putInOutputChute. The undo record is set only once a decomposition has happened, in the layout
 * ActionUndecompose reads back: decomposer name, description name, then every deleted element
 * name.
 */
package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.chemistry.SubstanceElement;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

public class ActionDecompose extends TAction{
    public ActionDecompose(SimInfoCLASS SimInfo) {
        super(SimInfo);
    }

    public void executeAction(String[] coms) {
        // Cleared first, so a return on an empty input chute leaves no undo behind.
        super.undo=null;
        DecomposerElement de=(DecomposerElement) super.SimInfo.simulator.getElementByName(coms[0]);
        if(de.getElements(DecomposerElement.inputChute).size()==0) return;
        Vector els=de.getElements(DecomposerElement.inputChute);
        int count=els.size();
        if(count==0) return;

        // Only the first element's description is read; it names the broken substance and supplies
        // the components.
        SubstanceDescription sd=(SubstanceDescription) ((SubstanceElement)els.elementAt(0)).getDescription();

        // Example: two loaded elements named E1 and E2 give {decomposer name, description name,
        // E1, E2}.
        String undoStr[]=new String[count+2];
        undoStr[0]=((TElementBase)de).getUniqueName();
        undoStr[1]=sd.getName();

        for(int i=0;i<count;i++) {
            SubstanceElement se=(SubstanceElement) els.elementAt(i);
            undoStr[i+2]=((TElementBase) se).getUniqueName();
            String params[]=new String[1];
            params[0]=((TElementBase) se).getUniqueName();
            super.SimInfo.simulator.getAction("deleteSubstance").executeAction(params);
        }
        de.setCountDecomposed(count);
        de.setWasDecomposed(sd);
        de.clearElements();

        int outCount=sd.getCount();
        for(int i=0;i<outCount;i++) {
            // Component i goes to chute i+1, chute 0 being the input, in the decomposer's output
            // state and with the component's own count.
            SubstanceDescription description=(SubstanceDescription) sd.getComposite(i).getCopy();
            description.setState(de.getOutputState());
            de.putInOutputChute(i+1,description,sd.getCompositeCount(i));
        }
        ((Simulator)super.SimInfo.simulator).auDecompose.play();
        super.undo=new TActionInfo("undecompose",undoStr);
    }

    public String getName() {
        return "decompose";
    }
}
