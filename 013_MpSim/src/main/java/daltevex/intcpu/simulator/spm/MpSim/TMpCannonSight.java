/*
 * Draws the cannon as a four-cornered barrel around its reference point, rotated by the parent's
 * angle and sized by its radius, and owns the TReflectingBalls that the cannon's thread steps.
 * setPosition records position, radius and angle in a TCannonPos and then setVertices builds the
 * polygon from it. placeHotSpots puts two hot spots at opposite ends of the barrel axis. Show
 * fills the polygon in the color named by the parent's color property, outlines it in black and
 * paints the balls on top. The reference point can be set only once.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class TMpCannonSight extends TSightBase {

// " Data members
	
	private double m_delta=0.1208304866765305; // angular half-width of the barrel outline
	/**
	 * Replaced on every setPosition call.
	 */
	public TCannonPos m_cp=null;
	/**
	 * Vertices are offsets from the sight's reference point; Contains and the sight rectangles all
	 * read it.
	 */
	private Polygon m_poly;
	private boolean isRfpSet=false;
	public TReflectingBalls balls;
	private boolean isPlaced=false;
	
	double p_time=0.0;
	double p_colPerSec=0.0;
	double p_totForce=0.0;
	double p_forcePrtCol=0.0;
	boolean p_cleared=true;
	
	/**
	 * Set false in run mode and true in stop and pause by the cannon.
	 */
	protected boolean calculated=false;
	

   // " Self data functions

	public TMpCannonSight(TElementBase _parent) {
		super(_parent);
		setPosition();
	}

	public boolean Contains(Point point) {
		return m_poly.contains(point.x,point.y);
	}

   /**
    * Needs the cannon's m_wall and its sight to exist, which run() waits for; every call replaces
    * the balls with a new set.
    */
   void createGas() {
	Point pnt=((GEGraphObjectBase)((TMpCannon)super.parent).m_wall.getSight(0))
		.getGlobalRefPoint();
	
	Point pnt1=getGlobalRefPoint();
	
	pnt1=new Point(pnt.x-pnt1.x,pnt.y-pnt1.y );

	balls=new TReflectingBalls(super.SimInfo,
		this,
		10,
		1,
		((TMpCannon)super.parent).m_wall);

	}
	
    /**
     * Both hot spots start on the same region; placeHotSpots moves them to the barrel ends.
     */
    protected void fillHotSpotsVector() {
	   	addHotSpot(new THotSpot(true,new TRectOperationRegion(-50,-50,100,100),"resize_1"));
	   	addHotSpot(new THotSpot(true,new TRectOperationRegion(-50,-50,100,100),"resize_2"));
	}

    /**
     * Matches against localized names so the string held by the color property maps back to an AWT
     * color; any unmatched name gives black.
     */
    public Color getColorByString(String name) {
		if (name.equals(((Resources)super.SimInfo).getResource("black_1"))) return Color.black;
		if (name.equals(((Resources)super.SimInfo).getResource("blue_1"))) return Color.blue;
		if (name.equals(((Resources)super.SimInfo).getResource("cyan_1"))) return Color.cyan;
		if (name.equals(((Resources)super.SimInfo).getResource("darkGray_1"))) return Color.darkGray;
		if (name.equals(((Resources)super.SimInfo).getResource("gray_1"))) return Color.gray;
		if (name.equals(((Resources)super.SimInfo).getResource("green_1"))) return Color.green;
		if (name.equals(((Resources)super.SimInfo).getResource("lightGray_1"))) return Color.lightGray;
		if (name.equals(((Resources)super.SimInfo).getResource("magenta_1"))) return Color.magenta;
		if (name.equals(((Resources)super.SimInfo).getResource("orange_1"))) return Color.orange;
		if (name.equals(((Resources)super.SimInfo).getResource("pink_1"))) return Color.pink;
		if (name.equals(((Resources)super.SimInfo).getResource("red_1"))) return Color.red;
		if (name.equals(((Resources)super.SimInfo).getResource("white_1"))) return Color.white;
		if (name.equals(((Resources)super.SimInfo).getResource("yellow_1"))) return Color.yellow;
		return Color.black;
	}
	
	protected Rectangle getMaxSightRect() {
		return getRoughRect();
	}

	protected Rectangle getMinSightRect() {
		return getRoughRect();
	}

	/**
	 * Used as both maximum and minimum rectangle, so the sight's size is fixed by the polygon.
	 */
	protected Rectangle getRoughRect() {
		Rectangle t_r = m_poly.getBounds();
		return new Rectangle(t_r.x, t_r.y, t_r.width, t_r.height);	
	}


    public void Initialize() {
		super.Initialize();
		// Only a non-default parent is put on screen.
		if(!super.parent.isDefault()) putOnScreen();
	}

    /**
     * Drags are accepted but ignored; angle and radius change only through the cannon's setAngle
     * and setRad.
     */
    public boolean moveHotSpot(int _index,Point _pnt) {
		return true;
	}

    /**
     * With rad 25 and angle π/2, hot spot 0 lands at (0,-25) and hot spot 1 at (0,25).
     */
    protected void placeHotSpots() {
		double rad=((TMpCannon)super.parent).m_rad;
		double angle=((TMpCannon)super.parent).m_angle;
		((GEGraphObjectBase)getHotSpot(0)).setRefPoint(
			-(int)Math.round(rad*Math.cos(angle)),
			-(int)Math.round(rad*Math.sin(angle)));
		((GEGraphObjectBase)getHotSpot(1)).setRefPoint(
			(int)Math.round(rad*Math.cos(angle)),
			(int)Math.round(rad*Math.sin(angle)));
	}

   void setPosition() {
	  m_cp=new TCannonPos(getGlobalRefPoint(),((TMpCannon)super.parent).m_rad,
		  ((TMpCannon)super.parent).m_angle);
	  setVertices();
    }

	public void setRefPoint(int x,int y) {
		// Only the first placement is kept, so the cannon can't be moved afterwards.
		if (isPlaced) return;
		isPlaced=true;
		super.setRefPoint(x,y);
	}


	// Set polygon points 
	void setVertices()
	{
		// Corners lie on a circle of radius m_rad at angle±m_delta and angle+π±m_delta; with
		// radius 25 and angle 0 they round to (25,3), (-25,3), (-25,-3), (25,-3), a thin bar along
		// the axis.
		int[] xpnt=new int[4];
		int[] ypnt=new int[4];
		xpnt[0]=Math.round((float)(m_cp.m_rad*Math.cos(m_cp.m_angle+m_delta)));
		xpnt[1]=Math.round((float)(m_cp.m_rad*Math.cos(m_cp.m_angle+Math.PI-m_delta)));
		xpnt[2]=Math.round((float)(m_cp.m_rad*Math.cos(m_cp.m_angle+Math.PI+m_delta)));
		xpnt[3]=Math.round((float)(m_cp.m_rad*Math.cos(m_cp.m_angle-m_delta)));
		
		ypnt[0]=Math.round((float)(m_cp.m_rad*Math.sin(m_cp.m_angle+m_delta)));
		ypnt[1]=Math.round((float)(m_cp.m_rad*Math.sin(m_cp.m_angle+Math.PI-m_delta)));
		ypnt[2]=Math.round((float)(m_cp.m_rad*Math.sin(m_cp.m_angle+Math.PI+m_delta)));
		ypnt[3]=Math.round((float)(m_cp.m_rad*Math.sin(m_cp.m_angle-m_delta)));
		
		m_poly=new Polygon(xpnt,ypnt,4);	
	}
	
	protected void Show(Graphics gc) {
		// A null color property falls back to black.
		if (((TMpCannon)super.parent).color!=null)
			gc.setColor(getColorByString(((TMpCannon)super.parent).color.getValue()));
		else gc.setColor(Color.black);
		gc.fillPolygon(m_poly);
		gc.setColor(Color.black);
		// The outline is drawn after the fill so it stays visible, and balls are painted last,
		// over the barrel.
		gc.drawPolygon(m_poly);
		if(balls!=null){
			balls.paint(gc);
		}
	}
}
