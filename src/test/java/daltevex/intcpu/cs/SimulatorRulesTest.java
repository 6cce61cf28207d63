/*
 * Checks undo, redo, moving, saving and loading through the simulator of the chemistry reactor
 * page. Each test opens a fresh page before it runs and closes it afterwards, so no placed element
 * carries over between tests. Every simulator call runs on the event thread through Page.onEdt.
 */
package daltevex.intcpu.cs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.chemistry.BalanceElement;

/** Framework rules the simulators rest on, run through the reactor applet as its page starts it. */
class SimulatorRulesTest {

    private Page page;

    @BeforeEach
    void open() {
        page = Page.open("chem-reactor.html");
    }

    @AfterEach
    void close() {
        page.close();
    }

    /**
     * Looks only at direct children of the root element and returns null when there is no balance,
     * which the undo assertions rely on; a second balance fails the test.
     */
    private BalanceElement balance() {
        BalanceElement found = null;
        for (Object el : page.sim.rootElement.childElements)
            if (el instanceof BalanceElement) {
                assertNull(found, "one balance expected");
                found = (BalanceElement) el;
            }
        return found;
    }

    /**
     * An element's place is the reference point of its current sight.
     */
    private Point where(TElementBase el) {
        return ((TGraphObjectBase) el.getCurrentSight()).getRefPoint();
    }

    @Test
    void anActionIsUndoneAndRedone() {
        page.press("balance tool");
        // With the balance tool pressed, a click at applet point (180, 430) places one balance
        // there.
        page.click(180, 430);
        BalanceElement placed = balance();
        assertNotNull(placed, "the tool placed a balance");
        String name = placed.getUniqueName();

        Page.onEdt(page.sim::makeUndoing);
        assertNull(balance(), "undo removes the placed balance");

        Page.onEdt(page.sim::makeRedoing);
        assertNotNull(balance(), "redo places it again");
        assertEquals(name, balance().getUniqueName());

        Point before = where(balance());
        // The move by (15, -10) and its undo run in one event-thread call, so the balance must end
        // exactly where it was before the move.
        Page.onEdt(() -> {
            page.sim.executeAction("moveElement", new String[] {"15", "-10"});
            page.sim.makeUndoing();
        });
        assertEquals(before, where(balance()), "undoing a move puts the element back");
    }

    @Test
    void savedElementsComeBackWithTheirPlaceAfterLoading() throws Exception {
        page.press("balance tool");
        page.click(180, 430);
        Point placedAt = where(balance());
        String name = balance().getUniqueName();

        // The temporary file is removed when the JVM exits.
        File file = Files.createTempFile("reactor", ".bin").toFile();
        file.deleteOnExit();
        Page.onEdt(() -> page.applet.save(file));

        // Undoing after the save removes the balance, so only loading can bring it back with the
        // same name and place.
        Page.onEdt(page.sim::makeUndoing);
        assertNull(balance());

        Page.onEdt(() -> page.applet.load(file));
        assertNotNull(balance(), "loading restores the saved balance");
        assertEquals(name, balance().getUniqueName());
        assertEquals(placedAt, where(balance()));
    }
}
