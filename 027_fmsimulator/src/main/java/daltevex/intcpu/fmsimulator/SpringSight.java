/*
 * Draws a spring as a closed zig-zag outline whose length grows with the stretch factor k and
 * keeps a body hanging at its free end. followBody clamps the body's vertical distance from the
 * spring's top, turns it into k, and rebuilds the polygon and corner hot spots; setEquilibrium
 * sets the rest stretch k0 from gravity and mass. Fields k, k0, p and zeroLevel are shared by
 * these steps, Show and saving. fillHotSpotsVector must have created hot spots 0 to 3 before
 * placeHotSpots runs, since it indexes them directly.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.graphtool.DoublePoint;
import daltevex.intcpu.graphtool.YScale;

/**
 * Constants are pixels: a top cap of height s_h and half-width spr_width, eight coil steps of s
 * scaled by k, then a tail of length t_l, with wire_width as the zig-zag band thickness.
 */
public class SpringSight extends FMSightBase implements GravityLevelHolder {
//Represents spring for gravity force of bodies

  static final int
      spr_width=15,
      s_h=4, //spring height
      s=8,
      t_l=4,
      wire_width=1;

  /**
   * Rebuilt from k whenever k changes; Show draws only this polygon.
   */
  Polygon p; //spring polygon
  /**
   * Current stretch: 1 means the 70-unit rest length, so getDisplacement is zero.
   */
  double k=1; //spring coeff
  /**
   * Replaced again in Initialize, so the instance made in the constructor only lasts until then.
   */
  GravityLevel zeroLevel;
  /**
   * Stretch at equilibrium; followBody limits k to at most 2*k0.
   */
  double k0=1; //equil coeff

	public SpringSight(TElementBase aParent) {
		super(aParent);
		p=buildPolygon(1);
                zeroLevel=new GravityLevel(super.SimInfo, new Point(-30, 0), 64);
	}

  /**
   * Same shape as buildPolygon(double) but reads the field k. The 27 points go down the cap,
   * zig-zag between x=-14 and x=15 to y=s_h+64k, run through the two-pixel tail to s_h+64k+4, then
   * climb back offset by wire_width, giving a thin band. With k=1 the tail ends at y=72.
   */
  public Polygon buildPolygon(){
	  return new Polygon(new int[]{-1, -spr_width, -spr_width, spr_width, spr_width, 1,
                -spr_width+wire_width, spr_width, -spr_width+wire_width,
                spr_width, -spr_width+wire_width, spr_width, -spr_width+wire_width,
                spr_width, 1, 1, -1, -1,
                spr_width-wire_width, -spr_width, spr_width-wire_width,
                -spr_width, spr_width-wire_width, -spr_width, spr_width-wire_width,
                -spr_width, -1},
                new int[]{s_h, s_h, 0, 0, s_h, s_h, (int) Math.round(s_h+k*s/2),

                (int)Math.round( s_h+k*s*1.5),
                (int)Math.round( s_h+k*s*2.5),
                (int)Math.round( s_h+k*s*3.5),
                (int)Math.round( s_h+k*s*4.5),
                (int)Math.round( s_h+k*s*5.5),
                (int)Math.round( s_h+k*s*6.5),
                (int)Math.round( s_h+k*s*7.5),
                (int)Math.round( s_h+k*s*8),
                (int)Math.round( s_h+k*s*8+t_l),
                (int)Math.round( s_h+k*s*8+t_l),
                (int)Math.round( s_h+k*s*8),
                (int)Math.round( s_h+k*s*7.5),
                (int)Math.round( s_h+k*s*6.5),
                (int)Math.round( s_h+k*s*5.5),
                (int)Math.round( s_h+k*s*4.5),
                (int)Math.round( s_h+k*s*3.5),
                (int)Math.round( s_h+k*s*2.5),
                (int)Math.round( s_h+k*s*1.5),
                (int)Math.round( s_h+k*s/2), s_h
        },27);
  }

  /**
   * Identical to buildPolygon() except the stretch comes from k1, so it can be used before or
   * without setting k.
   */
  public Polygon buildPolygon(double k1){
	  return new Polygon(new int[]{-1, -spr_width, -spr_width, spr_width, spr_width, 1,
                -spr_width+wire_width, spr_width, -spr_width+wire_width,
                spr_width, -spr_width+wire_width, spr_width, -spr_width+wire_width,
                spr_width, 1, 1, -1, -1,
                spr_width-wire_width, -spr_width, spr_width-wire_width,
                -spr_width, spr_width-wire_width, -spr_width, spr_width-wire_width,
                -spr_width, -1},
                new int[]{s_h, s_h, 0, 0, s_h, s_h, (int) Math.round(s_h+k1*s/2),

                (int)Math.round( s_h+k1*s*1.5),
                (int)Math.round( s_h+k1*s*2.5),
                (int)Math.round( s_h+k1*s*3.5),
                (int)Math.round( s_h+k1*s*4.5),
                (int)Math.round( s_h+k1*s*5.5),
                (int)Math.round( s_h+k1*s*6.5),
                (int)Math.round( s_h+k1*s*7.5),
                (int)Math.round( s_h+k1*s*8),
                (int)Math.round( s_h+k1*s*8+t_l),
                (int)Math.round( s_h+k1*s*8+t_l),
                (int)Math.round( s_h+k1*s*8),
                (int)Math.round( s_h+k1*s*7.5),
                (int)Math.round( s_h+k1*s*6.5),
                (int)Math.round( s_h+k1*s*5.5),
                (int)Math.round( s_h+k1*s*4.5),
                (int)Math.round( s_h+k1*s*3.5),
                (int)Math.round( s_h+k1*s*2.5),
                (int)Math.round( s_h+k1*s*1.5),
                (int)Math.round( s_h+k1*s/2), s_h
        },27);
  }

	/**
	 * Hit test uses the bounding rectangle, not the polygon, so the gaps between coils also count
	 * as inside.
	 */
	public boolean Contains(Point point) {
		return getRoughRect().contains(point);
	}

	public void destroy() {
		super.destroy();
	}

  /**
   * The point is passed to globalPrepare and its y read back, so the call is relied on to change p
   * in place; x stays pinned at -30 so the level only moves vertically.
   */
  public void dragGravityLevelToGlobal(int x, int y){
    Point p=new Point(x, y);
    globalPrepare(p);
    zeroLevel.setRefPoint(-30, p.y);
    zeroLevel.setRedrawFlag(true);
  }
	/**
	 * Only k is saved; k0 and the zero level are not written here.
	 */
	public void Externalize(SaveRestoreManager srm) {
          super.Externalize(srm);
          srm.saveField("k",k);
        }

	/**
	 * Creates exactly the four hot spots placeHotSpots expects, named ahspt0 to ahspt3, each with
	 * a very large operation region.
	 */
	public void fillHotSpotsVector() {
          for (int i=0; i<4; i++){
            addHotSpot(new THotSpot(true, new TRectOperationRegion(-10000, -10000, 20000, 20000), "ahspt"+i));
            getHotSpot(i).setStatus(0);
          }
	}

	/**
	 * The incoming x is ignored: the body is kept directly below the spring's reference point.
	 * diff is the native distance from the spring top down to the body, clamped to [1, 140*k0].
	 * Example: k0=1, spring top 100, body at 20 gives diff 80, k≈1.14; body at -100 gives diff
	 * 200, clamped to 140, so y=-40 and k=2.
	 */
	public DoublePoint followBody(TFMBodyElement body, double x, double y) {
      //y is body center ref point position
      TFMRootSight rsight=(TFMRootSight)((TFMRootElement)SimInfo.simulator.rootElement).getCurrentSight();
      ((TFMRootElement)SimInfo.simulator.rootElement).getCSCenter();
      x=rsight.xscale.getNativeCoord(getGlobalRefPoint().x);

      double diff=rsight.yscale.getNativeCoord(getGlobalRefPoint().y)-y;

      diff=(diff<1)?1:((diff>2*(k0*(70)))?2*(k0*(70)):diff);
      y=rsight.yscale.getNativeCoord(getGlobalRefPoint().y)-diff;
      k=diff/(70);
      p=buildPolygon();
      placeHotSpots();
      setRedrawFlag(true);
      return new DoublePoint(x, y);
	}

  /**
   * Extension beyond the 70-unit rest length; k=1.2 gives 14, and compression gives a negative
   * value.
   */
  public double getDisplacement(){
    return k*70-70;
  }

  /**
   * Height is s_h+wire_width+64k+t_l, so 73 at k=1; the box starts at y=0 to include the cap.
   */
  public Rectangle getRoughRect(){
    return new Rectangle(-spr_width, 0, 2*spr_width, (int)Math.round( s_h+wire_width+k*s*8+t_l));
  }

  /**
   * Converts the level's reference point back with globalRestore and uses sight 0's scale, not the
   * current sight's as followBody does.
   */
  public double getZeroLevel(){
    Point p=zeroLevel.getRefPoint();
    globalRestore(p);
    YScale yscale=((TFMRootSight) SimInfo.simulator.rootElement.getSight(0)).yscale;
    return yscale.getNativeCoord(p.y);
  }

	/**
	 * Polygon and zero level are rebuilt from the current k before super.Initialize; the level
	 * becomes a graphic child only when the parent is not the default element.
	 */
	public void Initialize() {
          p=buildPolygon(k);
          zeroLevel=new GravityLevel(SimInfo, new Point(-30, 0), 64);

	super.Initialize();
	if (!parent.isDefault()){
                zeroLevel.gParent=this;
                addGChild(zeroLevel);
                putOnScreen();
	}
	setRedrawFlag(true);
	}

	/**
	 * A missing k falls back to 1, then the polygon is rebuilt so the drawing matches the restored
	 * stretch.
	 */
	public void Internalize(SaveRestoreManager srm) {
          super.Internalize(srm);
          k=srm.getDouble("k", 1);
          p=buildPolygon(k);
          getRoughRect();
          setRedrawFlag(true);
        }

	/**
	 * Always refuses, so the corner hot spots cannot be dragged.
	 */
	public boolean moveHotSpot(int hotspotnum, Point point) {
          return false;
	}

	public void placeBody(TFMBodyElement body) {
      //y is body center ref point position
      TFMRootSight rsight=(TFMRootSight)((TFMRootElement)SimInfo.simulator.rootElement).getCurrentSight();
      // Unlike followBody, the offset k*70 is added to the global y before conversion to native
      // coordinates.
      DoublePoint point=new DoublePoint(rsight.xscale.getNativeCoord(getGlobalRefPoint().x), rsight.yscale.getNativeCoord(getGlobalRefPoint().y+k*70));
      body.setDoublePosition(point);
      (((TElementBase)body).getCurrentSight()).setRedrawFlagForAll();
	}

	/**
	 * Pins the four hot spots to the bounding box corners clockwise from top-left, then marks each
	 * for redraw.
	 */
	public void placeHotSpots() {
          Rectangle r=getRoughRect();
          getHotSpot(0).setRefPoint(r.x, r.y);
          getHotSpot(1).setRefPoint(r.x+r.width, r.y);
          getHotSpot(2).setRefPoint(r.x+r.width, r.y+r.height);
          getHotSpot(3).setRefPoint(r.x, r.y+r.height);
          getHotSpot(0).setRedrawFlag(true);
          getHotSpot(1).setRedrawFlag(true);
          getHotSpot(2).setRedrawFlag(true);
          getHotSpot(3).setRedrawFlag(true);
	}

  /**
   * x = g*m/y is the rest extension, and k0 = (x+70)/70. Example: g=9.8, m=1, y=0.98 gives x=10,
   * so k0=80/70≈1.143. A y of 0 makes the double division infinite. k is reset to k0 so the spring
   * is drawn at rest.
   */
  public void setEquilibrium(double y, TFMBodyElement body){
    double m=body.mass.getValue();

    double x=((TFMRootElement)SimInfo.simulator.rootElement).getG()*m/y;

      k0=(x+70)/(70); k=k0;
      p=buildPolygon();
      placeHotSpots();

      setRedrawFlag(true);
  }

  public void setInitialAngle(double alpha){
  }

	protected void Show(Graphics g) {
          g.setColor(Color.black);
          g.drawPolygon(p);
          g.setColor(Color.gray);
          g.fillPolygon(p);
	}

}
