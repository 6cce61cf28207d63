/*
 * Drives the light, materials and spectra lab the way a user does: a tool is picked by pressing
 * its name, then one of the scene's region reference points is clicked, and the result is read
 * from the simulator or from one of its tools. Every test shares one page and simulator, opened
 * before the first test and closed after the last. A placement therefore stays in the scene for
 * later tests, so each test first places the source or detector it depends on.
 */
package daltevex.intcpu.sod;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.bar.BarSet;

/**
 * The light, materials and spectra lab as a user works it: tools picked from the palettes, clicks
 * on the regions of the scene.
 */
class SodLabTest {

    /**
     * Static because the BeforeAll and AfterAll hooks are static and every test uses the same
     * page.
     */
    static Page page;
    static Simulator sim;

    @BeforeAll
    static void openLab() {
        page = Page.open("sod.html");
        sim = (Simulator) page.sim;
    }

    @AfterAll
    static void closeLab() {
        page.close();
    }

    /**
     * The press must come first: the click applies whichever tool is selected at that moment.
     */
    static void use(String tool, Point where) {
        page.press(tool);
        page.click(where.x, where.y);
    }

    /**
     * Reads bars 0 to 4, so the set must hold at least five bars.
     */
    static double[] bands(BarSet set) {
        double[] v = new double[5];
        for (int i = 0; i < 5; i++) v[i] = set.getBar(i).getValue();
        return v;
    }

    static DetectorScopeTool scope() {
        return (DetectorScopeTool) sim.getTool("detector scope tool");
    }

    // ---- the job ----

    @Test
    void detectorReadingFollowsTheSourceAndMaterialsPlaced() {
        use("ideal source tool", sim.getSourceRegionRefPoint());
        use("red material tool", sim.getMaterialARegionRefPoint());
        use("green material tool", sim.getMaterialBRegionRefPoint());
        use("eye tool", sim.getDetectorRegionRefPoint());
        // These checks confirm that each click placed the chosen element in its region.
        assertTrue(sim.getSource() instanceof IdealSource);
        assertTrue(sim.getDetector() instanceof EyeElement);

        // The scope is applied after the whole scene is set, so its result reflects the current
        // source and both materials.
        use("detector scope tool", sim.getDetectorRegionRefPoint());
        Color a = scope().getResultGEObject().colorMaterialA;
        Color b = scope().getResultGEObject().colorMaterialB;
        // white light: the red material looks red, the green one green
        assertEquals(new Color(229, 51, 51), a);
        assertEquals(new Color(51, 229, 51), b);

        // the yellowish incandescent bulb dims the green material but not the red one's red
        use("incandescent bulb tool", sim.getSourceRegionRefPoint());
        assertTrue(sim.getSource() instanceof IncandescentBulb);
        // The scope is applied again, because its result does not follow the source change by
        // itself.
        use("detector scope tool", sim.getDetectorRegionRefPoint());
        assertEquals(new Color(229, 40, 30), scope().getResultGEObject().colorMaterialA);
        assertEquals(new Color(51, 183, 30), scope().getResultGEObject().colorMaterialB);

        // the spectroscope on material B shows the light it reflects
        use("spectroscope tool", sim.getMaterialBRegionRefPoint());
        double[] seen = bands(((SpectroscopeTool) sim.getTool("spectroscope tool")).barSet);
        // Only the first four bands are compared, each as a source value times a material value.
        assertArrayEquals(new double[] {0.05 * 0.05, 0.6 * 0.2, 0.8 * 0.9, 1.0 * 0.2}, java.util.Arrays.copyOf(seen, 4), 1e-9);
    }

    // ---- the spectrum rules ----

    @Test
    void reflectedLightIsSourceTimesMaterialInEachBand() {
        use("ideal source tool", sim.getSourceRegionRefPoint());
        use("cyan material tool", sim.getMaterialARegionRefPoint());
        use("spectroscope tool", sim.getMaterialARegionRefPoint());
        double[] source = bands(sim.getSource().getBarSet());
        double[] material = bands(sim.getMaterialA().getBarSet());
        double[] seen = bands(((SpectroscopeTool) sim.getTool("spectroscope tool")).barSet);
        // All five bands are checked here, and then the first four against fixed values.
        for (int i = 0; i < 5; i++) assertEquals(source[i] * material[i], seen[i], 1e-9, "band " + i);
        assertArrayEquals(new double[] {0, 0.9, 0.9, 0.2}, java.util.Arrays.copyOf(seen, 4), 1e-9);
    }

    @Test
    void idealSourceColourSetsItsSpectrum() {
        use("ideal source tool", sim.getSourceRegionRefPoint());
        IdealSource source = (IdealSource) sim.getSource();
        // Each pair holds a resource key and the expected blue, green and red values as integers.
        String[][] colours = {{"Yellow_5", "0 1 1"}, {"Magenta_7", "1 0 1"}, {"Cyan_6", "1 1 0"}, {"Blue_4", "1 0 0"}};
        for (String[] c : colours) {
            // The property is set and the change handler is called inside one event-thread task,
            // so the spectrum is recomputed before the assertion reads it.
            Page.onEdt(() -> {
                source.propColor.setValue(sim.SimInfo.getResource(c[0]));
                source.rfPropertiesChanged();
            });
            assertEquals(c[1], (int) source.getBlue() + " " + (int) source.getGreen() + " " + (int) source.getRed(), c[0]);
            assertEquals(0.0, source.getUV());
        }
    }

    @Test
    void normalEyeSeesSourceTimesMaterialPerColourCappedAtFull() {
        use("eye tool", sim.getDetectorRegionRefPoint());
        // The per-band products are 0, 0.1, 0.25, 0.5 and 0. Scaled by 255 and truncated, bands 3,
        // 2 and 1 give red 127, green 63 and blue 25.
        double[] none = {0, 0, 0, 0, 0};
        // detector sensitivity does not matter to a normal eye
        assertEquals(new Color(127, 63, 25), scope().calculateColor(
                new double[] {0, 0.5, 0.5, 1, 0}, new double[] {0, 0.2, 0.5, 0.5, 0}, none));
        // The products 2, 3 and 4 all exceed full strength, so each channel is capped at 255.
        assertEquals(new Color(255, 255, 255), scope().calculateColor(
                new double[] {0, 2, 3, 4, 0}, new double[] {1, 1, 1, 1, 1}, none));
    }

    @Test
    void otherDetectorsSeeGreyFromTheirWeightedResponse() {
        use("camera tool", sim.getDetectorRegionRefPoint());
        double[] all = {1, 1, 1, 1, 1};
        // (int)(0.5*255)=127 in three bands: t = 0.01*381/5 = 0.762, grey = (int)(213.27*atan t) = 138
        assertEquals(new Color(138, 138, 138), scope().calculateColor(new double[] {0, 0.5, 0.5, 0.5, 0}, all, all));
        // With no light every term is zero, which gives black.
        assertEquals(Color.black, scope().calculateColor(new double[5], all, all));
        // strong light saturates at white
        assertEquals(Color.white, scope().calculateColor(new double[] {40, 40, 40, 40, 40}, all, all));
    }
}
