/*
 * Base for regions described row by row: subclasses give the spans on a row and a bounding box,
 * and Contains is built on those spans.
 */
package daltevex.intcpu.enm.library;

import java.awt.Point;
import java.awt.Rectangle;

//Геометрический "базовый регион": работа с Базовыми Прямыми по строкам.
public abstract class BasicRegionShape
{
	/**
	 * Counts Contains calls across all shapes.
	 */
	static int containstimes=0;

//-------------------------------------------------------------------------

	public abstract boolean GetBasicLine(int y, VectorOfBasicLines lines);
//-------------------------------------------------------------------------
	public abstract Rectangle GetRoughRect();
//-------------------------------------------------------------------------

	public boolean Contains(Point p)
	{
		containstimes++;
		VectorOfBasicLines temp=new VectorOfBasicLines(10,10);
		// A false return means the row is outside. Otherwise p is inside when its x falls in some
		// half-open span [x1, x2).
		if(GetBasicLine(p.y,temp)==false) return false;
		for (int i = 0; i < temp.size(); i++)
			if (p.x >= temp.x1[i] && p.x < temp.x2[i]) return true;
		return false;
	}
//-------------------------------------------------------------------------
}
