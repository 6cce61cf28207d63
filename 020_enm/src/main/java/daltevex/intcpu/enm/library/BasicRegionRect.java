package daltevex.intcpu.enm.library;

import java.awt.Rectangle;

//Прямоугольный "базовый регион": строки y1..y2-1, в каждой отрезок x1..x2.
public class BasicRegionRect extends BasicRegionShape
{
	int x1, y1, x2, y2;
//-------------------------------------------------------------------------

	/**
	 * Corners are (x1, y1) and (x2, y2); like a span, the far edges x2 and y2 are not inside.
	 */
	public BasicRegionRect(int x1, int y1, int x2, int y2)
	{
		// Sorting the corners lets callers pass them in any order: (5, 8, 2, 3) gives x1 = 2, x2 =
		// 5, y1 = 3, y2 = 8.
		this.x1 = Math.min(x1, x2);
		this.x2 = Math.max(x1, x2);
		this.y1 = Math.min(y1, y2);
		this.y2 = Math.max(y1, y2);
	}
//-------------------------------------------------------------------------

	/**
	 * A row outside the rectangle gives the (0, 0) span and false, as BasicRegionCircle does.
	 */
	public boolean GetBasicLine(int y, VectorOfBasicLines basicLines)
	{
		if (y >= y1 && y < y2)
		{
			basicLines.addElement(x1, x2);
			return true;
		}
		else {basicLines.addElement(0,0);return false;}
	}
//-------------------------------------------------------------------------

	public Rectangle GetRoughRect()
	{
		// Width and height are never negative, because the constructor sorted the corners.
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}
//-------------------------------------------------------------------------
};
