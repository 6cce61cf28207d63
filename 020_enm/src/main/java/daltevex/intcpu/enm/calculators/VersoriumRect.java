/*
 * Builds a closed five-point rectangle from a corner, width and height, in clockwise screen order
 * with the first corner repeated, and copies it to the base for rotation.
 */
package daltevex.intcpu.enm.calculators;

//Версорис. Прямоугольник. Полигон.
public class VersoriumRect extends RotatablePolygon
{
	public VersoriumRect(int xx, int yy, int width, int height)
	{
		x = new int[5];
		y = new int[5];
		
		x[0] = x[3] = x[4] = xx;
		y[0] = y[1] = y[4] = yy;
		
		x[1] = x[2] = xx+width;
		y[2] = y[3] = yy+height;

		npoints = 5;

		xBase = new int[npoints];
		yBase = new int[npoints];
		for (int i = 0; i < npoints; i++)
		{
			xBase[i] = x[i];
			yBase[i] = y[i];
		}
	}
}
