package daltevex.intcpu.lnc;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBorn;

/**
 * Opens one of the simulator applets in a window the way its page does (stub, size, init, start),
 * and places elements with the simulator's own born tools, as a click with the tool does.
 * (The same harness as the electricity and magnetism tests, for the optics simulators.)
 */
public class LncPage implements AppletStub, AppletContext {
    public final TSimulatorApplet applet;
    public final TSimulatorBase sim;
    private final Frame frame = new Frame();
    private final URL base;

    public LncPage(TSimulatorApplet applet, int width, int height) {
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

    /** Places an element with the named born tool at (x, y), as the user's click does. */
    public TElementBase place(String toolName, int x, int y) {
        TToolBorn tool = (TToolBorn) sim.getTool(toolName);
        tool.smouseDown(null, x, y);
        if (tool.lastBornedElement == null)
            throw new IllegalStateException(toolName + " placed nothing at " + x + "," + y);
        return tool.lastBornedElement;
    }

    /**
     * Places an element with a drag-and-drop born tool (a ray, a spray): pressed on the element
     * it starts from at (x, y), dragged to (toX, toY) to aim it, and let go.
     */
    public TElementBase placeAimed(String toolName, int x, int y, int toX, int toY) {
        TToolBorn tool = (TToolBorn) sim.getTool(toolName);
        tool.smouseDown(null, x, y);
        TElementBase born = tool.lastBornedElement;
        if (born == null)
            throw new IllegalStateException(toolName + " placed nothing at " + x + "," + y);
        tool.smouseDrag(null, toX, toY);
        tool.smouseUp(null, toX, toY);
        return born;
    }

    /**
     * Drags with the mouse, as the user does with the select tool: presses at the first point,
     * moves through the others and lets go at the last; points are x, y pairs.
     */
    public void drag(int... xy) {
        long t = System.currentTimeMillis();
        applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, xy[0], xy[1], 1, false, MouseEvent.BUTTON1));
        for (int i = 2; i < xy.length; i += 2) {
            pause(30);
            applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_DRAGGED, t + i, InputEvent.BUTTON1_DOWN_MASK, xy[i], xy[i + 1], 0, false, MouseEvent.NOBUTTON));
        }
        int n = xy.length;
        applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_RELEASED, t + n, 0, xy[n - 2], xy[n - 1], 1, false, MouseEvent.BUTTON1));
        pause(100);
    }

    /** Presses Run. */
    public void run() {
        sim.tryChangeMode(1);
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void close() {
        applet.stop();
        frame.dispose();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }

    public AudioClip getAudioClip(URL url) { return null; }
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
