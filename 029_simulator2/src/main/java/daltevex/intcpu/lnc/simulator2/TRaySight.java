/*
 * Draws a ray element on the scene and lets the user hit-test it, select it and drag its end. The
 * geometry lives in two hot spots: hot spot 0 is the base, pinned at the local origin, and hot
 * spot 1 is the end that dragging moves. Moves and repositioning are passed on to the parent
 * TRayElement through dragTo and setRefPoint, so the sight and the element stay in step. In run
 * mode Show draws the traced path from the Ray object's coordinate lists, plus optional back and
 * reflected segments in grey; in any other mode it draws one arrow from base to end.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Draggable;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.Utilites;

/** Класс рисователя изображения луча*/
public class TRaySight extends TSightBase implements Draggable {

	// допуск на количество пикселов при моделировании
	protected static final int tolerance = 3;
	
	//--- поля
	protected int width = 1; //ширина
	protected Color color = Color.black; //цвет
	protected double minLength = 10; //минимальная длина
	protected Point basePoint; 
	/**
	 * Cleared by the first getRoughRect call made for a scene instance, so only that call returns
	 * the small 10x10 box.
	 */
	protected boolean isUnderConstruction = true; //признак того, что находимся в режиме добавления элемента 

	//--- конструктор
	public TRaySight(TElementBase parent) {
		super(parent);
		super.setGlobalLevel(100); //такой уровень у лучей
	}
	/**засечь внутри луча?*/
	public boolean Contains(Point mp) {
		// Hit test against the drawn segment; the tolerance is width/2 in integer division plus 3,
		// so width 1 gives a threshold of 3 pixels.
		Point base =  getHotSpot(0).getRefPoint(); 
		Point end =  getHotSpot(1).getRefPoint();
		// A zero-length ray has no direction to normalise (L would be 0), so the test falls back
		// to the distance from the base point.
		if (base.x==end.x && base.y==end.y) {
			return Utilites.distance(mp.x, mp.y, base.x, base.y) < (width/2+tolerance);
		}
		// Unit direction times 7 gives the start offset; for base (0,0) and end (30,40), L is 50
		// and the tested segment starts at (4.2,5.6).
		double Lx = end.x-base.x;
		double Ly = end.y-base.y;
		double L = Math.sqrt(Lx*Lx+Ly*Ly);
		// начало отрезка отодвинуто от базовой точки на 7 пикселов
		double dx = Lx/L*7; 
		double dy = Ly/L*7;
		return (new Segment(base.x+dx,base.y+dy,end.x,end.y).distance(mp.x, mp.y) < (width/2+tolerance));
	}
	/**
	 * The two values are wrapped as a Point and handed to moveHotSpot for the end hot spot 1,
	 * which also updates the parent element.
	 */
	public void dragTo(int dx, int dy) {
		Point p= new Point(dx, dy);
		moveHotSpot(1, p);
	}

	/**
	 * Order matters because other methods read the hot spots by index: index 0 is the base with a
	 * 1x1 region at the origin, and index 1 is the end, whose region is the whole area in the
	 * current sight mode.
	 */
	protected void fillHotSpotsVector() {
		TRectOperationRegion region = new TRectOperationRegion(0, 0, 1, 1);
		THotSpot h = new THotSpot(true, region, "alpha"); 
		h.setStatus(0);
		addHotSpot(h);
		TWholeOpRegion region2 = new TWholeOpRegion(SimInfo.simulator.sightMode);
		THotSpot h2 = new THotSpot(true, region2, "beta"); 
		h2.setStatus(0);
		addHotSpot(h2);
	}
	/**базовая точка*/
	public Point getBasePoint() {
		// тут можем воспользоваться тем, что в сайте хотспот 0 и класс GraphObjectBase 
		// синхронизируются по смещению
		return getHotSpot(0).getRefPoint(); 
	}

	public Color getColor() {
		return color;
	}

	/**возвращает точку, за которую можно перетаскивать луч (его конец)*/
	public Point getDragPoint() {
		return getHotSpot(1).getRefPoint(); 
	}

	/** возвращает длину луча*/
	public double getLength() {
		Point base =  getHotSpot(0).getRefPoint(); 
		Point end =  getHotSpot(1).getRefPoint();
		return Utilites.distance(base.x, base.y, end.x, end.y);	
	}
	/** возвращает минимальную длину - менее которой луч уже не рисуем*/
	public double getMinLength() {
		return minLength;
	}

	/**возвращает грубый (описанную вокруг луча) прямоугольник */
	protected Rectangle getRoughRect() {
		// The palette copy needs only a token 1x1 box.
		if (parent.isDefault()) { //рисуемся в палитре
			return new Rectangle(0, 0, 1, 1);
		} 
		else if (isUnderConstruction) //рисуемся на сцене, но при создании элемента
		{
			isUnderConstruction = false;
			return new Rectangle(0, 0, 10, 10);
		} 
		else {
			// After construction, the box covers the root sight's rough rectangle plus 20 pixels
			// on each side, shifted into this sight's local coordinates. For example, a root
			// rectangle of 800x600 with this sight at global (100,50) gives
			// Rectangle(-120,-70,840,640).
			Rectangle r = ((TGraphObjectBase)(SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode))).HostDoGetRoughRect();
			Point p = globalGetRefPoint();
			return new Rectangle(-p.x-20, -p.y-20, r.width+40, r.height+40);
		}
	}
	/**ширина*/
	public int getWidth() {
		return width;
	}

	//--- Внедренцы

	/** внедренец */
	public void Initialize() {
		super.Initialize();
		// Only scene instances are put on screen; the palette default is not.
		if (!parent.isDefault())
			putOnScreen();
	}

	/** Входящий вспомогательный внедренец */
	public void Internalize(SaveRestoreManager internalizer) {
		super.Internalize(internalizer);
		if (parent.isDefault()) //заглушка!!!
			return;
		// Re-applying the current reference point runs the overridden setRefPoint, which corrects
		// it through the parent, recalculates and resets after loading.
		Point p = getRefPoint();
		setRefPoint(p.x, p.y);
		setRedrawFlagForAll();
	} 

	public boolean isSelectedByRectangle(Rectangle r) {
		// Selected only when the rough rectangle lies wholly inside r, that is, when its
		// intersection with r is the rectangle itself.
		if (HostDoGetRoughRect().intersection(r).equals(HostDoGetRoughRect()))
			return true;
		return false;
	}

	/**перемещает заданный узел с заданными координатами*/
	public boolean moveHotSpot(int hsNo, Point mp) {
		// After the superclass moves the hot spot, the end point is passed through globalRestore
		// and given to the parent's dragTo, so the element follows the drag before the redraw is
		// flagged.
		super.moveHotSpot(hsNo, mp);
		Point dPoint = getDragPoint();
                globalRestore(dPoint);
		((TRayElement)parent).dragTo(dPoint);
		((GEGraphObjectBase)this).setRedrawFlag(true);
		return true;
	}

	/**помещает узлы*/
	protected void placeHotSpots() {
		// The base hot spot is pinned back to the local origin after the superclass placement;
		// getBasePoint and Contains depend on this.
		super.placeHotSpots();
                ((GEGraphObjectBase)getHotSpot(0)).setRefPoint(0,0);
	}

	/**обнуляет коорды (передвигает по экрану сообразно изменившемуся состоянию луча)*/
	public void reset() {
		((TRayElement)parent).setRefPoint(globalGetRefPoint().x, globalGetRefPoint().y);
		// As in moveHotSpot, the end point goes through globalRestore to the parent's dragTo once
		// the parent's reference point matches this sight's global one.
		Point dPoint = getDragPoint();
		globalRestore(dPoint);
		((TRayElement)parent).dragTo(dPoint);
		setRedrawFlagForAll();
	}

	/**задание цвета*/
	public void setColor(Color c) {
		if (c == null)
			throw new IllegalArgumentException("Color is null");
		color = c;
	}

	/** задание минимальной длины*/
	public void setMinLength(double c) {
		// Negative lengths are ignored silently, whereas setColor and setWidth throw on bad input.
		if (c <0) return;
		minLength = c;
	}

        /**задание RefPoint*/
        public void setRefPoint(int ptX, int ptY) {
		// The parent first corrects the requested point. The order is then: move the sight, let
		// the parent recalc, sync the parent's position, and reset, which repeats that sync and
		// re-sends the end point.
		Point ptNew = ((TRayElement)parent).getCorrectRefPoint(ptX, ptY);
		super.setRefPoint(ptNew.x, ptNew.y);
		((TRayElement)parent).recalc();
		setRedrawFlagForAll();
		((TRayElement)parent).setRefPoint(globalGetRefPoint().x, globalGetRefPoint().y);
                reset();
        }

	/** установка ширины*/
	public void setWidth(int c) {
		if (c < 1) 
			throw new IllegalArgumentException("Invalid width of line");
		width = c;
		setRedrawFlag(true);
	}
	/**рисует луч*/
	protected void Show(Graphics g) {
		// Run mode draws the computed path, and every point is shifted by minus this sight's
		// global reference point; for example, points (100,100) and (150,100) with the reference
		// at (100,100) give an arrow from (0,0) to (50,0).
		int mode = SimInfo.simulator.getCurrentMode();
		if (mode == SimInfoCLASS.modeRun) {
			Point refpt = this.globalGetRefPoint();
			Ray ray = (Ray)(((TRayElement)parent).object);
			Enumeration xx = ray.getAllComponentsX().elements();
			Enumeration yy = ray.getAllComponentsY().elements();
			// The first point is read without a check, so the component lists must hold at least
			// one point; each following point closes one arrow from the previous point.
			int curxx = ((Integer)xx.nextElement()).intValue();
			int curyy = ((Integer)yy.nextElement()).intValue();
			curxx -= refpt.x;
			curyy -= refpt.y;
			while ((xx.hasMoreElements()) && (yy.hasMoreElements())) {
				int nextxx = ((Integer)xx.nextElement()).intValue();
				int nextyy = ((Integer)yy.nextElement()).intValue();
				nextxx -= refpt.x;
				nextyy -= refpt.y;
				g.setColor(((TRayElement)parent).getColor());
				GraphAccess.drawArrow(g, curxx,curyy,nextxx,nextyy,0.5,Math.PI/6,10);
				curxx = nextxx;
				curyy = nextyy;
			}
			// Back components are stored as begin/end pairs, hence the step of 2. Each arrow is
			// drawn from the pair's end back to its begin. The "last" option draws only the final
			// pair (nn-2, nn-1), the "first" option draws only the pair at indexes 0 and 1, and
			// neither draws anything with fewer than two points.
			if (((TRayElement)parent).showBackRay()) {
				Vector vx = ray.getAllBackComponentsX();
				Vector vy = ray.getAllBackComponentsY();
				if (((TRayElement)parent).showLastBackRay()) {
					int nn = vx.size();
					if (nn>=2) {
						int bbx = ((Integer)(vx.elementAt(nn-2))).intValue()-refpt.x;
						int bby = ((Integer)(vy.elementAt(nn-2))).intValue()-refpt.y;
						int eex = ((Integer)(vx.elementAt(nn-1))).intValue()-refpt.x;
						int eey = ((Integer)(vy.elementAt(nn-1))).intValue()-refpt.y;
						g.setColor(new Color(100,100,100));
						GraphAccess.drawArrow(g, eex, eey, bbx, bby, 0.5, Math.PI/6, 10);
					}
				} else if (((TRayElement)parent).showFirstBackRay()) {
					int nn = vx.size();
					if (nn>=2) {
						int bbx = ((Integer)(vx.elementAt(0))).intValue()-refpt.x;
						int bby = ((Integer)(vy.elementAt(0))).intValue()-refpt.y;
						int eex = ((Integer)(vx.elementAt(1))).intValue()-refpt.x;
						int eey = ((Integer)(vy.elementAt(1))).intValue()-refpt.y;
						g.setColor(new Color(100,100,100));
						GraphAccess.drawArrow(g, eex, eey, bbx, bby, 0.5, Math.PI/6, 10);
					}
				} else {
					for (int i=0;i<vx.size();i+=2) {
						int bbx = ((Integer)(vx.elementAt(i))).intValue()-refpt.x;
						int bby = ((Integer)(vy.elementAt(i))).intValue()-refpt.y;
						int eex = ((Integer)(vx.elementAt(i+1))).intValue()-refpt.x;
						int eey = ((Integer)(vy.elementAt(i+1))).intValue()-refpt.y;
						g.setColor(new Color(100,100,100));
						GraphAccess.drawArrow(g, eex, eey, bbx, bby, 0.5, Math.PI/6, 10);
					}
				}
			}
			// Reflected segments use the same pair layout and the same last/first/all choice as
			// the back segments.
			if (((TRayElement)parent).showReflectRay()) {
				Vector vx = ray.getAllReflectComponentsX();
				Vector vy = ray.getAllReflectComponentsY();
				if (((TRayElement)parent).showLastReflectRay()) {
					int nn = vx.size();
					if (nn>=2) {
						int bbx = ((Integer)(vx.elementAt(nn-2))).intValue()-refpt.x;
						int bby = ((Integer)(vy.elementAt(nn-2))).intValue()-refpt.y;
						int eex = ((Integer)(vx.elementAt(nn-1))).intValue()-refpt.x;
						int eey = ((Integer)(vy.elementAt(nn-1))).intValue()-refpt.y;
						g.setColor(new Color(100,100,100));
						GraphAccess.drawArrow(g, eex, eey, bbx, bby, 0.5, Math.PI/6, 10);
					}
				} else if (((TRayElement)parent).showFirstReflectRay()) {
					int nn = vx.size();
					if (nn>=2) {
						int bbx = ((Integer)(vx.elementAt(0))).intValue()-refpt.x;
						int bby = ((Integer)(vy.elementAt(0))).intValue()-refpt.y;
						int eex = ((Integer)(vx.elementAt(1))).intValue()-refpt.x;
						int eey = ((Integer)(vy.elementAt(1))).intValue()-refpt.y;
						g.setColor(new Color(100,100,100));
						GraphAccess.drawArrow(g, eex, eey, bbx, bby, 0.5, Math.PI/6, 10);
					}
				} else {
					for (int i=0;i<vx.size();i+=2) {
						int bbx = ((Integer)(vx.elementAt(i))).intValue()-refpt.x;
						int bby = ((Integer)(vy.elementAt(i))).intValue()-refpt.y;
						int eex = ((Integer)(vx.elementAt(i+1))).intValue()-refpt.x;
						int eey = ((Integer)(vy.elementAt(i+1))).intValue()-refpt.y;
						g.setColor(new Color(100,100,100));
						GraphAccess.drawArrow(g, eex, eey, bbx, bby, 0.5, Math.PI/6, 10);
					}
				}
			}
		} else {
			// Outside run mode only the base-to-end arrow is shown, drawn with 1 instead of the
			// 0.5 used in run mode.
			Point refpt = getRefPoint();
			Point p0 = getBasePoint(); 
			Point p1 = getDragPoint(); 
			g.setColor(((TRayElement)parent).getColor());
			GraphAccess.drawArrow(g, p0.x, p0.y, p1.x, p1.y, 1, Math.PI/6, 10);
		}
	}
}
