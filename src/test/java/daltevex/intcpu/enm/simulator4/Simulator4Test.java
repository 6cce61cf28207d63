/*
 * Places a Faraday pail and an insulator rod, runs the simulator, and drags the rod over the wall
 * and down into the pail. It then charges the rod and waits for the induced charges on the pail's
 * walls, with the pail as a whole neutral.
 */
package daltevex.intcpu.enm.simulator4;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;

class Simulator4Test {

    @Test
    void chargeLoweredIntoTheFaradayPailInducesOppositeInnerAndLikeOuterCharge() {
        Page page = Page.open("enm-simulator4.html");
        try {
            TPailElement pail = (TPailElement) page.place("pail tool", 400, 220);
            TInsulatorElement rod = (TInsulatorElement) page.place("insulator (type1) tool", 200, 180);
            page.press("Run");
            // lift the rod over the wall and lower it into the pail
            page.drag(200, 180, 200, 120, 200, 40, 300, 30, 400, 30, 400, 80, 400, 120, 400, 150);
            // the rod is charged +40 on each side, as set in its properties dialog
            Page.onEdt(() -> {
                rod.propLeftCharge.setValue(40.0);
                rod.propRightCharge.setValue(40.0);
                rod.rfPropertiesChanged();
            });
            Page.waitFor("the inner wall draws charge opposite to the rod's, the outer wall is left with the like charge",
                    () -> pail.getInnerCharge() < 0 && Math.abs(pail.getInnerCharge() + pail.getOuterCharge()) < 1e-9);
            assertEquals(0.0, pail.getCharge(), 1e-9, "the pail as a whole stays neutral");
        } finally {
            page.close();
        }
    }
}
