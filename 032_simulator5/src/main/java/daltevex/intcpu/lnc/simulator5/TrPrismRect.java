/*
 * Builds a triangle around a reference point: the apex is at the top centre and the two base
 * corners are at the bottom. The fourth vertex repeats the apex.
 */
package daltevex.intcpu.lnc.simulator5;

public class TrPrismRect extends RotatablePolygon {

	public TrPrismRect(int refX, int refY, int width, int height) {
		x = new int[4];
		y = new int[4];

		// For (0,0,200,200) the vertices are (0,-100), (100,100), (-100,100) and (0,-100).
		x[3] = x[0] = refX;
		y[0] = y[3] = refY - height / 2;
		x[1] = refX + width / 2;
		x[2] = refX - width / 2;
		y[1] = y[2] = refY + height / 2;

		npoints = 4;

		// The starting vertices are copied into xBase and yBase as a separate set of arrays.
		xBase = new int[npoints];
		yBase = new int[npoints];

		for (int i = 0; i < npoints; i++) {
			xBase[i] = x[i];
			yBase[i] = y[i];
		}
	}
}
