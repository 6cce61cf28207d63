package daltevex.intcpu.enm.simulator2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;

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
            assertEquals(0.0, scope.getCharge(), 1e-9, "the electroscope as a whole stays neutral");
        } finally {
            page.close();
        }
    }
}
