/*
 * The mirror of the negative shape: a closed triangle with its tip 12 pixels right, copied to the
 * base arrays so rotate can turn it.
 */
package daltevex.intcpu.enm.calculators;

public class CompassPolygonPositive extends RotatablePolygon
{
	public CompassPolygonPositive()
	{
		super();

		x = new int[4];
		y = new int[4];
		x[0] = 0;
		y[0] = -5;
		x[1] = 12;
		y[1] = 0;
		x[2] = 0;
		y[2] = 5;
		x[3] = 0;
		y[3] = -5;

		npoints = 4;

		xBase = new int[npoints];
		yBase = new int[npoints];
		for (int i = 0; i < npoints; i++)
		{
			xBase[i] = x[i];
			yBase[i] = y[i];
		}
	}
}
