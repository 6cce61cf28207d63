package daltevex.intcpu.ces;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;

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
            int wires = 0;
            for (Object el : page.sim.rootElement.childElements)
                if (el instanceof ESWire) wires++;
            assertEquals(6, wires, "six wires drawn");

            page.press("Run");
            ESToolClock clock = (ESToolClock) page.sim.getTool("clock");
            Page.waitFor("the circuit is solved", () -> clock.time > 0);
            assertEquals(0.0, ammeter.getCurrent(0), 1e-9, "switch open: no current");

            page.drag(318, 353, 330, 375);  // the switch key is pushed down
            assertEquals("close", page.element(ESSwitchSS.class).state);
            Page.waitFor("1.5 V over the 40 ohm bulb", () -> Math.abs(Math.abs(ammeter.getCurrent(0)) - 1.5 / 40.0) < 1e-3);
            assertEquals(1.5, Math.abs(voltmeter.getPotentialDifference(0, 1)), 0.02);

            page.drag(330, 370, 315, 340);  // and pulled up again
            Page.waitFor("no current, no voltage", () -> Math.abs(ammeter.getCurrent(0)) < 1e-9 && Math.abs(voltmeter.getPotentialDifference(0, 1)) < 1e-6);
            page.press("Stop");
        } finally {
            page.close();
        }
    }
}
