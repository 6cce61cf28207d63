package daltevex.intcpu.lnc.simulator5;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.lnc.library.BeamSpect;

class Simulator5Test {

    @Test
    void aColourFilterOnTheBeamLetsOnlyItsColourThrough() {
        Page page = Page.open("lnc-simulator5.html");
        try {
            TBeamElement beam = (TBeamElement) page.place("beam tool", 150, 200);
            page.press("Run");
            assertEquals(Color.white, beam.getColor(), "a bare beam is white");

            page.place("filter tool", 150, 200);
            Page.waitFor("a red filter passes red", () -> beam.getColor().equals(Color.red));
            BeamSpect b = (BeamSpect) beam.object;
            assertTrue(b.getBand().getMin() >= 550, "and the beam keeps only long waves: " + b.getBand().getMin());
        } finally {
            page.close();
        }
    }
}
