/*
 * Limits where a graphic parent may be moved: getProperPoint shifts a proposed reference point so
 * the parent's rough rect stays inside opRect. setGraphParent must be called before
 * getProperPoint, which reads the parent's rough rect. Save, restore and Initialize do nothing
 * here.
 */
package daltevex.intcpu.cs;

import java.awt.Point;
import java.awt.Rectangle;

public class TRectOperationRegion extends TOperationRegion {
	Rectangle opRect = null;

	public TRectOperationRegion(int x, int y, int width, int height) {
		super();
		opRect = new Rectangle(x, y, width, height);
	}

	public TRectOperationRegion(Rectangle _rect) {
		super();
		if (_rect != null)
			opRect = new Rectangle(_rect.x, _rect.y, _rect.width, _rect.height);
	}

	public void Externalize(SaveRestoreManager _srm) {
	}

	// Clamps the point so that the parent's rough rect stays inside opRect
	public Point getProperPoint(Point point) {
		if (opRect == null)
			return null;
		Rectangle dr = parent.getRoughRect();
		// The point is changed in place. Example: with opRect (0,0,100,100) and rough rect
		// (-5,-5,10,10), x=2 becomes 5 and x=98 becomes 95. If opRect is narrower than the rough
		// rect, the later right and bottom checks win.
		if (point.x + dr.x < opRect.x)
			point.x = opRect.x - dr.x;
		if (point.y + dr.y < opRect.y)
			point.y = opRect.y - dr.y;
		if (point.x + dr.x + dr.width > opRect.x + opRect.width)
			point.x = opRect.x + opRect.width - dr.x - dr.width;
		if (point.y + dr.y + dr.height > opRect.y + opRect.height)
			point.y = opRect.y + opRect.height - dr.y - dr.height;
		return point;
	}

	public void Initialize() {
	}

	public void Internalize(SaveRestoreManager _srm) {
	}

	protected TGraphObjectBase parent;

	public void setGraphParent(TGraphObjectBase _parent) {
		parent = _parent;
	}
}
