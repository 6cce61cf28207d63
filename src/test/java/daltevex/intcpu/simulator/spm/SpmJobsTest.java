/*
 * Drives the particle simulator pages through the applet host the way a user does: it presses
 * tools, clicks places, logs in, saves, loads, prints and pastes. It then checks the outcome
 * through the page's elements, through GasProbe readings of gases and meter threads, and through
 * files written under the page's root. Most tests first log a user in with a Login applet, whose
 * add-user dialog a helper thread answers. They then place an ultrascope and a meter and wait for
 * both to start before reading anything. The @Order values group the tests, and the session file
 * is restored once all of them have run.
 */
package daltevex.intcpu.simulator.spm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import applethost.Page;
import daltevex.ge.GEObject;
import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.AppletParser;
import daltevex.intcpu.Dialog1;
import daltevex.intcpu.HTMLSaveApplet;
import daltevex.intcpu.ImagePalette;
import daltevex.intcpu.LoadApplet;
import daltevex.intcpu.LoginApplet;
import daltevex.intcpu.SaveApplet;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TYesNoDialog;
import daltevex.intcpu.shapes.TPictureShape;
import daltevex.intcpu.simulator.spm.DiffusSim.DiffusSimApp;
import daltevex.intcpu.simulator.spm.DiffusSim.TDiffusContainer;
import daltevex.intcpu.simulator.spm.DiffusSim.TDiffusDMeter;
import daltevex.intcpu.simulator.spm.DiffusSim.TDiffusNUMeter;
import daltevex.intcpu.simulator.spm.DiffusSim.TDiffusPMeter;
import daltevex.intcpu.simulator.spm.DiffusSim.TDiffusUltrascope;
import daltevex.intcpu.simulator.spm.EvapSim.TEvapPMeter;
import daltevex.intcpu.simulator.spm.EvapSim.TEvapUltrascope;
import daltevex.intcpu.simulator.spm.gas2d.GasProbe;
import daltevex.intcpu.simulator.spm.gas2d.MobileGas;

/**
 * The particle simulators' jobs as a user does them on their pages. The liquid diffusion page
 * runs last: building it switches every later diffusion simulator of the JVM to liquid mode.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpmJobsTest {
    private static final File session = new File(System.getProperty("java.home"), "session.cpu");
    /**
     * Null means no session file existed before the tests ran, so the restore step deletes the
     * file that logins wrote.
     */
    private static byte[] savedSession;

    /** Logging in records the user in the JVM's session file; the one found there is put back. */
    @BeforeAll
    static void keepSession() throws Exception {
        // Runs once, before any test logs in, so the bytes read are the JVM's own session and not
        // a test user's.
        savedSession = session.exists() ? Files.readAllBytes(session.toPath()) : null;
    }

    /**
     * Runs once, after every test of the class has finished.
     */
    @AfterAll
    static void restoreSession() throws Exception {
        // An empty file found at the start reads as an empty array, not null, so it is written
        // back empty rather than deleted.
        if (savedSession != null) Files.write(session.toPath(), savedSession);
        else session.delete();
    }

    /** The diffusion page in a fresh activity folder, a user logged in on it. */
    private static Page diffusionPage(String user) throws Exception {
        // Login needs the opened page, because it looks up the page's LoginApplet.
        Page page = Page.openInActivity("contents_diffusion.html");
        login(page, user);
        return page;
    }

    /** Types a user unknown to the archive into the page's Login applet and presses Done. */
    private static void login(Page page, String user) throws Exception {
        LoginApplet login = page.applet(LoginApplet.class);
        // the archive does not know the user: the dialog that asks to add one is answered Yes
        Thread answer = answerDialog(Dialog1.class, "yes");
        // The text fields are taken in component order: the first gets the user name and the
        // second gets the group "7B", which the login test later finds as the user's group. Done
        // is the last Button among the components.
        Page.onEdt(() -> {
            Vector<TextField> fields = new Vector<TextField>();
            Button done = null;
            for (Component c : login.getComponents()) {
                if (c instanceof TextField) fields.addElement((TextField) c);
                if (c instanceof Button) done = (Button) c;
            }
            fields.elementAt(0).setText(user);
            fields.elementAt(1).setText("7B");
            // Calls the applet's action handler directly on the event thread with the command
            // "Done", instead of clicking the button.
            login.actionPerformed(new ActionEvent(done, ActionEvent.ACTION_PERFORMED, "Done"));
        });
        // The join is capped at 30 s, so if no dialog ever shows, the test goes on rather than
        // hanging; the answering thread may still be alive after that.
        answer.join(30000);
    }

    /** Waits for a shown dialog of class c and answers it with the given action command. */
    private static Thread answerDialog(Class<? extends Window> c, String command) {
        // Page.shown blocks this helper thread, not the caller, until a window of class c shows.
        // The answer is then sent on the event thread, and the cast requires that window to be an
        // ActionListener.
        Thread t = new Thread(() -> {
            Window w = Page.shown(c);
            Page.onEdt(() -> ((ActionListener) w).actionPerformed(new ActionEvent(w, ActionEvent.ACTION_PERFORMED, command)));
        });
        t.start();
        return t;
    }

    /** Puts an ultrascope on the container's middle and a particle meter on its left wall at y. */
    private static void buildDiffusion(Page page, int y) {
        // The ultrascope goes at (81, 125). The meter's y picks the part of the wall: the gas test
        // uses 83 and the medium particles in the upper half, while the save, print and HTML tests
        // use 199.
        page.press("ultrascope tool");
        page.click(81, 125);
        page.press("#particles meter tool");
        page.click(257, y);
        TDiffusUltrascope scope = page.element(TDiffusUltrascope.class);
        assertNotNull(scope);
        assertNotNull(page.element(TDiffusNUMeter.class));
        // Reading a meter or the gas earlier could see a meter without its update controller or an
        // ultrascope with no gas yet.
        Page.waitFor("the meters start, the ultrascope makes its gas", () -> GasProbe.metersStarted(page.sim) && scope.getGas() != null);
    }

    /**
     * GasProbe.positions takes a MobileGas, and the diffusion ultrascope's gas is cast to it.
     */
    private static MobileGas gas(TDiffusUltrascope u) {
        return (MobileGas) u.getGas();
    }

    @Test
    @Order(1)
    void gasDiffusionMovesTheParticlesAndTheMeterFollowsThem() throws Exception {
        Page page = diffusionPage("Eve");
        try {
            buildDiffusion(page, 83);
            TDiffusUltrascope scope = page.element(TDiffusUltrascope.class);
            TDiffusNUMeter meter = page.element(TDiffusNUMeter.class);
            // A positive count shows the ultrascope has filled its gas and the meter is counting,
            // so the positions snapshot is not of an empty gas.
            Page.waitFor("the ultrascope shows the particles", () -> meter.getData() > 0);
            // Flat x, y pairs, so Arrays.equals can compare the gas before Run and after Stop.
            float[] before = GasProbe.positions(gas(scope));
            page.press("Run");
            // The TreeSet keeps only distinct readings, so reaching two entries proves the count
            // changed during the run. Its first() is the smallest reading, so the later check says
            // that every reading was positive.
            TreeSet<Double> readings = new TreeSet<Double>();
            Page.waitFor("the count of medium particles in the upper half changes", () -> {
                readings.add(meter.getData());
                return readings.size() >= 2;
            });
            page.press("Stop");
            assertFalse(Arrays.equals(before, GasProbe.positions(gas(scope))), "the particles move");
            assertTrue(readings.first() > 0, "the upper half holds the medium particles");
        } finally {
            page.close();
        }
    }

    @Test
    @Order(1)
    void runningLocksTheUpperGasOfTheClosedContainerAndStopFreesIt() throws Exception {
        // No login: only the container's own controls are read, before and after Run.
        Page page = Page.openInActivity("contents_diffusion.html");
        try {
            TDiffusContainer box = page.element(TDiffusContainer.class);
            assertTrue(box.upperParticlesType.isEnabled());
            page.press("Run");
            assertFalse(box.upperParticlesType.isEnabled(), "a change now would reset the running diffusion");
            assertFalse(box.upperBlueParticles.isEnabled());
            page.press("Stop");
            assertTrue(box.upperParticlesType.isEnabled());
        } finally {
            page.close();
        }
    }

    @Test
    @Order(1)
    void aMeterDroppedBesideASocketSitsOnTheSocket() throws Exception {
        // Opened without an activity folder or a login, since only a meter is placed.
        Page page = Page.open("contents_diffusion.html");
        try {
            // the container stands at (30, 60); its upper right socket is the mark (95, 36, 7, 3)
            page.press("pressure meter tool");
            // The click lands near the socket, not on its mark, to test that the socket pulls the
            // meter in.
            page.click(123, 93);
            TDiffusPMeter meter = page.element(TDiffusPMeter.class);
            assertNotNull(meter, "the socket takes a meter dropped within its reach");
            // Worked number: the mark at (95, 36) inside a container at (30, 60) sits at (125, 96)
            // globally. Its middle is (125 + 7/2, 96 + 3/2), which integer division makes (128,
            // 97). Page.call reads the reference point of the meter's first sight on the event
            // thread.
            assertEquals(new java.awt.Point(128, 97), Page.call(() -> ((GEObject) meter.getSight(0)).getGlobalRefPoint()),
                    "the meter hangs on the middle of the socket's mark");
        } finally {
            page.close();
        }
    }

    @Test
    @Order(2)
    void evaporationRaisesTheVaporPressureInTheClosedContainer() throws Exception {
        Page page = Page.open("evaporation.html");
        try {
            page.press("ultrascope tool");
            page.click(95, 90);
            page.press("pressure meter tool");
            page.click(49, 45);
            TEvapUltrascope scope = page.element(TEvapUltrascope.class);
            TEvapPMeter meter = page.element(TEvapPMeter.class);
            assertNotNull(scope);
            assertNotNull(meter);
            Page.waitFor("the meter starts, the ultrascope makes its gas", () -> GasProbe.metersStarted(page.sim) && scope.getGas() != null);
            // The baseline is taken only after the meter has started, so the wait below compares
            // against a live reading.
            double p0 = meter.getData();
            float[] before = GasProbe.positions((MobileGas) scope.getGas());
            page.press("Run");
            // The message carries p0, so a timeout reports the pressure the run failed to exceed.
            Page.waitFor("water evaporates: the vapor pressure rises from " + p0, () -> meter.getData() > p0);
            page.press("Stop");
            assertFalse(Arrays.equals(before, GasProbe.positions((MobileGas) scope.getGas())), "the molecules move");
        } finally {
            page.close();
        }
    }

    @Test
    @Order(3)
    void loginAddsANewUserWithAnArchiveFolder() throws Exception {
        // Ann is the first user of a fresh activity folder, so she gets folder S0. archive.cfg
        // holds three lines per user (name, group, folder), and the \r characters are removed so
        // either line ending compares equal.
        Page page = diffusionPage("Ann");
        try {
            assertEquals("Ann", ActivityManager.getUserData().name);
            assertEquals("7B", ActivityManager.getUserData().group);
            assertEquals("Ann\n7B\nS0\n", Files.readString(new File(page.root, "Archive/archive.cfg").toPath()).replace("\r", ""));
            assertTrue(new File(page.root, "Archive/S0/index.bin").exists());
        } finally {
            page.close();
        }
    }

    @Test
    @Order(3)
    void aSecondLoginOnThePageAddsTheNextUser() throws Exception {
        // The second login on the same page appends Dan after Ann with the next folder, S1, and
        // makes Dan the current user.
        Page page = diffusionPage("Ann");
        try {
            login(page, "Dan");
            assertEquals("Dan", ActivityManager.getUserData().name);
            assertEquals("Ann\n7B\nS0\nDan\n7B\nS1\n", Files.readString(new File(page.root, "Archive/archive.cfg").toPath()).replace("\r", ""));
            assertTrue(new File(page.root, "Archive/S1/index.bin").exists());
        } finally {
            page.close();
        }
    }

    @Test
    @Order(4)
    void saveThenLoadBringsBackTheSavedExperiment() throws Exception {
        // meters on the container's wall: loading an ultrascope races with its own thread, which
        // takes the container's data before it has made its gas
        Page page = diffusionPage("Bob");
        try {
            page.press("pressure meter tool");
            // Bob is the only user of this fresh folder, so his archive is S0 and the first save
            // goes to savefile0.bin.
            page.click(33, 97);
            assertNotNull(page.element(TDiffusPMeter.class));
            Page.waitFor("the meter starts", () -> GasProbe.metersStarted(page.sim));
            // Clicking inside the Save applet saves at once, with no dialog.
            Page.click(page.applet(SaveApplet.class), 5, 5);
            File saved = new File(page.root, "Archive/S0/savefile0.bin");
            assertTrue(saved.length() > 0, "the experiment is saved in the user's archive");

            // The density meter is placed after the save, so a true load must remove it.
            page.press("density meter tool");
            page.click(33, 156);
            assertNotNull(page.element(TDiffusDMeter.class));
            Page.waitFor("the meters start", () -> GasProbe.metersStarted(page.sim));

            Page.click(page.applet(LoadApplet.class), 5, 5);
            assertNull(page.element(TDiffusDMeter.class), "the meter placed after saving is gone");
            assertNotNull(page.element(TDiffusPMeter.class));
            // The loaded pressure meter is a new element, so its controller has to start again.
            Page.waitFor("the loaded meter starts", () -> GasProbe.metersStarted(page.sim));
        } finally {
            page.close();
        }
    }

    @Test
    @Order(5)
    void htmlSaveWritesThePageWithTheSimulatorsSetup() throws Exception {
        Page page = diffusionPage("Cid");
        // The folder the FileDialog is pointed at; the page and the setup file must both appear
        // here.
        File out = new File(page.root, "out");
        out.mkdir();
        try {
            buildDiffusion(page, 199);
            // The click runs on its own thread because it does not return while the FileDialog is
            // open; the test thread fills in the dialog and closes it.
            Thread click = new Thread(() -> Page.click(page.applet(HTMLSaveApplet.class), 5, 5));
            click.start();
            FileDialog fd = Page.shown(FileDialog.class); // the button asks where to save
            Page.onEdt(() -> {
                fd.setDirectory(out.getPath() + "/");
                fd.setFile("lab.html");
                // Hiding the dialog with its directory and file set ends it as though the user
                // chose lab.html.
                fd.setVisible(false);
            });
            click.join(30000);

            String html = Files.readString(new File(out, "lab.html").toPath());
            // The written applet tag names the simulator's class, and the setup file name is
            // derived from the page name: lab.html gives lab.setup0.
            assertTrue(html.contains("code=\"" + DiffusSimApp.class.getName() + "\""));
            assertTrue(html.contains("<param name=\"setupName\" value=\"lab.setup0\">"));
            assertTrue(new File(out, "lab.setup0").length() > 0, "the simulator's state is saved beside the page");
        } finally {
            page.close();
        }
    }

    @Test
    @Order(6)
    void printWritesThePrintPageWithTheSimulatorSnapshotAsGif() throws Exception {
        Page page = diffusionPage("Dan");
        try {
            buildDiffusion(page, 199);
            // Clicking the AppletParser applet prints: it writes a prn_*.htm page into the
            // activity's temp folder.
            Page.click(page.applet(AppletParser.class), 5, 5);
            File[] printPages = new File(page.root, "temp").listFiles((dir, name) -> name.startsWith("prn_") && name.endsWith(".htm"));
            assertEquals(1, printPages.length, "the print page is written to the activity's temp folder");
            // Captures the src of the first img tag whose file ends in .gif; the group is a path
            // relative to temp.
            Matcher img = Pattern.compile("<img src=\"([^\"]+\\.gif)\">").matcher(Files.readString(printPages[0].toPath()));
            assertTrue(img.find(), "the applet tags are replaced by their snapshots");
            BufferedImage gif = ImageIO.read(new File(page.root, "temp/" + img.group(1)));
            // The snapshot is one pixel larger than the root sight's rough rectangle in each
            // direction; for example, a 400 by 300 rectangle gives a 401 by 301 GIF.
            java.awt.Rectangle r = ((TGraphObjectBase) page.sim.rootElement.getCurrentSight()).HostDoGetRoughRect();
            assertEquals(r.width + 1, gif.getWidth());
            assertEquals(r.height + 1, gif.getHeight());
        } finally {
            page.close();
        }
    }

    @Test
    @Order(6)
    void printKeepsTheSimulatorsGreysGreyInTheGif() throws Exception {
        Page page = diffusionPage("Gus");
        try {
            buildDiffusion(page, 199);
            Page.click(page.applet(AppletParser.class), 5, 5);
            // the print page holds a snapshot of each applet on it; the simulator's is the largest
            BufferedImage gif = null;
            // Keeps the largest snapshot by area; with equal areas the file listed first is kept,
            // since the comparison is strict.
            for (File f : new File(page.root, "temp").listFiles((dir, name) -> name.endsWith(".gif"))) {
                BufferedImage b = ImageIO.read(f);
                if (gif == null || b.getWidth() * b.getHeight() > gif.getWidth() * gif.getHeight()) gif = b;
            }
            // A same-sized RGB copy of the simulator's on-screen image, drawn on the event thread,
            // is the reference the GIF is compared with.
            BufferedImage shown = new BufferedImage(gif.getWidth(), gif.getHeight(), BufferedImage.TYPE_INT_RGB);
            Page.onEdt(() -> shown.getGraphics().drawImage(page.sim.SimInfo.applet.getImage(), 0, 0, null));
            // the 8-bit print dithers each grey between two palette colours; on average it stays grey
            long[] drift = new long[3];
            int n = 0;
            for (int y = 0; y < gif.getHeight(); y++)
                for (int x = 0; x < gif.getWidth(); x++) {
                    // Only pure greys count, where red, green and blue are equal. For example,
                    // 0x808080 equals 0x80 * 0x010101, while pure black and pure white are
                    // skipped.
                    int c = shown.getRGB(x, y) & 0xffffff, grey = c & 0xff;
                    if (c != grey * 0x010101 || grey == 0 || grey == 0xff) continue;
                    n++;
                    // k = 0, 1 and 2 pick blue, green and red through the shift by 8k. The
                    // differences are summed with their signs, so dithering above and below a grey
                    // cancels out.
                    for (int k = 0; k < 3; k++) drift[k] += ((gif.getRGB(x, y) >> 8 * k) & 0xff) - grey;
                }
            // More than 1000 grey pixels keep the mean from resting on a handful of samples.
            assertTrue(n > 1000, "the simulator shows greys");
            for (int k = 0; k < 3; k++)
                assertTrue(Math.abs(drift[k] / n) < 12, "mean drift " + drift[k] / n + " of channel " + k);
        } finally {
            page.close();
        }
    }

    @Test
    @Order(7)
    void imagePaletteHandsItsPictureToTheSimulatorsPasteTool() throws Exception {
        Page page = diffusionPage("Fay");
        try {
            // the palette shows the pictures of the activity's images folder
            Page.click(page.applet(ImagePalette.class).p.getComponent(0), 10, 10);
            assertTrue(ActivityManager.isImage(), "the chosen picture is on the clipboard");
            page.press("paste tool");
            // the tool may ask whether to take the system clipboard's picture instead: no
            Thread answer = answerDialog(TYesNoDialog.class, "no");
            page.click(400, 300);
            answer.interrupt();
            TPictureShape shape = page.element(TPictureShape.class);
            assertNotNull(shape, "the picture is placed in the simulator");
            // The palette's picture keeps its 48 by 48 size when pasted.
            assertEquals(48, shape.getImage().getWidth(null));
            assertEquals(48, shape.getImage().getHeight(null));
        } finally {
            page.close();
        }
    }

    @Test
    @Order(8)
    void liquidDiffusionShowsTheDenserLiquidAndHasNoPressureTools() {
        Page page = Page.open("liquid-diffusion.html");
        try {
            // getTool gives null for a tool the page does not offer.
            assertNull(page.sim.getTool("pressure meter tool"), "a liquid has no pressure meter");
            assertNull(page.sim.getTool("impulse meter tool"));
            buildDiffusion(page, 83);
            TDiffusNUMeter meter = page.element(TDiffusNUMeter.class);
            // 40 is the most the gas meter counts here, so a reading above it shows the liquid's
            // denser filling.
            Page.waitFor("the ultrascope counts a liquid's many particles, beyond the gas meter's 40", () -> meter.getData() > 40);
        } finally {
            page.close();
        }
    }
}
