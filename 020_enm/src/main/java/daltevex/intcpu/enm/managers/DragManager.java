/*
 * Turns mouse events into drag notifications. The first move while not dragging sets dragState and
 * broadcasts dragStarted, and the next mouseUp broadcasts dragStopped once. Broadcasts go through
 * the given Postman with a FilterSelected, so only selected elements or those with a selected
 * ancestor receive them.
 */
package daltevex.intcpu.enm.managers;

public class DragManager
{
	// -------------------------------------------------------------------------
	// ПОЛЯ
	// -------------------------------------------------------------------------

	private Postman postman;
	private FilterSelected filter   = new FilterSelected();
	private boolean dragState   = false;

	// -------------------------------------------------------------------------
	// ОБЩЕЕ
	// -------------------------------------------------------------------------

	public static int x = 0;
	public static int y = 0;

	// -------------------------------------------------------------------------
	// КОНСТРУКТОРЫ
	// -------------------------------------------------------------------------

	public DragManager(Postman postman) {
		this.postman = postman;
	}

	// -------------------------------------------------------------------------
	// СЛУЖЕБНЫЕ МЕТОДЫ
	// -------------------------------------------------------------------------

	public void dragStarted() {
		postman.sendMessage(Message.dragStarted, filter);
	}
	public void dragStopped() {
		postman.sendMessage(Message.dragStopped, filter);
	}
	public boolean getDragState() {return dragState;}
	public void mouseDown(int x, int y) {DragManager.x = x; DragManager.y = y;}
	public void mouseMove(int x, int y) {
		// A drag starts on any move, even with no mouseDown first. dragStarted is sent before the
		// coordinates update, so recipients see the previous position.
		if (!dragState) {
			dragState = true;
			dragStarted();
		}
		DragManager.x = x; DragManager.y = y;
	}
	public void mouseUp() {
		// Guards against a stray mouseUp sending dragStopped without a started drag.
		if (dragState) {
			dragState = false;
			dragStopped();
		}
	}
}
