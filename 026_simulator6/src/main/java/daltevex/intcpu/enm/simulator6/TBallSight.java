/*
 * Draggable two-segment pendulum: base1 is fixed, a segment of length a runs to ballPoint, and a
 * segment of length b runs from there to base2, which hotspot 0 controls. Dragging moves base2,
 * and updateState solves the triangle to place the ball, store the angle and push a force to the
 * element. On drop, stopDND looks for a cart that accepts the hotspot position, otherwise it
 * returns to the rest pose. In mode 2 the sight just follows the dinam's ball point.
 * isUnderConstruction keeps getRoughRect trivial until setRefPoint or updateConnectionAfterLoading
 * has run.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;

public class TBallSight extends TSightBase {

	public double m = 0.1020408163265306;
	/**
	 * a is base1→ball and b is ball→base2. At rest, base1=(150,50), ballPoint=(150,280) and
	 * base2=(150,330).
	 */
	public double a = 230;
	public double b = 50;
	public Point base1, base2;
	public Point ballPoint;
	protected TOperationRegion hotspotRegion;
	protected boolean isUnderConstruction=true;
	
	public int mode=1;
	public boolean dndStarted = false;

	public TBallSight(TElementBase _parent) {
		super(_parent);
		// Base points exist only in mode 1, so the geometric methods are only meaningful there.
		if (((TBallElement)parent).dinam!=null) {
			mode=2;
		}
		else {
			base1 = new Point(150,50);
			base2 = new Point(150,base1.y+(int)(a+b));
			ballPoint = new Point(150,base1.y+(int)a);
		}
	}
	
	/**
	 * Tests the hotspot's global position (hotspot ref plus sight ref) against every cart. Each
	 * accepting cart gets connected, so with several the last one ends up stored in the element.
	 * If none accepts, any previous cart is released with force 0 and angle2 0.
	 */
	public void checkAndConnectCart() {
		boolean connected=false;
		Enumeration e = SimInfo.simulator.makeAllElementsList().elements();
		while (e.hasMoreElements()) {
			TElementBase el = (TElementBase)e.nextElement();
			if (el instanceof TCartElement) {
				TCartElement cart = (TCartElement)el;
				TCartSight cartSight = (TCartSight)el.getSight(SimInfo.simulator.sightMode);	
				int x = getHotSpot(0).getRefPoint().x + getRefPoint().x;
				int y = getHotSpot(0).getRefPoint().y + getRefPoint().y;
				if (cart.ballCanBeConnected(x,y)) {
					connectToCart(cart);
					updateState();
					connected = true;
				}
			}
		}
		if (!connected) {			
			TCartElement cart = ((TBallElement)parent).cart;
			if (cart!=null) {
				cart.connectBall(null);
				cart.setForce(0);
				((TENMRootSight)(SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode))).angle2=0;
				((TBallElement)parent).cart = null;
			}
		}
	}
		
	public void connectToCart(TCartElement cart) {
		cart.connectBall((TBallElement)parent);
		((TBallElement)parent).cart = cart;
	}

	/**
	 * Mode 1 hits only a 15×15 box around the ball or a 7×7 box around base2, both relative to the
	 * reference point.
	 */
	public boolean Contains(Point point) {
		if (mode==1) {
			Point ref = getRefPoint();
			Point endPoint1 = new Point(ballPoint.x-ref.x,ballPoint.y-ref.y);
			Rectangle rect1 = new Rectangle(-7,-7,15,15);
			rect1.translate(endPoint1.x,endPoint1.y);
			Point endPoint2 = new Point(base2.x-ref.x,base2.y-ref.y);
			Rectangle rect2 = new Rectangle(-3,-3,7,7);
			rect2.translate(endPoint2.x,endPoint2.y);
			return (rect1.contains(point)||rect2.contains(point));
		}
		else {
			return getRoughRect().contains(point);
		}
	}

	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
	}
	
	/**
	 * Only mode 1 has hotspot 0, the base2 handle.
	 */
	protected void fillHotSpotsVector() {
		super.fillHotSpotsVector();
		if (mode==1) {
			hotspotRegion = new TWholeOpRegion(SimInfo.simulator.sightMode);
			THotSpot hotspot1 = new THotSpot(true,hotspotRegion,"hotspot");
			hotspot1.setStatus(0);
			addHotSpot(hotspot1);
		}
	}

	/**
	 * Mode 1 returns the bounds of the three points with an 8 px margin and 10 extra px below. At
	 * rest the points span (0,0)–(0,280) relative to ref, giving (-8,-8,17,307).
	 */
	protected Rectangle getRoughRect() {
		if (isUnderConstruction) return new Rectangle(0,0,1,1);
		if (mode==1) {
			Polygon p = new Polygon();
			p.addPoint(base1.x,base1.y);
			p.addPoint(base2.x,base2.y);
			p.addPoint(ballPoint.x,ballPoint.y);
			Point ref = getRefPoint();
			Rectangle rect = p.getBounds();
			rect.translate(-ref.x,-ref.y);
			return new Rectangle(rect.x-8,rect.y-8,rect.width+17,rect.height+17+10);
		}
		else {
			return new Rectangle(-10,0,20,100);
		}
	}
	
	/**
	 * Assumes the mode-1 reference point (150,50), so the hotspot lands at (0,280), matching
	 * placeHotSpots. It also zeroes the element's angle and the root sight's angle2.
	 */
	public void gotoNormalPosition() {
		Point ref = new Point(150,50);
		base1 = new Point(150,50);
		base2 = new Point(150,base1.y+(int)(a+b));
		ballPoint = new Point(150,base1.y+(int)a);
		super.moveHotSpot(0,new Point(base2.x-ref.x,base2.y-ref.y));
		((TBallElement)parent).angle = 0;
		((TENMRootSight)(SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode))).angle2=0;
		setRedrawFlagForAll();
	}

	public void Hide() {
		((TBallElement)parent).Hide();
		while (!isHidden()) super.Hide();
	}

	public void Initialize() {
		super.Initialize();
		if (parent.isDefault()) return;
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (parent.isDefault()) return;
		setRedrawFlagForAll();
	}

	/**
	 * mp is relative to ref. A move is accepted only if p.x≥0 and the distance c from base1 allows
	 * a real triangle, i.e. 180<c<280. After updateState it reverts if the ball lies right of
	 * base2 or more than 10 px left of base1. The hotspot is always snapped back to base2, so a
	 * rejected drag leaves the handle at the last valid spot.
	 */
	public boolean moveHotSpot(int index, Point mp) {
		if (index==0) {
			dndStarted=true;
			Point p = mp;
			Point ref = getRefPoint();
			int x1 = base1.x;
			int y1 = base1.y;
			int x2 = p.x + ref.x;
			int y2 = p.y + ref.y;
			double c = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
			if ((p.x>=0)&&(c<a+b)&&(a<c+b)&&(b<c+a)) {
				super.moveHotSpot(index, mp);
				Point oldBase1 = new Point(base1);
				Point oldBase2 = new Point(base2);
				Point oldBallPoint = new Point(ballPoint);
				base2 = new Point(p.x + ref.x,p.y + ref.y);
				updateState();
				if ((base2.x<ballPoint.x)||(ballPoint.x<base1.x-10)) {
					base1=oldBase1;
					base2=oldBase2;
					ballPoint=oldBallPoint;
					updateState();
				}
			}
			super.moveHotSpot(index,new Point(base2.x-ref.x,base2.y-ref.y));
		}
		else {
			super.moveHotSpot(index, mp);
		}
		setRedrawFlagForAll();
		return true;
	}
	
	protected void placeHotSpots() {
		super.placeHotSpots();
		Point ref = getRefPoint();
		if (mode==1) {
			getHotSpot(0).setRefPoint(0,(int)(a+b));
		}
	}

	/**
	 * Unlike moveHotSpot, p is global and only the triangle check applies, without the side
	 * checks.
	 */
	public boolean setEndPoint(Point p) {
		Point ref = getRefPoint();
		int x1 = base1.x;
		int y1 = base1.y;
		int x2 = p.x;
		int y2 = p.y;
		double c = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
		if ((c<a+b)&&(a<c+b)&&(b<c+a)) {
			base2 = new Point(p.x,p.y);
			super.moveHotSpot(0,new Point(base2.x-ref.x,base2.y-ref.y));
			updateState();
		}
		setRedrawFlagForAll();
		return true;
	}
	
	/**
	 * Mode 1 ignores the arguments and pins ref to base1's rest position (150,50), which is why
	 * updateState can offset the ball by ref. Mode 2 follows the dinam and passes the global ref
	 * on to the element's graphic.
	 */
	public void setRefPoint(int x, int y) {
		if (mode==1) {
			super.setRefPoint(150,50);
		}
		else {
			Point p = ((TBallElement)parent).dinam.getBallPoint();
			super.setRefPoint(p.x,p.y);
			Point ref = globalGetRefPoint();
			((TBallElement)parent).setRefPoint(ref.x,ref.y);
		}
		isUnderConstruction=false;
	}
	
	public void Show() {
		((TBallElement)parent).Show();
		while (isHidden()) super.Show();
	}

	/**
	 * Also publishes the angle to the root sight in tenths of a degree; for example, 0.1 rad gives
	 * 57. Mode 2 draws nothing here because the element's graphic object does it.
	 */
	protected void Show(Graphics gc) {
		if (mode==1) {
			TBallElement ball = (TBallElement)parent;
			Point ref = getRefPoint();
			gc.setColor(Color.black);
			Point start1 = new Point(base1.x-ref.x,base1.y-ref.y);
			Point start2 = new Point(base2.x-ref.x,base2.y-ref.y);
			Point endPoint = new Point(ballPoint.x-ref.x,ballPoint.y-ref.y);
			gc.drawLine(start1.x,start1.y,endPoint.x,endPoint.y);
			gc.drawLine(start2.x,start2.y,endPoint.x,endPoint.y);
			gc.fillOval(endPoint.x-7,endPoint.y-7,15,15);
			if (parent.isSelected()) {
				gc.fillOval(start2.x-3,start2.y-3,7,7);
			}
			else {
				gc.drawOval(start2.x-3,start2.y-3,6,6);
			}
			double angle = ((TBallElement)parent).angle;
			((TENMRootSight)(SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode))).angle2=(int)(angle/Math.PI*180*10);
			((TENMRootSight)(SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode))).setRedrawFlag(true);
		}
	}

	/**
	 * Acts only after moveHotSpot set dndStarted, so a click without a drag changes nothing.
	 */
	public void stopDND() {
		if (mode==2) return;
		if (dndStarted) {
			dndStarted=false;
			checkAndConnectCart();
			if (((TBallElement)parent).cart==null) gotoNormalPosition();
		}
	}
	
	/**
	 * Mode 1 turns the stored hotspot position back into global base2, recomputes the geometry,
	 * and then tries to connect a cart or rests.
	 */
	public void updateConnectionAfterLoading() {
		if (mode==1) {
			Point p = getHotSpot(0).getRefPoint();
			Point ref = getRefPoint();
			p.translate(ref.x,ref.y);
			setEndPoint(p);
			checkAndConnectCart();
			if (((TBallElement)parent).cart==null) gotoNormalPosition();
		}
		else {
			Point p = ((TBallElement)parent).dinam.getBallPoint();
			super.setRefPoint(p.x,p.y);
			Point ref = globalGetRefPoint();
			((TBallElement)parent).setRefPoint(ref.x,ref.y);
		}
		setRedrawFlagForAll();
		isUnderConstruction=false;
	}

	/**
	 * Law of cosines gives angleY, the angle at the ball, and law of sines gives angleB, the angle
	 * at base1. angleD is the base1→base2 direction from vertical. The ball sits a away along
	 * angleD−angleB. At rest c=280 and cosY=(52900+2500−78400)/23000=−1, so angleY=π, angleB=0 and
	 * the ball is at (150,280).
	 */
	public void updateState() {

		int x1 = base1.x;
		int y1 = base1.y;
		int x2 = base2.x;
		int y2 = base2.y;
		double c = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));

		double cosAngleY = (a*a + b*b-c*c)/2/a/b;
		double angleY = Math.acos(cosAngleY);
		double sinAngleY = Math.sin(angleY);
		double sinAngleB = sinAngleY*b/c;
		double angleB = Math.asin(sinAngleB);
		double angleD = Math.asin(Math.abs(x1-x2)/c);
	
		Point ref = getRefPoint();
		double xx = a*Math.sin(angleD-angleB)+ref.x;
		double yy = a*Math.cos(angleD-angleB)+ref.y;

		ballPoint = new Point((int)xx, (int)yy);		
		((TBallElement)parent).angle = angleD-angleB;
		
// --------------------------------- calculating force ------------------------------------
		
		double mg = 1;
		// At rest alpha=0, so k and the force are 0. The force scales linearly with mg, which is
		// fixed at 1.
		double alpha = ((TBallElement)parent).angle;
		double beta = angleY-alpha;
		double k = Math.sin(alpha)/(Math.cos(alpha)+Math.sin(alpha)/Math.tan(beta));
		double force;


		force=mg*k;
		
		((TBallElement)parent).setForce(force);
	}
}
