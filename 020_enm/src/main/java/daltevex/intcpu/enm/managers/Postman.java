/*
 * Keeps a list of Recipient objects and broadcasts integer message codes to them in list order,
 * optionally passing each through a Filter first.
 */
package daltevex.intcpu.enm.managers;

import java.util.Vector;

public class Postman
{
	// -------------------------------------------------------------------------
	// ПОЛЯ
	// -------------------------------------------------------------------------

	public Vector recipients = new Vector();

	// -------------------------------------------------------------------------
	// КОНСТРУКТОРЫ
	// -------------------------------------------------------------------------

	public Postman() {}

	// -------------------------------------------------------------------------
	// СЛУЖЕБНЫЕ МЕТОДЫ
	// -------------------------------------------------------------------------

	public void addRecipient(Recipient recipient) {recipients.addElement(recipient);}
	public void removeRecipient(Recipient recipient) {recipients.removeElement(recipient);}
	public void sendMessage(int code, Filter filter) {
		// The size is re-read each pass, so a recipient added during delivery is also messaged.
		// Removing one during delivery shifts the indexes and can skip the next recipient.
		for (int i = 0; i < recipients.size(); i++) {
			Recipient element = (Recipient)recipients.elementAt(i);
			// A null filter delivers to every recipient.
			if (filter == null) {
				element.message(code);
			} else {
				if (filter.check(element)) {
					element.message(code);
				}
			}
		}
	}
}
