/*
 * A cursor tool that, when applied to a material element, shows in a ScopeWindow the source
 * spectrum multiplied band by band with material A's or B's spectrum. Initialize must run before
 * actionPerformed, recalc or Internalize, because it creates barSet and registers the set and each
 * bar with the window's graphic engine. getScopeWindow creates the window on first use.
 * Externalize and Internalize store the window's visibility and title, plus the bar set under a
 * "Spectroscope." + unique-name prefix, then reset the prefix to the tool's own name.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cursor.CursorTool;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.ge.GEInterface;

public class SpectroscopeTool extends CursorTool implements WindowController {
	protected ScopeWindow window = null;		// Окно спектроскопа
	protected BarSet barSet = null;
	/**
	 * Starts at 0; recalc treats every value except TYPE_B as material A.
	 */
	protected int materialType = 0;
	public static final int TYPE_A = 1;
	public static final int TYPE_B = 2;

public SpectroscopeTool(TToolPaletteBase _parent, String _imageName) {
    super(_parent, _imageName);
}
/**
 * Targets that are not MaterialElement are ignored; if the parent is neither region A nor B, the
 * previous title and materialType are kept.
 */
public void actionPerformed(int x, int y, TElementBase target) {
	if (target instanceof MaterialElement) {
		if (target.getElParent() instanceof MaterialRegionA) {	
			getScopeWindow().setTitle(((Resources) SimInfo).getResource("Material_A_1"));
			this.materialType = TYPE_A;
		}
		if (target.getElParent() instanceof MaterialRegionB) {	
			getScopeWindow().setTitle(((Resources) SimInfo).getResource("Material_B_2"));
			this.materialType = TYPE_B;
		}

		// The window's geobj is set on every use, so later repaints flag this bar set.
		getScopeWindow().setGeobj((GEInterface) ((GEGraphObjectBase) this.barSet).getGEObject());

		// Values are computed before the window is shown, so it never opens with stale bars.
		recalc();
		getScopeWindow().setVisible(true);
		getScopeWindow().toFront();
		this.barSet.setRedrawFlagForAll();
	}
}
public TToolBase clone(TToolPaletteBase _parent) {
    return new SpectroscopeTool(_parent, this.imageName[0]);
}
public void destroy() {
	if (getScopeWindow() != null) {
		getScopeWindow().setVisible(false);
		getScopeWindow().dispose();
		// The engine is cleared and stopped after the window is disposed; any Throwable from this
		// step is swallowed so super.destroy still runs.
		if (getScopeWindow().getGraphEngine() != null) {
			try {
				getScopeWindow().getGraphEngine().RemoveAllGraphicObjects();
				getScopeWindow().getGraphEngine().Stop();
			} catch(Throwable t) {}
		}
	}
	super.destroy();
}
/**
 * Prepare object for externalization
 * @param srm daltevex.intcpu.cs.SaveRestoreManager
 */
public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
	// getScopeWindow creates the window if needed, so this always has a window to read unless
	// creation failed.
	srm.saveField("windowVisible", getScopeWindow().isVisible());
	srm.saveField("windowTitle", getScopeWindow().getTitle());
	if (barSet != null) {
		// The bar set's fields are saved under their own prefix; the prefix is then reset so later
		// saves fall under this tool's name.
		srm.setPrefix("Spectroscope." + barSet.getUniqueName());
		barSet.Externalize(srm);
	}
	srm.setPrefix(this.getUniqueName());

}
/**
 * This implementation returns the Image for cursor
 * @return Image
 */
public Image getCursorImage() {
	return SimInfo.getImage("sScope.gif");
}
/**
 * This implementation returns the cursor origin
 * @return Point
 */
public Point getCursorOrigin() {
	return new Point(0,-10);
}
/**
 * @return Graph Rect
 */
public Rectangle getGraphRect() {
	// Requires Initialize to have created barSet.
	return barSet.HostDoGetRoughRect();
}
/**
 * Возвращает окно спектроскопа
 * @return daltevex.intcpu.sod.ScopeWindow
 */
public ScopeWindow getScopeWindow() {
	// On failure the stack trace is printed and null is returned, and the next call tries to
	// create the window again.
	if (window == null) {
		try {
			window = new ScopeWindow(
					SimInfo.applet.getFrame(),
					SimInfo, this, 234, 251);
			window.setTitle(((Resources) SimInfo).getResource("Spectroscope_8"));
			window.setVisible(false);
		} catch (Throwable exc) {
			exc.printStackTrace();
		}
	}
	return window;
}
public void hideBarSet() {
// hide barset
	while (!barSet.isHidden()) barSet.Hide();
	((GEGraphObjectBase) barSet).setRedrawFlag(true);
}
public void Initialize() {
	super.Initialize();
	// Hides the window before the bar set exists, so nothing is shown half-built.
	getScopeWindow().setVisible(false);
// create barset
	initializeBarSet();
// register barset
	getScopeWindow().getGraphEngine().RegisterGraphicObject((GEInterface) ((GEGraphObjectBase) barSet).getGEObject());
	// The set and each of its bars are registered as separate graphic objects, so each is drawn by
	// the engine in its own right.
	getScopeWindow().setGeobj((GEInterface) ((GEGraphObjectBase) barSet).getGEObject());
	int count = barSet.getBarCount();
	for (int i=0; i<count; i++) {
		getScopeWindow().getGraphEngine().RegisterGraphicObject((GEInterface) ((GEGraphObjectBase) barSet.getBar(i)).getGEObject());
	}
// recalc spectroscope geometry
	recalcBarSet();
}
public void initializeBarSet() {
	// Title is null and the bars are editable.
	barSet = new SpectroscopeBarSet(SimInfo, "SpectroscopeBarSet", null, false);
}
/**
 * Prepare object for internalization
 * @param srm daltevex.intcpu.cs.SaveRestoreManager
 */
public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
	// Restores in the same order and under the same prefix as Externalize; defaults are the
	// "Spectroscope_8" title and a visible window.
	srm.setPrefix("Spectroscope." + barSet.getUniqueName());
	barSet.Internalize(srm);
	srm.setPrefix(this.getUniqueName());
	// Resets the bar set's fixed position after its fields are restored.
	recalcBarSet();
	getScopeWindow().setTitle(srm.getString("windowTitle", ((Resources) SimInfo).getResource("Spectroscope_8")));
	getScopeWindow().setVisible(srm.getBoolean("windowVisible", true));
}
/**
 * Recalculate barSet parameter
 */
public void recalc() {
	RadiationSourceElement source;
	MaterialElement mat;
	source = ((Simulator) SimInfo.simulator).getSource();
	mat = ((Simulator) SimInfo.simulator).getMaterialA();
	// TYPE_B selects material B; any other materialType keeps material A.
	if (this.materialType == TYPE_B) mat = ((Simulator) SimInfo.simulator).getMaterialB();

	if (source != null && mat != null) {
			int count = barSet.getBarCount();
			for (int i=0; i<count; i++) {
				// Each bar is the product of the same-index bars of source and material: 0.8 * 0.5
				// gives 0.4. Both bar sets need at least as many bars as this one.
				barSet.getBar(i).setValue(
						((SpectrumControlElement) source).getBarSet().getBar(i).getValue()*
						((SpectrumControlElement) mat).getBarSet().getBar(i).getValue()
				);
			}
	} else {
		int count = barSet.getBarCount();
		for (int i=0; i<count; i++) {
			// With no source or no material every bar is zeroed rather than left at old values.
			barSet.getBar(i).setValue(0.0d);
		}
	}
	barSet.recalc();

	// Reapplies the root element's non-visible-light setting after each recalculation.
	if (((RootElement) SimInfo.simulator.rootElement).showNonVisibleLight()) {
		turnOnNonVisibleLight();
	} else {
		turnOffNonVisibleLight();
	}
}
public void recalcBarSet() {
	((GEGraphObjectBase) barSet).setRefPoint(20, 80);
	((GEGraphObjectBase) barSet).setRedrawFlag(true);
	barSet.setRedrawFlagForAll();
}
public void showBarSet() {
// show barset
	while (barSet.isHidden()) barSet.Show();
	((GEGraphObjectBase) barSet).setRedrawFlag(true);
}
public void turnOffNonVisibleLight() {
	((SpectroscopeBarSet) barSet).turnOffNonVisibleLight();
}
public void turnOnNonVisibleLight() {
	((SpectroscopeBarSet) barSet).turnOnNonVisibleLight();
}
public void update() {
	// Engine updates simply recompute the bar values from the current source and material.
	recalc();
}
}
