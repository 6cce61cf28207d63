/*
 * Operation region that keeps its owner inside a container's global rough rectangle. The container
 * is either given or taken in Initialize from the root element's sight at the owner's sight index.
 */
package daltevex.intcpu.cs;

import java.awt.Point;
import java.awt.Rectangle;

public class TWRectOpRegion extends TRectOperationRegion {

	private TGraphObjectBase gCont = null;
	
	public TWRectOpRegion(int x, int y, int width, int height) {
		this(null, x, y, width, height);
	}
	
	public TWRectOpRegion(TGraphObjectBase gCont, int x, int y, int width, int height) {
		super(x, y, width, height);
		this.gCont = gCont; 
	}

	public TWRectOpRegion(TGraphObjectBase gCont, Rectangle r) {
		super(r);
		this.gCont = gCont; 
	}

	public TWRectOpRegion(Rectangle r) {
		this(null, r);
	}
	
  /**
   * After the base check, the point is converted with the owner's parent's globalRestore. It is
   * clamped so that the owner's rectangle offset by it stays within the container, then converted
   * back. For example, with container left at 0, owner rect x = 5 and p.x = -10, p.x becomes -5.
   */
  public Point getProperPoint(Point p){
    // first check - is in srictly?
    Point pp = new Point(p.x, p.y);
    pp = super.getProperPoint(pp);
    if (pp != null){
      p = pp;
      // gCont must be set, by a constructor or by Initialize, before this is called.
      Rectangle rr = gCont.globalGetRoughRect();
      Rectangle dr = parent.getRoughRect();
      parent.gParent.globalRestore(p);
      if (p.x + dr.x < rr.x){
        p.x = rr.x - dr.x;
      }
      if (p.y + dr.y < rr.y){
        p.y = rr.y - dr.y;
      }
      if (p.x + dr.x + dr.width > rr.x + rr.width){
        p.x = rr.x + rr.width - dr.x - dr.width;
      }
      if (p.y + dr.y + dr.height > rr.y + rr.height){
        p.y = rr.y + rr.height - dr.y - dr.height;
      }
      parent.gParent.globalPrepare(p);
      return p;
    }
    return null;
  }

	/**
	 * Returns the index of the owner's sight, or its hot spot's sight, in the element's sight
	 * list, and 0 after printing an error for other owner types.
	 */
	private int getSightMode() {
		int res = 0;
		if (parent instanceof THotSpot) {
			res = ((TSightBase)(parent.gParent)).parent.elementSights.indexOf(parent.gParent); 
		} else if (parent instanceof TSightBase) {
			res = ((TSightBase)parent).parent.elementSights.indexOf(parent);
		} else {
			System.err.println("Unknown parent type in TWRectOpRegion.getSightMode");
		}
		return res;
	}
			
	public void Initialize() {
		super.Initialize();
   		if (gCont == null) {
   			int index = getSightMode();
   			gCont = SimInfo.simulator.rootElement.getSight(index);
   		}
	}
}
