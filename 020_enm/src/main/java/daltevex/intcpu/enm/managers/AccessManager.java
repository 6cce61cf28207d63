/*
 * Hands out one shared object to a single holder at a time. getAccess returns the object and sets
 * the lock flag, or returns null while the flag is set, and release clears the flag. Every method
 * is synchronized on the manager, so the check and the set in getAccess happen as one step.
 */
package daltevex.intcpu.enm.managers;

public class AccessManager
{
	// -------------------------------------------------------------------------
	// ПОЛЯ
	// -------------------------------------------------------------------------

	private Object object;
	private boolean lockFlag;

	// -------------------------------------------------------------------------
	// КОНСТРУКТОРЫ
	// -------------------------------------------------------------------------

	public AccessManager(Object o) {object = o;}

	// -------------------------------------------------------------------------
	// СЛУЖЕБНЫЕ МЕТОДЫ
	// -------------------------------------------------------------------------

	public synchronized Object getAccess() {
		// Callers must handle null. release does not check who holds the lock, so any caller can
		// clear it.
		if (!lockFlag) {
			lock();
			return object;
		}
		return null;
	}
	protected synchronized void lock() {
		lockFlag = true;
	}
	public synchronized void release() {unlock();}
	protected synchronized void unlock() {lockFlag = false;}
}
