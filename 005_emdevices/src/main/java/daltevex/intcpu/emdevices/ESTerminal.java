/*
 * A named connection point of an element. It appends itself to the element's terminal list on
 * construction, and its index there selects a row of four rectangles in terminalsRects, one per
 * quarter turn; t_rect holds the one for the current rotation.
 */
package daltevex.intcpu.emdevices;

import java.awt.Rectangle;

public class ESTerminal {
	public ESElementBase element = null;
	public String name = null;
	public int serialNumber = 0;
	public Rectangle t_rect = new Rectangle();
	int defOrientation = 0;
	int orientation;

	public ESTerminal(ESElementBase element, String name, int orientation) {
		this.element = element;
		element.terminals.addElement(this);
		serialNumber = element.terminals.indexOf(this);
		this.name = new String(name);
		t_rect = element.terminalsRects[serialNumber][0];
		defOrientation = orientation;
		this.orientation = orientation;
	}

	void updateRects(int obj_orientation) {
		// Negative angles are shifted once, so -90 maps to 270; any angle other than 0, 90, 180 or
		// 270 after that leaves t_rect unchanged.
		if (obj_orientation < 0) {
			obj_orientation += 360;
		}
		switch (obj_orientation) {
		case 0: {
			t_rect = element.terminalsRects[serialNumber][0];
			break;
		}
		case 90: {
			t_rect = element.terminalsRects[serialNumber][1];
			break;
		}
		case 180: {
			t_rect = element.terminalsRects[serialNumber][2];
			break;
		}
		case 270: {
			t_rect = element.terminalsRects[serialNumber][3];
			break;
		}
		}
	}
}
