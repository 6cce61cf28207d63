/*
 * Once base initialization is done, a vector shape sight puts itself on screen, unless its parent
 * element is the default one.
 */
package com.ot.intcips.shapes;

import com.ot.intcips.cs.TElementBase;

public class TVectorShapeSight extends TVectorShapeSightBase {
	public TVectorShapeSight(TElementBase _parent) {
		super(_parent);
	}

	public void Initialize(){
		super.Initialize();
		if (! parent.isDefault())
			putOnScreen();
	}
}
