/*
 * Keyboard contract for shapes: key focus changes plus key press and release handlers.
 */
package daltevex.intcpu.shapes;

import java.awt.event.KeyEvent;

public interface ShapeKeyInterface {
	public void getKeyFocus();
	public void looseKeyFocus();
	public  boolean keyDown(KeyEvent evt, int nKey);
	public boolean keyUp(KeyEvent evt, int nKey);
}
