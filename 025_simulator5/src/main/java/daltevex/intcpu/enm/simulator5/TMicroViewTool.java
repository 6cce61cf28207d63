/*
 * Tool that, in run mode, asks the element under a click for a MicroViewer and shows it in a
 * single UltrascopeWindow. While the tool is pressed, a cursor follows the mouse. A mouse-down
 * removes the cursor before the base handling runs.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Component;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.TMicroViewCursor;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.library.UltrascopeWindow;

/**
 * UltrascopeWindow can show MicroViewers representing Conductor and/or Magnetic Dipole fields
 */
public class TMicroViewTool extends TToolOperating {
	private TMicroViewCursor cursor;
	/**
	 * Created on first use and reused afterward, so every click updates the same window.
	 */
	private UltrascopeWindow ultrascopeWindow = null;
public TMicroViewTool(TToolPaletteBase p, String _imageName) {
	super(p, _imageName);
}
public TToolBase clone(TToolPaletteBase _parent) {
	return new TMicroViewTool(_parent, imageName[0]);
}
private UltrascopeWindow getUltrascopeWindow() {
	if (ultrascopeWindow == null)
		ultrascopeWindow = new UltrascopeWindow(((TGraphObjectBase)this).SimInfo.applet.getFrame(), ((TGraphObjectBase)this).SimInfo);
	return ultrascopeWindow;
}
public void Initialize() {
	super.Initialize();
	// The cursor is created hidden; mouseMove shows it only while the tool is pressed.
	cursor = new TMicroViewCursor(SimInfo);
	cursor.Hide();
}
/**
 * Overriden from TToolOperating
 */
public boolean mouseDown(MouseEvent evt, int x, int y) {
	// Takes the cursor off screen before the base class handles the press.
	if (isEnabled() && isPressed) 
	    ((GEGraphObjectBase)cursor).removeFromScreen();
	return super.mouseDown(evt, x, y);
}
/**
 * Moves the micro view cursor with the mouse
 */
public void mouseMove(int x, int y) {
	if (isPressed) {
	    cursor.x = x;
	    cursor.y = y;
	    ((GEGraphObjectBase)cursor).putOnScreen();
	    ((GEGraphObjectBase)cursor).setRedrawFlag(true);
	}  
}
/**
 * Overrides function from TToolOperating
 */
public boolean smouseDown(MouseEvent evt, int x, int y) {
	MicroViewer viewer;
	if (!isEnabled()) 
	    return(false);
	// Outside run mode the click is refused and no window opens.
	if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeRun)
	    return(false);
	TElementBase elTarget = getTargetElement(x, y);
    // Elements that cannot supply a viewer still open the window, showing an empty MicroViewer(0).
    if (elTarget instanceof MicroViewable) {
    	viewer = ((MicroViewable)(elTarget)).getMicroViewer(x, y);
		getUltrascopeWindow().setMicroViewer(viewer);
    	getUltrascopeWindow().setVisible(true);
    }
    else {
    	getUltrascopeWindow().setMicroViewer(new MicroViewer(0));
    	getUltrascopeWindow().setVisible(true);
    }
	return(true);
}
/**
 * Overriden from TToolOperating
 */
public boolean smouseUp(MouseEvent evt, int x, int y) {
	if (!isEnabled())
	    return(false);
	
	// Release does nothing beyond the enabled check; the window stays open.
	return true;
}
}
