package daltevex.intcpu.enm.simulator5;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.enm.EnmPage;

class Simulator5Test {

    @Test
    void electricDipoleTurnsAlongTheFieldOfAPlacedCharge() {
        EnmPage page = new EnmPage(new Simulator(), 800, 600);
        try {
            TElectricVictimElement dipole = (TElectricVictimElement) page.place("electric dipole tool", 300, 300);
            double before = dipole.getAngle();
            page.place("electric point source tool", 300, 150);
            page.run();
            EnmPage.waitFor(() -> Math.abs(Math.sin(dipole.getAngle())) > 0.99);
            assertTrue(dipole.eFieldStrength > 0, "the dipole feels the charge's field");
            assertEquals(1.0, Math.abs(Math.sin(dipole.getAngle())), 0.05, "turned to the vertical line joining it to the charge");
        } finally {
            page.close();
        }
    }
}
