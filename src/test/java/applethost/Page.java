package applethost;

import static org.junit.jupiter.api.Assertions.fail;

import java.applet.Applet;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;

/**
 * Test harness: opens a page of pages/ with the page host, which creates, inits and starts its
 * applets as the browser does, and works them as a user does: every action it takes on the page runs
 * on the AWT event thread, as the mouse's clicks do.
 * <ul>
 * <li>{@code Page.open("fm.html")}: the page; {@code openInActivity("contents_diffusion.html")}: a
 * copy of it in a fresh activity folder {@code root} (with images/, an empty Archive/archive.cfg
 * and temp/), for pages whose buttons write beside the page.</li>
 * <li>{@code applet}, {@code sim}: the page's simulator applet (null if none) and its simulator;
 * {@code applet(Class)}: the page's applet of that class.</li>
 * <li>{@code press(tool)}: a palette button press; {@code click(x, y)}, {@code drag(x0, y0, x1, y1,
 * ...)}: the mouse on the simulator applet, dragged through every point; {@code click(c, x, y)},
 * {@code drag(c, ...)}: on another component.</li>
 * <li>{@code place(tool, x, y)}: a click with the tool, returns the element it added;
 * {@code place(tool, x, y, toX, toY)}: pressed at (x, y), dragged to (toX, toY) and let go.</li>
 * <li>{@code element(Class)}: the first element of the class in the simulator's tree.</li>
 * <li>{@code Page.onEdt(action)}, {@code Page.call(action)}: runs an action on the page (a simulator
 * or element method) on the event thread, waits for it and returns its result.</li>
 * <li>{@code Page.waitFor(what, condition)}: polls the condition, fails after 30 s;
 * {@code Page.shown(Class)}: waits for a shown window of the class (a dialog, a box).</li>
 * <li>{@code close()}: stops and destroys the applets, closes the window.</li>
 * </ul>
 */
public class Page {
    public final File root;
    public final TSimulatorApplet applet;
    public final TSimulatorBase sim;
    private final PageHost host;
    private final boolean activity;

    private Page(File root, String page, boolean activity) {
        this.root = root;
        this.activity = activity;
        // The host is built and opened on the event thread, like every other action on the page.
        host = call(() -> {
            PageHost h = new PageHost(new File(root, page));
            h.open();
            return h;
        });
        applet = applet(TSimulatorApplet.class);
        // Without a simulator applet both stay null, and press, click, drag, place and element
        // then fail.
        sim = applet != null ? applet.SimInfo.simulator : null;
    }

    public static Page open(String page) {
        return new Page(new File("pages"), page, false);
    }

    public static Page openInActivity(String page) throws IOException {
        // A new folder on every call; close deletes it with all it holds.
        Path root = Files.createTempDirectory("activity");
        Files.copy(Path.of("pages", page), root.resolve(page));
        Files.createDirectories(root.resolve("Archive"));
        Files.createFile(root.resolve("Archive/archive.cfg"));
        Files.createDirectories(root.resolve("temp"));
        Files.createDirectories(root.resolve("images"));
        // pages/images must be a directory, since listFiles gives null otherwise.
        for (File f : new File("pages/images").listFiles())
            Files.copy(f.toPath(), root.resolve("images/" + f.getName()));
        return new Page(root.toFile(), page, true);
    }

    public <T> T applet(Class<T> c) {
        // The first applet of the class in the host's order.
        for (Enumeration e = host.getApplets(); e.hasMoreElements();) {
            Object a = e.nextElement();
            if (c.isInstance(a))
                return c.cast(a);
        }
        return null;
    }

    public void press(String tool) {
        onEdt(() -> sim.executeAction("pressTool", new String[] {tool}));
    }

    public void click(int x, int y) {
        click(applet, x, y);
    }

    public static void click(Component c, int x, int y) {
        // A full click as the mouse gives it: moved, pressed, released, clicked, each finished
        // before the next is sent.
        mouse(c, MouseEvent.MOUSE_MOVED, x, y);
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y);
    }

    public void drag(int... xy) {
        drag(applet, xy);
    }

    /** Presses at the first x, y pair, drags in steps through the others, lets go at the last. */
    public static void drag(Component c, int... xy) {
        mouse(c, MouseEvent.MOUSE_MOVED, xy[0], xy[1]);
        mouse(c, MouseEvent.MOUSE_PRESSED, xy[0], xy[1]);
        // Needs an even count of values, at least two. Each leg is cut into 8 steps by integer
        // division: from (0, 0) to (100, 40), step 3 is at (37, 15).
        for (int i = 2; i < xy.length; i += 2)
            for (int s = 1; s <= 8; s++)
                mouse(c, MouseEvent.MOUSE_DRAGGED, xy[i - 2] + (xy[i] - xy[i - 2]) * s / 8,
                        xy[i - 1] + (xy[i + 1] - xy[i - 1]) * s / 8);
        mouse(c, MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private static void mouse(Component c, int id, int x, int y) {
        boolean move = id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED;
        // The button mask is held only while pressed or dragging; moves carry no button and a
        // click count of 0.
        int down = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
        MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), down, x, y, move ? 0 : 1, false,
                move ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1);
        // One wait per event, so events arrive in order and each handler is done before the next
        // is sent.
        onEdt(() -> c.dispatchEvent(e));
    }

    public TElementBase place(String tool, int x, int y, int... aimAt) {
        return call(() -> {
            Vector before = sim.makeAllElementsList();
            TToolBase t = sim.getTool(tool);
            // The tool gets null events. Without a two-value aim only smouseDown is called.
            t.smouseDown(null, x, y);
            if (aimAt.length == 2) {
                t.smouseDrag(null, aimAt[0], aimAt[1]);
                t.smouseUp(null, aimAt[0], aimAt[1]);
            }
            // The new element is the first one, in list order, that was not there before and is
            // not a default.
            for (Object el : sim.makeAllElementsList())
                if (!before.contains(el) && !((TElementBase) el).isDefault())
                    return (TElementBase) el;
            // fail always throws; its generic result only satisfies the lambda's type.
            return fail(tool + " placed nothing at " + x + "," + y);
        });
    }

    public <T> T element(Class<T> c) {
        return call(() -> find(sim.rootElement, c));
    }

    /**
     * Depth first, the element before its children; null if none matches.
     */
    private static <T> T find(TElementBase el, Class<T> c) {
        if (c.isInstance(el))
            return c.cast(el);
        for (int i = 0; i < el.childElements.size(); i++) {
            T found = find((TElementBase) el.childElements.elementAt(i), c);
            if (found != null)
                return found;
        }
        return null;
    }

    public static void onEdt(Runnable action) {
        call(Executors.callable(action));
    }

    /** Runs the action on the AWT event thread, waits for it (30 s at most) and returns its result or throws what it threw. */
    public static <T> T call(Callable<T> action) {
        FutureTask<T> task = new FutureTask<T>(action);
        // Called from the event thread itself, the task queues behind the running one, so this
        // waits the full 30 s and fails.
        EventQueue.invokeLater(task);
        try {
            return task.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwrapped so an assertion failure in the action reaches the test as itself.
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (TimeoutException e) {
            // The task is not cancelled and may still run later.
            return fail("waited 30 s for the event thread");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 50 ms; the condition runs on the calling thread, not on the event thread.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); LockSupport.parkNanos(50000000))
            if (System.currentTimeMillis() > end)
                fail("waited 30 s for: " + what);
    }

    public static <T extends Window> T shown(Class<T> c) {
        // An array so the lambda can store into it; the last showing window of the class wins.
        Window[] found = new Window[1];
        waitFor(c.getSimpleName() + " shows", () -> {
            for (Window w : Window.getWindows())
                if (c.isInstance(w) && w.isShowing()) found[0] = w;
            return found[0] != null;
        });
        return c.cast(found[0]);
    }

    public void close() {
        try {
            onEdt(() -> {
                for (Enumeration e = host.getApplets(); e.hasMoreElements();) {
                    Applet a = (Applet) e.nextElement();
                    // Each applet is stopped before it is destroyed.
                    a.stop();
                    a.destroy();
                }
            });
        } finally {
            // In finally, so the window closes and the folder goes even when stopping throws. The
            // window is found from the first applet.
            onEdt(() -> SwingUtilities.getWindowAncestor((Component) host.getApplets().nextElement()).dispose());
            if (activity)
                delete(root);
        }
    }

    private static void delete(File f) {
        // Children first, since a folder must be empty to be deleted; failures are ignored.
        File[] in = f.listFiles();
        if (in != null)
            for (File x : in)
                delete(x);
        f.delete();
    }
}
