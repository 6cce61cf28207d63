/*
 * Checks the graphic engine's painting from the outside by registering 20-pixel squares at chosen
 * places and levels, letting the engine render them, and reading single pixels of the result back
 * as RGB. Each test makes a frame, calls addNotify on it, hands it to the engine, and disposes of
 * it in a finally block.
 */
package daltevex.ge;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class GraphicEngineTest {

    /** A filled square at a given place and level. */
    static class Square implements GEObject {
        /**
         * The colour, level and global reference point are returned through GEObject. drawLocal
         * paints from local (0, 0), while the assertions expect the square at its reference point:
         * a square at (10, 10) covers x and y from 10 to 29.
         */
        final Color color; final double level; final Point at;
        Square(Color color, double level, int x, int y) { this.color = color; this.level = level; at = new Point(x, y); }
        public Rectangle getLocalRoughRect() { return new Rectangle(0, 0, 20, 20); }
        public double getGlobalLevel() { return level; }
        public Point getGlobalRefPoint() { return at; }
        public void drawLocal(Graphics g) { g.setColor(color); g.fillRect(0, 0, 20, 20); }
    }

    /** A square that the engine reaches through its redraw flag. */
    static class FlaggedSquare extends Square implements GEInterface {
        boolean redraw;
        FlaggedSquare(Color color, int x, int y) { super(color, 1.0, x, y); }
        public GEObject getGEObject() { return this; }
        public void setRedrawFlag(boolean flag) { redraw = flag; }
        public boolean getRedrawFlag() { return redraw; }
    }

    /**
     * Copies any Image onto an RGB buffer of the same size so a pixel can be read with getRGB. The
     * mask drops the top byte so results compare with plain 0xRRGGBB values. The width and height
     * are asked with a null observer, so the image has to be fully available already.
     */
    private static int rgbAt(Image img, int x, int y) {
        BufferedImage b = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
        b.getGraphics().drawImage(img, 0, 0, null);
        return b.getRGB(x, y) & 0xffffff;
    }

    @Test
    void higherLevelIsDrawnOverLowerWhateverTheRegistrationOrder() {
        Frame frame = new Frame();
        // Creates the frame's native peer without showing the frame. The finally block disposes of
        // it again.
        frame.addNotify();
        try {
            GraphicEngine engine = new GraphicEngine(10, 25, Color.white, frame, 100, 100);
            // Red at level 5 is registered before blue at level 1, so drawing in registration
            // order alone would put blue on top where they overlap, from 20 to 29 on both axes.
            engine.RegisterGraphicObject(new Square(Color.red, 5.0, 10, 10));
            engine.RegisterGraphicObject(new Square(Color.blue, 1.0, 20, 20));
            engine.RegisterGraphicObject(new Square(Color.green, 3.0, 60, 60));

            // Renders the whole 100 by 100 area: (25, 25) is in the overlap, (35, 35) is blue
            // only, (65, 65) is inside green, and (90, 5) is outside every square.
            Image shot = engine.takesnapshot(new Rectangle(0, 0, 100, 100));
            assertEquals(0xff0000, rgbAt(shot, 25, 25), "overlap shows the higher level");
            assertEquals(0x0000ff, rgbAt(shot, 35, 35), "lower level shows where it is not covered");
            assertEquals(0x00ff00, rgbAt(shot, 65, 65));
            assertEquals(0xffffff, rgbAt(shot, 90, 5), "background elsewhere");
        } finally {
            frame.dispose();
        }
    }

    @Test
    void anObjectRegisteredThroughItsInterfaceIsPaintedInTheNextFrame() {
        Frame frame = new Frame();
        frame.addNotify();
        try {
            GraphicEngine engine = new GraphicEngine(10, 25, Color.white, frame, 100, 100);
            // FlaggedSquare is both a GEObject and a GEInterface, so the cast picks the
            // RegisterGraphicObject overload that takes the interface.
            engine.RegisterGraphicObject((GEInterface) new FlaggedSquare(Color.red, 10, 10));
            BufferedImage screen = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            // Paints one frame into an off-screen buffer. Red at (15, 15) shows the square was
            // drawn although nothing was invalidated first.
            engine.drawFrame(screen.getGraphics());
            assertEquals(0xff0000, rgbAt(screen, 15, 15), "painted without a full invalidate");
        } finally {
            frame.dispose();
        }
    }
}
