package daltevex.intcpu.money;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import daltevex.intcpu.bar.ActiveBar;

/**
 * The money applet as a user works it: clicks on the input and output bars beside the bank set how
 * many bills of each kind flow in and out; the bank's bar graphs follow.
 */
class MoneyFlowTest {

    static Frame frame;
    static SimulatorApplet applet;
    static Simulator sim;

    @BeforeAll
    static void openPage() throws Exception {
        final HashMap params = new HashMap();
        params.put("AmountOfQuantityTypes", "3");
        params.put("NameForQuantityType1", "1s");
        params.put("NameForQuantityType2", "5s");
        params.put("NameForQuantityType3", "10s");
        params.put("ColorForQuantityType1", "green");
        params.put("ColorForQuantityType2", "red");
        params.put("ColorForQuantityType3", "blue");
        params.put("CoefficientForQuantityType1", "1");
        params.put("CoefficientForQuantityType2", "5");
        params.put("CoefficientForQuantityType3", "10");
        params.put("MaxValueOfQuantityChanges", "5");
        params.put("StepValueOfQuantityChanges", "1");
        applet = new SimulatorApplet();
        final URL page = new File("pages/money.html").toURI().toURL();
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(MoneyFlowTest.class.getClassLoader(),
                new Class[] {AppletContext.class},
                (proxy, method, args) -> method.getName().equals("getApplets") ? new Vector().elements() : null);
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return page; }
            public URL getCodeBase() { return page; }
            public String getParameter(String name) { return (String) params.get(name); }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int width, int height) {}
        });
        frame = new Frame("money");
        frame.setLayout(null);
        frame.add(applet);
        applet.setBounds(0, 0, 800, 600);
        frame.setSize(820, 640);
        frame.setVisible(true);
        applet.init();
        applet.start();
        sim = (Simulator) applet.SimInfo.simulator;
    }

    @AfterAll
    static void closePage() {
        applet.stop();
        frame.dispose();
    }

    /** Clicks bar i of the set at the given share of its height, as the user does. */
    static void clickBar(LabeledBarSet set, int i, double share) {
        ActiveBar bar = (ActiveBar) set.getBar(i);
        Point ref = bar.globalGetRefPoint();
        Rectangle frameRect = bar.getFrameRect();
        int x = ref.x + frameRect.x + frameRect.width / 2;
        int y = ref.y - (int) (share * bar.getBarSize().height);
        long t = System.currentTimeMillis();
        applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_RELEASED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void billsFlowingInAndOutChangeTheBankTotalsAndGraphs() {
        QuantityStorageElement bank = (QuantityStorageElement) sim.rootElement.getChildElement(0);
        // 3 one-dollar bills and 2 fives come in, one one-dollar bill goes out.
        clickBar(sim.inputBarSet, 0, 0.6);
        clickBar(sim.inputBarSet, 1, 0.4);
        clickBar(sim.outputBarSet, 0, 0.2);

        assertEquals(13, sim.inputBarSet.getTotalValue(), 1e-9);
        assertEquals(1, sim.outputBarSet.getTotalValue(), 1e-9);
        // Detailed graph: counts of bills over the 5 a bar holds.
        assertEquals(3 / 5.0, bank.storageDisplayDetailed.inputBars[0].getValue(), 1e-9);
        assertEquals(1 / 5.0, bank.storageDisplayDetailed.outputBars[0].getValue(), 1e-9);
        assertEquals(2 / 5.0, bank.storageDisplayDetailed.changesBars[0].getValue(), 1e-9);
        assertEquals(2 / 5.0, bank.storageDisplayDetailed.changesBars[1].getValue(), 1e-9);
        // Total graph: dollars over the $80 the input can hold; the bank gains $12.
        assertEquals(12 / 80.0, bank.storageDisplayTotal.changesBars[0].getValue(), 1e-9);

        // More going out than coming in makes the change negative.
        clickBar(sim.outputBarSet, 1, 0.8);
        assertEquals(21, sim.outputBarSet.getTotalValue(), 1e-9);
        assertEquals(-8 / 80.0, bank.storageDisplayTotal.changesBars[0].getValue(), 1e-9);
        assertEquals(-2 / 5.0, bank.storageDisplayDetailed.changesBars[1].getValue(), 1e-9);
    }
}
