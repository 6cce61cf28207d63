package daltevex.intcpu.ces;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.function.DoubleSupplier;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.cs.TSimulatorBase;

/**
 * Opens a circuit applet in a window the way its page does (stub, size, init, start) and works it
 * as a user does: a palette button press is the simulator's "pressTool" action, placing and wiring
 * are mouse clicks and drags on the applet.
 */
public class CircuitPage implements AppletStub, AppletContext {
    public final TSimulatorApplet applet;
    public final TSimulatorBase sim;
    private final Frame frame = new Frame();
    private final URL base;

    public CircuitPage(TSimulatorApplet applet, int width, int height) {
        this.applet = applet;
        try {
            base = new File("pages/").toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        applet.setStub(this);
        applet.setSize(width, height);
        frame.add(applet);
        frame.setSize(width + 20, height + 40);
        frame.setVisible(true);
        applet.init();
        applet.start();
        sim = applet.SimInfo.simulator;
    }

    /** Presses the named palette tool, as a click on its button does. */
    public void press(String toolName) {
        sim.executeAction("pressTool", new String[] {toolName});
    }

    /** Presses the run (index 0) or stop (index 1) button of the control palette. */
    public void mode(int index) {
        press(((TGraphObjectBase) sim.getPalette("control palette").getTool(index)).getUniqueName());
    }

    /** Clicks the board at (x, y). */
    public void click(int x, int y) {
        drag(x, y, x, y);
    }

    /** Drags with the mouse from (x0, y0) to (x1, y1). */
    public void drag(int x0, int y0, int x1, int y1) {
        long t = System.currentTimeMillis();
        applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_MOVED, t, 0, x0, y0, 0, false));
        applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
        for (int s = 1; s <= 8; s++)
            applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK,
                    x0 + (x1 - x0) * s / 8, y0 + (y1 - y0) * s / 8, 0, false));
        applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_RELEASED, t, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
    }

    /** The first element of the given class on the board. */
    public <T> T element(Class<T> c) {
        for (Object el : sim.rootElement.childElements)
            if (c.isInstance(el)) return c.cast(el);
        return null;
    }

    /** Waits while the running simulation's clock ticks until the reading settles, and returns it. */
    public static double settled(DoubleSupplier reading) throws InterruptedException {
        double last = Double.NaN;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            double now = reading.getAsDouble();
            if (Math.abs(now - last) < 1e-6 && i > 4) return now;
            last = now;
        }
        return last;
    }

    public void close() {
        applet.stop();
        applet.destroy();
        frame.dispose();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return applet; }
    public Enumeration<Applet> getApplets() { return new Vector<Applet>(List.of(applet)).elements(); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
    public void appletResize(int width, int height) { }
}
