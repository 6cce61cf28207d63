/*
 * Places a point charge and two field meters 60 and 120 pixels to its right on the same line, runs
 * the simulator, and compares the two readings.
 */
package daltevex.intcpu.enm.simulator1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;

class Simulator1Test {

    @Test
    void fieldMetersReadTheFieldOfAPlacedChargeFallingWithDistance() {
        Page page = Page.open("enm-simulator1.html");
        try {
            page.place("point source tool", 200, 200);
            TElectricFieldMeterElement near = (TElectricFieldMeterElement) page.place("electric field meter tool", 260, 200);
            TElectricFieldMeterElement far = (TElectricFieldMeterElement) page.place("electric field meter tool", 320, 200);
            page.press("Run");
            Page.waitFor("the meters read the charge's field", () -> near.getFieldValue() > 0 && far.getFieldValue() > 0);
            // An inverse-square field gives a ratio of 4 at twice the distance; the 0.8 tolerance
            // accepts ratios from 3.2 to 4.8.
            double ratio = near.getFieldValue() / far.getFieldValue();
            assertEquals(4.0, ratio, 0.8, "twice as far, about a quarter of the field");
        } finally {
            page.close();
        }
    }
}
