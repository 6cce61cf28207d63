/*
 * A line sight that puts itself on screen at initialization unless its parent is a default
 * element.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.TElementBase;

public class TLineShapeSight extends TLineShapeSightBase {

	public TLineShapeSight(TElementBase parent) {
		super(parent);
	}
	
	public void Initialize(){
		super.Initialize();
		if (!parent.isDefault()) putOnScreen();
		
	}

}
