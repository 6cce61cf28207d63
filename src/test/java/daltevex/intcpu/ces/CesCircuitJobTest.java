/*
 * Drives the circuit simulator through a hosted page the way a user would: pressing tools, placing
 * elements with clicks, joining terminals with drags, and pressing Run and Stop, while readings
 * are taken straight from the element objects. Because the simulation advances on its own, checks
 * wait with Page.waitFor until a condition holds. Changes made without the mouse, namely the
 * properties dialog's OK and a menu item click, run on the event thread through Page.onEdt. Each
 * test closes its page in a finally block.
 */
package daltevex.intcpu.ces;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.TElementBase;

class CesCircuitJobTest {

    @Test
    void bulbLightsWhenTheSwitchClosesAndTheMetersReadTheSolvedCurrentAndVoltage() {
        Page page = Page.open("ces.html");
        try {
            page.press("battery tool");        page.click(195, 195);
            page.press("tall bulb tool");      page.click(415, 195);
            page.press("single switch tool");  page.click(295, 375);
            page.press("ammeter tool");        page.click(245, 495);
            page.press("voltmeter tool");      page.click(515, 415);
            page.press("select tool");
            // terminals: battery top and bottom, bulb side and base, switch left and right, meters' ends
            page.drag(195, 164, 415, 211);
            page.drag(415, 224, 305, 385);
            page.drag(271, 385, 297, 495);
            page.drag(193, 495, 195, 230);
            page.drag(463, 415, 415, 211);
            page.drag(567, 415, 415, 224);
            ESAmmeter ammeter = page.element(ESAmmeter.class);
            ESVoltmeter voltmeter = page.element(ESVoltmeter.class);
            // Counts only ESWire children of the root, so the five placed elements do not add to
            // the six.
            int wires = 0;
            for (Object el : page.sim.rootElement.childElements)
                if (el instanceof ESWire) wires++;
            assertEquals(6, wires, "six wires drawn");

            page.press("Run");
            ESToolClock clock = (ESToolClock) page.sim.getTool("clock");
            Page.waitFor("the circuit is solved", () -> clock.time > 0);
            // Waiting for the clock to pass zero ensures a step has been solved before the
            // open-switch reading is taken.
            assertEquals(0.0, ammeter.getCurrent(0), 1e-9, "switch open: no current");

            page.drag(318, 353, 330, 375);  // the switch key is pushed down
            assertEquals("close", page.element(ESSwitchSS.class).state);
            // 1.5 V over 40 ohm gives 0.0375 A. The ammeter's sign is dropped, so either direction
            // of its wiring passes.
            Page.waitFor("1.5 V over the 40 ohm bulb", () -> Math.abs(Math.abs(ammeter.getCurrent(0)) - 1.5 / 40.0) < 1e-3);
            // The voltmeter's ends are joined to the bulb's side and base, so with the switch
            // closed it reads about the cell's 1.5 V.
            assertEquals(1.5, Math.abs(voltmeter.getPotentialDifference(0, 1)), 0.02);

            page.drag(330, 370, 315, 340);  // and pulled up again
            Page.waitFor("no current, no voltage", () -> Math.abs(ammeter.getCurrent(0)) < 1e-9 && Math.abs(voltmeter.getPotentialDifference(0, 1)) < 1e-6);
            page.press("Stop");
        } finally {
            page.close();
        }
    }

    @Test
    void aChargedCapacitorKeepsItsVoltageOverStopAndRunAndAChangeOfCapacitance() {
        Page page = Page.open("ces.html");
        try {
            page.press("battery tool");        page.click(195, 195);
            page.press("capacitor tool");      page.click(415, 195);
            page.press("single switch tool");  page.click(295, 375);
            page.press("select tool");
            // battery top to the capacitor's left lead, its right lead to the switch, the switch to the battery
            page.drag(195, 164, 408, 149);
            page.drag(423, 149, 305, 385);
            page.drag(271, 385, 195, 230);
            ESCapacitor cap = page.element(ESCapacitor.class);
            ESToolClock clock = (ESToolClock) page.sim.getTool("clock");

            page.press("Run");
            Page.waitFor("the circuit is solved", () -> clock.time > 0);
            page.drag(318, 353, 330, 375);  // the switch is closed
            Page.waitFor("charging", () -> cap.getPotentialDifference(0, 1) > 0.5);
            page.drag(330, 370, 315, 340);  // and opened: the charge stays
            assertEquals("open", page.element(ESSwitchSS.class).state);
            // The NaN start makes the first comparison fail, so at least two different steps have
            // to be seen before the wait ends.
            double[] seen = {Double.NaN, -1};  // the voltage and clock time of the last step seen
            Page.waitFor("the voltage holds from one step to the next", () -> {
                double v = cap.getPotentialDifference(0, 1), t = clock.time;
                // A look counts only when the clock time has changed. held is true when the new
                // step's voltage is within 1e-4 V of the previous step's, so repeated looks at the
                // same step never end the wait.
                boolean held = t != seen[1] && Math.abs(v - seen[0]) < 1e-4;
                if (t != seen[1]) { seen[0] = v; seen[1] = t; }
                return held;
            });
            // The settled voltage u is the reference for both later checks.
            double u = seen[0];

            // Stop followed by Run restarts the simulation, and the assertion after it shows the
            // capacitor's voltage was not reset.
            page.press("Stop");
            page.press("Run");
            Page.waitFor("running again", () -> clock.time > 0);
            assertEquals(u, cap.getPotentialDifference(0, 1), 0.01, "after Stop and Run");

            page.press("Stop");
            // Doubles the capacitance through the properties path. The next line's 50 means it was
            // 25 before.
            pressOk(page, cap, cap.capacitance, "" + 2 * cap.capacitance.getValue());
            assertEquals(50.0, cap.capacitance.getValue(), 1e-9);
            page.press("Run");
            Page.waitFor("running again", () -> clock.time > 0);
            // the charge is worked out again from the shown voltage, which is rounded to 0.1 V
            assertEquals(u, cap.getPotentialDifference(0, 1), 0.051, "after a change of capacitance");
            page.press("Stop");
        } finally {
            page.close();
        }
    }

    /** The properties dialog's OK: it hands on every property of the element, the one given set to the value given. */
    private static void pressOk(Page page, TElementBase el, Object changed, String value) {
        // The command list holds the element's unique name, then the property count, then for each
        // property its number of strings followed by those strings.
        Vector coms = new Vector();
        coms.addElement(el.getUniqueName());
        coms.addElement("" + el.elementProperties.size());
        for (int i = 0; i < el.elementProperties.size(); i++) {
            // Properties are matched by identity, so only the exact object passed as changed takes
            // the new value, and every other property hands on its current strings.
            String[] val = el.getProperty(i) == changed ? new String[] {value} : el.getProperty(i).getValueInString();
            coms.addElement("" + val.length);
            for (String v : val) coms.addElement(v);
        }
        // Runs on the event thread through Page.onEdt, as a dialog's OK would.
        Page.onEdt(() -> page.sim.executeAction("updateProperties", (String[]) coms.toArray(new String[0])));
    }

    @Test
    void theNichromeWireSliderStaysWhereTheDragLeftItWhenTheLengthIsHandedOnByTheProperties() {
        Page page = Page.open("ces.html");
        try {
            ESNichromeWire wire = (ESNichromeWire) page.place("nichrome wire tool", 300, 250);
            ESNichromeWireSight sight = (ESNichromeWireSight) wire.getSight(0);
            page.press("select tool");
            // activeRect is taken relative to the place point (300, 250), so 250 is added to get
            // the slider's vertical middle in page coordinates.
            int y = 250 + sight.activeRect.y + sight.activeRect.height / 2;
            page.drag(300, y, 300, 200);  // the slider up to the top terminal: the longest wire
            // The slider at the top terminal gives the greatest length, 400.
            assertEquals(400, wire.length.getValue());
            // The slider's top edge before OK. Handing on the same 400 must leave it there.
            int top = sight.activeRect.y;
            pressOk(page, wire, wire.length, "400");
            assertEquals(top, sight.activeRect.y, "slider after OK with the same length");
        } finally {
            page.close();
        }
    }

    @Test
    void fewerElementsHidesTheAdditionalElementToolsButTheNichromeWireAndShowsThemAgain() {
        Page page = Page.open("ces.html");
        try {
            CheckboxMenuItem fewer = null;
            for (Object item : page.applet.SimInfo.menuEngine.mainItems)
                if (item instanceof CheckboxMenuItem && ((CheckboxMenuItem) item).getLabel().equals("Fewer elements"))
                    fewer = (CheckboxMenuItem) item;
            // fewer is assigned inside the loop above, so a separate final copy is needed for the
            // lambda.
            CheckboxMenuItem menuItem = fewer;
            String[] tools = {"capacitor tool", "resistor tool", "DC power source", "ammeter tool", "voltmeter tool",
                    "ohmmeter tool", "diode tool", "variable resistor tool", "double switch tool", "socket tool"};
            // The item is first checked and then unchecked, so the tools must hide and then show
            // again.
            for (boolean checked : new boolean[] {true, false}) {
                // as the menu delivers a click on the item
                Page.onEdt(() -> {
                    // setState alone fires no ItemEvent, so the state-change event is dispatched
                    // to the item by hand.
                    menuItem.setState(checked);
                    menuItem.dispatchEvent(new ItemEvent(menuItem, ItemEvent.ITEM_STATE_CHANGED, menuItem,
                            checked ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
                });
                // Each listed tool's hidden state must follow the checkbox.
                for (String tool : tools)
                    assertEquals(checked, page.sim.getTool(tool).isHidden(), tool);
                // The nichrome wire tool stays visible in both states.
                assertFalse(page.sim.getTool("nichrome wire tool").isHidden());
            }
        } finally {
            page.close();
        }
    }
}
