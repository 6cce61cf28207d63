/*
 * Places an electric dipole and then a point charge straight above it at the same x, runs the
 * simulator, and waits for the dipole to turn toward the charge.
 */
package daltevex.intcpu.enm.simulator5;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;

class Simulator5Test {

    @Test
    void electricDipoleTurnsAlongTheFieldOfAPlacedCharge() {
        Page page = Page.open("enm-simulator5.html");
        try {
            TElectricVictimElement dipole = (TElectricVictimElement) page.place("electric dipole tool", 300, 300);
            double before = dipole.getAngle();
            page.place("electric point source tool", 300, 150);
            page.press("Run");
            // A sine above 0.99 in magnitude puts the dipole within about 8 degrees of vertical,
            // pointing either up or down.
            Page.waitFor("turned to the vertical line joining it to the charge", () -> Math.abs(Math.sin(dipole.getAngle())) > 0.99);
            assertTrue(dipole.eFieldStrength > 0, "the dipole feels the charge's field");
        } finally {
            page.close();
        }
    }
}
