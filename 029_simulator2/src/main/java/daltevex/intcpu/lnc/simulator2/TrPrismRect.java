/*
 * Builds a triangle with its apex at the top centre, repeated as the fourth point to close it; for
 * example, 100x100 at (0,0) gives (0,-50), (50,50), (-50,50). xBase/yBase keep the starting
 * coordinates.
 */
package daltevex.intcpu.lnc.simulator2;


import daltevex.intcpu.lnc.simulator5.RotatablePolygon;
public class TrPrismRect extends RotatablePolygon
{
	public TrPrismRect(int refX, int refY, int width, int height)
	{
		x = new int[4];
		y = new int[4];
		x[3] = x[0] = refX;
		y[0] = y[3] = refY - height/2;
		x[1] = refX + width/2;
		x[2] = refX - width/2;
		y[1] = y[2] = refY + height/2;
		npoints = 4;
		xBase = new int[npoints];
		yBase = new int[npoints];
		for ( int i = 0; i < npoints; i++)
		{
			xBase[i] = x[i];
			yBase[i] = y[i];
		}
	}
}
