/*
 * Draws a meter attached to a parent socket container. The meter is a coloured handle bar inside a
 * bounding rect, laid out in coordinates local to the sight's reference point. The first accepted
 * setRefPoint call snaps the point into a parent socket and, if no orientation is set, picks one
 * of four from the point's position relative to the parent's centre. adjustSizes then lays out
 * rect and m_handle on that side. A background thread started in Initialize waits for an
 * orientation, places the four corner hot spots until they read back correctly, then blocks
 * further placement. Orientation and the moved flag are saved, and restoring them lays the
 * geometry out again.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;

public class TSpmMeterSight extends TResizableSight implements Runnable
{
    /**
     * m_offset shifts the handle and rect back by that many pixels, opposite to the orientation
     * direction; m_width and m_height are the meter body's size, not the whole sight's.
     */
    protected int m_width, m_height, m_offset;
    protected int m_handleLength;
    private int m_handleWidth;
    /**
     * Set after the first accepted setRefPoint; later calls return at once, so the sight is
     * positioned only once, and the flag is persisted.
     */
    private boolean isMoved = false;
    protected Rectangle rect, m_handle;
    private Color m_handleColor;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int LEFT  = 4;
    public static final int UNDETECTED = -1;
    /**
     * Stays UNDETECTED until setRefPoint, setOrientation or Internalize sets it; the hot spot
     * thread polls this field.
     */
    protected int m_orientType = UNDETECTED;
    private Thread m_orientDetector;
    /**
     * When true, placeHotSpots returns without touching the hot spots; run sets it once placement
     * has been confirmed.
     */
    protected boolean m_disableHSPlace = false;
	
    public TSpmMeterSight( TElementBase _parent, int _width, int _height, int _hlength, int _hwidth, int _offset, Color _hcolor)
    {
        super( _parent );
        m_width = _width;
        m_height = _height;
        m_offset = _offset;
        m_handleLength = _hlength;
        m_handleWidth = _hwidth;
        m_handleColor = _hcolor;

        // Before orientation is known, rect spans the body centred on the origin plus the handle
        // below it; width 40, height 30 and handle length 20 give (-20, -15, 40, 35).
        rect = new Rectangle( -m_width / 2, 
                              -m_height / 2, 
                              m_width, 
                              m_height / 2 + m_handleLength );
        m_handle = new Rectangle( -m_handleWidth/2, 0, m_handleWidth, m_handleLength );
    }
   
    /**
     * Rebuilds rect and m_handle for the current orientation; UNDETECTED leaves both unchanged.
     * For TOP with height 30, handle length 20 and offset 5, the handle spans y -15..5 and rect
     * spans y -30..5, covering the handle plus the half of the body beyond its tip. The -L + L
     * terms cancel, so BOTTOM and RIGHT start at -offset.
     */
    public void adjustSizes()
    {
        if( m_orientType == TOP )
		{
            rect = new Rectangle( -m_width / 2, 
                                   -m_height / 2 - m_handleLength + m_offset, 
                                   m_width, m_height / 2 + m_handleLength );
            m_handle = new Rectangle( -m_handleWidth/2, -m_handleLength + m_offset, m_handleWidth, m_handleLength );
        }
        if( m_orientType == BOTTOM )
		{
            m_handle = new Rectangle( -m_handleWidth/2, -m_handleLength + m_handleLength - m_offset, m_handleWidth, m_handleLength );
            rect = new Rectangle( -m_width / 2, 
                                   - m_handleLength + m_handleLength - m_offset, 
                                   m_width, m_height / 2 + m_handleLength );
        }
        if( m_orientType == LEFT )
		{
            m_handle = new Rectangle( 0 - m_handleLength + m_offset, -m_handleWidth/2, m_handleLength, m_handleWidth );
            rect = new Rectangle( -m_width / 2 - m_handleLength + m_offset, 
                                  -m_height / 2, 
                                   m_width / 2 + m_handleLength, 
                                   m_height );
        }
        if( m_orientType == RIGHT )
		{
            m_handle = new Rectangle( -m_handleLength + m_handleLength - m_offset, -m_handleWidth/2, m_handleLength, m_handleWidth );
            rect = new Rectangle( -m_handleLength + m_handleLength - m_offset, 
                                  -m_height / 2, 
                                   m_width / 2 + m_handleLength, 
                                   m_height );
        }
	}
	
    /**
     * Returns true only when hot spots 0 to 3 sit 2 px outside the top-left, top-right,
     * bottom-right and bottom-left corners of the rough rect, matching what placeHotSpots writes;
     * any mismatch returns false at once.
     */
    protected boolean checkHSPlacing()
    {
        int sh = 2;
        Rectangle rr = getRoughRect();
		
        Point p = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
        if( p.x != rr.x  -sh || p.y != rr.y - sh )
            return false;
		
        p = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
        if( p.x != rr.x + rr.width + sh || p.y != rr.y - sh )
            return false;
        
        p = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
        if( p.x != rr.x + rr.width + sh || p.y != rr.y +rr.height + sh )
            return false;
        
        p = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
        if( p.x != rr.x  - sh || p.y != rr.y + rr.height + sh )
            return false;
		
        return true;
    }
	
    public boolean Contains(Point point)
    {
        return rect.contains( point.x, point.y );
    }

    /**
     * Compares the vector (vy already points up) with the rectangle's diagonals using a = vx*h/2 -
     * vy*w/2 and b = vx*h/2 + vy*w/2. For w 100, h 50 and v (10, 40), a is -1750 and b is 2250, so
     * TOP. The tests run in order and later matches overwrite earlier ones, so a zero vector,
     * which passes both TOP and BOTTOM, ends as BOTTOM.
     */
    private void detectOrientation(int vx, int vy, int width, int height)
    {
        if( vx * height / 2 - vy * width / 2 <= 0 && vx * height / 2 + vy * width / 2 >= 0 )
            m_orientType = TOP;

        if( vx * height / 2 - vy * width / 2 >= 0 && vx * height / 2 + vy * width / 2 <= 0 )
            m_orientType = BOTTOM;

        if( vx * height / 2 - vy * width / 2 < 0 && vx * height / 2 + vy * width / 2 < 0 )
            m_orientType = LEFT;

        if( vx * height / 2 - vy * width / 2 > 0 && vx * height / 2 + vy * width / 2 > 0 )
            m_orientType = RIGHT;
    }
	
    public void Externalize(SaveRestoreManager srm)
    {
        super.Externalize(srm);
        srm.saveField( "isMoved", isMoved );
        srm.saveField( "m_orientType", m_orientType );
    }
	
    /**
     * Minimum and maximum both return the same rough rect, pinning the two limits together.
     */
    protected Rectangle getMaxSightRect()
    {
        return getRoughRect();
    }
	
    protected Rectangle getMinSightRect()
    {
        return getRoughRect();
    }
	
    /**
     * Returns a copy, so callers may change the result without altering rect.
     */
    protected Rectangle getRoughRect()
    {
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }
    
    /**
     * The orientation thread starts only for non-default parents, after putOnScreen. It calls run
     * on this object, so a subclass that overrides run replaces the whole placement sequence.
     */
    public void Initialize()
    {
        super.Initialize();
        if(! parent.isDefault() )
        {
            putOnScreen();
            m_orientDetector = new Thread(this);
            m_orientDetector.start();
        }
    }

    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);
        isMoved = srm.getBoolean( "isMoved", isMoved );
        m_orientType = srm.getInteger( "m_orientType", m_orientType );
        // Lays out rect and the handle again for the restored orientation, since the constructor
        // built them for the undetected case.
        adjustSizes();
    }

    /**
     * Dragging a hot spot reports success without changing the sight.
     */
    public boolean moveHotSpot(int index, Point mp)
    {
        return true;
    }
    
    /**
     * Writes the four hot spots 2 px outside the corners of rect; synchronized on this object so
     * calls from the thread and from elsewhere do not interleave.
     */
    protected synchronized void placeHotSpots()
    {
        if(m_disableHSPlace)
            return;
        int sh = 2;
        Rectangle rr = rect;
        ((GEGraphObjectBase)getHotSpot(0)).setRefPoint(rr.x  -sh, rr.y - sh);
        ((GEGraphObjectBase)getHotSpot(1)).setRefPoint(rr.x + rr.width + sh, rr.y - sh);
        ((GEGraphObjectBase)getHotSpot(2)).setRefPoint(rr.x + rr.width + sh, rr.y +rr.height + sh);
        ((GEGraphObjectBase)getHotSpot(3)).setRefPoint(rr.x  - sh, rr.y + rr.height + sh);
    }
	
    /**
     * Sleeps in 200 ms steps until an orientation exists, then places the hot spots and rechecks
     * every 100 ms until checkHSPlacing agrees. Afterwards placement is disabled, everything is
     * flagged for redraw and the thread ends. An interrupt is printed and the sequence restarts
     * from the wait.
     */
    public void run()
    {
        boolean hp;
        while (true)
        {
            try
            {
                while( m_orientType == UNDETECTED )
                    Thread.sleep(200);
                m_disableHSPlace = false;
                placeHotSpots();
                hp = checkHSPlacing();
                while(!hp)
                {
                    placeHotSpots();
                    hp = checkHSPlacing();
                    Thread.sleep(100);
                }
                m_disableHSPlace = true;
                setRedrawFlagForAll();
                return;
            }
            catch(InterruptedException _e )
            {
                System.out.println( "Exception in spm: " + _e );
            }
        }
    }
    
    public void setOrientation(int _o)
    {
        m_orientType = _o;
    }

    /**
     * Only the first call acts. When the parent is a socket container it corrects the point first,
     * and the corrected x and y are what the base class receives.
     */
    public void setRefPoint(int x, int y)
    {
        if( isMoved )
            return;

        GEGraphObjectBase pgo = (GEGraphObjectBase)getGEParent();
        Point center;
        Point p = new Point(x,y);
        Point v;
        if( pgo instanceof TSpmSocketContainerSight )
            ((TSpmSocketContainerSight)pgo).correctPosition(p);
        x = p.x;
        y = p.y;

        // Orientation comes from p's offset from the centre of the parent's global rough rect,
        // after the parent's globalRestore has been applied to p; y is negated so that up is
        // positive for detectOrientation.
        if( m_orientType == UNDETECTED )
        {
            Rectangle rr = ((TGraphObjectBase)pgo).globalGetRoughRect();
            ((TGraphObjectBase)pgo).globalRestore(p);
            center = new Point(rr.x + rr.width/2, rr.y + rr.height/2);

            v = new Point(p.x - center.x, -(p.y - center.y));
            detectOrientation( v.x, v.y, rr.width, rr.height );
        }
        // adjustSizes runs on every accepted call, even when setOrientation or Internalize already
        // set the orientation.
        adjustSizes();
        super.setRefPoint( x, y );
        isMoved = true;
    }
    
    /**
     * Only the handle is drawn here; subclasses draw their meter body after calling this.
     */
    protected void Show( Graphics gc )
    {
        gc.setColor(m_handleColor);
        gc.fillRect(m_handle.x,m_handle.y,m_handle.width,m_handle.height);
    }
}
