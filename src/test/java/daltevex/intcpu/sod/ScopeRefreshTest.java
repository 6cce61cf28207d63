/*
 * Tests the Refresh box of the detector scope's window on the sod.html page. Each test opens the
 * page, puts a source, a red material and an eye at the simulator's region points, and opens the
 * detector scope. It then finds the window's Refresh checkbox by component name and ticks it. A
 * refresh is proved by clearing the scope's colours and waiting until they return. The polling
 * check looks for any thread running inside ScopeWindow's nested classes to tell whether the
 * refresh has stopped.
 */
package daltevex.intcpu.sod;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import applethost.Page;

/**
 * The detector scope's window with its Refresh box ticked: the colours it shows follow the scene
 * while the window is open.
 */
class ScopeRefreshTest {

    /**
     * Opened anew for each test by openLab and closed by closeLab.
     */
    Page page;
    Simulator sim;

    @BeforeEach
    void openLab() {
        page = Page.open("sod.html");
        sim = (Simulator) page.sim;
    }

    @AfterEach
    void closeLab() {
        page.close();
    }

    void use(String tool, Point where) {
        page.press(tool);
        page.click(where.x, where.y);
    }

    DetectorScopeTool scope() {
        return (DetectorScopeTool) sim.getTool("detector scope tool");
    }

    /**
     * Searches the component tree depth first by component name and returns the first match, or
     * null when none is found.
     */
    static Component part(Container in, String name) {
        for (Component c : in.getComponents()) {
            if (name.equals(c.getName())) return c;
            Component found = c instanceof Container ? part((Container) c, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Scans every live thread's stack for a frame of a class nested in ScopeWindow, whose names
     * contain "$".
     */
    static boolean polling() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement f : stack)
                if (f.getClassName().startsWith(ScopeWindow.class.getName() + "$")) return true;
        return false;
    }

    /** Clears the colours shown and waits for the refresh to show them again. */
    void refreshes() {
        // Clearing on the event thread leaves colorMaterialA null until a refresh sets it again.
        Page.onEdt(() -> scope().setMaterialsColors(null, null));
        Page.waitFor("the scope refreshes", () -> scope().getResultGEObject().colorMaterialA != null);
    }

    /** The scope window opened on a lit red material seen by an eye, with Refresh ticked. */
    ScopeWindow refreshingScope() {
        use("ideal source tool", sim.getSourceRegionRefPoint());
        use("red material tool", sim.getMaterialARegionRefPoint());
        use("eye tool", sim.getDetectorRegionRefPoint());
        use("detector scope tool", sim.getDetectorRegionRefPoint());
        ScopeWindow window = scope().getWindow();
        Page.waitFor("the scope window shows", window::isShowing);
        Page.click(part(window, "RefreshCheckBox"), 5, 5);
        refreshes();
        return window;
    }

    @Test
    void refreshShowsNoColourWithoutADetectorAndGoesOnWhenOneIsBack() {
        ScopeWindow window = refreshingScope();

        // Deleting the eye leaves no detector, so a refresh finds no colour to show.
        use("delete tool", sim.getDetectorRegionRefPoint());
        assertNull(sim.getDetector());
        Page.waitFor("the scope shows no colour", () -> scope().getResultGEObject().colorMaterialA == null);

        use("eye tool", sim.getDetectorRegionRefPoint());
        refreshes();
        Page.click(part(window, "CloseButton"), 5, 5);
    }
    @Test
    void refreshEndsWhenTheWindowClosesAndGoesOnWhenItOpensAgain() {
        ScopeWindow window = refreshingScope();

        Page.click(part(window, "CloseButton"), 5, 5);
        Page.waitFor("the refresh ends with the window", () -> !polling());

        // Switches to another tool first, so the detector scope tool is picked up anew and its
        // window opens again.
        page.press("spectroscope tool");
        use("detector scope tool", sim.getDetectorRegionRefPoint());
        Page.waitFor("the scope window shows again", window::isShowing);
        refreshes();
        Page.click(part(window, "CloseButton"), 5, 5);
    }
}
