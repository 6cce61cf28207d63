/*
 * Sets the state of a named StateButton from a decimal string and stores the previous state as an
 * undo of this same action. Undo and redo therefore alternate through the one action name.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TGraphObjectBase;

public class ActionSetButtonState extends TAction {

    public ActionSetButtonState(SimInfoCLASS simInfo)
    {
        super(simInfo);
    }

    public void executeAction(String[] coms) {
        // Needs the button name and the new state; any extra entries are ignored.
        if(coms.length < 2)
           throw new IllegalArgumentException("Too small arguments for action");

        TGraphObjectBase obj = SimInfo.simulator.getGraphObjectByName(coms[0]);

        if(obj == null || !(obj instanceof StateButton))
           throw new IllegalArgumentException("StateButton geObject doesn't existes");

        // undo
        StateButton button     = (StateButton)obj;
        int newState           = Integer.parseInt(coms[1]);
        int oldState           = button.getState();
        button.setState(newState);

        // Example: a button at state 0 set to 1 records undo {name, "0"}. Running that undo
        // records {name, "1"} in turn.
        String[] ucoms = {coms[0], "" + oldState};
        undo = new TActionInfo("setButtonState", ucoms);
    }

    public String getName() {
        return "setButtonState";
    }
}
