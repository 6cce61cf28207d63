package daltevex.intcpu.portfolio;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.cs.TSimulatorBase;

/**
 * The portfolio and the shapes applet as a user works them: menu commands of the portfolio, tools
 * and drags in a pocket's drawing area.
 */
class PortfolioJobsTest {

    Frame frame;

    /** Opens the applet in a window the way pages/NAME.html does. */
    Applet open(Applet applet, String page, int width, int height) throws Exception {
        final URL base = new File("pages/" + page).toURI().toURL();
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {AppletContext.class},
                (proxy, method, args) -> method.getName().equals("getApplets") ? new Vector().elements() : null);
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return name.equals("historySupport") ? "true" : null; }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int w, int h) {}
        });
        frame = new Frame(page);
        frame.setLayout(null);
        frame.add(applet);
        applet.setBounds(0, 0, width, height);
        frame.setSize(width + 20, height + 40);
        frame.setVisible(true);
        applet.init();
        applet.start();
        return applet;
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    /** Chooses the menu command whose label starts with the given text. */
    static void choose(PopupMenu menu, String label) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getLabel().startsWith(label)) {
                item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
                return;
            }
        }
        fail("no menu command " + label);
    }

    /** Picks the named tool and drags from (x0, y0) to (x1, y1) in the shapes applet. */
    static void draw(TSimulatorApplet shapes, String tool, int x0, int y0, int x1, int y1) {
        shapes.SimInfo.simulator.executeAction("pressTool", new String[] {tool});
        long t = System.currentTimeMillis();
        shapes.dispatchEvent(new MouseEvent(shapes, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
        for (int s = 1; s <= 8; s++)
            shapes.dispatchEvent(new MouseEvent(shapes, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK,
                    x0 + (x1 - x0) * s / 8, y0 + (y1 - y0) * s / 8, 0, false));
        shapes.dispatchEvent(new MouseEvent(shapes, MouseEvent.MOUSE_RELEASED, t, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
    }

    static int shapeCount(TSimulatorApplet shapes) {
        TSimulatorBase sim = shapes.SimInfo.simulator;
        return sim.rootElement.childElements.size();
    }

    @Test
    void shapesAreDrawnWithTheTools() throws Exception {
        ShapesApplet shapes = (ShapesApplet) open(new ShapesApplet(), "shapes.html", 600, 400);
        draw(shapes, "Rectangle Tool", 100, 100, 250, 200);
        draw(shapes, "Oval Tool", 300, 80, 450, 180);
        draw(shapes, "Line Tool", 100, 250, 300, 300);
        assertEquals(3, shapeCount(shapes));
        assertEquals("TRectangleShape", shapes.SimInfo.simulator.rootElement.getChildElement(0).getClass().getSimpleName());
    }

    @Test
    void pagesAreAddedAndSwitchedBetweenCurrentAndHistory() throws Exception {
        PortfolioApplet applet = (PortfolioApplet) open(new PortfolioApplet(), "portfolio.html", 640, 560);
        Portfolio portfolio = (Portfolio) applet.getComponent(0);
        PocketContainer pockets = portfolio.pocketCont;
        choose(pockets.popupMenu, "Add new pocket");
        choose(pockets.popupMenu, "Add new pocket");
        pockets.getPocket(0).title.setText("First idea");
        assertEquals(2, pockets.getPocketCount());

        choose(portfolio.popupMenu, "Record in History");
        choose(pockets.popupMenu, "Add new pocket");
        assertEquals(3, pockets.getPocketCount());

        // The history record is the last command of the menu.
        PopupMenu menu = portfolio.popupMenu;
        MenuItem record = menu.getItem(menu.getItemCount() - 1);
        assertTrue(record instanceof HistoryMenuItem);
        record.dispatchEvent(new ActionEvent(record, ActionEvent.ACTION_PERFORMED, record.getLabel()));
        assertFalse(portfolio.getModel().isActive);
        assertEquals(2, portfolio.pocketCont.getPocketCount());
        assertEquals("First idea", portfolio.pocketCont.getPocket(0).title.getText());

        choose(portfolio.popupMenu, "Current Idea");
        assertTrue(portfolio.getModel().isActive);
        assertEquals(3, portfolio.pocketCont.getPocketCount());
    }

    @Test
    void portfolioIsSavedToAFileAndLoadedBack() throws Exception {
        PortfolioApplet applet = (PortfolioApplet) open(new PortfolioApplet(), "portfolio.html", 640, 560);
        Portfolio portfolio = (Portfolio) applet.getComponent(0);
        choose(portfolio.pocketCont.popupMenu, "Add new pocket");
        PorketComponent pocket = portfolio.pocketCont.getPocket(0);
        pocket.title.setText("Saved idea");
        draw(pocket.shapesApplet, "Rectangle Tool", 100, 20, 200, 80);
        File file = File.createTempFile("portfolio", ".prf");
        file.deleteOnExit();
        applet.save(file);

        choose(portfolio.pocketCont.popupMenu, "Add new pocket");
        pocket.title.setText("changed");
        assertEquals(2, portfolio.pocketCont.getPocketCount());

        applet.load(file);
        assertEquals(1, portfolio.pocketCont.getPocketCount());
        PorketComponent loaded = portfolio.pocketCont.getPocket(0);
        assertEquals("Saved idea", loaded.title.getText());
        assertEquals(1, shapeCount(loaded.shapesApplet));
    }
}
