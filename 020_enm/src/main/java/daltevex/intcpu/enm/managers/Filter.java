/*
 * Base filter that accepts every object. Subclasses override check to narrow which recipients
 * Postman.sendMessage delivers to.
 */
package daltevex.intcpu.enm.managers;

public class Filter extends Postman
{
	// -------------------------------------------------------------------------
	// СЛУЖЕБНЫЕ МЕТОДЫ
	// -------------------------------------------------------------------------

	public boolean check(Object object) {return true;}
}
