/*
 * Holds one sight of a wire as a polyline in parallel coordinate arrays, and draws, hit-tests,
 * saves and reshapes that polyline. Points arrive through addPoint, which also moves hot spot 1 to
 * the newest point. The two hot spots made in fillHotSpotsVector act as pivot and moved end when
 * moveWireHotSpot rotates and scales every point. The bounding values minX to maxY back
 * getRoughRect. During a run, rfStartSimulation picks the arrow base points once, and Show colours
 * the line by pin potential; only the parent's first sight draws the current arrow.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.GraphAccess;

public class ESWireSight extends TSightBase implements ESSightBase  {	
	/**
	 * Parallel x and y arrays of the polyline; only the first pNumber entries are in use, and
	 * addPoint grows all three arrays by 20 slots when they fill.
	 */
	double[] pointX = new double[50];
	double[] pointY = new double[50];
	/**
	 * Show skips the segment that starts at a flagged point; addPoint clears the flag for every
	 * new point.
	 */
	boolean[] isUnnormal = new boolean[50]; //not shown
	int pNumber = 0;
	/**
	 * Bounding values of the points; addPoint only widens them, while recalcRoughRect rebuilds
	 * them from the points alone.
	 */
	double minX,maxX,minY,maxY;
	/**
	 * Hit distance in pixels used by Contains, both for a lone point and for the distance to a
	 * segment.
	 */
	final static int tolerance = 4;
	ESWire parent;
	int isConnectedToCompasses = 0;
	/**
	 * Caches the last potential seen by Show and its colour, so getColorByPressure runs only when
	 * the potential changes.
	 */
	private double oldPressure = 0.;
	private Color oldPressColor = Color.black;
	/**
	 * Set by rfStartSimulation; bap_1 and bap_2 hold the arrow's two ends, and drawCurrentArrow
	 * draws nothing while this is false.
	 */
	boolean isBasePointsFound = false;
	Point bap_1 = new Point(0, 0);
	Point bap_2 = new Point(0, 0);
  
	public ESWireSight(ESWire parent) {
		super(parent);
		this.parent = parent;
	}

	public synchronized void addPoint(double x, double y) {
		 //if new point coinsides with the 
		 //old one then skip it 
		if (pNumber != 0)
			if ((Math.abs(x - pointX[pNumber - 1]) < 3) &&
					(Math.abs(y - pointY[pNumber - 1]) < 3))
				return;
		// When full, the arrays are copied into arrays 20 longer, for example 50 to 70, keeping
		// the flags aligned with the coordinates.
		if (pNumber == pointX.length) {
			double[] newX = new double[pointX.length + 20];
			double[] newY = new double[pointX.length + 20];
      boolean[] newIs = new boolean[pointX.length + 20];
			for (int i = 0; i < pointX.length; i++) {
				 newX[i] = pointX[i];
				 newY[i] = pointY[i];
         newIs[i] = isUnnormal[i];
			}
			pointX = newX;
			pointY = newY;
      isUnnormal = newIs;
		}
		pointX[pNumber] = x;
		pointY[pNumber] = y;
    isUnnormal[pNumber] = false;
		pNumber++;
    // Bounds are only widened here; after points are removed or moved, recalcRoughRect is needed
    // to shrink them.
    minX = x < minX ? x : minX;
    minY = y < minY ? y : minY;
    maxX = maxX < x ? x : maxX;
    maxY = maxY < y ? y : maxY;

		(
			(GEGraphObjectBase)getHotSpot(1)
		).setRefPoint((int)Math.round(x), (int)Math.round(y));

		// By now hot spot 1 sits at the rounded new point, so that end tracks the newest point; a
		// redraw follows because both the line and the hot spot changed.
		setRedrawFlagForAll();
	}
	
	public synchronized boolean Contains(Point p) {	

		int cx = p.x;
		int cy = p.y;
	
		// With at most one point there is no segment, so the test is a box: both offsets must be
		// under 4, for example (3,3) away hits and (4,0) misses.
		if (pNumber <= 1) 
			return	(Math.abs(cx - pointX[0]) < tolerance) &&
            (Math.abs(cy - pointY[0]) < tolerance);
		// One Segment object is reused for each pair of consecutive points; the first segment
		// within 4 pixels ends the search.
		Segment s = new Segment(0, 0, 0, 0);
		for (int i = 1; i < pNumber; i++) {
			s.x1 = pointX[i - 1]; 
			s.y1 = pointY[i - 1];
      s.x2 = pointX[i]; 
			s.y2 = pointY[i];

			if (Math.abs(s.distance(p.x, p.y)) < tolerance) 
        return true;
		}					                       
		return false;
  }

  /**
   * Euclidean distance of two integer points; used to get the length of the arrow base.
   */
  double distance(Point p1, Point p2) {
    return Math.sqrt((p1.x - p2.x ) * (p1.x - p2.x ) + (p1.y - p2.y ) * (p1.y - p2.y ));
  }  
	
  void drawCurrentArrow(Graphics gc) {
    if (!isBasePointsFound ) return;

    double current       = ((ESElementBase)parent).getCurrent(0);
    // Current times 1000 divided by the root element's current unit gives frac; times the arrow
    // unit it gives the length in pixels, and its sign picks the direction.
    double frac          = current * 1000 / ((ESRootElement)SimInfo.simulator.rootElement).currentUnit.getValue();
    double length        = Math.abs(frac * ((ESRootElement)SimInfo.simulator.rootElement).currentArrowUnit.getValue());

    // Positive current runs from bap_1 to bap_2, otherwise the other way; the end point is copied
    // so the interpolation below leaves bap_1 and bap_2 unchanged.
    Point p1 = frac > 0. ? bap_1 : bap_2; 
    Point p2 = frac > 0. ? bap_2 : bap_1;
    p2 = new Point(p2.x, p2.y);
    // k is the arrow length over the base length, so the tip sits that fraction along the base:
    // base 20 and length 10 give k 0.5 and a tip at the midpoint, and k above 1 reaches past p2.
    double k = length/distance(bap_1, bap_2);
		p2.x = (int)Math.round(p1.x * (1 - k) + p2.x * k);
		p2.y = (int)Math.round(p1.y * (1 - k) + p2.y * k);
    
    // Showing electron current reverses the arrow by swapping its ends.
    if (((EcSimulator)SimInfo.simulator).electricEngine.isToShowElectronCurrent) {
      Point tmp = p1;
      p1 = p2;
      p2 = tmp;
    }
    
    // The colour setting is matched against resource strings; anything other than blue or red
    // draws black.
    String c = ((ESRootElement)SimInfo.simulator.rootElement).arrowColor.getValue();
    if (c.equals(((Resources)SimInfo).getResource("Blue")))             
      gc.setColor(Color.blue);
    else if (c.equals(((Resources)SimInfo).getResource("Red")))  
      gc.setColor(Color.red);
    else                                
      gc.setColor(Color.black);

    GraphAccess.drawThinArrow(gc, p1.x, p1.y, p2.x, p2.y);
		// Reset to black so later drawing does not inherit the arrow colour.
		gc.setColor(Color.black);
  }


	/**
	 * Writes the count, then px_i and py_i for each point; the isUnnormal flags are not written,
	 * so Internalize rebuilds them as false.
	 */
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField("pNumber", pNumber);
		for (int i = 0; i < pNumber; i++) {
		  srm.saveField("px_" + i, pointX[i]);
      srm.saveField("py_" + i, pointY[i]);
		}
  }

	/**
	 * Both hot spots share one whole-region operation region keyed by this sight's index in the
	 * parent; transformWire uses index 0 and 1 as the pivot and the moved end.
	 */
	protected void fillHotSpotsVector() {

		TOperationRegion r;

		r = new TWholeOpRegion(parent.elementSights.indexOf(this) );
		addHotSpot(new ESWireHotSpot(false, r, "hotSpot_1"));
		addHotSpot(new ESWireHotSpot(false, r, "hotSpot_2"));
  }
	
	/**
	 * Picks a long segment near the middle of the wire and places the arrow ends beside its two
	 * end points; it returns false with fewer than two points or when no segment has a nonzero
	 * length.
	 */
	boolean findArrowBasePoints() {

    if (pNumber < 2) return false;

    int k=0;
    int s =1;
    // The segment ending at index starts at the middle; with pNumber 2 that is 1, so index-1 is
    // never negative.
    int index = pNumber / 2;
    double bestSeg = 0.;
    int bestIndex = -1;


    // search outward from the middle of the wire for a sufficiently long segment
    do {

      // This is a squared length, so the 1.5 factor asks for about 1.22 times the length; the
      // first nonzero segment is always taken, and later ones must beat it by that margin.
      double l = (pointX[index] - pointX[index-1]) * (pointX[index] - pointX[index-1]) + 
                 (pointY[index] - pointY[index-1]) * (pointY[index] - pointY[index-1]);
      if (l > bestSeg * 1.5) {
        bestSeg = l;
        bestIndex = index;
      }

      // Steps alternate around the middle with growing offsets: with pNumber 10 the segments
      // ending at 5, 6 and 4 are checked, then index 7 stops the loop at the three-quarter mark;
      // the do-while always checks at least one segment.
      k++;
      index+=k*s;
      s *= -1;
    } while (index > pNumber / 4 && index < pNumber * 3 / 4);

    if (bestIndex == -1 ) return false;

    bap_1.x = (int)Math.round(pointX[bestIndex]);
		bap_1.y = (int)Math.round(pointY[bestIndex]);
		bap_2.x = (int)Math.round(pointX[bestIndex - 1]);
		bap_2.y = (int)Math.round(pointY[bestIndex - 1]);

    // Each base point is moved 5 pixels from a segment end along the line toward a point derived
    // from both ends, by interpolating with kf equal to 5 over that distance.
    double x = pointX[bestIndex] + pointY[bestIndex] - pointY[bestIndex-1];
    double y = pointY[bestIndex] + pointX[bestIndex] + pointX[bestIndex-1];
    double t,kf;
    t =Math.sqrt((x-pointX[bestIndex]) * (x-pointX[bestIndex]) + (y-pointY[bestIndex]) * (y-pointY[bestIndex]));
		kf = 5/t;
    x = pointX[bestIndex] * (1-kf) + x * kf;
		y = pointY[bestIndex] * (1-kf) + y * kf;
		bap_1.x = (int)Math.round(x);
		bap_1.y = (int)Math.round(y);

    x = pointX[bestIndex-1] + pointY[bestIndex-1] - pointY[bestIndex];
    y = pointY[bestIndex-1] + pointX[bestIndex-1] + pointX[bestIndex];
    t =Math.sqrt((x-pointX[bestIndex-1])*(x-pointX[bestIndex-1])+(y-pointY[bestIndex-1])*(y-pointY[bestIndex-1]));
		kf = 5/t;
    x = pointX[bestIndex-1] * (1-kf) + x * kf;
		y = pointY[bestIndex-1] * (1-kf) + y * kf;
		bap_2.x = (int)Math.round(x);
		bap_2.y = (int)Math.round(y);

    return true;
  }

	public double getGlobalLevel() {
		return 1000;
	}

	public synchronized Point getLastPoint() {
		Point point = new Point(0, 0);
		if (pNumber >= 0) {
			point.x = (int)pointX[pNumber];
			point.y = (int)pointY[pNumber];
		}
		return point;
	}

	public ESElementBase getParent() {
		return parent;
	}

	/**
	 * Built from the bounding values, so it is only as current as the last addPoint or
	 * recalcRoughRect.
	 */
	protected Rectangle getRoughRect() {
		return new Rectangle((int)Math.round(minX), (int)Math.round(minY), 
                         (int)Math.round(maxX - minX), (int)Math.round(maxY - minY));
	}
	
	/**
	 * Returns a copy of the parent's terminal rectangle for this sight, so callers such as
	 * globalGetTerminal can translate it without changing the parent's terminal.
	 */
	public Rectangle getTerminal(int index) {
		Rectangle r = parent.getTerminal(index).t_rect[parent.elementSights.indexOf(this)];
    return new Rectangle(r.x, r.y, r.width, r.height);
  }

	public Rectangle globalGetTerminal(int index) {
		Rectangle r = getTerminal(index);
		Point p = globalGetRefPoint();
		r.translate(p.x, p.y);
		return r;
	}


	public void Initialize() {
    super.Initialize();
    
    // Sights of a default parent are not put on screen at initialization.
    if (!parent.isDefault()) {
      putOnScreen();
    }

	}

	/**
	 * Clears the count and replays the saved points through addPoint, so hot spot 1 and the bounds
	 * follow again; a missing key reads as 0, and a point within 3 of the one before it is
	 * dropped.
	 */
	public void Internalize(SaveRestoreManager srm) {
	 super.Internalize(srm);
  	int _pNumber = srm.getInteger("pNumber", 0);
    pNumber = 0;
		for (int i = 0; i < _pNumber; i++) {
			addPoint(srm.getDouble("px_" + i, 0.0), srm.getDouble("py_" + i, 0.0));
		}
  }
	
  
	/**
	 * Tests each point but the last, shifted by the global reference point, and stops at the first
	 * one inside the rectangle.
	 */
	public boolean isSelectedByRectangle(Rectangle rect) {
		boolean selected = false;
		Point grp = globalGetRefPoint();
		for (int i = 0; i < pNumber - 1; i++) {
			Point p = new Point((int)pointX[i] + grp.x, (int)pointY[i] + grp.y);
			if (rect.contains(p)) {
				selected = true;
				break;
			}
		}
		return selected;
	}

	
	/**
	 * Circles the terminal in red, one pixel larger on each side than its rectangle.
	 */
	public void lightTerminal(Graphics gc, int index) {
		Rectangle r = parent.getTerminal(index).t_rect[parent.elementSights.indexOf(this)];
		gc.setColor(Color.red);
		gc.drawOval(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
	}

	/**
	 * Ordinary hot-spot moves are refused; wire ends move only through moveWireHotSpot.
	 */
	public boolean moveHotSpot(int index, Point pFinal) {
		return false;
  }

  public boolean moveWireHotSpot(int index, Point pFinal) {
		// transformWire must run before the base move, since it reads the moved hot spot's
		// reference point as the starting position; the bounds are rebuilt afterwards because the
		// points changed.
		transformWire(index, pFinal);
		super.moveHotSpot(index, pFinal);
		recalcRoughRect();
		setRedrawFlagForAll();
		return true;
  }
  
  /**
   * Rebuilds the bounds from the current points, which lets them shrink; with no points the old
   * bounds stay.
   */
  protected synchronized void recalcRoughRect() {
    if (pNumber == 0) return;
    minX = maxX = pointX[0];
    minY = maxY = pointY[0];
    for (int i = 0; i < pNumber; i++) {
      minX = pointX[i] < minX ? pointX[i] : minX;
      minY = pointY[i] < minY ? pointY[i] : minY;
      maxX = maxX < pointX[i] ? pointX[i] : maxX;
      maxY = maxY < pointY[i] ? pointY[i] : maxY;
    }
  }
	
	public synchronized void removeLastPoint() {
		if (pNumber > 0) {
			// Hot spot 1 follows the new last point, truncated rather than rounded as in addPoint;
			// with no points left it stays where it was.
			pNumber--;
			if (pNumber > 0)
			(
				(GEGraphObjectBase)getHotSpot(1)
			).setRefPoint((int)pointX[pNumber - 1], (int)pointY[pNumber - 1]);
      recalcRoughRect();
      setRedrawFlagForAll();
		}
	}
	

	/**
	 * Asks for a redraw on each tick only while pressure or current is being shown.
	 */
	public void rfClock() throws Exception {
 	  if (!((EcSimulator)SimInfo.simulator).electricEngine.isToShowPressure && 
       !((EcSimulator)SimInfo.simulator).electricEngine.isToShowCurrent ) 
      return;
   	setRedrawFlag(true);
	}

	public void rfStartSimulation() {
  	// Unless the first potential Show sees is exactly -1e6, that first frame recomputes the
  	// colour; the arrow base points are found once per run, so points added later do not move
  	// them.
  	oldPressure = -1e6;
  	oldPressColor = Color.black;
    isBasePointsFound = findArrowBasePoints();
  }

	public void rfStopSimulation() {}
	
	protected synchronized void Show(Graphics g) {
		// A line needs two points; with fewer nothing is drawn.
		if (pNumber < 2) return;
		
		g.setColor(Color.black);
    int currentMode = SimInfo.simulator.getCurrentMode();
		if ((currentMode == SimInfoCLASS.modeRun)) {
      // Only the parent's first sight draws the arrow.
      if (((EcSimulator)SimInfo.simulator).electricEngine.isToShowCurrent &&   
          parent.elementSights.indexOf(this) == 0 )
        drawCurrentArrow(g);
      if (((EcSimulator)SimInfo.simulator).electricEngine.isToShowPressure ) {
    		// The colour follows the lower of the two pin potentials.
    		double press =   Math.min(((ESElementBase)parent).
                         getEcPin(0).
                         GetTerminal().
                         GetPotential(),
                         ((ESElementBase)parent).
                         getEcPin(1).
                         GetTerminal().
                         GetPotential());
        if (press != oldPressure) {
          oldPressure = press;
          oldPressColor = ((EcSimulator)SimInfo.simulator).electricEngine.getColorByPressure(press);
        }
        g.setColor(oldPressColor);
      }
    }
		// The colour set above applies to every segment; a segment starting at a flagged point is
		// skipped.
		for (int i = 0; i < pNumber - 1; i++) {
      if (!isUnnormal[i])
  			g.drawLine((int)Math.round(pointX[i]), (int)Math.round(pointY[i]), (int)Math.round(pointX[i + 1]), (int)Math.round(pointY[i + 1]));
		}
	}
	
	/**
	 * Rotates by the change in direction and scales by the change in length, both measured from
	 * the unmoved hot spot, then applies that map to every point.
	 */
	protected synchronized void transformWire(int index, Point pFinal) {
		// The end not being moved is the pivot: index 0 pivots on hot spot 1, and any other index
		// pivots on hot spot 0.
		int unmovedIndex = index == 0 ? 1 : 0;
		Point pFixed = ((TGraphObjectBase)getHotSpot(unmovedIndex)).getRefPoint();
		Point pInit  = ((TGraphObjectBase)getHotSpot(index)).getRefPoint();
		
		DoubleVector vInit = new DoubleVector(pInit.x - pFixed.x, (pInit.y - pFixed.y));
		DoubleVector vFinal = new DoubleVector(pFinal.x - pFixed.x, pFinal.y - pFixed.y);
		
		double turnAngle = vFinal.getAngle() - vInit.getAngle();
		double cos = Math.cos(-turnAngle);
		double sin = Math.sin(-turnAngle);
		// Scale factor is the new distance over the old one. For example, 30 over 20 gives 1.5. It
		// is undefined when both hot spots coincide, so the points are then left as they are.
		if (vInit.abs() == 0)
			return;
		double kx = vFinal.abs() / vInit.abs();
		double a1 = cos * kx, a2 = -sin * kx,
				   b1 = sin * kx, b2 =  cos * kx;
		// c1 and c2 make the pivot map onto itself: a1*fx + b1*fy + c1 equals fx, and a2*fx +
		// b2*fy + c2 equals fy.
		double c1 = pFixed.x * (1 - a1) - pFixed.y *     b1 , 
           c2 = -pFixed.x *     a2  + pFixed.y * (1 - b2);

		for (int i = 0; i < pNumber; i++) {
			double x = a1 * pointX[i] + b1 * pointY[i] + c1;
			double y = a2 * pointX[i] + b2 * pointY[i] + c2;
			
			{
				// keep the point inside the root element's sight
				Rectangle r = ((GEGraphObjectBase)SimInfo.simulator.rootElement.getSight(parent.elementSights.indexOf(this))).getLocalRoughRect();
				
				// Each axis is clamped on its own to the rectangle's edges; for example x of -5
				// becomes r.x when r.x is 0.
				if (x < r.x) x = r.x;
				if (y < r.y) y = r.y;
				if (x > (r.x + r.width)) x = r.x + r.width;
				if (y > (r.y + r.height)) y = r.y + r.height;
			}
			
			pointX[i] = x;
			pointY[i] = y;
    }
	}
}
