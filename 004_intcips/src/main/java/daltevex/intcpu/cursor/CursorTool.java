/*
 * A palette tool that shows its own image as a cursor while the pointer is over a target element,
 * and hands scene clicks to the subclass's actionPerformed. Initialize builds the cursor object
 * and attaches it under the root element's current sight. Every mouse handler here dereferences
 * that cursor, so Initialize must run before any of them.
 */
package daltevex.intcpu.cursor;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

public abstract class CursorTool extends TToolOperating {

	private CursorGEObject cursor;

	public CursorTool(TToolPaletteBase _parent, String _imageName) {
		super(_parent, _imageName);
	}

	/**
	 * Called on each enabled scene click with the click point and the element under it, which may
	 * be null.
	 */
	public abstract void actionPerformed(int x, int y, TElementBase target);

	public abstract Image getCursorImage();

	/**
	 * The default offset of zero puts the image's top-left corner at the cursor object's own
	 * origin.
	 */
	public Point getCursorOrigin() {
		return new Point(0, 0);
	}

	public void Initialize() {
		super.Initialize();
		cursor = new CursorGEObject(SimInfo, getCursorImage(), getCursorOrigin());
		((GEGraphObjectBase) SimInfo.simulator.rootElement
				.getSight(SimInfo.simulator.sightMode)).addGChild(cursor);
		cursor.gParent = SimInfo.simulator.rootElement
				.getSight(SimInfo.simulator.sightMode);
	}

	public boolean mouseDown(MouseEvent evt, int x, int y) {
		// When an enabled tool that is already pressed gets a palette mouse-down, the cursor is
		// taken off screen before the base class handles the press.
		if (isEnabled() && isPressed) {
			if (cursor.isOnScreen()) {
				cursor.removeFromScreen();
			}

		}
		return super.mouseDown(evt, x, y);
	}

	public boolean smouseDown(MouseEvent evt, int x, int y) {
		if (isEnabled()) {
			// The target is not checked, so a click over empty space passes null.
			actionPerformed(x, y, getTargetElement(x, y));
			return true;
		}
		return false;
	}

	public boolean smouseMove(MouseEvent evt, int x, int y) {
		TElementBase target = getTargetElement(x, y);

		if (target != null) {
			if (!cursor.isOnScreen()) {
				cursor.putOnScreen();
			}
			// Show is repeated for as long as the object still reports hidden, however many calls
			// that takes.
			while (cursor.isHidden()) {
				cursor.Show();
			}
			// The cursor follows the pointer through its reference point and is flagged for redraw
			// at the new place.
			cursor.setRefPoint(x, y);
			cursor.setRedrawFlag(true);
		}
		else {
			// Away from any target element the cursor is removed, so it only appears over
			// elements.
			if (cursor.isOnScreen()) {
				cursor.removeFromScreen();
			}
		}

		return super.smouseMove(evt, x, y);
	}

}
