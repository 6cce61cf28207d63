/*
 * Base for charge sources that write their field at a point into a Field.
 */
package daltevex.intcpu.enm.library;

public abstract class ChargedElement
{
	public TDouble charge;

	public abstract void calculateFieldInPoint(int x, int y, Field field);

	public double getCharge()
	{
		return charge.doubleValue();
	}
}
