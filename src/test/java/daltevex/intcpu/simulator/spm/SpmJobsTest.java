package daltevex.intcpu.simulator.spm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.AppletParser;
import daltevex.intcpu.HTMLSaveApplet;
import daltevex.intcpu.ImagePalette;
import daltevex.intcpu.LoadApplet;
import daltevex.intcpu.LoginApplet;
import daltevex.intcpu.SaveApplet;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.shapes.TPictureShape;
import daltevex.intcpu.simulator.spm.DiffusSim.DiffusSimApp;
import daltevex.intcpu.simulator.spm.DiffusSim.LiquidDiffusSimApp;
import daltevex.intcpu.simulator.spm.DiffusSim.TDiffusNUMeter;
import daltevex.intcpu.simulator.spm.DiffusSim.TDiffusPMeter;
import daltevex.intcpu.simulator.spm.DiffusSim.TDiffusUltrascope;
import daltevex.intcpu.simulator.spm.EvapSim.EvapSimApp;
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
    private static byte[] savedSession;

    /** Logging in records the user in the JVM's session file; the one found there is put back. */
    @BeforeAll
    static void keepSession() throws Exception {
        savedSession = session.exists() ? Files.readAllBytes(session.toPath()) : null;
    }

    @AfterAll
    static void restoreSession() throws Exception {
        if (savedSession != null) Files.write(session.toPath(), savedSession);
        else session.delete();
    }

    private static SpmPage diffusionPage() throws Exception {
        return new SpmPage(new Object[] {new LoginApplet(), 360, 120}, new Object[] {new SaveApplet(), 70, 30},
                new Object[] {new LoadApplet(), 70, 30}, new Object[] {new HTMLSaveApplet(), 140, 30},
                new Object[] {new AppletParser(), 140, 30}, new Object[] {new DiffusSimApp(), 720, 420});
    }

    /** Puts an ultrascope on the container's middle and a particle meter on its lower left socket. */
    private static void buildDiffusion(SpmPage page) {
        page.press("ultrascope tool");
        page.click(81, 125);
        page.press("#particles meter tool");
        page.click(257, 199);
    }

    private static MobileGas gas(TDiffusUltrascope u) {
        return (MobileGas) u.getGas();
    }

    @Test
    @Order(1)
    void gasDiffusionMovesTheParticlesAndTheMeterFollowsThem() throws Exception {
        SpmPage page = diffusionPage();
        try {
            page.login("Eve", "7B");
            page.press("ultrascope tool");
            page.click(81, 125);
            page.press("#particles meter tool");
            page.click(257, 83);
            TDiffusUltrascope scope = page.element(TDiffusUltrascope.class);
            TDiffusNUMeter meter = page.element(TDiffusNUMeter.class);
            assertNotNull(scope);
            assertNotNull(meter);
            float[] before = GasProbe.positions(gas(scope));
            page.press("Run");
            java.util.TreeSet<Double> readings = new java.util.TreeSet<Double>();
            for (int i = 0; i < 100 && readings.size() < 2; i++) {
                Thread.sleep(100);
                readings.add(meter.getData());
            }
            page.press("Stop");
            assertFalse(Arrays.equals(before, GasProbe.positions(gas(scope))), "the particles move");
            assertTrue(readings.size() >= 2, "the count of medium particles in the upper half changes: " + readings);
            assertTrue(readings.first() > 0, "the upper half holds the medium particles");
        } finally {
            page.close();
        }
    }

    @Test
    @Order(2)
    void evaporationRaisesTheVaporPressureInTheClosedContainer() throws Exception {
        SpmPage page = new SpmPage(new Object[] {new EvapSimApp(), 680, 420});
        try {
            page.press("ultrascope tool");
            page.click(95, 90);
            page.press("pressure meter tool");
            page.click(49, 45);
            TEvapUltrascope scope = page.element(TEvapUltrascope.class);
            TEvapPMeter meter = page.element(TEvapPMeter.class);
            assertNotNull(scope);
            assertNotNull(meter);
            double p0 = meter.getData();
            float[] before = GasProbe.positions((MobileGas) scope.getGas());
            page.press("Run");
            Thread.sleep(5000);
            double p1 = meter.getData();
            page.press("Stop");
            assertFalse(Arrays.equals(before, GasProbe.positions((MobileGas) scope.getGas())), "the molecules move");
            assertTrue(p1 > p0, "water evaporates: vapor pressure " + p0 + " -> " + p1);
        } finally {
            page.close();
        }
    }

    @Test
    @Order(3)
    void loginAddsANewUserWithAnArchiveFolder() throws Exception {
        SpmPage page = diffusionPage();
        try {
            page.login("Ann", "7B");
            assertEquals("Ann", ActivityManager.getUserData().name);
            assertEquals("7B", ActivityManager.getUserData().group);
            assertEquals("Ann\n7B\nS0\n", Files.readString(new File(page.root, "Archive/archive.cfg").toPath()).replace("\r", ""));
            assertTrue(new File(page.root, "Archive/S0/index.bin").exists());
        } finally {
            page.close();
        }
    }

    @Test
    @Order(4)
    void saveThenLoadBringsBackTheSavedExperiment() throws Exception {
        SpmPage page = diffusionPage();
        try {
            page.login("Bob", "7B");
            buildDiffusion(page);
            SpmPage.click(page.applet(SaveApplet.class), 5, 5);
            File saved = new File(page.root, "Archive/S0/savefile0.bin");
            assertTrue(saved.length() > 0, "the experiment is saved in the user's archive");

            page.press("pressure meter tool");
            page.click(33, 97);
            assertNotNull(page.element(TDiffusPMeter.class));

            SpmPage.click(page.applet(LoadApplet.class), 5, 5);
            assertNull(page.element(TDiffusPMeter.class), "the meter placed after saving is gone");
            assertNotNull(page.element(TDiffusUltrascope.class));
            assertNotNull(page.element(TDiffusNUMeter.class));
        } finally {
            page.close();
        }
    }

    @Test
    @Order(5)
    void htmlSaveWritesThePageWithTheSimulatorsSetup() throws Exception {
        SpmPage page = diffusionPage();
        File out = Files.createTempDirectory("spm-html").toFile();
        try {
            page.login("Cid", "7B");
            buildDiffusion(page);
            Thread click = new Thread(() -> SpmPage.click(page.applet(HTMLSaveApplet.class), 5, 5));
            click.start();
            FileDialog fd = null;
            for (int i = 0; i < 200 && fd == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w instanceof FileDialog && w.isShowing()) fd = (FileDialog) w;
            }
            assertNotNull(fd, "the button asks where to save");
            fd.setDirectory(out.getPath() + "/");
            fd.setFile("lab.html");
            fd.setVisible(false);
            click.join(20000);

            String html = Files.readString(new File(out, "lab.html").toPath());
            assertTrue(html.contains("code=\"" + DiffusSimApp.class.getName() + "\""));
            assertTrue(html.contains("<param name=\"setupName\" value=\"lab.setup0\">"));
            assertTrue(new File(out, "lab.setup0").length() > 0, "the simulator's state is saved beside the page");
        } finally {
            page.close();
            SpmPage.delete(out);
        }
    }

    @Test
    @Order(6)
    void printWritesThePrintPageWithTheSimulatorSnapshotAsGif() throws Exception {
        SpmPage page = diffusionPage();
        try {
            page.login("Dan", "7B");
            buildDiffusion(page);
            SpmPage.click(page.applet(AppletParser.class), 5, 5);
            File printPage = new File(page.shownDocument.getPath());
            assertEquals(new File(page.root, "temp").getCanonicalPath(), printPage.getParentFile().getCanonicalPath());
            Matcher img = Pattern.compile("<img src=\"([^\"]+\\.gif)\">").matcher(Files.readString(printPage.toPath()));
            assertTrue(img.find(), "the applet tags are replaced by their snapshots");
            BufferedImage gif = ImageIO.read(new File(printPage.getParentFile(), img.group(1)));
            java.awt.Rectangle r = ((TGraphObjectBase) page.sim().SimInfo.simulator.rootElement.getCurrentSight()).HostDoGetRoughRect();
            assertEquals(r.width + 1, gif.getWidth());
            assertEquals(r.height + 1, gif.getHeight());
        } finally {
            page.close();
        }
    }

    @Test
    @Order(7)
    void imagePaletteHandsItsPictureToTheSimulatorsPasteTool() throws Exception {
        ImagePalette palette = new ImagePalette();
        SpmPage page = new SpmPage(root -> {
            // the palette shows the pictures of the activity's images folder
            try {
                new File(root, "images").mkdir();
                ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "gif", new File(root, "images/picture.gif"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }, new Object[] {new LoginApplet(), 360, 120}, new Object[] {palette, 220, 200}, new Object[] {new DiffusSimApp(), 720, 420});
        try {
            page.login("Fay", "7B");
            SpmPage.click(palette.p.getComponent(0), 10, 10);
            assertTrue(ActivityManager.isImage(), "the chosen picture is on the clipboard");
            page.press("paste tool");
            // the tool may ask whether to take the system clipboard's picture instead: no
            Thread answer = SpmPage.answerDialog(daltevex.intcpu.cs.TYesNoDialog.class, "no");
            page.click(400, 300);
            answer.interrupt();
            TPictureShape shape = page.element(TPictureShape.class);
            assertNotNull(shape, "the picture is placed in the simulator");
            assertEquals(48, shape.getImage().getWidth(null));
            assertEquals(32, shape.getImage().getHeight(null));
        } finally {
            page.close();
        }
    }

    @Test
    @Order(8)
    void liquidDiffusionMovesTheParticlesAndTheMeterFollowsThem() throws Exception {
        SpmPage page = new SpmPage(new Object[] {new LiquidDiffusSimApp(), 600, 400});
        try {
            page.press("ultrascope tool");
            page.click(81, 125);
            page.press("#particles meter tool");
            page.click(257, 83);
            TDiffusUltrascope scope = page.element(TDiffusUltrascope.class);
            TDiffusNUMeter meter = page.element(TDiffusNUMeter.class);
            assertNotNull(scope);
            assertNotNull(meter);
            float[] before = GasProbe.positions(gas(scope));
            page.press("Run");
            java.util.TreeSet<Double> readings = new java.util.TreeSet<Double>();
            for (int i = 0; i < 100 && readings.size() < 2; i++) {
                Thread.sleep(100);
                readings.add(meter.getData());
            }
            page.press("Stop");
            assertFalse(Arrays.equals(before, GasProbe.positions(gas(scope))), "the particles move");
            assertTrue(readings.size() >= 2, "the count of medium particles in the upper half changes: " + readings);
            assertTrue(readings.first() > 0, "the upper half holds the medium particles");
        } finally {
            page.close();
        }
    }
}
