/*
 * Base sight for elements that sit on the simulator's horizontal midline: getCorrectRefPoint
 * forces y to midY, so every setRefPoint snaps vertically. During a drag, collisionDetected
 * proposes a position at the drag x and pushes it clear of overlapping elements on the same layer,
 * then reports the last element hit to the parent's processCollision. The first setRefPoint also
 * triggers the parent's recalc.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;

public abstract class TLNCSightBase extends TResizableSight {
	protected boolean isUnderConstruction = true;
	/**
	 * −1 pushes left, 1 pushes right, and 0 means undecided; it is reset to 0 at the end of each
	 * collisionDetected call.
	 */
	protected int dragDirection = 0;

	public TLNCSightBase(TElementBase _parent) {
		super(_parent);
	}

	public boolean collisionDetected(Point p, Point place) {
		boolean res = false;
		int collisionElNum = 0;
		TElementBase el;
		TLNCSimulator sim = (TLNCSimulator)(SimInfo.simulator);
		place.x = sim.dragX;
		place.y = p.y;
		Vector elements = SimInfo.simulator.makeAllElementsList();
		Rectangle myRect = getRoughRect();
		// Skips the element itself, the root, non-LNC elements, rays and elements on other layers.
		for(int i=0; i<elements.size(); i++) {
			if(elements.elementAt(i)==parent) continue;
			if(elements.elementAt(i) instanceof TLNCRootElement) continue;
			if(!(elements.elementAt(i) instanceof TLNCElementBase)) continue;
			if(elements.elementAt(i) instanceof TRayElement) continue;
			if(((TLNCElementBase)(elements.elementAt(i))).getLayer()!=((TLNCElementBase)parent).getLayer()) continue;
			myRect = getRoughRect();
			myRect.translate(place.x,place.y);
			Rectangle rect = ((TGraphObjectBase)(((TElementBase)(elements.elementAt(i))).getSight(SimInfo.simulator.sightMode))).HostDoGetRoughRect();
			if(!(myRect.intersection(rect).isEmpty())) {
				collisionElNum=i;
				int xCollisionRectLeft = rect.x;
				int xCollisionRectRight = rect.x + rect.width;
				int xCollisionRectCenter = (xCollisionRectLeft + xCollisionRectRight)/2;
				int w = myRect.width +1;
				// With own width 39, w is 40. For a blocker at x 100 and width 50, the centre is
				// 125; with dragX 110 the centre lies to the right, so the position becomes 100−20
				// = 80 and the direction locks to −1.
				if(dragDirection==-1) place.x = xCollisionRectLeft - w/2;
				else if(dragDirection==1) place.x = xCollisionRectRight + w/2;
				else if(xCollisionRectCenter>sim.dragX) {
				    place.x = xCollisionRectLeft - w/2;
				    dragDirection = -1;
				} else {
				    place.x = xCollisionRectRight + w/2;
				    dragDirection = 1;
				}
				// recheck all elements against the shifted position
				i = -1;
				// Setting i to −1 restarts the scan so every element is checked again at the
				// shifted position.
				res = true;
			}
		}
		dragDirection = 0;
		if(res) {
			// Only the last colliding element is passed on.
			el = (TElementBase)(elements.elementAt(collisionElNum));
			((TLNCElementBase)parent).processCollision(place,el);
		}
		return res;
	}

	public boolean Contains(Point point) {
		Rectangle rect = getRoughRect();
		// Both edges are inclusive, unlike Rectangle.contains, which excludes the right and bottom
		// edges.
		if (point.x>=rect.x && point.x<=rect.x+rect.width) {
			if (point.y>=rect.y && point.y<=rect.y+rect.height) {
				return true;
			}
			return false;
		}
		return false;
	}

	public Point getCorrectRefPoint(int x, int y) {
		return new Point(x,((TLNCSimulator)(SimInfo.simulator)).midY);
	}

	protected Rectangle getMaxSightRect() {
		return getRoughRect();
	}

	protected Rectangle getMinSightRect() {
		return getRoughRect();
	}

	public void Initialize() {
		super.Initialize();
		if (!parent.isDefault()) {
			putOnScreen();
		}
	}

	public void rfEndMoving() {
		super.rfEndMoving();
		((TLNCElementBase)parent).recalc();
	}


	public abstract void setHeight(int height);

	public void setRefPoint(int x, int y) {
		Point point = getCorrectRefPoint(x,y);
		super.setRefPoint(point.x, point.y);
		((TLNCElementBase)(parent)).setRefPoint(point.x,point.y);
		if (isUnderConstruction) {
			((TLNCElementBase)parent).recalc();
			isUnderConstruction = false;
		}
	}

}
