/*
 * Builds a rectangle as four charged sides, each stored relative to the centre, which becomes the
 * shape's reference point.
 */
package daltevex.intcpu.enm.library;

public class ChargedRect extends ChargedShape
{
	public ChargedRect(int x1, int y1, int x2, int y2, 
		TDouble upCharge, TDouble downCharge, TDouble leftCharge, TDouble rightCharge)
	{
		super((x1 + x2) / 2, (y1 + y2) / 2);

		// Integer division: from 0 to 9 gives centre 4 and half-size 4, so the sides sit at −4 and
		// 4.
		int dx = (x2 - x1) / 2;
		int dy = (y2 - y1) / 2;

		addElement(new ChargedSegment(-dx, -dy, dx, -dy, upCharge));
		addElement(new ChargedSegment(dx, -dy, dx, dy, rightCharge));
		addElement(new ChargedSegment(dx, dy, -dx, dy, downCharge));
		addElement(new ChargedSegment(-dx, dy, -dx, -dy, leftCharge));
	}
}
