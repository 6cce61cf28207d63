/*
 * Hosts the shapes simulator as an applet: init adds the PORTFOLIO resource bundle and builds a
 * ShapesSimulator on the shared SimInfo. Every resize through setSize or setBounds is pushed by
 * setNewSimSize into the root sight, the graph engine and the shapes palette. Mouse events reach
 * the base class only while the applet is enabled, and turning history mode on disables it.
 */
package daltevex.intcpu.portfolio;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.cs.TToolPaletteBase;

public class ShapesApplet extends TSimulatorApplet implements HistoryModeListener {
    protected boolean showLabel = true;

    public ShapesApplet() {
        setBackground(Color.lightGray);
    }

    public ShapesApplet(Applet applet) {
        super(applet);
        setBackground(Color.lightGray);
    }

    public Dimension getMinimumSize() {
        return new Dimension(200, 20);
    }

    /**
     * Reads the bounds from the first sight of the root element, which must be a ShapesRootSight
     * or the cast fails.
     */
    public Rectangle getRootSizeRect() {
        return ((ShapesRootSight) super.SimInfo.simulator.rootElement.getSight(0)).globalGetRoughRect();
    }

    /**
     * Initialize the shapes simulator and load the portfolio resources.
     */
    public void init() {
        super.init();
        ((Resources) super.SimInfo).addResourceBundle(ResourceBundle.getBundle("PORTFOLIO"));

        new ShapesSimulator(super.SimInfo).Initialize();
        // The flag is cleared only after the simulator's Initialize has returned.
        super.isInitGoing = false;
    }

    public boolean isLabelShown() {
        return showLabel;
    }

    public void loadSetup() {}

    /**
     * Each mouse handler forwards to the base class only while enabled, so events are dropped
     * while history mode keeps the applet disabled.
     */
    public void mouseClicked(MouseEvent e) {
        if (isEnabled()) {
            super.mouseClicked(e);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (isEnabled()) {
            super.mouseDragged(e);
        }
    }

    public void mouseEntered(MouseEvent e) {
        if (isEnabled()) {
            super.mouseEntered(e);
        }
    }

    public void mouseExited(MouseEvent e) {
        if (isEnabled()) {
            super.mouseExited(e);
        }
    }

    public void mouseMoved(MouseEvent e) {
        if (isEnabled()) {
            super.mouseMoved(e);
        }
    }

    public void mousePressed(MouseEvent e) {
        if (isEnabled()) {
            super.mousePressed(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (isEnabled()) {
            super.mouseReleased(e);
        }
    }

    /**
     * Paints the component, then draws the image from getImage over it at the origin.
     */
    public void print(Graphics g) {
        paint(g);
        g.drawImage(getImage(), 0, 0, this);
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        setNewSimSize(width, height);
    }

    public void setBounds(Rectangle r) {
        super.setBounds(r);
        setNewSimSize(r.width, r.height);
    }

    public void setLabelShown(boolean shown) {
        showLabel = shown;
    }

    /**
     * Keeps a 20-pixel strip below the root rectangle for the palette: for a 300x200 size the root
     * rect becomes 0,0,299,180, the graph engine gets 298x200, and the palette keeps its x while
     * its reference y moves to 182. The engine is stopped before its background and dimension
     * change and started only after the root frame is updated.
     */
    public void setNewSimSize(int width, int height) {
        // If any reference in this chain is null, the NullPointerException is caught and the
        // remaining steps are skipped.
        try {
            ((ShapesRootSight) super.SimInfo.simulator.rootElement.getSight(0)).setRoughRect(new Rectangle(0, 0, width - 1, height - 20));
            ((ShapesRootSight) super.SimInfo.simulator.rootElement.getSight(0)).setRedrawFlag(true);
            super.SimInfo.graphEngine.Stop();
            super.SimInfo.graphEngine.setBackground(getBackground());
            super.SimInfo.graphEngine.setNewDimension(width - 2, height);
            super.SimInfo.simulator.updateRootFrame();
            super.SimInfo.graphEngine.Start();

            // The palette is looked up by name and cast to both graph-object types to read and set
            // its reference point.
            TToolPaletteBase toolPalette = super.SimInfo.simulator.getPalette("shapes palette");

            ((GEGraphObjectBase) toolPalette).setRefPoint(((TGraphObjectBase) toolPalette).getRefPoint().x, height - 18);
        } catch (NullPointerException e) {
        }
    }

    public void setSize(int width, int height) {
        super.setSize(width, height);
        setNewSimSize(width, height);
    }

    public void setSize(Dimension d) {
        super.setSize(d);
        setNewSimSize(d.width, d.height);
    }

    /**
     * Setting a text also turns the label back on; any exception while reaching the root sight is
     * ignored, leaving only showLabel changed.
     */
    public void setTextToDraw(String textToDraw) {
        try {
            showLabel = true;
            ((ShapesRootSight) super.SimInfo.simulator.rootElement.getSight(0)).setTextToDraw(textToDraw);
        } catch (Exception e) {}
    }

    /**
     * Disabling the applet while history mode is on makes the mouse handlers above ignore input.
     */
    public void turnHistoryMode(boolean onMode) {
        setEnabled(!onMode);
    }
}
