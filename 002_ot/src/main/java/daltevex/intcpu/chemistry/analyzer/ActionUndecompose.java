/*
 * Reverses a decomposition. Every product in the output chutes of the decomposer named by coms[0]
 * is deleted, and the decomposer no longer holds a recorded decomposition. The original elements
 * are then re-created under their old names from the description named by coms[1]. Names from
 * coms[2] onward are born one at a time through "bornSubstance" and loaded into the input chute,
 * each at the next free slot. The undo record then points back to "decompose" with only the
 * decomposer name.
 */
package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.chemistry.SubstanceElement;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Point;
import java.util.Vector;

public class ActionUndecompose extends TAction{
    public ActionUndecompose(SimInfoCLASS SimInfo) {
        super(SimInfo);
    }

    public void executeAction(String[] coms) {
        super.undo=null;

        DecomposerElement de=(DecomposerElement) super.SimInfo.simulator.getElementByName(coms[0]);

        // Starts at chute 1, so only output chutes are emptied; a decompose has already cleared
        // the input chute.
        for(int chute=DecomposerElement.inputChute+1;chute<DecomposerElement.numChutes;chute++) {
            Vector els=de.getElements(chute);
            int count=els.size();
            for(int i=0;i<count;i++) {
                SubstanceElement se=(SubstanceElement) els.elementAt(i);
                String params[]=new String[1];
                params[0]=((TElementBase) se).getUniqueName();
                super.SimInfo.simulator.getAction("deleteSubstance").executeAction(params);
            }
        }
        de.clearElements();
        // With no recorded decomposition, getEnergyChanges reports nothing again.
        de.setWasDecomposed(null);

        SubstanceDescription sd=(SubstanceDescription) ((Simulator)super.SimInfo.simulator).getDescriptionByName(coms[1]);

        for(int i=2;i<coms.length;i++) {
            // The slot comes from the current input count, so the first re-created element lands
            // at the chute centre and each later one is placed as one more along the chute.
            Point refPoint=de.getRefPointForNewElement(sd, DecomposerElement.inputChute);
            String params[]=new String[5];
            params[0]=sd.getClassNameForElement();
            params[1]=coms[1];
            params[2]=""+refPoint.x;
            params[3]=""+refPoint.y;
            // The old unique name is reused, so loadElement below can find the new element by that
            // name.
            params[4]=coms[i];
            super.SimInfo.simulator.getAction("bornSubstance").executeAction(params);

            de.loadElement((SubstanceElement)super.SimInfo.simulator.getElementByName(coms[i]),DecomposerElement.inputChute);
        }

        super.undo=new TActionInfo("decompose",new String[]{((TElementBase)de).getUniqueName()});
    }

    public String getName() {
        return "undecompose";
    }
}
