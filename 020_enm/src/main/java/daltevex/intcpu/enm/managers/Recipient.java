/*
 * Callback for objects registered with Postman. message receives one of the codes from Message.
 */
package daltevex.intcpu.enm.managers;

public interface Recipient
{
	// -------------------------------------------------------------------------
	// СЛУЖЕБНЫЕ МЕТОДЫ
	// -------------------------------------------------------------------------

	public abstract void message(int code);
}
