/*
 * Mouse contract for shapes: press, drag and release handlers returning a boolean, an activity
 * query, and key focus changes.
 */
package daltevex.intcpu.shapes;

import java.awt.event.MouseEvent;

public interface ShapeMouseInterface {
	public  boolean mouseDown(MouseEvent evt, int nMouseX, int nMouseY);
	public  boolean mouseDrag(MouseEvent evt, int nMouseX, int nMouseY);
	public  boolean mouseUp(MouseEvent evt, int nMouseX, int nMouseY);
	public boolean isActive();
	public void looseKeyFocus();
	public void getKeyFocus();
}
