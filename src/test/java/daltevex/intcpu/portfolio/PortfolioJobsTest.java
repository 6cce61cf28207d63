/*
 * Works the portfolio applet and the shapes applet that each pocket holds: popup menu commands are
 * fired as ActionEvents on the event thread, tools are chosen through the simulator's pressTool
 * action, and drags, clicks and keys go to the applet through Page. Each test sets the page field,
 * and close() shuts that page after the test. choose finds a command by label prefix and fails the
 * test when none matches, draw chooses a tool and drags with it, and shapeCount counts the
 * top-level shapes of a shapes applet.
 */
package daltevex.intcpu.portfolio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.shapes.TShapeSightBase;
import daltevex.intcpu.shapes.Wire;
import daltevex.intcpu.shapes.WireSight;

/**
 * The portfolio and the shapes applet as a user works them: menu commands of the portfolio, tools
 * and drags in a pocket's drawing area.
 */
class PortfolioJobsTest {

    /**
     * Set by each test and closed by close() after it.
     */
    Page page;

    @AfterEach
    void close() {
        page.close();
    }

    /** Chooses the menu command whose label starts with the given text. */
    static void choose(PopupMenu menu, String label) {
        // The first label that starts with the text wins, so a prefix shared by two commands picks
        // the earlier one.
        for (int i = 0; i < menu.getItemCount(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getLabel().startsWith(label)) {
                // Sent on the event thread, with the item's own label as the command string.
                Page.onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())));
                return;
            }
        }
        // Reached only when no label starts with the text.
        fail("no menu command " + label);
    }

    /** Picks the named tool and drags from (x0, y0) to (x1, y1) in the shapes applet. */
    static void draw(TSimulatorApplet shapes, String tool, int x0, int y0, int x1, int y1) {
        // The tool is chosen through the simulator's action, then the drag goes to that same
        // applet.
        Page.onEdt(() -> shapes.SimInfo.simulator.executeAction("pressTool", new String[] {tool}));
        Page.drag(shapes, x0, y0, x1, y1);
    }

    static int shapeCount(TSimulatorApplet shapes) {
        // Counts only the children of the root element, one for each shape drawn at top level.
        return shapes.SimInfo.simulator.rootElement.childElements.size();
    }

    @Test
    void shapesAreDrawnWithTheTools() throws Exception {
        page = Page.open("shapes.html");
        TSimulatorApplet shapes = page.applet;
        draw(shapes, "Rectangle Tool", 100, 100, 250, 200);
        draw(shapes, "Oval Tool", 300, 80, 450, 180);
        draw(shapes, "Line Tool", 100, 250, 300, 300);
        // Three drags give three shapes; the rectangle is first because it was drawn first.
        assertEquals(3, shapeCount(shapes));
        assertEquals("TRectangleShape", shapes.SimInfo.simulator.rootElement.getChildElement(0).getClass().getSimpleName());
    }

    @Test
    void shiftSquaresARectangleOnTheSideOfThePointer() throws Exception {
        page = Page.open("shapes.html");
        TSimulatorApplet shapes = page.applet;
        draw(shapes, "Rectangle Tool", 100, 100, 250, 200);
        // The sight is kept before the resize and read again afterwards.
        TShapeSightBase sight = (TShapeSightBase) shapes.SimInfo.simulator.rootElement.getChildElement(0).getCurrentSight();
        Page.onEdt(() -> shapes.SimInfo.simulator.executeAction("pressTool", new String[] {"Select tool"}));
        // 175,150 is the middle of the rectangle drawn from 100,100 to 250,200, so the click
        // selects it.
        Page.click(shapes, 175, 150);
        // Shift is pressed as its own key event before the drag and released after it.
        Page.onEdt(() -> shapes.dispatchEvent(new KeyEvent(shapes, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED)));
        // with Shift held, the selected rectangle's lower right corner is dragged up past its upper
        // edge and to the right
        Page.drag(shapes, 250, 200, 300, 60);
        Page.onEdt(() -> shapes.dispatchEvent(new KeyEvent(shapes, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED)));
        Rectangle r = sight.getRoughRect();
        // The drag went 200 px right and 40 px up of the fixed corner, and Shift must still make
        // the sides equal.
        assertEquals(r.width, r.height, "a square");
        // clickPoint is the fixed corner: the square's left edge is at its x and its bottom edge
        // at its y.
        assertEquals(sight.clickPoint.x, r.x, "to the right of the fixed corner, where the pointer is");
        assertEquals(sight.clickPoint.y, r.y + r.height, "above it");
    }

    @Test
    void undoAndRedoOfThePencilsLastStrokeStepBringBackItsEnd() throws Exception {
        page = Page.open("shapes.html");
        TSimulatorApplet shapes = page.applet;
        Page.onEdt(() -> shapes.SimInfo.simulator.executeAction("pressTool", new String[] {"Pencil Tool"}));
        // A pencil stroke through three points, ending at 300,250.
        Page.drag(shapes, 100, 100, 300, 100, 300, 250);
        WireSight sight = (WireSight) page.element(Wire.class).getCurrentSight();
        // The end point before undo, to compare after redo.
        Point end = sight.getLastPoint();
        // Chars 26 and 25 are the control characters of Ctrl+Z and Ctrl+Y; adding 64 gives the key
        // codes 90 and 89, which are VK_Z and VK_Y.
        for (char ctrl : new char[] {26, 25}) // Ctrl+Z, then Ctrl+Y
            Page.onEdt(() -> shapes.dispatchEvent(new KeyEvent(shapes, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, ctrl + 64, ctrl)));
        assertEquals(end, sight.getLastPoint(), "redo puts back the point that undo took off");
    }

    @Test
    void pagesAreAddedAndSwitchedBetweenCurrentAndHistory() throws Exception {
        page = Page.open("portfolio.html");
        PortfolioApplet applet = page.applet(PortfolioApplet.class);
        Portfolio portfolio = (Portfolio) applet.getComponent(0);
        PocketContainer pockets = portfolio.pocketCont;
        choose(pockets.popupMenu, "Add new pocket");
        choose(pockets.popupMenu, "Add new pocket");
        // The first pocket is renamed so the recorded page can be told apart.
        Page.onEdt(() -> pockets.getPocket(0).title.setText("First idea"));
        assertEquals(2, pockets.getPocketCount());

        // The history record is made with two pockets, before a third is added.
        choose(portfolio.popupMenu, "Record in History");
        choose(pockets.popupMenu, "Add new pocket");
        assertEquals(3, pockets.getPocketCount());

        // The history record is the last command of the menu.
        PopupMenu menu = portfolio.popupMenu;
        MenuItem record = menu.getItem(menu.getItemCount() - 1);
        assertTrue(record instanceof HistoryMenuItem);
        Page.onEdt(() -> record.dispatchEvent(new ActionEvent(record, ActionEvent.ACTION_PERFORMED, record.getLabel())));
        // Viewing the record makes the model inactive and shows the two recorded pockets with the
        // title they had.
        assertFalse(portfolio.getModel().isActive);
        assertEquals(2, portfolio.pocketCont.getPocketCount());
        assertEquals("First idea", portfolio.pocketCont.getPocket(0).title.getText());

        // Going back to the current idea shows all three pockets again.
        choose(portfolio.popupMenu, "Current Idea");
        assertTrue(portfolio.getModel().isActive);
        assertEquals(3, portfolio.pocketCont.getPocketCount());
    }

    @Test
    void portfolioIsSavedToAFileAndLoadedBack() throws Exception {
        page = Page.open("portfolio.html");
        PortfolioApplet applet = page.applet(PortfolioApplet.class);
        Portfolio portfolio = (Portfolio) applet.getComponent(0);
        choose(portfolio.pocketCont.popupMenu, "Add new pocket");
        PorketComponent pocket = portfolio.pocketCont.getPocket(0);
        Page.onEdt(() -> pocket.title.setText("Saved idea"));
        // The rectangle is drawn in the pocket's own shapes applet.
        draw(pocket.shapesApplet, "Rectangle Tool", 100, 20, 200, 80);
        File file = File.createTempFile("portfolio", ".prf");
        file.deleteOnExit();
        Page.onEdt(() -> applet.save(file));

        // Changes made after the save, which the load must undo.
        choose(portfolio.pocketCont.popupMenu, "Add new pocket");
        Page.onEdt(() -> pocket.title.setText("changed"));
        assertEquals(2, portfolio.pocketCont.getPocketCount());

        // Loading replaces the changed portfolio: one pocket, the saved title, one shape.
        Page.onEdt(() -> applet.load(file));
        assertEquals(1, portfolio.pocketCont.getPocketCount());
        PorketComponent loaded = portfolio.pocketCont.getPocket(0);
        assertEquals("Saved idea", loaded.title.getText());
        assertEquals(1, shapeCount(loaded.shapesApplet));
    }

    @Test
    void aSetupFileThatCannotBeReadLeavesTheOnePortfolio() throws Exception {
        // Written into the pages directory so Page.open can find it by its name.
        File html = File.createTempFile("portfolio", ".html", new File("pages"));
        html.deleteOnExit();
        try {
            // Inserts a setupName parameter naming a setup file that does not exist, just before
            // the saveOnExit parameter.
            Files.writeString(html.toPath(), Files.readString(Path.of("pages/portfolio.html"))
                    .replace("<param name=\"saveOnExit\"", "<param name=\"setupName\" value=\"no-such-setup.prf\"><param name=\"saveOnExit\""));
            page = Page.open(html.getName());
            assertEquals(1, page.applet(PortfolioApplet.class).getComponentCount(), "the portfolio that the user sees is the one that is saved");
        } finally {
            html.delete();
        }
    }

    @Test
    void aPictureStillLoadingIsPastedIntoAPocket() throws Exception {
        page = Page.open("portfolio.html");
        Portfolio portfolio = (Portfolio) page.applet(PortfolioApplet.class).getComponent(0);
        choose(portfolio.pocketCont.popupMenu, "Add new pocket");
        ImageChoice choice = portfolio.pocketCont.getPocket(0).imageChoice;
        // a picture file that nobody has drawn yet is on the clipboard, so it has not loaded
        Image picture = Toolkit.getDefaultToolkit().createImage("pages/images/picture.gif");
        try {
            // The picture is put on the clipboard; initAM in the finally block runs even if the
            // paste fails.
            ActivityManager.paste(picture, null);
            choose(choice.menu, "Paste from Clipboard");
        } finally {
            ActivityManager.initAM();
        }
        assertEquals(ImageChoice.clipboardImageName, choice.getSelectedImage());
        // getWidth returns −1 while the width is not yet known, so a real width shows the picture
        // was loaded when pasted.
        assertEquals(48, choice.clipImage.getWidth(null));
    }
}
