package daltevex.intcpu.enm.simulator1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.enm.EnmPage;

class Simulator1Test {

    @Test
    void fieldMetersReadTheFieldOfAPlacedChargeFallingWithDistance() {
        EnmPage page = new EnmPage(new Simulator(), 800, 600);
        try {
            page.place("point source tool", 200, 200);
            TElectricFieldMeterElement near = (TElectricFieldMeterElement) page.place("electric field meter tool", 260, 200);
            TElectricFieldMeterElement far = (TElectricFieldMeterElement) page.place("electric field meter tool", 320, 200);
            page.run();
            EnmPage.waitFor(() -> far.getFieldValue() > 0);
            assertTrue(near.getFieldValue() > 0, "the meter near the charge reads a field");
            double ratio = near.getFieldValue() / far.getFieldValue();
            assertEquals(4.0, ratio, 0.8, "twice as far, about a quarter of the field");
        } finally {
            page.close();
        }
    }
}
