/*
 * Pairs two elements with a side. Destroying it turns both back on, and each step recalculates
 * only through eProp, and only when it is set.
 */
package daltevex.intcpu.enm.library;

public class CompositElement extends EMElement
{
	public EMElement element1, element2;
	public Side side;
	public TDouble nullCharge;

	public CompositElement(EMElement element1, EMElement element2, Side side)
	{
	}

	public void destroyCompositElement()
	{
		element1.turnOn();
		element2.turnOn();
	}

	public boolean recalcState(int stepi)	//Пересчет состояния элемента
	{
		if (eProp != null)
			eProp.recalcState();
		return true;
	}
}
