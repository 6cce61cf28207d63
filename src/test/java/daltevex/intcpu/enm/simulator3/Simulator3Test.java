/*
 * Places simulator3 elements on a hosted page and checks an electrophorus plate's induced charges
 * and where a dropped base settles on a stack. Property changes and sight reads run on the event
 * thread through Page.onEdt and Page.call.
 */
package daltevex.intcpu.enm.simulator3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

class Simulator3Test {

    @Test
    void electrophorusPlateOverAChargedBaseIsPolarized() {
        Page page = Page.open("enm-simulator3.html");
        try {
            TInsulatorElement base = (TInsulatorElement) page.place("insulating base (type1) tool", 300, 350);
            TTankElement plate = (TTankElement) page.place("electrophorus tool", 300, 300);
            page.press("Run");
            // the rubbed base: its top carries -100, as set in its properties dialog
            Page.onEdt(() -> {
                base.propUpCharge.setValue(-100.0);
                // rfPropertiesChanged follows the new value so the element acts on the changed
                // charge.
                base.rfPropertiesChanged();
            });
            Page.waitFor("the face over the base draws positive charge, the top face is left negative",
                    () -> plate.getDownCharge() > 0 && plate.getUpCharge() < 0);
            // The faces' charges are opposite, and their sum, the whole plate's charge, must stay
            // 0.
            assertEquals(0.0, plate.getCharge(), 1e-9, "the plate as a whole stays neutral");
        } finally {
            page.close();
        }
    }

    @Test
    void aBaseDroppedOnAStackIsPushedOnTheWayItWasFirstPushed() {
        Page page = Page.open("enm-simulator3.html");
        try {
            page.place("insulating base (type1) tool", 300, 300);
            page.place("insulating base (type1) tool", 300, 330);
            TElementBase moved = page.place("insulating base (type2) tool", 500, 200);
            // dropped just above the lower base's centre: pushed up off it, then on up past the upper one
            page.drag(500, 200, 300, 325);
            // The sight for the current sightMode is read on the event thread.
            Point at = Page.call(() -> ((TGraphObjectBase) moved.getSight(page.sim.sightMode)).getRefPoint());
            // The base ends 20 above the upper base placed at y = 300, though it was dropped at
            // 325.
            assertEquals(new Point(300, 280), at, "right above the upper base");
        } finally {
            page.close();
        }
    }
}
