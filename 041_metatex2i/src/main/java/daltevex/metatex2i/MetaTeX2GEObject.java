/*
 * Adapts a parsed formula to a graphics framework's object interface. setEquation and
 * setBackground only record changes and raise newEquation and redrawFlag; the rendering work waits
 * for getGEObject, which builds an image of the formula or, if that fails, a deep copy of the
 * block. drawLocal then draws the image if there is one, else the copy, and getLocalRoughRect
 * reports blockSize, so getGEObject is expected to run before these. All access to this state is
 * synchronized on the object.
 */
package daltevex.metatex2i;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.ParseException;

import daltevex.ge.GEInterface;
import daltevex.ge.GEObject;

public class MetaTeX2GEObject implements GEInterface, GEObject {

    private Dimension blockSize;
    private Image cacheImage;    // приоритет 1
    private Block cacheBlock;     // приоритет 2
    private double level = 1;
    private Point refPoint = new Point(0, 0);
    private Color bgcolor = Color.white;
    private Block block;
    private Parser parser;
    private boolean newEquation;
    private boolean redrawFlag = true;

    public MetaTeX2GEObject() {
        this(null);
    }

    public MetaTeX2GEObject(String path) {
        parser = new Parser(path);
        setEquation("");
    }

    /**
     * Lays out the formula with getSize before createBlockImage; a zero width or height, as for an
     * empty formula, yields no image and false.
     */
    private boolean createCacheImage() {
        if (block == null)
            return false;

        Dimension sz = block.getSize();

        if (sz.width > 0 && sz.height > 0) {
            blockSize = sz;
            cacheImage = parser.createBlockImage(block);
            return true;
        }
        else
            return false;
    }

    public synchronized void drawLocal(Graphics g) {

        if (cacheImage != null)
            g.drawImage(cacheImage, 0, 0, null);
        else if (cacheBlock != null)
            cacheBlock.paint(g);
    }

    public synchronized Color getBackground() {
        return bgcolor;
    }

    public synchronized GEObject getGEObject() {
        if (newEquation) {
            cacheBlock = null;
            boolean res = createCacheImage();
            if (!res) {
                blockSize = new Dimension();
                cacheImage = null;
            }
            // The clone keeps drawing independent of later changes to block, such as
            // setBackground, until the next rebuild; after a parse failure block is null and
            // nothing is drawn.
            if (cacheImage == null && block != null)
                cacheBlock = (Block) block.clone();
            newEquation = false;
        }
        return this;
    }

    public synchronized double getGlobalLevel() {
        return level;
    }

    public synchronized Point getGlobalRefPoint() {
        return refPoint;
    }

    public synchronized java.awt.Rectangle getLocalRoughRect() {
        return new java.awt.Rectangle(blockSize);
    }

    public Parser getParser() {
        return parser;
    }

    public synchronized boolean getRedrawFlag() {
        return redrawFlag;
    }

    public synchronized void setBackground(Color c) {
        // Colors are compared by reference, so an equal but distinct Color object still forces a
        // rebuild.
        if (bgcolor != c)
            redrawFlag = newEquation = true;
        bgcolor = c;
        if (block != null)
            block.setBackground(bgcolor);
    }

// При установке формулы в уровне блока (класс Block) устанавливается
// фоновый цвет.
    public synchronized void setEquation(String exp) {
        try {
            if (exp == null)
                exp = "";
            block = parser.parse(exp);
            block.setBackground(bgcolor);
        }
        catch (ParseException e) {
            // On a parse error the formula is cleared rather than kept, and the next getGEObject
            // reports an empty size.
            System.err.println(e);
            block = null;
        }
        newEquation = true;
        redrawFlag = true;
    }

    public synchronized void setGlobalLevel(double val) {
        level = val;
    }

    public synchronized void setGlobalRefPoint(Point p) {
        refPoint = p;
    }

    public synchronized void setRedrawFlag(boolean val) {
        redrawFlag = val;
    }

}
