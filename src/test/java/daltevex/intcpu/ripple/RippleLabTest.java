package daltevex.intcpu.ripple;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

/**
 * The ripple tank as a user works it: a point source and a baffle put in the tank with their
 * tools, then the run button.
 */
class RippleLabTest {

    static Frame frame;
    static RippleLabApplet applet;
    static RippleLabSimulator sim;

    @BeforeAll
    static void openLab() throws Exception {
        applet = new RippleLabApplet();
        frame = new Frame("ripple");
        frame.setLayout(null);
        frame.add(applet);
        applet.setBounds(0, 0, 800, 560);
        frame.setSize(820, 600);
        final URL page = new File("pages/ripple.html").toURI().toURL();
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(RippleLabTest.class.getClassLoader(),
                new Class[] {AppletContext.class},
                (proxy, method, args) -> method.getName().equals("getApplets") ? new Vector().elements() : null);
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return page; }
            public URL getCodeBase() { return page; }
            public String getParameter(String name) { return null; }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int width, int height) {}
        });
        frame.setVisible(true);
        applet.init();
        applet.start();
        sim = (RippleLabSimulator) applet.SimInfo.simulator;
    }

    @AfterAll
    static void closeLab() {
        applet.stop();
        frame.dispose();
    }

    static void mouse(int id, int x, int y) {
        applet.dispatchEvent(new MouseEvent(applet, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED
                ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    static void drag(String tool, int x1, int y1, int x2, int y2) {
        sim.executeAction("pressTool", new String[] {tool});
        mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
        for (int i = 1; i <= 5; i++) mouse(MouseEvent.MOUSE_DRAGGED, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    @Test
    void sourceAndBaffleInTheTankMakeAnEvolvingFieldWithAShadow() throws Exception {
        RippleTankElement tank = (RippleTankElement) sim.getElementByName("Ripple Tank 0");
        Rectangle r = ((TGraphObjectBase) tank.getSight(0)).globalGetRoughRect();
        int cy = r.y + r.height / 2;
        drag("Point source tool", r.x + 20, cy, r.x + 20, cy);
        drag("Baffle tool", r.x + 55, cy - 30, r.x + 55, cy + 30);
        Vector kinds = new Vector();
        for (int i = 0; i < tank.childElements.size(); i++) kinds.addElement(tank.getChildElement(i).getClass());
        assertTrue(kinds.contains(RipplePointSourceElement.class), "source placed in the tank");
        assertTrue(kinds.contains(RippleBaffleElement.class), "baffle placed in the tank");

        sim.executeAction("pressTool", new String[] {"Run"});
        for (int i = 0; i < 200 && (tank.tank[0] == null || !tank.tank[0].doesSetupCompleted()); i++) Thread.sleep(100);
        assertTrue(tank.tank[0].doesSetupCompleted(), "the tank computes its field");

        double front = tank.getWaveAmplitude(r.x + 40, cy - 40, 20);
        double behind = tank.getWaveAmplitude(r.x + 75, cy, 20);
        assertTrue(front > 0);
        assertTrue(behind < front / 2, "the baffle shadows the points behind it: " + behind + " vs " + front);
        // the field moves on with time; the wave moves 10 cells a second, so it reaches 45 cells off in 4.5 s
        assertEquals(0.0, tank.getWaveAmplitude(r.x + 40, cy - 40, 3), 0.0);
        int x = 40, y = cy - r.y - 40;
        assertNotEquals(tank.tank[0].getInfluence(x, y, 20.0), tank.tank[0].getInfluence(x, y, 20.25), 1e-6);
        sim.executeAction("pressTool", new String[] {"Stop"});
    }
}
