package daltevex.intcpu.fm;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.cs.TSimulatorBase;

/**
 * Opens a mechanics simulator applet in a window the way its page does (stub, size, init, start).
 */
public class FMPage implements AppletStub, AppletContext {
    public final TSimulatorApplet applet;
    public final TSimulatorBase sim;
    private final Frame frame = new Frame();
    private final URL base;

    public FMPage(TSimulatorApplet applet, int width, int height) {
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

    /** The first element of the given class in the setup. */
    public <T> T find(Class<T> type) {
        Vector all = sim.makeAllElementsList();
        for (int i = 0; i < all.size(); i++)
            if (type.isInstance(all.elementAt(i)) && !((TElementBase) all.elementAt(i)).isDefault())
                return type.cast(all.elementAt(i));
        return null;
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void close() {
        sim.tryChangeMode(0);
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
