package daltevex.intcpu.emdevices;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;

class EmdCircuitJobTest {

    @Test
    void bulbInSocketLightsWhenTheSwitchClosesAndTheMetersReadTheSolvedCurrentAndVoltage() {
        Page page = Page.open("emdevices.html");
        try {
            // the voltmeter tool starts hidden; the teacher's tools box shows it with "showTool"
            Page.onEdt(() -> page.sim.executeAction("showTool", new String[] {"voltmeter tool"}));
            page.press("battery tool");        page.click(195, 195);
            page.press("bulb in socket tool"); page.click(415, 195);
            page.press("single switch tool");  page.click(295, 375);
            page.press("ammeter tool");        page.click(245, 475);
            page.press("voltmeter tool");      page.click(515, 415);
            page.press("select tool");
            page.drag(195, 164, 432, 200);
            page.drag(415, 220, 305, 385);
            page.drag(271, 385, 286, 475);
            page.drag(202, 475, 195, 230);
            page.drag(472, 415, 432, 200);
            page.drag(556, 415, 415, 220);
            int wires = 0;
            for (Object el : page.sim.rootElement.childElements)
                if (el instanceof ESWire) wires++;
            assertEquals(6, wires, "six wires drawn");
            ESAmmeter ammeter = page.element(ESAmmeter.class);
            ESVoltmeter voltmeter = page.element(ESVoltmeter.class);

            page.press("Run");
            ESToolClock clock = (ESToolClock) page.sim.getTool("clock");
            Page.waitFor("the circuit is solved", () -> clock.time > 0);
            assertEquals(0.0, ammeter.getCurrent(0), 1e-9, "switch open: no current");

            page.drag(318, 353, 330, 375);
            assertEquals("close", page.element(ESSwitchSS.class).state);
            Page.waitFor("the real bulb's law U = 566.44 I|I|", () -> {
                double i = ammeter.getCurrent(0), u = Math.abs(voltmeter.getPotentialDifference(0, 1));
                return i != 0 && Math.abs(u - 566.44 * i * i) < 0.02 * u;
            });
            double u = Math.abs(voltmeter.getPotentialDifference(0, 1));
            assertTrue(u > 1.3 && u <= 1.5, "the bulb takes most of the 1.5 V cell: " + u);

            page.drag(330, 370, 315, 340);
            Page.waitFor("no current", () -> Math.abs(ammeter.getCurrent(0)) < 1e-9);
            page.press("Stop");
        } finally {
            page.close();
        }
    }
}
