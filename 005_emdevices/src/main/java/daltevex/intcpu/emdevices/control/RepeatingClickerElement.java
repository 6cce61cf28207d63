/*
 * Clicker element that also receives repeated clicks through clickRepeat.
 */
package daltevex.intcpu.emdevices.control;

public  interface RepeatingClickerElement extends ClickerElement
{
	public  void clickRepeat();
}
