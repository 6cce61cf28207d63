package daltevex.intcpu.cs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import daltevex.intcpu.chemistry.BalanceElement;
import daltevex.intcpu.chemistry.ChemPage;
import daltevex.intcpu.chemistry.reactor.SimulatorAppletReactor;

/** Framework rules the simulators rest on, run through the reactor applet as its page starts it. */
class SimulatorRulesTest {

    private ChemPage page;

    @BeforeEach
    void open() {
        page = new ChemPage(new SimulatorAppletReactor(), 780, 560);
    }

    @AfterEach
    void close() {
        page.close();
    }

    private BalanceElement balance() {
        BalanceElement found = null;
        for (Object el : page.sim.rootElement.childElements)
            if (el instanceof BalanceElement) {
                assertNull(found, "one balance expected");
                found = (BalanceElement) el;
            }
        return found;
    }

    private TSimulatorBase sim() {
        return page.sim;
    }

    private Point where(TElementBase el) {
        return ((TGraphObjectBase) el.getCurrentSight()).getRefPoint();
    }

    @Test
    void anActionIsUndoneAndRedone() {
        page.press("balance tool");
        page.click(180, 430);
        BalanceElement placed = balance();
        assertNotNull(placed, "the tool placed a balance");
        String name = placed.getUniqueName();

        sim().makeUndoing();
        assertNull(balance(), "undo removes the placed balance");

        sim().makeRedoing();
        assertNotNull(balance(), "redo places it again");
        assertEquals(name, balance().getUniqueName());

        Point before = where(balance());
        page.sim.executeAction("moveElement", new String[] {"15", "-10"});
        sim().makeUndoing();
        assertEquals(before, where(balance()), "undoing a move puts the element back");
    }

    @Test
    void savedElementsComeBackWithTheirPlaceAfterLoading() throws Exception {
        page.press("balance tool");
        page.click(180, 430);
        Point placedAt = where(balance());
        String name = balance().getUniqueName();

        File file = Files.createTempFile("reactor", ".bin").toFile();
        file.deleteOnExit();
        page.applet.save(file);

        sim().makeUndoing();
        assertNull(balance());

        page.applet.load(file);
        assertNotNull(balance(), "loading restores the saved balance");
        assertEquals(name, balance().getUniqueName());
        assertEquals(placedAt, where(balance()));
    }
}
