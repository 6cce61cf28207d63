/*
 * Drives the emdevices page the way a user does: each tool is pressed and its element placed by a
 * canvas click, wires are drawn by dragging with the select tool, and Run starts the solver while
 * the test polls the placed elements' readings. One test builds a cell, bulb, switch, ammeter and
 * voltmeter, then checks the current with the switch open, the bulb's law with it closed, and zero
 * current once it opens again. The other charges a capacitor through a switch, opens the switch,
 * and checks that its voltage survives Stop and Run and a doubling of its capacitance.
 */
package daltevex.intcpu.emdevices;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;

class EmdCircuitJobTest {

    @Test
    void bulbInSocketLightsWhenTheSwitchClosesAndTheMetersReadTheSolvedCurrentAndVoltage() {
        // Each test opens its own page and closes it in the finally block, so a failed assertion
        // or wait still closes the page.
        Page page = Page.open("emdevices.html");
        try {
            // the voltmeter tool starts hidden; the teacher's tools box shows it with "showTool"
            Page.onEdt(() -> page.sim.executeAction("showTool", new String[] {"voltmeter tool"}));
            // Each tool press is followed by one click that places that element at the clicked
            // canvas point; the wire drags below start and end near these points, so moving a
            // placement means moving the drags with it.
            page.press("battery tool");        page.click(195, 195);
            page.press("bulb in socket tool"); page.click(415, 195);
            page.press("single switch tool");  page.click(295, 375);
            page.press("ammeter tool");        page.click(245, 475);
            page.press("voltmeter tool");      page.click(515, 415);
            page.press("select tool");
            // Each drag with the select tool draws one wire between pins: cell to bulb, bulb to
            // switch, switch to ammeter and ammeter back to cell close the loop, and the last two
            // drags hang the voltmeter across the bulb.
            page.drag(195, 164, 432, 200);
            page.drag(415, 220, 305, 385);
            page.drag(271, 385, 286, 475);
            page.drag(202, 475, 195, 230);
            page.drag(472, 415, 432, 200);
            page.drag(556, 415, 415, 220);
            // Counting ESWire children of the root shows that each of the six drags drew a wire
            // rather than moving an element.
            int wires = 0;
            for (Object el : page.sim.rootElement.childElements)
                if (el instanceof ESWire) wires++;
            assertEquals(6, wires, "six wires drawn");
            ESAmmeter ammeter = page.element(ESAmmeter.class);
            ESVoltmeter voltmeter = page.element(ESVoltmeter.class);

            page.press("Run");
            ESToolClock clock = (ESToolClock) page.sim.getTool("clock");
            // A positive clock time means at least one solving step has run, so the zero reading
            // below comes from a solved circuit.
            Page.waitFor("the circuit is solved", () -> clock.time > 0);
            assertEquals(0.0, ammeter.getCurrent(0), 1e-9, "switch open: no current");

            // Dragging the switch lever toggles it, and the next line checks that it is now
            // closed.
            page.drag(318, 353, 330, 375);
            assertEquals("close", page.element(ESSwitchSS.class).state);
            Page.waitFor("the real bulb's law U = 566.44 I|I|", () -> {
                double i = ammeter.getCurrent(0), u = Math.abs(voltmeter.getPotentialDifference(0, 1));
                // A reading passes only with nonzero current and a voltage within 2% of 566.44 I²;
                // at the full 1.5 V that is I = sqrt(1.5 / 566.44), about 0.0515 A.
                return i != 0 && Math.abs(u - 566.44 * i * i) < 0.02 * u;
            });
            double u = Math.abs(voltmeter.getPotentialDifference(0, 1));
            assertTrue(u > 1.3 && u <= 1.5, "the bulb takes most of the 1.5 V cell: " + u);

            // Dragging the lever back opens the switch, and the wait requires the current to fall
            // below 1e-9.
            page.drag(330, 370, 315, 340);
            Page.waitFor("no current", () -> Math.abs(ammeter.getCurrent(0)) < 1e-9);
            page.press("Stop");
        } finally {
            page.close();
        }
    }

    @Test
    void aChargedCapacitorKeepsItsVoltageOverStopAndRunAndAChangeOfCapacitance() {
        Page page = Page.open("emdevices.html");
        try {
            Page.onEdt(() -> page.sim.executeAction("showTool", new String[] {"capacitor tool"}));
            page.press("battery tool");        page.click(195, 195);
            page.press("capacitor tool");      page.click(415, 195);
            page.press("single switch tool");  page.click(295, 375);
            page.press("select tool");
            // Three drags join the cell, the capacitor and the switch into one loop.
            page.drag(195, 164, 408, 149);
            page.drag(423, 149, 305, 385);
            page.drag(271, 385, 195, 230);
            ESCapacitor cap = page.element(ESCapacitor.class);
            ESToolClock clock = (ESToolClock) page.sim.getTool("clock");

            page.press("Run");
            Page.waitFor("the circuit is solved", () -> clock.time > 0);
            page.drag(318, 353, 330, 375);
            // With the switch closed, the wait lasts until the capacitor has charged above 0.5 V.
            Page.waitFor("charging", () -> cap.getPotentialDifference(0, 1) > 0.5);
            page.drag(330, 370, 315, 340);
            assertEquals("open", page.element(ESSwitchSS.class).state);
            // The lambda can only capture effectively final locals, so the last seen voltage and
            // clock time live in this array. A check passes only on a new clock time whose voltage
            // is within 1e-4 of the previous step's. The first check compares against NaN and
            // always fails, so at least two solved steps are needed.
            double[] seen = {Double.NaN, -1};  // the voltage and clock time of the last step seen
            Page.waitFor("the voltage holds from one step to the next", () -> {
                double v = cap.getPotentialDifference(0, 1), t = clock.time;
                boolean held = t != seen[1] && Math.abs(v - seen[0]) < 1e-4;
                if (t != seen[1]) { seen[0] = v; seen[1] = t; }
                return held;
            });
            double u = seen[0];

            page.press("Stop");
            page.press("Run");
            // The comparison waits until the reading's magnitude exceeds 0.1, so it is made only
            // once the running circuit reports a voltage again.
            Page.waitFor("running again", () -> Math.abs(cap.getPotentialDifference(0, 1)) > 0.1);
            assertEquals(u, cap.getPotentialDifference(0, 1), 0.01, "after Stop and Run");

            page.press("Stop");
            // The updateProperties command lists the element's unique name and its property count,
            // then each property's string count followed by its strings. Each property is passed
            // unchanged except the capacitance, which is sent as twice its value.
            Vector coms = new Vector();
            coms.addElement(cap.getUniqueName());
            coms.addElement("" + cap.elementProperties.size());
            for (int i = 0; i < cap.elementProperties.size(); i++) {
                String[] val = cap.getProperty(i) == cap.capacitance
                        ? new String[] {"" + 2 * cap.capacitance.getValue()} : cap.getProperty(i).getValueInString();
                coms.addElement("" + val.length);
                for (String v : val) coms.addElement(v);
            }
            // Like showTool, the command runs on the event thread.
            Page.onEdt(() -> page.sim.executeAction("updateProperties", (String[]) coms.toArray(new String[0])));
            page.press("Run");
            Page.waitFor("running again", () -> Math.abs(cap.getPotentialDifference(0, 1)) > 0.1);
            // The tolerance here is 0.051, wider than the 0.01 allowed after a plain Stop and Run.
            assertEquals(u, cap.getPotentialDifference(0, 1), 0.051, "after a change of capacitance");
            page.press("Stop");
        } finally {
            page.close();
        }
    }
}
