/*
 * A fixed 17×17 image tool that a ScrolledPalette uses as its up or down arrow. When the base tool
 * class accepts a press, it is forwarded to the owning palette's scrollButtonPressed, so the
 * parent must be a ScrolledPalette. Clones reuse the first image name.
 */
package daltevex.intcpu.scrolledpalette;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class ScrollButton extends TToolBase {
	public ScrollButton(ScrolledPalette _parent, String _imageName) {
		super(_parent, _imageName);
		width = 17;
		height = 17;
		
	}

	public TToolBase clone(TToolPaletteBase _parent) {
		return new ScrollButton((ScrolledPalette) _parent, imageName[0]);
	}

	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		
	}

	public boolean isSimListener() {
		return false;
	}

	public boolean isSpecial() {
		return true;
	}

	public boolean mouseDown(MouseEvent evt, int x, int y) {
		if (super.mouseDown(evt, x, y)) {
			((ScrolledPalette)parent).scrollButtonPressed(this);
			return true;
		}
		return false;
	}
}
