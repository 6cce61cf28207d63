/*
 * Callback contract whose one method asks the implementer to restore the scheme.
 */
package daltevex.intcpu.ces;

public interface ESSchemRestoreRequarest
{
	public void restoreSchem();
}
