/*
 * Drives the electroscope page. One test charges an insulator rod's side facing an electroscope
 * and waits for induced opposite charges on the electroscope's two sides while its total stays
 * zero. The other lets two electroscopes touch and share a charge, drags one away, and waits until
 * each pushes the other's charge toward its far side. Charges are set on the event thread by
 * changing a property and then calling rfPropertiesChanged.
 */
package daltevex.intcpu.enm.simulator2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.TGraphObjectBase;

class Simulator2Test {

    @Test
    void chargedInsulatorBesideTheElectroscopeInducesOppositeChargesOnItsSides() {
        Page page = Page.open("enm-simulator2.html");
        try {
            TScopeElement scope = (TScopeElement) page.place("electroscope tool", 450, 200);
            TInsulatorElement rod = (TInsulatorElement) page.place("insulator (type 1) tool", 390, 200);
            page.press("Run");
            // as the properties dialog does: the side facing the electroscope gets +100
            Page.onEdt(() -> {
                rod.propRightCharge.setValue(100.0);
                rod.rfPropertiesChanged();
            });
            Page.waitFor("the near (left) side draws negative charge, the far (right) side is left positive",
                    () -> scope.getCharge(2) < 0 && scope.getCharge(3) > 0);
            // Charge indices 2 and 3 are the electroscope's two sides; the no-argument getCharge
            // is its total, which must stay zero.
            assertEquals(0.0, scope.getCharge(), 1e-9, "the electroscope as a whole stays neutral");
        } finally {
            page.close();
        }
    }

    @Test
    void touchingElectroscopesPulledApartActAgainOnEachOther() {
        Page page = Page.open("enm-simulator2.html");
        try {
            TScopeElement left = (TScopeElement) page.place("electroscope tool", 300, 200);
            TScopeElement right = (TScopeElement) page.place("electroscope tool", 360, 200);
            // Placed 60 pixels apart, the two scopes join, each holding the other in
            // connectedScope.
            Page.waitFor("the electroscopes touch", () -> left.connectedScope == right && right.connectedScope == left);
            page.press("Run");
            Page.onEdt(() -> {
                right.propCharge.setValue(100.0);
                right.rfPropertiesChanged();
            });
            // The 100 given to one scope is shared, so each must hold over 49, about half.
            Page.waitFor("touching, they share the charge", () -> left.allCharge > 49 && right.allCharge > 49);

            // The right scope's x is read from its on-screen sight, and the drag then moves it
            // right in two 20-pixel steps so that the scopes separate.
            int x = Page.call(() -> ((TGraphObjectBase) right.getSight(page.sim.sightMode)).getRefPoint().x);
            page.drag(x, 200, x + 20, 200, x + 40, 200);
            // touching, all of a scope's charge sits on its outer lead; apart, each one's charge
            // drives the other's towards its far side, the near lead keeping some
            Page.waitFor("apart, each one acts on the other's charge",
                    () -> left.connectedScope == null && right.connectedScope == null
                            && left.getCharge(2) > left.getCharge(3) && left.getCharge(3) != 0.0
                            && right.getCharge(3) > right.getCharge(2) && right.getCharge(2) != 0.0);
        } finally {
            page.close();
        }
    }
}
