package daltevex.intcpu.enm.simulator3;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;

class Simulator3Test {

    @Test
    void electrophorusPlateOverAChargedBaseIsPolarized() {
        Page page = Page.open("enm-simulator3.html");
        try {
            TInsulatorElement base = (TInsulatorElement) page.place("insulating base (type1) tool", 300, 350);
            // placed 50 px above the base, so the plate's lower face is over the base's charged
            // top
            TTankElement plate = (TTankElement) page.place("electrophorus tool", 300, 300);
            page.press("Run");
            // the rubbed base: its top carries -100, as set in its properties dialog
            Page.onEdt(() -> {
                base.propUpCharge.setValue(-100.0);
                base.rfPropertiesChanged();
            });
            Page.waitFor("the face over the base draws positive charge, the top face is left negative",
                    () -> plate.getDownCharge() > 0 && plate.getUpCharge() < 0);
            // induction only separates the plate's charge; its total stays zero within 1e-9
            assertEquals(0.0, plate.getCharge(), 1e-9, "the plate as a whole stays neutral");
        } finally {
            page.close();
        }
    }
}
