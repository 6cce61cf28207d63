/*
 * Stands in for the web browser's applet host (the Java Plug-in or appletviewer), which no longer
 * exists. It opens one HTML page, creates every <applet> on it with its <param>s in one window,
 * calls init and start, and answers the AppletStub and AppletContext calls that the applets make.
 * The applet tags are read with the project's own lexparser (daltevex.intcpu.lexparser).
 *
 * Usage: java -cp CLASSES applethost.PageHost PAGE.html
 */
package applethost;

import daltevex.intcpu.lexparser.AppletParameterUnit;
import daltevex.intcpu.lexparser.AppletTagParser;
import daltevex.intcpu.lexparser.AppletTagUnit;
import daltevex.intcpu.lexparser.AssignmentUnit;
import daltevex.intcpu.lexparser.LexParserComposite;
import daltevex.intcpu.lexparser.ParseException;
import daltevex.intcpu.lexparser.UnrecognizedText;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The applet page: one Frame that lays out the page's applets one after another, like a browser
 * lays out inline applets, with a status line at its bottom.
 */
public class PageHost implements AppletContext {
    /** Gap between applets on the page. */
    private static final int GAP = 5;
    /** The least width of the page, as a browser window would have. */
    private static final int PAGE_WIDTH = 800;

    private final URL documentBase;
    /** The AppletHolders, in the order of the tags on the page. */
    private final Vector holders = new Vector();
    private final HashMap images = new HashMap();
    private final HashMap audioClips = new HashMap();
    private final HashMap streams = new HashMap();
    private final HashMap loaders = new HashMap();
    private final Frame frame;
    private final Panel page;
    private final Label status = new Label();
    private int pageWidth = PAGE_WIDTH;

    /**
     * One applet on the page: the panel that holds it at the size of its tag and answers its
     * AppletStub calls.
     */
    class AppletHolder extends Panel implements AppletStub {
        final Applet applet;
        final URL codeBase;
        /** Tag attributes and <param>s by lower-case name, as the browser looks them up. */
        final HashMap parameters;
        Dimension appletSize;
        boolean active;

        AppletHolder(Applet applet, URL codeBase, HashMap parameters, int width, int height) {
            super(new BorderLayout());
            this.applet = applet;
            this.codeBase = codeBase;
            this.parameters = parameters;
            this.appletSize = new Dimension(width, height);
            add(applet, BorderLayout.CENTER);
        }

        public Dimension getPreferredSize() {
            return new Dimension(appletSize);
        }

        public boolean isActive() {
            return active;
        }

        public URL getDocumentBase() {
            return documentBase;
        }

        public URL getCodeBase() {
            return codeBase;
        }

        public String getParameter(String name) {
            if (name == null)
                return null;
            return (String) parameters.get(name.toLowerCase());
        }

        public AppletContext getAppletContext() {
            return PageHost.this;
        }

        public void appletResize(int width, int height) {
            appletSize = new Dimension(width, height);
            invalidate();
            relayout();
        }
    }

    PageHost(File pageFile) throws IOException, ParseException {
        documentBase = pageFile.getAbsoluteFile().toURI().toURL();
        frame = new Frame("Applet page: " + pageFile.getPath());
        page = new Panel(new FlowLayout(FlowLayout.LEFT, GAP, GAP)) {
            public Dimension getPreferredSize() {
                return flowSize();
            }
        };
        frame.add(page, BorderLayout.CENTER);
        frame.add(status, BorderLayout.SOUTH);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });

        String text = new String(Files.readAllBytes(pageFile.toPath()));
        LexParserComposite parser = new LexParserComposite();
        parser.addParser(new AppletTagParser());
        Vector units = parser.parse(new UnrecognizedText(text));
        for (int i = 0; i < units.size(); ++i) {
            if (units.elementAt(i) instanceof AppletTagUnit)
                createApplet((AppletTagUnit) units.elementAt(i));
        }
    }

    /**
     * Creates the applet of one tag and puts it on the page; it is not started yet.
     */
    private void createApplet(AppletTagUnit tag) throws MalformedURLException {
        HashMap parameters = new HashMap();
        for (Enumeration e = tag.getAppletParameters(); e.hasMoreElements();) {
            AssignmentUnit attribute = (AssignmentUnit) e.nextElement();
            parameters.put(attribute.getName().toLowerCase(), attribute.getValue().trim());
        }
        for (Enumeration e = tag.getUserParameters(); e.hasMoreElements();) {
            AppletParameterUnit param = (AppletParameterUnit) e.nextElement();
            parameters.put(param.getName().toLowerCase(), param.getValue());
        }

        String code = (String) parameters.get("code");
        if (code == null) {
            System.err.println("PageHost: an <applet> tag has no code attribute; skipped");
            return;
        }
        String className = code.endsWith(".class") ? code.substring(0, code.length() - 6) : code;
        className = className.replace('/', '.');

        String codeBaseText = (String) parameters.get("codebase");
        if (codeBaseText == null || codeBaseText.length() == 0)
            codeBaseText = ".";
        if (!codeBaseText.endsWith("/"))
            codeBaseText += "/";
        URL codeBase = new URL(documentBase, codeBaseText);

        // The classes are looked up on the host's class path first, then at the code base and in
        // the archives named by the tag, as a browser would fetch them.
        Vector urls = new Vector();
        urls.addElement(codeBase);
        String archive = (String) parameters.get("archive");
        if (archive != null) {
            String[] jars = archive.split(",");
            for (int i = 0; i < jars.length; ++i) {
                if (jars[i].trim().length() > 0)
                    urls.addElement(new URL(codeBase, jars[i].trim()));
            }
        }
        // Applets of one code base and archives share their classes, as in the browser.
        ClassLoader loader = (ClassLoader) loaders.get(urls.toString());
        if (loader == null) {
            loader = new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]),
                                        PageHost.class.getClassLoader());
            loaders.put(urls.toString(), loader);
        }

        Applet applet;
        try {
            applet = (Applet) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
        }
        catch (Throwable t) {
            System.err.println("PageHost: cannot create applet " + code + ": " + t);
            t.printStackTrace();
            return;
        }

        // A percentage width is taken of pageWidth, which an earlier, wider applet may already
        // have widened. A percentage height is taken of a fixed 600 pixels. A browser takes both
        // from the space its window gives the page.
        int width = length((String) parameters.get("width"), pageWidth);
        int height = length((String) parameters.get("height"), 600);
        pageWidth = Math.max(pageWidth, width + 2 * GAP);
        AppletHolder holder = new AppletHolder(applet, codeBase, parameters, width, height);
        applet.setStub(holder);
        // Like the browser, the applet is shown only once it has been started.
        applet.setVisible(false);
        applet.setSize(width, height);
        holders.addElement(holder);
        page.add(holder);
    }

    /**
     * Reads a width or height attribute: pixels, or a percentage of the whole.
     */
    private static int length(String value, int whole) {
        if (value == null)
            return 100;
        try {
            if (value.endsWith("%"))
                return whole * Integer.parseInt(value.substring(0, value.length() - 1).trim()) / 100;
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e) {
            System.err.println("PageHost: bad applet size " + value);
            return 100;
        }
    }

    /**
     * The size of the page: the applets flow from left to right, a new row where the next one
     * does not fit in the page width, as FlowLayout places them.
     */
    private Dimension flowSize() {
        int maxWidth = pageWidth - 2 * GAP;
        int x = 0, rowHeight = 0, height = GAP;
        Component[] components = page.getComponents();
        for (int i = 0; i < components.length; ++i) {
            Dimension d = components[i].getPreferredSize();
            if (x == 0 || x + GAP + d.width <= maxWidth) {
                x += (x > 0 ? GAP : 0) + d.width;
                rowHeight = Math.max(rowHeight, d.height);
            }
            else {
                height += rowHeight + GAP;
                x = d.width;
                rowHeight = d.height;
            }
        }
        return new Dimension(pageWidth, height + rowHeight + GAP);
    }

    /**
     * Lays the page out again after an applet changed its size.
     */
    private void relayout() {
        page.invalidate();
        if (frame.isDisplayable())
            frame.pack();
    }

    /**
     * Shows the page and brings its applets to life: init for each, then start for each.
     */
    void open() {
        frame.pack();
        frame.setVisible(true);
        // Every applet's init runs before any start, one after another on the calling thread, so
        // an applet whose init or start blocks holds back all the others. A browser's applet host
        // gave each applet a thread of its own.
        for (int i = 0; i < holders.size(); ++i) {
            AppletHolder holder = (AppletHolder) holders.elementAt(i);
            try {
                holder.applet.init();
            }
            catch (Throwable t) {
                System.err.println("PageHost: init of " + holder.applet.getClass().getName() + " failed");
                t.printStackTrace();
            }
        }
        for (int i = 0; i < holders.size(); ++i) {
            AppletHolder holder = (AppletHolder) holders.elementAt(i);
            try {
                holder.active = true;
                holder.applet.start();
            }
            catch (Throwable t) {
                System.err.println("PageHost: start of " + holder.applet.getClass().getName() + " failed");
                t.printStackTrace();
            }
            holder.applet.setVisible(true);
            holder.validate();
        }
        relayout();
    }

    /**
     * Leaves the page: stops and destroys every applet, then ends the program.
     */
    private void close() {
        for (int i = 0; i < holders.size(); ++i) {
            AppletHolder holder = (AppletHolder) holders.elementAt(i);
            try {
                holder.active = false;
                holder.applet.stop();
                holder.applet.destroy();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        frame.dispose();
        System.exit(0);
    }

    public AudioClip getAudioClip(URL url) {
        AudioClip clip = (AudioClip) audioClips.get(url.toString());
        if (clip == null) {
            clip = Applet.newAudioClip(url);
            audioClips.put(url.toString(), clip);
        }
        return clip;
    }

    public Image getImage(URL url) {
        Image image = (Image) images.get(url.toString());
        if (image == null) {
            image = Toolkit.getDefaultToolkit().createImage(url);
            images.put(url.toString(), image);
        }
        return image;
    }

    public Applet getApplet(String name) {
        if (name == null)
            return null;
        for (int i = 0; i < holders.size(); ++i) {
            AppletHolder holder = (AppletHolder) holders.elementAt(i);
            if (name.equalsIgnoreCase(holder.getParameter("name")))
                return holder.applet;
        }
        return null;
    }

    public Enumeration getApplets() {
        Vector applets = new Vector();
        for (int i = 0; i < holders.size(); ++i)
            applets.addElement(((AppletHolder) holders.elementAt(i)).applet);
        return applets.elements();
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    /**
     * There is no browser to open the document in, so the host names it and opens nothing.
     */
    public void showDocument(URL url, String target) {
        System.out.println("showDocument: " + url + " (target " + target + ")");
    }

    public void showStatus(String message) {
        status.setText(message == null ? "" : message);
    }

    public void setStream(String key, InputStream stream) throws IOException {
        if (stream == null)
            streams.remove(key);
        else
            streams.put(key, stream);
    }

    public InputStream getStream(String key) {
        return (InputStream) streams.get(key);
    }

    public Iterator<String> getStreamKeys() {
        return streams.keySet().iterator();
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: java applethost.PageHost PAGE.html");
            System.exit(2);
        }
        try {
            new PageHost(new File(args[0])).open();
        }
        catch (ParseException e) {
            System.err.println("PageHost: cannot read the applet tags of " + args[0]);
            System.exit(1);
        }
        catch (IOException e) {
            System.err.println("PageHost: cannot read " + args[0] + ": " + e);
            System.exit(1);
        }
    }
}
