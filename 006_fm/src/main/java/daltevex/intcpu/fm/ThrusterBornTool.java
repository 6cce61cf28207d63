/*
 * A drag-and-drop tool that creates thrusters on FM bodies and keeps a list of those it created.
 * Thruster key handling calls recordDelayAfterOn and recordDelayAfterOff. Once as many calls have
 * arrived as there are listed thrusters, a "delay" action of 1000 is registered with the script
 * player and the on/off state flips. One delay is therefore recorded per group switch rather than
 * per thruster.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.util.TToolDNDBorn;

import java.awt.event.MouseEvent;
import java.util.Vector;

public class ThrusterBornTool extends TToolDNDBorn {

    /**
     * Filled in smouseUp; its size is the number of calls the delay recording waits for.
     */
    private Vector thrusters = new Vector();
    /**
     * Unique name of the element created at mouse down, used at mouse up to find that element.
     */
    private String tempName;
    /**
     * Calls counted since the last registered delay; set back to 0 each time one is registered.
     */
    private int thrustersCounter;
    private boolean isOn;

    public ThrusterBornTool(TToolPaletteBase _parent, String _imageName,
                            TElementBase _bornElement, int counter) {
        super(_parent, _imageName, _bornElement, counter);
        thrustersCounter = 0;
        isOn = false;
    }

    public void destroy() {
        thrusters.removeAllElements();
        thrusters = null;
        super.destroy();
    }

    public void recordDelayAfterOn() {
        // Ignored while already on, so only the switch from off to on counts. With two listed
        // thrusters, the first call makes the counter 1 and the second makes it 2, which equals
        // the list size, so one delay is registered and isOn is set.
        if (isOn) {
            return;
        }
        thrustersCounter++;
        if (thrustersCounter == thrusters.size()) {

            SimInfo.scriptPlayer.registerAction("delay",
                    new String[] {
                    "1000"});
            thrustersCounter = 0;
            isOn = true;
        }
    }

    public void recordDelayAfterOff() {
        if (!isOn) {
            return;
        }
        thrustersCounter++;
        if (thrustersCounter == thrusters.size()) {

            SimInfo.scriptPlayer.registerAction("delay",
                    new String[] {
                    "1000"});
            thrustersCounter = 0;
            isOn = false;
        }
    }
//--------------override----------------------------------------------------------
    public boolean smouseDown(MouseEvent evt, int x, int y) {
        TElementBase element = SimInfo.getTargetElement(x, y);
        // Creation is allowed only on an FMBodyElement that is not attached to a launcher;
        // anywhere else the press is refused and nothing is created.
        if (element instanceof FMBodyElement) {
            if ( ( (FMBodyElement) element).isAttachedToLauncher()) {
                return false;
            }
            boolean res = super.smouseDown(evt, x, y);
            // get unique name
            tempName = lastBornedElement.getUniqueName();
            return res;
        }
        else {
            return false;
        }
    }

//------------------------------------------------------------------------------
    public boolean smouseUp(MouseEvent evt, int x, int y) {
        boolean res = super.smouseUp(evt, x, y);
        // Finds the new element by its stored name; if no element has that name, nothing is added.
        TElementBase el = SimInfo.simulator.
                          getElementByName(tempName);

        if (el != null) {
            // Ends the drag of the new element through the simulator before adding it to the list.
            SimInfo.simulator.executeAction("endDragging", new String[] {el.getUniqueName()});
            thrusters.addElement(el);
        }

        return res;
    }
}
