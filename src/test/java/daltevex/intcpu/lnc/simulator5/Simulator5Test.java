package daltevex.intcpu.lnc.simulator5;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.lnc.LncPage;
import daltevex.intcpu.lnc.library.BeamSpect;

class Simulator5Test {

    @Test
    void aColourFilterOnTheBeamLetsOnlyItsColourThrough() {
        LncPage page = new LncPage(new Simulator(), 800, 600);
        try {
            TBeamElement beam = (TBeamElement) page.place("beam tool", 150, 200);
            page.run();
            LncPage.pause(300);
            assertEquals(Color.white, beam.getColor(), "a bare beam is white");

            page.place("filter tool", 150, 200);
            LncPage.pause(300);
            Color c = beam.getColor();
            assertEquals(255, c.getRed(), "a red filter passes red");
            assertEquals(0, c.getGreen());
            assertEquals(0, c.getBlue());
            BeamSpect b = (BeamSpect) beam.object;
            assertTrue(b.getBand().getMin() >= 550, "and the beam keeps only long waves: " + b.getBand().getMin());
        } finally {
            page.close();
        }
    }
}
