/*
 * Shape view kept as a rectangle x, y, width, height, with four corner hot spots and a clickPoint
 * anchor. A resize runs moveHotSpot, then updateRect (clamp, shift squaring, normalising against
 * clickPoint), then placeHotSpots. setRefPoint treats its arguments as an offset and also moves
 * the sights of child elements. Externalize and Internalize write and read the rectangle and click
 * point under the same keys.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class TShapeSightBase extends TSightBase
{
	public boolean locked=false;
    protected boolean resizing;
    public boolean transparent=false;
    public Color color;
    protected boolean isRectSet = false;
    /**
     * After updateRect, x and y are the top-left corner and width and height are never negative.
     */
    protected int x, y, width, height;
    public Point clickPoint = new Point(0, 0);
   	protected boolean normal=true;


    public TShapeSightBase(TElementBase parent)
    {
		super(parent);
    }

    /**
     * Edges count as inside: a 10x10 rectangle at (0,0) contains (10,10).
     */
    public boolean Contains(Point point)
    {
    Rectangle rect = getRoughRect();
    if (point.x >= rect.x && point.x <= rect.x + rect.width &&
		point.y >= rect.y && point.y <= rect.y + rect.height)
	    return true;
    return false;
    }

    public void Externalize(SaveRestoreManager srm)
    {
    super.Externalize(srm);

	srm.saveField(".x",x);
	srm.saveField(".y",y);
	srm.saveField(".width",width);
	srm.saveField(".height",height);

    srm.saveField(".click.x", clickPoint.x);
    srm.saveField(".click.y", clickPoint.y);

    }

    protected void fillHotSpotsVector()
    {
    	// Creates hot spots 0 to 3, each with a whole-area op region. Their positions are set
    	// later by placeHotSpots.
    	for (int i = 0; i < 4; i++)
    	{
	    	TShapeHotSpot hs = new TShapeHotSpot(true, new TWholeOpRegion(0), "hs" + i);
	    	hs.setSlaveSight(this);
	    	addHotSpot(hs);
    	}

    }

	/**
	 * If clickPoint lies exactly on a corner, returns the diagonally opposite corner; otherwise
	 * returns clickPoint itself. For example, rect (0,0,10,5) with click (0,5) gives (10,0).
	 */
	Point getAntyClick()
	{
		Rectangle rect = getRoughRect();
		if (rect.x == clickPoint.x)
		{
			if (rect.y == clickPoint.y)
			{
				return new Point(rect.x + rect.width, rect.y + rect.height);
			}
			else if (rect.y + rect.height == clickPoint.y)
			{
				return new Point(rect.x + rect.width, rect.y);
			}

		}
		else if (rect.x + rect.width == clickPoint.x)
		{
			if (rect.y == clickPoint.y)
			{
				return new Point(rect.x, rect.y + rect.height);
			}
			else if (rect.y + rect.height == clickPoint.y)
			{
				return new Point(rect.x, rect.y);
			}

		}
		return clickPoint;
	}

    public Rectangle getRoughRect()
    {
    return new Rectangle(x, y, width, height);
    }

    /**
     * If the parent is not the default element and its own parent is not of the root element's
     * class, this sight and every hot spot go 0.1 above that element's sight level.
     */
    public void Initialize()
    {
		super.Initialize();
	//set - dynamic level for list elements
		if (!parent.isDefault())
		{
			TElementBase el=parent.getElParent();
			if (!el.getClass().getName()
				.equals(SimInfo.simulator.rootElement.getClass().getName()))
			{
				double l=el.getSight(SimInfo.simulator.sightMode).getGlobalLevel();
				this.setGlobalLevel(l+0.1);
				for(int i=0;i<hotSpots.size();i++)
				{
					this.getHotSpot(i).setGlobalLevel(l+0.1);
				}
				this.setRedrawFlagForAll();
			}
		}
    }

    public void Internalize(SaveRestoreManager srm)
    {
	super.Internalize(srm);

	x=srm.getInteger(".x", x);
	y=srm.getInteger(".y", y);
	width=srm.getInteger(".width", width);
	height=srm.getInteger(".height", height);
    clickPoint.x=srm.getInteger(".click.x", clickPoint.x);
    clickPoint.y=srm.getInteger(".click.y", clickPoint.y);


    }

    public boolean isRectSet()
    {
    return isRectSet;
    }

    /**
     * With shift held, both offsets from clickPoint take the smaller size, keeping their
     * directions, so the drag stays square; hotspot is not used.
     */
    public boolean moveHotSpot(int hotspot, Point offset)
    {
    // The offset is used as an absolute dragged position measured from clickPoint. For example,
    // with click (0,0), shift held and drag to (10,4), |dx| >= |dy|, so x becomes 4 and the point
    // becomes (4,4).
    int x = offset.x;
    int y = offset.y;
    if (SimInfo.applet.isShiftDown)
    {
        int dx = x - clickPoint.x, dy = y - clickPoint.y;
        if (Math.abs(dx) < Math.abs(dy))
	    {
	    y = clickPoint.y + (dy < 0 ? -Math.abs(dx) : Math.abs(dx));
	    }
        else
	    {
    	x = clickPoint.x + (dx < 0 ? -Math.abs(dy) : Math.abs(dy));
        }
    }
    updateRect(x,y);

    // Re-placed after every rectangle change so the handles follow the new corners.
    placeHotSpots();
    setRedrawFlagForAll();

    return true;
    }

    /**
     * Index order matters: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. TShapeHotSpot
     * relies on these pairings.
     */
    protected void placeHotSpots()
    {
    Rectangle rect = getRoughRect();
    getHotSpot(0).setRefPoint(rect.x, rect.y);
    getHotSpot(1).setRefPoint(rect.x + rect.width, rect.y);
    getHotSpot(2).setRefPoint(rect.x + rect.width, rect.y + rect.height);
    getHotSpot(3).setRefPoint(rect.x, rect.y + rect.height);
    }

    /**
     * When locked, only re-places the hot spots and redraws, leaving the rectangle in place.
     * Otherwise each child sight is unlocked, shifted by the same offset and relocked. A child
     * whose sight is not a shape is tried as a WireSight, and any other failure is ignored. The
     * sight then shifts its own rectangle and clickPoint.
     */
    public void setRefPoint(int x, int y)
    {
    if (locked)
	{
		placeHotSpots();
    	setRedrawFlagForAll();
	}
    else
    {
	    for(int i = 0; i < parent.childElements.size(); i++)
	    {
		TElementBase el = (TElementBase) parent.childElements.elementAt(i);
		try
		{
			TShapeSightBase sight = (TShapeSightBase) el.getSight(SimInfo.simulator.sightMode);
			boolean isChildLocked=sight.locked;
			sight.locked=false;
	    	sight.setRefPoint(x, y);
	    	sight.setRedrawFlag(true);
			sight.locked=isChildLocked;
		}
		catch(ClassCastException exc)
		{
			try
			{
				WireSight wsight=(WireSight)el.getSight(SimInfo.simulator.sightMode);
				boolean isWireLocked=wsight.locked;
				wsight.locked=false;
				Point p=wsight.getRefPoint();
				p.translate(x,y);
		    	wsight.setRefPoint(p.x,p.y);
	    		wsight.setRedrawFlag(true);
				wsight.locked=isWireLocked;
			}
			catch(Exception cc)
			{

			}
		}
	    }
	    this.x += x;
	    this.y += y;
	    clickPoint.translate(x,y);
    	placeHotSpots();
    	setRedrawFlagForAll();
    }
    }

    public void updateRect(int x, int y)
    {

	// The clamp bounds are the root's rough rectangle, handed first to globalPrepare on the sight
	// of the parent's parent element.
	Rectangle rect =SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect();



	parent.getElParent().getSight(SimInfo.simulator.sightMode).globalPrepare(rect);
	// Keeps the dragged point inside those bounds, edges included.
	if (x < rect.x) x = rect.x;
	if (x > rect.x + rect.width) x = rect.x + rect.width;
	if (y < rect.y) y = rect.y;
	if (y > rect.y + rect.height) y = rect.y + rect.height;
    // Both spans shrink to the smaller magnitude and keep their signs. For example, click (10,10)
    // and point (4,30) give spans -6 and 20, so min is 6 and the point becomes (4,16).
    if (SimInfo.applet.isShiftDown)
    {
    	int width = x - clickPoint.x;
    	int height = y - clickPoint.y;
	    int min = Math.min(Math.abs(width), Math.abs(height));
	    if (width < 0)
	    {
	        if (height < 0)
    	    {
	        x = clickPoint.x - min;
	        y = clickPoint.y - min;
	        }
    	    else
    	    {
	        x = clickPoint.x - min;
	        y = clickPoint.y + min;
	        }
        }//if width<0
	    else
    	{
	        if (height < 0)
    	    {
	        x = clickPoint.x + min;
	        y = clickPoint.y - min;
    	    }
	        else
    	    {
	        x = clickPoint.x + min;
	        y = clickPoint.y + min;
	        }
        }
    }

    // Normalises against clickPoint. For example, click (10,10) and point (4,16) give x=4, y=10,
    // width=6, height=6.
    this.x = Math.min(x, clickPoint.x);
    this.y = Math.min(y, clickPoint.y);
    this.width = Math.abs(x - clickPoint.x);
    this.height = Math.abs(y - clickPoint.y);

    isRectSet = true;



    }
}
