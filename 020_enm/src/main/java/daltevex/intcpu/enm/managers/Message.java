/*
 * Integer codes delivered to Recipient.message by Postman.sendMessage. DragManager sends
 * dragStarted and dragStopped.
 */
package daltevex.intcpu.enm.managers;

public class Message
{
	// -------------------------------------------------------------------------
	// КОНСТАНТЫ
	// -------------------------------------------------------------------------

	public static final int updateState        = 1;
	public static final int dragStarted        = 2;
	public static final int dragStopped        = 3;
	public static final int updateAfterLoading = 4;
	public static final int rotate             = 10;
	public static final int rotate1            = 11;
	public static final int rotate2            = 12;
	public static final int rotate3            = 13;

	// -------------------------------------------------------------------------
	// КОНСТРУКТОРЫ
	// -------------------------------------------------------------------------

	public Message() {}
}
