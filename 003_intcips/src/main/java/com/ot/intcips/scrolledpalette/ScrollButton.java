/*
 * Scroll arrow for a scrolled palette: a 17x17 tool that, when the base class accepts a mouse
 * press, reports itself to its owning ScrolledPalette so the palette can pick the scroll direction
 * and re-lay out its tools.
 */
package com.ot.intcips.scrolledpalette;

import com.ot.intcips.cs.SaveRestoreManager;
import com.ot.intcips.cs.TToolBase;
import com.ot.intcips.cs.TToolPaletteBase;

import java.awt.event.MouseEvent;

public class ScrollButton extends TToolBase {
public ScrollButton(ScrolledPalette _parent, String _imageName) {
	super(_parent,_imageName);
	width=17;height=17;
}
public TToolBase clone(TToolPaletteBase _parent) {
	// The new parent must be a ScrolledPalette, or the cast throws ClassCastException.
	return new ScrollButton((ScrolledPalette) _parent, imageName[0]);
}
/** Сериализация Begin *****************************************************************************************************/
public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
}
public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
}
/**************************************************************************************************** Сериализация End **/
public boolean isSimListener() {return false;}
public boolean isSpecial() {return true;}
public boolean mouseDown(MouseEvent evt, int x, int y) {
	// Scrolls only when the base handling accepts the press.
	if (super.mouseDown(evt, x, y)) {
		((ScrolledPalette) parent).scrollButtonPressed(this);
		return true;
	}
	return false;
}
}
