package daltevex.intcpu.simulator.spm;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import daltevex.intcpu.Dialog1;
import daltevex.intcpu.LoginApplet;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorApplet;

/**
 * One lesson page in a fresh activity folder (ROOT/contents_lab.html beside ROOT/Archive and
 * ROOT/temp, as the page buttons expect), with its applets in one window the way the page host
 * opens them: stub, size, init, start. Clicks are mouse presses on an applet; the applets find
 * each other through this context.
 */
public class SpmPage implements AppletContext {
    public final File root;
    public final File pageFile;
    public final Vector<Applet> applets = new Vector<Applet>();
    public URL shownDocument;
    private final Frame frame = new Frame();
    private final URL base;

    class Stub implements AppletStub {
        public boolean isActive() { return true; }
        public URL getDocumentBase() { return base; }
        public URL getCodeBase() { return base; }
        public String getParameter(String name) { return null; }
        public AppletContext getAppletContext() { return SpmPage.this; }
        public void appletResize(int width, int height) { }
    }

    /** applets: {applet, width, height} each. */
    public SpmPage(Object[]... tags) throws IOException {
        this(root -> { }, tags);
    }

    /** activity puts more files into the activity folder before the applets start. */
    public SpmPage(java.util.function.Consumer<File> activity, Object[]... tags) throws IOException {
        root = Files.createTempDirectory("spm-activity").toFile();
        new File(root, "Archive").mkdir();
        new File(root, "Archive/archive.cfg").createNewFile();
        new File(root, "temp").mkdir();
        activity.accept(root);
        pageFile = new File(root, "contents_lab.html");
        StringBuffer page = new StringBuffer("<html><body>\n");
        for (Object[] t : tags)
            page.append("<applet code=\"" + t[0].getClass().getName() + "\" width=" + t[1] + " height=" + t[2] + ">\n</applet>\n");
        Files.writeString(pageFile.toPath(), page.append("</body></html>\n").toString());
        base = pageFile.toURI().toURL();

        // Each applet on its own row, at the size of its tag.
        frame.setLayout(null);
        int y = 30;
        for (Object[] t : tags) {
            Applet a = (Applet) t[0];
            a.setStub(new Stub());
            a.setBounds(10, y, (Integer) t[1], (Integer) t[2]);
            y += (Integer) t[2] + 5;
            frame.add(a);
            applets.addElement(a);
        }
        frame.setSize(1000, y + 10);
        frame.setVisible(true);
        for (Applet a : applets) a.init();
        for (Applet a : applets) a.start();
    }

    public <T> T applet(Class<T> c) {
        for (Applet a : applets) if (c.isInstance(a)) return c.cast(a);
        return null;
    }

    public TSimulatorApplet sim() {
        return applet(TSimulatorApplet.class);
    }

    /** Presses the named palette tool, as a click on its button does. */
    public void press(String tool) {
        sim().SimInfo.simulator.executeAction("pressTool", new String[] {tool});
    }

    /** Clicks applet a at (x, y). */
    public static void click(Component a, int x, int y) {
        long t = System.currentTimeMillis();
        a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_MOVED, t, 0, x, y, 0, false));
        a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_RELEASED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
        a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_CLICKED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Clicks the simulator at (x, y). */
    public void click(int x, int y) {
        click(sim(), x, y);
    }

    /** The first element of class c in the simulator's element tree. */
    public <T> T element(Class<T> c) {
        return find(sim().SimInfo.simulator.rootElement, c);
    }

    private static <T> T find(TElementBase el, Class<T> c) {
        if (c.isInstance(el)) return c.cast(el);
        for (int i = 0; i < el.childElements.size(); i++) {
            T found = find((TElementBase) el.childElements.elementAt(i), c);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Types name and group into the login applet and presses Done; a user the archive does not
     * know is added by answering Yes in the dialog that asks.
     */
    public void login(String name, String group) throws InterruptedException {
        LoginApplet login = applet(LoginApplet.class);
        Vector<TextField> fields = new Vector<TextField>();
        Button done = null;
        for (Component c : login.getComponents()) {
            if (c instanceof TextField) fields.addElement((TextField) c);
            if (c instanceof Button) done = (Button) c;
        }
        fields.elementAt(0).setText(name);
        fields.elementAt(1).setText(group);
        Thread answer = answerDialog(Dialog1.class, "yes");
        login.actionPerformed(new ActionEvent(done, ActionEvent.ACTION_PERFORMED, "Done"));
        answer.join(10000);
    }

    /** Waits for a shown dialog of class c and answers it with the given action command. */
    static Thread answerDialog(Class<? extends Window> c, String command) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows())
                    if (c.isInstance(w) && w.isShowing()) {
                        ((java.awt.event.ActionListener) w).actionPerformed(new ActionEvent(w, ActionEvent.ACTION_PERFORMED, command));
                        return;
                    }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        t.start();
        return t;
    }

    public void close() {
        for (Applet a : applets) { a.stop(); a.destroy(); }
        frame.dispose();
        delete(root);
    }

    static void delete(File f) {
        File[] in = f.listFiles();
        if (in != null) for (File x : in) delete(x);
        f.delete();
    }

    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return applets.elements(); }
    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public void showDocument(URL url) { shownDocument = url; }
    public void showDocument(URL url, String target) { shownDocument = url; }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
