package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Sight representing plotted graph.
 */
public class TGraphSight extends TResizableSight {  

	/** color of plot background */
	protected Color BackgroundColor = Color.white;	// white background by default
	/** is on or off */
	protected boolean isON;							
	/** whether the sight was resized and scales need to be updated */
	protected boolean isResized = true;
	/** on/off toggle counter of the radio button, odd value means on */
	public int ON = 0;
	/** on/off radio button rectangle */	
	protected Rectangle radio;
	
	/** deformation coeff. by X */
	public double kx = 1.8;
	/** deformation coeff. by Y */
	public double ky = 1.5;
	/** real time graph redrawer Thread */
	private Thread redrawer;
	boolean toStop = false;						// signal to terminate real time animation
	/** real time refresh rate in milliseconds */
	int RefreshRate = 200;			// minimum number of milliseconds between redraws
	/** OFF state value */
	protected final int TURNED_OFF = 0;		
	/** ON state value */
	protected final int TURNED_ON = 1;
	/** Graph value to be drawn on X axe */						
	protected GraphValue XgraphValue;   
	/** Graph value to be drawn on Y axe */	
	protected GraphValue YgraphValue;
	/** vector of points in graph represented as <DoublePoint>s */
	protected Vector points = new Vector();		
	/** marker is enabled flag */
	protected boolean markerEnabled = true;		// whether a marker is shown or not
	/** marker color */
	protected Color markerColor = Color.blue;	
	/** is blue background by default or not */
	protected boolean backgroundEnabled = false;// if background is blue by default or not	
	/** variable saving last state while setting that's off */
	protected int LastState = TURNED_OFF;
	/** variable saving last mode while setting that's off */
	protected int LastMode;
	
	public XScale xscale;										// scale on X
	public YScale yscale;										// scale on Y
	public boolean isDynamic = true;            				// whether resize on the fly or not
	public boolean isAuto = true;								// automatic scaling mode
	public int lastposx = 0;									// last position of X hotSpot
	public int lastposy = 0;									// last position of Y hotSpot
		   
    public final int LeftSpace = 40;							// space at the left for Y scale  
    public final int RightSpace = 18;							// space at the right
    public final int UpSpace = 12;								// space for the Header		 
    public final int DownSpace = 18;							// space at the bottom for X scale
  
    // graph regions rectangles
    protected Rectangle roughRect;								// rectangle of the whole sight

    protected Rectangle graphRect;								// rectangle where graph is drawn

    protected Rectangle radioRect;								// rectangle where on/off button is shown
  
    protected Rectangle clearRect;								// clear button rectangle

    protected Rectangle headerRect;								// rectangle where a header for plot is written
   
    public String Header = "";									// header to write in headerRect	 
	
    PolygonGraphObject zeroLine;
    
    boolean withinActual = false;								// if some of the last drawn points were within actual graph				
    int beginEdge = -1;											// index of first point known to be within graph range
    int endEdge = -1;											// index of last point known to be within graph range
	
	int xstepMinPxls = 30;
	int ystepMinPxls = 10;
	
    /**
     * Fractioning properties
     */    
    int barsNumber = 0;											// number of bars to divide graph
	boolean showBars = false;									// whether to show bars or not
	boolean shadeSegments = false;								// whether to paint the areas between graph and bars 

    /** temp array containing all indexes of dividers */	
	int[] segments = new int[1];
    
	/**
	 * Constructor
	 * @param _parent parent element
	 */
	public TGraphSight (TElementBase _parent) {
		super (_parent);
		XgraphValue = new TNoneGraphValue (SimInfo.getResource ("None_1"));
		YgraphValue = new TNoneGraphValue (SimInfo.getResource ("None_1"));		
		roughRect = new Rectangle ((int)(-kx * 50.0), (int)(-ky * 50.0), (int)(100.0 * kx), (int)(100.0 * ky));
		// initializing rectangles
		radioRect = new Rectangle ();
		clearRect = new Rectangle ();
		graphRect = new Rectangle ();
		headerRect = new Rectangle ();
		updateRadioRect ();
		updateClearRect ();
		updateHeaderRect ();
		updateGraphRect ();
	}
	
	/**
	 * clearPlot
	 * clears the plot
	 */
	public void clearPlot (){
		points.removeAllElements ();
	}	
	
	/**
	 * @see daltevex.intcpu.cs.TSight
	 * Contains
	 */
	public boolean Contains (Point point) 
	{
		// first we check if click was within radio
		if (point.x >= radioRect.x && point.x <= radioRect.x + radioRect.width && point.y >= radioRect.y && point.y <= radioRect.y + radioRect.height)
		{
			// Each click on the radio button bumps the counter; an even result means the plot was
			// switched off, and the stored points are discarded.
			ON++;
			if (ON % 2 == 0)
				clearPlot ();
			setRedrawFlag(true);
			return true;
		}
		else if (point.x >= clearRect.x && point.x <= clearRect.x + clearRect.width && point.y >= clearRect.y && point.y <= clearRect.y + clearRect.height)
		{
			clearPlot ();
			return true;
		}

		// Outside both buttons, a hit is any point inside the whole sight rectangle, edges
		// included.
		if (point.x >= roughRect.x && point.x <= roughRect.x + roughRect.width) {
			if (point.y >= roughRect.y && point.y <= roughRect.y + roughRect.height) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see daltevex.intcpu.cs.TSight
	 * destroy
	 */
	public void destroy () 
	{
		// The redraw thread checks this flag once per loop, so it stops within at most one refresh
		// interval after destroy.
		toStop = true;
		super.destroy ();
	}
	
			
	/**
	 * At a given parent X value on X axe, returns slope of a plot at that point.<br>
	 * Words: derivative of a plot at that point.
	 * @param parentX X parent coordinate at which to get a derivative
	 * @return array of doubles: 0 is <i>slope value</i>, 1 is <i>X parent coordinate of the plot point</i>, 2 is <i>Y parent coordinate of the plot point</i>,
	 * 						3 is <i>X parent coordinate of the rising edge of the slope triangle</i>, 4 is <i>Y parent coordinate of the rising edge</i>. 5 is <i> angle of slope in degrees</i>
	 */
												
	public double[] differentiate (int parentX) 
	{		
		// find the first point at or right of the given X, with its neighbours
	
		double nativeX = xscale.getNativeCoord (parentX);
		double diff = 0;
		double slopex = xscale.getParentCoord(nativeX);
		double slopey = yscale.getParentCoord(yscale.zeroValue);
		double pointerx = slopex, pointery = slopey;
			
	
		int i = 0;
		double slopeAngle = 0;										

		while (i < points.size ()) 
			{
			double curx = ((DoublePoint)points.elementAt (i)).x;
			double cury = ((DoublePoint)points.elementAt (i)).y;
			if (curx < nativeX) {
				i++;
				continue;
			}
			
			// considering that last returned array element (pointerx, pointery) corresponds to vertical leg of the previous slope triangle
			slopex = xscale.getParentCoord(curx);						// X parent coord of current point
			slopey = yscale.getParentCoord(cury);						// Y parent coord of current point
			pointerx = slopex;
			// The vertical leg ends halfway between the zero value and the point, e.g. zeroValue 0
			// and cury 4 place it at native Y 2.
			pointery = yscale.getParentCoord(yscale.zeroValue / 2 + cury / 2);  // axial Y coord of the actual slope triangle's vertical leg
							
			// The first stored point, and any X beyond the last point, keep slope 0 and the
			// initial coordinates.
			if (i != 0) {
				try {
					// For the last stored point, index i + 1 throws and is swallowed, so the slope
					// stays 0.
					double nextx = ((DoublePoint)points.elementAt (i + 1)).x;
					double nexty = ((DoublePoint)points.elementAt (i + 1)).y;
					// Two samples with the same X give an infinite slope whose sign follows the Y
					// change; equal Y as well leaves diff at 0.
					if (nextx - curx == 0) {
						if (nexty > cury)
						{
							diff = java.lang.Double.POSITIVE_INFINITY;
							slopeAngle = 90.0;
						}
						if (nexty < cury) 
						{
							diff = java.lang.Double.NEGATIVE_INFINITY;
							slopeAngle = -90.0;
						}
					}
					else {  
						diff = (nexty - cury) / (nextx - curx);	// outgoing derivative 
						try {
							double prevx = ((DoublePoint)points.elementAt (i - 1)).x;
							double prevy = ((DoublePoint)points.elementAt (i - 1)).y;	
							double diff1 = (cury - prevy) / (curx - prevx);
							// The incoming derivative is averaged in only when a previous point
							// exists; if it cannot be read, the outgoing one is used alone.
							diff = (diff + diff1) / 2;				// taking average from 2 derivatives: incoming and outgoing
						}
						catch (Exception exc) {}						
						catch (Error err) {}
						// also find angle of slope	by drawing a triangle and using line equation x = tg * y
						slopeAngle = 180 - 180 * Math.atan (diff * (yscale.stepPxls * xscale.step) / (xscale.stepPxls * yscale.step)) / Math.PI;											
					}
																		
				}
				catch (Exception exc) {} 	
			}									
			// Only the first point at or right of nativeX is used; the loop never goes past it.
			break;					
		}
		return new double[] {diff, slopex, slopey, pointerx, pointery, slopeAngle};
	}
	
	
	/**
	 * doMarker
	 */
	public void doMarker () 
	{
		markerEnabled = false;
	}

	/**
	 * enableBackground
	 * enables blue background
	 * @param boolean backgroundEnabled
	 */
	public void enableBackground (boolean backgroundEnabled) 
	{
		this.backgroundEnabled = backgroundEnabled;
	}
	
	/**
	 * Externalize
	 */
	public void Externalize (SaveRestoreManager srm) 
	{
		// Save Sight specific properties
		super.Externalize (srm);
		srm.saveField(".kx", kx);
		srm.saveField(".ky", ky);
		srm.saveField(".ON", ON);
		srm.saveField(".isON", isON);
		srm.saveField(".RefreshRate", RefreshRate);
		srm.saveField(".markerEnabled", markerEnabled);
		srm.saveField(".LastState", LastState);
		srm.saveField("Header", Header);
		xscale.Externalize (srm);
		yscale.Externalize (srm);
	}

	/**
	 * This routine tells the parent cs element about the points sensitive to
	 * different interactive operations they can refer to.
	 * @see daltevex.intcpu.cs.TSight
	 * fillHotSpotsVector
	 */
	protected void fillHotSpotsVector () 
	{
		super.fillHotSpotsVector (); 
		TWholeOpRegion op = new TWholeOpRegion (0);
		addHotSpot (new GraphHotSpot (false, op, "xresize", true)); //hotspot 4
		addHotSpot (new GraphHotSpot (false, op, "yresize", false)); //hotspot 5
	}

	/**
	 * @see daltevex.intcpu.cs.TSight
	 * getMaxSightRect
	 */
	protected Rectangle getMaxSightRect () 
	{
		return new Rectangle (-140, -120, 280, 240);
	}

	/**
	 * @see daltevex.intcpu.cs.TSight
	 * getMinSightRect
	 */
	protected Rectangle getMinSightRect () 
	{
		return new Rectangle (-60, -50, 120, 100);
	}

	/**
	 * Returns graph rectangle
	 */
	public Rectangle getRoughRect () 
	{
		// The sight is centred on its reference point; e.g. kx 1.8 and ky 1.5 give a rectangle of
		// (-90, -75, 180, 150).
		roughRect = new Rectangle ((int)(- 50.0 * kx), (int)(- 50.0 * ky), (int)(100.0 * kx), (int)(100.0 * ky));
		return roughRect;
	}
	
   /**
	* increaseArray
	* @param source source array
	* @param delta how much to increase it's capacity by
	* @return modified source array
	*/
   public int[] increaseArray (int[] source, int delta) {
	// Copies into a larger array; elements past the old length start at 0 and must be written
	// before use.
	int[] tmp = new int[source.length + delta];
	for (int i = 0; i < source.length; i++)
		tmp[i] = source[i];
	return tmp;
   }
   
	/**
	 * Initialize
	 */
	public void Initialize () 
	{
		getRoughRect ();
		updateRadioRect ();
		updateGraphRect ();
		updateClearRect ();
		updateHeaderRect ();
			
		Point rfPoint = new Point (graphRect.x, graphRect.y + graphRect.height);
		// Both scales share the bottom-left corner of the graph rectangle as their origin. Y gets
		// UpSpace less height so the top tick clears the header.
		xscale = new XScale (rfPoint, SimInfo, 0, graphRect.width, 20, 0.5, 0.0);
		yscale = new YScale (rfPoint, SimInfo, 0, graphRect.height - UpSpace, 20, 0.5, 0.0);
		xscale.showZero (true);
		yscale.showZero (true);
		yscale.setTextInvertion(true);		
		xscale.setOrtaScale (yscale, 0, 10, false);
		yscale.setOrtaScale (xscale, 0, 10, false);
		xscale.showGrid (true);
		yscale.showGrid (true);
		xscale.showArrow (false);
		yscale.showArrow (false);
		// Clamping the step value between 0.05 and 500 keeps the auto scaling from producing
		// unreadable or degenerate tick spacing.
		xscale.setMinStepValue (0.05);			// to avoid ending up with too small steps		
		yscale.setMinStepValue (0.05); 			// to avoid ending up with too small steps		
		xscale.setMaxStepValue (500.0);			// to avoid ending up with too big steps		
		yscale.setMaxStepValue (500.0);  			// to avoid ending up with too big steps		
		xscale.update ();
		yscale.update ();
		
		zeroLine = new PolygonGraphObject (SimInfo, new Point (0, 0));
		zeroLine.gParent = this;
		addGChild (zeroLine);
		zeroLine.color = Color.black;
		zeroLine.show = true;

		// Runs after the zero line is added as a child, so base initialisation sees it.
		super.Initialize ();

		// Only a non-prototype element gets the redraw thread, which calls update every
		// RefreshRate ms; an update slower than that is followed at once by the next one, with no
		// sleep.
		if (!parent.isDefault ()) {
			putOnScreen ();
			// starting thread (only if it's not a prototype object)   	
			redrawer = new Thread () {
				public void run() {
					long t1 = 0;
					while (!toStop)
					{							
						// start of performance timing
						t1 = System.currentTimeMillis ();							
						update ();
						// end of performance timing
						t1 = System.currentTimeMillis () - t1;			
						// sleeping only if interval between multithreaded redraws is more than preset milliseconds
						if (t1 < RefreshRate) {
							try {
								Thread.sleep (RefreshRate - t1);
							} catch (InterruptedException exc) {}  							
						}	// end if
					}  	
				}		// end run;  				
			};			// end Thread creation
			redrawer.start (); 			
		} 

		// A fresh sight always starts switched off, even when Internalize restored ON or isON
		// before this point.
		isON = false;	// turn off
		ON = 0;
		isResized = true;
	}	 
	 	
	/**
	 * @param fromPixel starting X pixel by parent
	 * @param toPixel ending X pixel by parent
	 * @param area polygon graph object to contain calculated area 
	 * @return area between graph and zero line between the two X pixels	
	 */
	public synchronized double integrate (int fromPixel, int toPixel, PolygonGraphObject area) 
	{
		
		double fromValue = xscale.getNativeCoord (fromPixel);
		double toValue = xscale.getNativeCoord (toPixel);

		double integral = 0;	// resulting integral
		
		boolean isFirstPoint = true;	// if first point is being added to polygon we're integrating
		// polygon is used to be drawn
		int[] xpoints = new int[20];	// initial polygon size...needs to be increased once in a while
		int[] ypoints = new int[20];    // both arrays to be re-created if n > their size
		int n = 0;								// number of points in arrays

		// polygon is always closed against the zero line
		boolean fromZeroLine = true;
		// completing scales in case they're in automatic rescale mode not updated during the last frame  
		xscale.update ();
		yscale.update ();
		
		// Pixels are mapped to native X first, so a reversed drag walks the points backwards;
		// nextx - curx is then negative, giving a negative integral.
		if (fromValue < toValue) 
		{								
			// moving from left to right
			for (int i = 0; i < points.size (); i++) 
				{
				double curx = ((DoublePoint)points.elementAt (i)).x;
				double cury = ((DoublePoint)points.elementAt (i)).y;
				// The first point past the interval closes the polygon: it is added along with its
				// drop to the zero line. The area of that last segment is not added to the
				// integral.
				if (curx > toValue) {		
					// calculating last segment (before out-of-bound point) area
					if (n == 0) 						// no points added yet tricky case
						break;
					int xp = xscale.getParentCoord (curx);
					int yp = yscale.getParentCoord (cury);
					int yp0 = yscale.getParentCoord (fromZeroLine ? 0 : yscale.zeroValue);
					// adding curx, fromValue point
					if (n == xpoints.length) {
						xpoints = increaseArray (xpoints, 10);
						ypoints = increaseArray (ypoints, 10);
					}				
					xpoints[n] = xp;
					ypoints[n] = yp;					
					n++;
					// adding point 0
					if (n == xpoints.length) {
						xpoints = increaseArray (xpoints, 10);
						ypoints = increaseArray (ypoints, 10);
					}					
					xpoints[n] = xp;
					ypoints[n] = yp0;					
					n++;
					
					break;
				}
				// Points left of the interval are skipped; no partial segment is interpolated at
				// either boundary.
				if (curx < fromValue)
					continue;
				
				// getting next element in the time period				
				try {
					double nextx = ((DoublePoint)points.elementAt (i + 1)).x;
					double nexty = ((DoublePoint)points.elementAt (i + 1)).y;
					// Trapezoid rule: e.g. points (1,2) and (3,4) add (3-1)*(4+2)/2 = 6.
					integral += (nextx - curx) * (nexty + cury) / 2;		// saving integral											
										
					if (isFirstPoint) {
						// adding first point to polygon
						isFirstPoint = false;
						int xp = xscale.getParentCoord (curx);
						int yp = yscale.getParentCoord (cury);
						int yp0 = yscale.getParentCoord (fromZeroLine ? 0 : yscale.zeroValue);
						// adding point 0
						if (n == xpoints.length) {
							xpoints = increaseArray (xpoints, 10);
							ypoints = increaseArray (ypoints, 10);
						}						
						xpoints[n] = xp;
						ypoints[n] = yp0;
						n++;	
						// adding default point
						xpoints[n] = xp;
						ypoints[n] = yp;
						n++;	
					} 
					else	{
						// adding default point to polygon
						int xp = xscale.getParentCoord (curx);
						int yp = yscale.getParentCoord (cury);

						if (n == xpoints.length) {
							xpoints = increaseArray (xpoints, 10);
							ypoints = increaseArray (ypoints, 10);
						}
						xpoints[n] = xp;
						ypoints[n] = yp;
						n++;	

					}
																			
				} // end try	
				catch (Exception exc) {
					// last segment (this is last point out of interval)
					// calculating last segment (before out-of-bound point) area
					if (n == 0) 						// no points added yet tricky case
						break;
					int xp = xscale.getParentCoord (curx);
					int yp = yscale.getParentCoord (cury);
					int yp0 = yscale.getParentCoord (fromZeroLine ? 0 : yscale.zeroValue);
					// adding curx, fromValue point
					if (n == xpoints.length) {
						xpoints = increaseArray (xpoints, 10);
						ypoints = increaseArray (ypoints, 10);
					}
					xpoints[n] = xp;
					ypoints[n] = yp;					
					n++;
					// adding point 0
					if (n == xpoints.length) {
						xpoints = increaseArray (xpoints, 10);
						ypoints = increaseArray (ypoints, 10);
					}
					xpoints[n] = xp;
					ypoints[n] = yp0;					
					n++;
					
					break;		
				}	// end catch											
		} // end for
	} // end if
	else 
	{	
		// moving from right to left
		for (int i = points.size () - 1; i >= 0; i--) 
			{
			double curx = ((DoublePoint)points.elementAt (i)).x;
			double cury = ((DoublePoint)points.elementAt (i)).y;
			if (curx < toValue) {
				// calculating last segment (before out-of-bound point) calculating segment from out-of-bound point to fromValue
				if (n == 0) 						// no points added yet tricky case
					break;
				int xp = xscale.getParentCoord (curx);
				int yp = yscale.getParentCoord (cury);
				int yp0 = yscale.getParentCoord (fromZeroLine ? 0 : yscale.zeroValue);
				// adding curx, fromValue point
				if (n == xpoints.length) {
					xpoints = increaseArray (xpoints, 10);
					ypoints = increaseArray (ypoints, 10);
				}				
				xpoints[n] = xp;
				ypoints[n] = yp;					
				n++;
				// adding point 0
				if (n == xpoints.length) {
					xpoints = increaseArray (xpoints, 10);
					ypoints = increaseArray (ypoints, 10);
				}					
				xpoints[n] = xp;
				ypoints[n] = yp0;					
				n++;
				
				break;
			}
			if (curx > fromValue)
				continue;
			
			// getting next element in the time period				
			try {
				double nextx = ((DoublePoint)points.elementAt (i - 1)).x;
				double nexty = ((DoublePoint)points.elementAt (i - 1)).y;
				integral += (nextx - curx) * (nexty + cury) / 2;		// saving integral											
									
				if (isFirstPoint) {
					// adding first point to polygon
					isFirstPoint = false;
					int xp = xscale.getParentCoord (curx);
					int yp = yscale.getParentCoord (cury);
					int yp0 = yscale.getParentCoord (fromZeroLine ? 0 : yscale.zeroValue);
					// adding point 0
					if (n == xpoints.length) {
						xpoints = increaseArray (xpoints, 10);
						ypoints = increaseArray (ypoints, 10);
					}						
					xpoints[n] = xp;
					ypoints[n] = yp0;
					n++;	
					// adding default point
					if (n == xpoints.length) {
						xpoints = increaseArray (xpoints, 10);
						ypoints = increaseArray (ypoints, 10);
					}						
					xpoints[n] = xp;
					ypoints[n] = yp;
					n++;	
				} 
				else	{
					// adding default point to polygon
					int xp = xscale.getParentCoord (curx);
					int yp = yscale.getParentCoord (cury);

					if (n == xpoints.length) {
						xpoints = increaseArray (xpoints, 10);
						ypoints = increaseArray (ypoints, 10);
					}
					xpoints[n] = xp;
					ypoints[n] = yp;
					n++;	

				}
																		
			} // end try	
			catch (Exception exc) {
				// last segment (this is last point out of interval)
				// calculating last segment (before out-of-bound point) area
				if (n == 0) 						// no points added yet tricky case
					break;
				int xp = xscale.getParentCoord (curx);
				int yp = yscale.getParentCoord (cury);
				int yp0 = yscale.getParentCoord (fromZeroLine ? 0 : yscale.zeroValue);
				// adding curx, fromValue point
				if (n == xpoints.length) {
					xpoints = increaseArray (xpoints, 10);
					ypoints = increaseArray (ypoints, 10);
				}
				xpoints[n] = xp;
				ypoints[n] = yp;					
				n++;
				// adding point 0
				if (n == xpoints.length) {
					xpoints = increaseArray (xpoints, 10);
					ypoints = increaseArray (ypoints, 10);
				}
				xpoints[n] = xp;
				ypoints[n] = yp0;					
				n++;
				
				break;		
			}	// end catch											
	} // end for
	} // end else		
	
	// now drawing final polygon
	Polygon p;
	// With no points in range, a single-point polygon at the origin replaces the area, so the
	// previous shading is cleared.
	if (n == 0) 
		p = new Polygon (new int[] {0}, new int[] {0}, 1);
	else
		p = new Polygon (xpoints, ypoints, n);
	// The area object receives the polygon but is not asked to redraw; the caller handles that.
	area.setRedrawFlag(false);
	area.setPolygon (p);
	return integral;
	}


	/**
	 * Internalize
	 */
	public void Internalize (SaveRestoreManager srm) 
	{	  
		// internalize base Sight properties
		super.Internalize (srm);

		// internalize this class specific properties
		kx = srm.getDouble(".kx", kx);
		ky = srm.getDouble(".ky", ky);
		ON = srm.getInteger(".ON", ON);
		isON = srm.getBoolean(".isON", isON);
		RefreshRate =  srm.getInteger(".RefreshRate", RefreshRate);
		markerEnabled = srm.getBoolean(".markerEnabled", markerEnabled);
		LastState = srm.getInteger(".LastState", LastState);
		Header = srm.getString ("Header", Header);
		xscale.Internalize (srm);
		yscale.Internalize (srm);
		getRoughRect ();
		updateRadioRect ();
		updateClearRect ();
		updateGraphRect ();
		updateHeaderRect ();
		isResized = true;
	}

	/**
	 * @see daltevex.intcpu.cs.TSight
	 * moveHotSpot
	 * moves a hot spot and reshapes the sight for it
	 */
	public boolean moveHotSpot (int index, Point point) 
	
	{
		// Hot spots 4 and 5 are the X and Y tick handles added in fillHotSpotsVector; in auto
		// scale mode they cannot be dragged.
		if (index == 4) 			// dragging bottom point to rescale by X
		{
			
			if (((TGraphElement)parent).ScaleMode.getValue().equals(SimInfo.getResource("auto_36")))
				return false;
			
			// Drags are incremental: only the movement since the last call is passed to the scale,
			// and lastposx must be reset before a new drag.
			int shiftx = point.x - lastposx;					
			lastposx = point.x;	
			xscale.updateDashes (shiftx);		
			placeHotSpots ();
			setRedrawFlag(true);	
			return true;	
		}
		if (index == 5) 			// dragging left point to rescale by Y
		{
			
			if (((TGraphElement)parent).ScaleMode.getValue().equals(SimInfo.getResource("auto_36")))
				return false;
			
			int shifty = point.y - lastposy;					
			lastposy = point.y;	
			// shifting by -shifty because of less Y axe value to the top 
			yscale.updateDashes (-shifty);		
			updateZeroLine ();
			placeHotSpots ();
			setRedrawFlag(true);	
			return true;	
		}

		
		if (super.moveHotSpot (index, point) == false) 
			return false;
		if (index < 4) 
			{			
			Point p = getHotSpot (1).getRefPoint ();
			// The sight's scale factors are recovered from corner hot spot 1 relative to the
			// 50-unit half-size, e.g. a corner at x = -90 gives kx 1.8.
			kx = Math.abs (p.x / 50.0);
			ky = Math.abs (p.y / 50.0);
			getRoughRect ();
			// recalculate contol and clear rectangles
			updateRadioRect ();
			updateClearRect ();
			updateGraphRect ();
			updateHeaderRect ();
			isResized = true;
			update ();
			placeHotSpots ();
			
			// tell all related elements to reposition
			for (int i = 0; i < parent.childElements.size (); i ++) 
			{
				TElementBase el =  ((TElementBase)parent.childElements.elementAt (i));					
				if (el instanceof TIntegrator)
				{
					Point rp = el.getSight (SimInfo.simulator.sightMode).getRefPoint ();
					el.getSight (SimInfo.simulator.sightMode).setRefPoint (rp);
				}
				if (el instanceof SlopeMeter)
				{
					Point rp = el.getSight (SimInfo.simulator.sightMode).getRefPoint ();
					el.getSight (SimInfo.simulator.sightMode).setRefPoint (rp);
				}
			}						
				
			setRedrawFlagForAll ();
			
			return true;	
		}

	return false;
	}		// end moveHotSpot

	/**
	 * @see daltevex.intcpu.cs.TSight
	 * placeHotSpots
	 */
	public void placeHotSpots () 
	{
		super.placeHotSpots ();
		getHotSpot (4).setRefPoint (xscale.getBlockCoord (), roughRect.y + roughRect.height);
		getHotSpot (5).setRefPoint (roughRect.x, yscale.getBlockCoord ());
		getHotSpot (4).setRedrawFlag (true);
		getHotSpot (5).setRedrawFlag (true);
	}

	/**
	 * rescale
	 * rescales the graph
	 * @param isX rescale graphs by X or Y
	 */
	public void rescale (boolean isX) 
	{
		if (((TGraphElement)parent).ScaleMode.getValue ().equals (SimInfo.getResource ("auto_36")))
			return;
				
		if (isX) 
		{
			// The handle sits two steps from the axis origin, so half the distance becomes one
			// step, e.g. 60 px gives a step of 30.
			int xstep = getHotSpot (4).getRefPoint ().x - (roughRect.x + LeftSpace);
			xscale.setStepPxls (xstep / 2);
			((TGraphElement)parent).xstepPxls.setValue (xstep / 2);
			xscale.update ();
			setRedrawFlag (true);
		}
		else 
		{
			int ystep = roughRect.y + roughRect.height - DownSpace - getHotSpot (5).getRefPoint ().y; 
			yscale.setStepPxls (ystep / 2);
			((TGraphElement)parent).ystepPxls.setValue (ystep / 2);
			yscale.update ();
			setRedrawFlag (true);
		}

	}
 
	void resetLastPos () 
	{
     lastposx = getHotSpot (4).getRefPoint ().x;
	 lastposy = getHotSpot (5).getRefPoint ().y;
	}

   /**
	* setBackground
	* sets background color
	* @param Color BackgroundColor 
	*/
   public void setBackground (Color BackgroundColor) 
   {
	 this.BackgroundColor = BackgroundColor;
   }
   
   /**
	* setBarStyle
	* @param barsNumber number of bars 
	* @param showBars whether to show bars or not
	* @param shadeSegments whether to shade areas between plot and bars or not
	*/
   public synchronized void setBarStyle (int barsNumber, boolean showBars, boolean shadeSegments) 
   {
	this.barsNumber = barsNumber;
	this.showBars = showBars;
	this.shadeSegments = shadeSegments;
	// One more slot than bars, since it holds both edges of every bar.
	segments = new int [barsNumber + 1];
	
	setRedrawFlag (true);
   }   
		
	/**
	 * setMarkerColor
	 * @param Color markerColor
	 */
	public void setMarkerColor (Color markerColor) 
	{
		this.markerColor = markerColor;
	}

   /** 
	* setRefreshRate 
	* sets Refresh rate in milliseconds, non-positive values are ignored
	* @param RefreshRate refresh rate in milliseconds
	*/
   public void setRefreshRate (int RefreshRate) 
   {
	 if (RefreshRate <= 0)
	 	return;
	 this.RefreshRate = RefreshRate;
   }
   
   /**
	* setXgraphValue
	* @param XValue the value to set on X
	*/
	public void setXgraphValue (GraphValue XValue) 
	{
		if (XValue == null) 				// for a null value a TNoneGraphValue is set instead
			XgraphValue = new TNoneGraphValue (SimInfo.getResource ("None_1"));
		else
			{
			XgraphValue = XValue;
			if (isAuto)
				{
				xscale.setBeautyRange (XgraphValue.getMin (), XgraphValue.getMax ());
				setRedrawFlag (true);
				}
		}
		// Header is Y name, separator, then X name; a failure leaves the old header. Changing
		// either axis always clears the plot.
		try {Header = YgraphValue.getHumanName () + SimInfo.getResource ("_vs_") + XgraphValue.getHumanName ();}
		catch (Exception exc) {}
		points.removeAllElements ();			
	}

   /**
	* setYgraphValue
	* @param YValue the value to set on Y
	*/
	public void setYgraphValue (GraphValue YValue) 
	{
		if (YValue == null) 						// for a null value a TNoneGraphValue is set instead
			YgraphValue = new TNoneGraphValue (SimInfo.getResource ("None_1"));
		else 
		{	
			YgraphValue = YValue;
			if (isAuto)
				{
				yscale.setBeautyRange (YgraphValue.getMin (), YgraphValue.getMax ());
				setRedrawFlag (true);
				}
			
		}
		try {Header = YgraphValue.getHumanName () + SimInfo.getResource ("_vs_") + XgraphValue.getHumanName ();}
		catch (Exception e) {}
		points.removeAllElements ();				
	}

	/** method responsible for the graph to be drawn on the screen
	* show
	* @param gc the GC to draw bars on
	* @synchronized
	*/
	protected synchronized void Show (Graphics gc) 
	{
		// The graph rectangle is recomputed on every paint because kx and ky may have changed
		// since the last one.
		updateGraphRect ();		
		
        gc.setFont (new Font ("sserif", Font.BOLD, 10));
	    gc.setColor (BackgroundColor);
		gc.fillRect (roughRect.x, roughRect.y, roughRect.width + 1, roughRect.height);
		gc.setColor (Color.black);
		gc.drawRect (roughRect.x, roughRect.y, roughRect.width, roughRect.height);
		
		// writing header
		if (YgraphValue instanceof ColoredTitleGraphValue)
				gc.setColor (((ColoredTitleGraphValue)YgraphValue).getTitleColor ());
		else if (XgraphValue instanceof ColoredTitleGraphValue)
				gc.setColor (((ColoredTitleGraphValue)XgraphValue).getTitleColor ());
				
		else gc.setColor (Color.blue);
		gc.fillRect (headerRect.x, headerRect.y, headerRect.width, headerRect.height);
		int HeaderLength = gc.getFontMetrics ().stringWidth (Header);	
		gc.setColor (Color.white);
		gc.drawString (Header, headerRect.x + headerRect.width / 2 - HeaderLength / 2 - 12, headerRect.y + headerRect.height - 2);
		
		// showing button
		gc.setColor (Color.lightGray);		
		gc.fillRect (radioRect.x, radioRect.y, radioRect.width, radioRect.height);
		gc.setColor (Color.white);
		gc.drawLine (radioRect.x, radioRect.y + radioRect.height, radioRect.x + radioRect.width, radioRect.y + radioRect.height);
		gc.drawLine (radioRect.x + radioRect.width, radioRect.y, radioRect.x + radioRect.width, radioRect.y + radioRect.height);	
		gc.setColor (Color.black);
		gc.drawLine (radioRect.x, radioRect.y, radioRect.x, radioRect.y + radioRect.height);
		gc.drawLine (radioRect.x, radioRect.y, radioRect.x + radioRect.width, radioRect.y);		

		// showing clear button
		gc.setColor (Color.lightGray);
		gc.fillRect (clearRect.x, clearRect.y, clearRect.width, clearRect.height);
		gc.setColor (Color.white);
		gc.drawLine (clearRect.x, clearRect.y + clearRect.height, clearRect.x + clearRect.width, clearRect.y + clearRect.height);
		gc.drawLine (clearRect.x + clearRect.width, clearRect.y, clearRect.x + clearRect.width, clearRect.y + clearRect.height);	
		gc.setColor (Color.black);
		gc.drawLine (clearRect.x, clearRect.y, clearRect.x, clearRect.y + clearRect.height);
		gc.drawLine (clearRect.x, clearRect.y, clearRect.x + clearRect.width, clearRect.y);				
		gc.setColor (Color.black);
		gc.drawString ("c", clearRect.x + 4, clearRect.y + clearRect.height - 2);
		
		// filling red/black according to ON 
		if (ON % 2 == 0) {
			gc.setColor (Color.black);		
			gc.fillOval (radioRect.x + 3, radioRect.y + 3, radioRect.width - 4, radioRect.height - 4);
		    // An even counter is normalised to 0 here so it can't grow without bound across
		    // toggles.
		    ON = 0;		// resetting the toggle counter
		}
		else {
			gc.setColor (Color.red);		
			gc.fillOval (radioRect.x + 3, radioRect.y + 3, radioRect.width - 4, radioRect.height - 4);
		}		
		
		// drawing X scale
		gc.translate (xscale.getRefPoint ().x, xscale.getRefPoint ().y);
		xscale.Show (gc);
		gc.translate (- xscale.getRefPoint ().x, - xscale.getRefPoint ().y);

		// drawing X scale axe if there is no zero line		
		if (!xscale.isAxeShown && zeroLine.show) {
			gc.translate (xscale.getRefPoint ().x, zeroLine.getRefPoint ().y);
			xscale.showAxe (gc);
			gc.translate (- xscale.getRefPoint ().x, - zeroLine.getRefPoint ().y);
		}
		
		// drawing Y scale
		gc.translate (yscale.getRefPoint ().x, yscale.getRefPoint ().y);
		yscale.Show (gc);        
		gc.translate (- yscale.getRefPoint ().x, - yscale.getRefPoint ().y);

		// drawing graph
		if (YgraphValue instanceof ColorGraphValue) 
			gc.setColor (((ColorGraphValue)YgraphValue).getColor ());		
		else 
			gc.setColor (new Color (0, 0, 128));

        
		// Paints lock both the sight and the point list, the same two locks update takes, so
		// points can't change mid-paint.
		synchronized (points) {
			int i;

		for (i = 0; i < points.size (); i++) 		
		{
			// points are drawn in parent coordinates, using xscale.getParentCoord ()
			// to get parent coordinate
			DoublePoint point = (DoublePoint)points.elementAt (i);
			// getting previous point to draw line
			DoublePoint ppoint = i == 0 ? (DoublePoint)points.elementAt (i) : (DoublePoint)points.elementAt (i - 1);
			// checking if both points are within graphable range
			if (xscale.isInRange (point.x) && yscale.isInRange (point.y) && xscale.isInRange (ppoint.x) && yscale.isInRange (ppoint.y))
			{
				// beginEdge and endEdge mark the last run of drawable points; they persist between
				// paints and are used for the bars below.
				if (!withinActual)
				{
					beginEdge = i;
					withinActual = true;
				}
				else
					 endEdge = i;
				 
				gc.drawLine (xscale.getParentCoord (ppoint.x), yscale.getParentCoord (ppoint.y), xscale.getParentCoord (point.x), yscale.getParentCoord (point.y));
			}	
			// else this point is outside drawable range, nothing to be done
			else if (withinActual)
				withinActual = false;
			
		}
		//showing marker if enabled
		try {if (markerEnabled) { 
		 	 gc.setColor (markerColor); 
		 	 // if i equals 0 there are no points yet: marker is not shown
			 if (i >= 1) 
			 {
			 DoublePoint point = (DoublePoint)points.elementAt (i - 1); 
		 	 if (xscale.isInRange (point.x) && yscale.isInRange (point.y)) 
			 {
			   int markerx = xscale.getParentCoord (point.x);
			   int markery = yscale.getParentCoord (point.y);
		       gc.drawRect (markerx - 1, markery - 1, 3, 3); 
			 }
		 	 }
		 	} // if markerEnabled
		     } // try						   
		 	catch (ArrayIndexOutOfBoundsException exc) {
				 // this is when graph is not well defined...
				 // marker will not be drawn for this time of cycle
		 	}

		
		// finally showing bars...
		if (showBars)
		{
			try {
			// While no drawable run has been found, the edges are -1, and the out-of-bounds catch
			// skips the bars for this paint.
			DoublePoint bp = (DoublePoint)points.elementAt (beginEdge), ep = (DoublePoint)points.elementAt (endEdge);

			// Bars split the X span of the drawable run evenly, e.g. X from 0 to 10 with 5 bars
			// gives edges every 2 units, each snapped to the first point at or beyond that X.
			double shift = (ep.x - bp.x) / barsNumber;
			boolean isRising = bp.y < ep.y;
			segments[0] = beginEdge;
			segments[barsNumber] = endEdge;
			int curIndex = beginEdge;
			
			// building segments array by finding segment edges
			for (int k = 1; k <= barsNumber; k++)
			{
				double nextx = bp.x + k * shift; 
				while (((DoublePoint)points.elementAt (curIndex)).x < nextx) 
					curIndex++;
				
					// settting this as next bar edge
					segments[k] = curIndex;
					
					// checking if the next bar's monotonosity status changes...
					DoublePoint curpoint = (DoublePoint)points.elementAt (curIndex), prevpoint = (DoublePoint)points.elementAt (segments[k - 1]);
					boolean stepIsRising = curpoint.y > prevpoint.y;
					
					// Any bar that changes direction against the overall trend turns run and rise
					// off. The message box is shown from a separate thread so painting is not
					// blocked.
					if (stepIsRising != isRising && curpoint.y != prevpoint.y)
					{
						boolean [] rrvalue = {false, false};
												
						// switching run and rise off
						((TGraphElement)parent).runRise.setValue (rrvalue);
						showBars = false;	// switching off display of bars
						shadeSegments = false;	// switching off shadings
						new Thread () {
							public void run () {
								new TMessageBox (SimInfo, SimInfo.applet.getFrame (), SimInfo.getResource ("Graph_is_not_monotonous._27"), SimInfo.getResource ("The_Run_and_Rise_feature_will_not_work_with_this_graph._28"));
							}
		
						}.start ();
						setRedrawFlag (true);
						return;
					}
				}

				for (int k = 0; k < barsNumber; k++)
				{
					// drawing bar between k and k + 1 index of segments array
					// getting point parent coords and drawing green and red bars
					DoublePoint p1 = (DoublePoint)points.elementAt (segments[k]), p2 = (DoublePoint)points.elementAt (segments[k + 1]);
					int x1 = xscale.getParentCoord (p1.x), y1 = yscale.getParentCoord (p1.y), x2 = xscale.getParentCoord (p2.x), y2 = yscale.getParentCoord (p2.y);

					// comparing Y 's
					if (p1.y < p2.y) 
					{
						gc.setColor (Color.green);
						GraphAccess.drawLine (gc, x1, y1, x2, y1, 3);						
						gc.setColor (Color.red);
						GraphAccess.drawLine (gc, x2, y2, x2, y1, 3);
					}
					else {
						gc.setColor (Color.red);
						GraphAccess.drawLine (gc, x1, y1, x1, y2, 3);
						gc.setColor (Color.green);
						GraphAccess.drawLine (gc, x1, y2, x2, y2, 3);
					}
					if (shadeSegments) 
					{	
						// calculating area to be shaded (polygon sides) and shading them
						gc.setColor (Color.pink);
						// Every point in the bar plus the corner of the run/rise triangle, e.g.
						// segment indices 3 to 7 give 6 polygon vertices.
						int p_num = segments [k + 1] - segments [k] + 2;
						int[] polx = new int [p_num], poly = new int [p_num];
						for (int j = 0; j < p_num - 1; j++) {
							DoublePoint polPoint = (DoublePoint)points.elementAt (segments[k] + j);
							polx[j] = xscale.getParentCoord (polPoint.x);
							poly [j] = yscale.getParentCoord (polPoint.y);
						}
						if (p1.y < p2.y) 
						{
							polx [p_num - 1] = x2;
							poly [p_num - 1] = y1;
						}
						else 
						{
							polx [p_num - 1] = x1;
							poly [p_num - 1] = y2;	
						}
						Polygon p = new Polygon (polx, poly, p_num);
						gc.fillPolygon (p);
					}
							
					
				  }
		
			
				}
			catch (ArrayIndexOutOfBoundsException ex1) 
				{
					 // this is when graph is not well defined...
					 // bars and shades will not be drawn for this time of cycle
				}
				
		}		// end if showBars			
		}		// end if points synchronized			
	}         	 

	/**
	 * showMarker
	 * shows marker at the last point being drawn
	 */
	public void showMarker () 
	{
		markerEnabled = true;
	}	// end showMarker

	/**
	 * update method checks if there is new data on the X and Y coordinates and plots it
	 * @synchronized
	 */
	public synchronized void update () 
	{	
		// Scale geometry is rebuilt only once after a resize or load; the flag is cleared at the
		// end so later ticks skip this block.
		if (isResized) {

			
			Point rfPoint = new Point (graphRect.x, graphRect.y + graphRect.height);
			yscale.setRefPoint (rfPoint);
			xscale.setRefPoint (rfPoint);
			xscale.setSize (0, graphRect.width);
			yscale.setSize (0, graphRect.height - UpSpace);
			
			// updating zeroLine if necessary (scales must be updated concurrently with rect updating)
			// to avoid differences of actual pixels	
			if (isAuto) {
					xscale.setBeautyRange (XgraphValue.getMin (), XgraphValue.getMax ());
					yscale.setBeautyRange (YgraphValue.getMin (), YgraphValue.getMax ());
			}
			else {
				xscale.update ();
				yscale.update ();
			}
			
			// The zero line depends on the scales just updated, so it has to come after
			// setBeautyRange or update, never before.
			updateZeroLine (); 
			isResized = false;
		}
		
		synchronized (points) {		
		// Sampling happens only while the toggle counter is odd (radio on); an even counter leaves
		// the point list untouched, so the plot freezes.
		if (ON % 2 == 1) {    					// drawing       
        	double xv = XgraphValue.getValue ();
        	double yv = YgraphValue.getValue ();

			try {
				DoublePoint last = (DoublePoint)points.lastElement ();
				// comparing not to screen coords, but to native coords, don't want to lose values 
				if (last.x != xv || last.y != yv)			
				{	
					points.addElement (new DoublePoint (xv, yv));
                	// The scale is refit only when the new sample falls outside the current range,
                	// so in-range samples never change the axes.
                	if (isDynamic && isAuto) {     		// rewinding screen on the fly     		           		
		    			if (!xscale.isInRange (xv)) {
							xscale.setBeautyRange (XgraphValue.getMin (), XgraphValue.getMax ());
							updateZeroLine ();
		    			}
				
						if (!yscale.isInRange (yv)) {
							yscale.setBeautyRange (YgraphValue.getMin (), YgraphValue.getMax ());
							updateZeroLine ();				
						}
                	}
                	setRedrawFlag (true);
				}
			} catch (Exception exc) 
				{ // there are no points yet	
				// lastElement throws on an empty Vector, so the first sample of a cleared plot is
				// always stored here without the redraw or rescale steps above.
				points.addElement (new DoublePoint (xv, yv));}    			 				    
        	} // if
        } // synchronized
	}	   

	/**
	 * updateClearRect
	 * updates clear button rectangle
	 */
	public void updateClearRect () 
	{	
		// The clear button sits just left of the radio button at the same size.
		clearRect.x = radioRect.x - 12;
		clearRect.y = radioRect.y;
		clearRect.width = radioRect.width;
		clearRect.height = radioRect.height;
	}	// end updateClearRect


   /**
	* updateGraphRect
	* updates graph rectangle containing the plot
	*/
   public void updateGraphRect () 
   {
		getRoughRect ();
		graphRect.x = roughRect.x + LeftSpace;
		// The extra pixel keeps the graph off the header band, which is UpSpace + 1 tall.
		graphRect.y = roughRect.y + UpSpace + 1;
		graphRect.width = roughRect.width - LeftSpace - RightSpace - 1;
		graphRect.height = roughRect.height - UpSpace - DownSpace - 1;
   }

	/**
	 * updateHeaderRect
	 * updates header rectangle
	 */
	public void updateHeaderRect () 
	{
		getRoughRect ();
		headerRect.x = roughRect.x;
		headerRect.y = roughRect.y;
		headerRect.width = roughRect.width;
		headerRect.height = UpSpace + 1;
	}

	/**
	 * updatRadioRect
	 * updates radio bitton rectangle
	 */
	public void updateRadioRect () 
	{
		getRoughRect ();
		radioRect.x = roughRect.x + roughRect.width - 12;
		radioRect.y = roughRect.y + 1;
		radioRect.width = 10;
		radioRect.height = 10;
	}	// end updatRadioRect

	/**
	 * updateZeroLine
	 * updates zero line, HAS TO BE CALLED AFTER SCALES' PROPERTIES HAVE BEEN SET, ELSE ZERO Y FOR THE CASHED LINE WOULD BE DEFINED INCORRECTLY
	 */	
	public void updateZeroLine () 
	{
		// A thicker line is drawn when the X axis is also shown.
		zeroLine.becameLine (graphRect.width, xscale.isAxeShown ? 3 : 1);
		// check if zeroLine is within graph rectangle then show it			
		int zeroY_rp = yscale.getParentCoord (0.0);
		// The zero line is hidden whenever Y = 0 falls outside the graph rectangle.
		if (zeroY_rp >= graphRect.y && zeroY_rp <= graphRect.y + graphRect.height) 
		{
			zeroLine.setRefPoint (graphRect.x + graphRect.width / 2, zeroY_rp);
			zeroLine.show = true;
		}
		else zeroLine.show = false;
		zeroLine.setRedrawFlag (true);
	}	// end updateZeroLine	

} // end class
