package daltevex.intcpu.sod;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import daltevex.ge.GEInterface;
import daltevex.ge.GraphicEngine;

public class SpectroscopeCanvas extends Canvas {
    protected Image image;
    protected Dimension size;
	public GraphicEngine graphEngine = null;
	public GEInterface geobj;
/**
 * Simulation canvas constructor
 */
public SpectroscopeCanvas() {
	super();
	// The size is usually zero before layout; Initialize later resizes the engine to the actual
	// size.
	Dimension size = getSize();
	graphEngine = new GraphicEngine(100, 10,	// interval Thread, interval Move
						Color.white,			// base color
						this,					// component
						0, 0, size.width, size.height);
}
/**
 * Initialize the canvas
 */
public void Initialize() {
	Dimension size = getSize();
	// Should be called after the canvas has been laid out, so the engine matches its real size.
	graphEngine.setNewDimension(size.width, size.height);
	graphEngine.Start();
	if (geobj!=null) geobj.setRedrawFlag(true);
}
/**
 * Invoke to repaint the canvas
 * @param gc Graphics
 */
public void paint(Graphics gc) {
    // Drawing is left to the graphic engine; paint only invalidates it and marks the object for
    // redraw.
    Dimension size = getSize();
	graphEngine.Invalidate();
	if (geobj!=null) geobj.setRedrawFlag(true);
}
/**
 * Invoke to update the canvas
 * @param gc Graphics
 */
public void update(Graphics gc) {
	// Calls paint directly, skipping AWT's default background clear.
	paint(gc);
}
}
