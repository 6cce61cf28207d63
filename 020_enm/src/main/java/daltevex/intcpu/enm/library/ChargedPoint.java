/*
 * A point charge whose field at (x, y) comes from the offset between source and query point.
 */
package daltevex.intcpu.enm.library;

public class ChargedPoint extends ChargedElement
{
	public int x, y;	//Координаты точки

	public ChargedPoint(int x, int y, TDouble charge)
	{
		this.x = x;
		this.y = y;
		// Wraps the charge in a new TDouble instead of keeping the caller's object.
		this.charge = new TDouble(charge);
	}

	public void calculateFieldInPoint(int x, int y, Field field)
	{
		double xDist = this.x - x;
		double yDist = this.y - y;

		// Uses set, so the field is replaced, not added to.
		field.set(ElectricField.createAndCalculate(charge.doubleValue(), xDist, yDist));
	}
}
