/*
 * Drives the teacher's permission flow on the circuit page. A shift-click on the element palette
 * opens the password box, where the default password "CPU" is typed and OK is pressed. The
 * permissions box then lists the voltmeter as hidden; the test clears its hide box, presses OK and
 * polls until the tool is no longer hidden. Components are found with a depth-first search, and
 * buttons are pressed by sending action events on the event thread.
 */
package daltevex.intcpu.cs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.emdevices.ESApplet;

/**
 * The teacher's tools box on the older circuit page: shift-click on the element palette, the
 * default password, then the box shows a tool that the simulator starts hidden.
 */
class ToolsBoxTest {

    /**
     * Depth-first search that returns the first showing component of the class; hidden components
     * are never returned, and that includes the starting component itself.
     */
    static <T> T find(Component c, Class<T> k) {
        if (k.isInstance(c) && c.isShowing()) return k.cast(c);
        if (c instanceof Container)
            for (Component x : ((Container) c).getComponents()) {
                T t = find(x, k);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * This sends the action event straight to the button, so its action listeners run without any
     * mouse events.
     */
    static void press(Button b) {
        Page.onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    @Test
    void theToolsBoxShowsTheHiddenVoltmeter() throws Exception {
        Page page = Page.open("emdevices.html");
        ESApplet app = (ESApplet) page.applet;
        try {
            TToolBase voltmeter = page.sim.getTool("voltmeter tool");
            assertTrue(voltmeter.isHidden(), "the page starts with the voltmeter hidden");

            Point p = app.getElementPalettePos();
            // The press is posted to the event queue rather than run through Page.onEdt, so the
            // test does not wait for its handler; Page.shown then polls until the password box
            // appears. The offset (+5, +5) puts the press inside the palette.
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(app, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK, p.x + 5, p.y + 5, 1, false, MouseEvent.BUTTON1));

            TPasswordBox password = Page.shown(TPasswordBox.class);
            Page.onEdt(() -> find(password, TextField.class).setText("CPU"));
            press(password.ok);

            TToolsPermissionsBox box = Page.shown(TToolsPermissionsBox.class);
            // each row of the list: hide, disable, icon, name
            Component[] rows = ((Container) find(box, ScrollPane.class).getComponent(0)).getComponents();
            // Each entry takes four components, so the hide checkbox sits three before the name
            // label; if no label matches, the index runs past the array and throws.
            int name = 0;
            while (!(rows[name] instanceof Label && ((Label) rows[name]).getText().equals(voltmeter.getHumanName()))) name++;
            Checkbox hide = (Checkbox) rows[name - 3];
            assertTrue(hide.getState(), "the box lists the voltmeter as hidden");
            Page.onEdt(() -> hide.setState(false));
            // The OK button is found by its label as read from the simulator's resources.
            for (Component c : box.getComponents())
                if (c instanceof Button && ((Button) c).getLabel().equals(app.SimInfo.getResource("OK"))) press((Button) c);

            // Polling is used here because the tool changes on the event thread after OK is
            // pressed.
            Page.waitFor("the voltmeter shows", () -> !voltmeter.isHidden());
            assertFalse(box.isShowing(), "OK closes the box");
        } finally {
            page.close();
        }
    }
}
