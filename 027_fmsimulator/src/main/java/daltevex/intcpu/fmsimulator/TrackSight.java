/*
 * Models a track as a polyline of three straight sections joined at four hot spots: a left incline
 * from hot spot 0 to hot spot 2, a middle section from 2 to 3, and a right incline from 3 to hot
 * spot 1. Dragging hot spots or setting incline angles reshapes the polyline, asks the parent
 * Track to re-seat the objects on the changed sections, and keeps the zero gravity level at the x
 * of hot spot 0. The correct... methods snap bodies, springs, exploders and launchers onto either
 * the nearest section or the section under their x. They offset the snapped point 15 units from
 * the line and set the object's rotation from the section angle. The roughness setters choose
 * widths for the red lines that Show draws beside each section.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.graphtool.DoublePoint;
import daltevex.intcpu.graphtool.YScale;
import daltevex.intcpu.util.GraphAccess;

/**
 * In most methods the local names p0..p3 follow the polyline rather than the hot spot indices: p0
 * is hot spot 0, p1 is hot spot 2, p2 is hot spot 3 and p3 is hot spot 1.
 */
public class TrackSight extends FMSightBase implements GravityLevelHolder
{
    /**
     * Gravity level marker created in Initialize; placeGravityLevel keeps it at the x of hot spot
     * 0 with the width of getRoughRect, and getZeroLevel reads its y.
     */
    GravityLevel zeroLevel;

    /**
     * Widths for the red roughness lines in Show: rough1 is the left incline, rough2 the middle
     * section, and rough3 (below) the right incline.
     */
    int rough1,rough2;

    int rough3=0;

    /**
     * Section codes returned by getHomeSection and passed to Track.correctSectionObjects.
     */
    public static final int LEFT_SECTION = 1;
    public static final int CENTRAL_SECTION= 2;
    public static final int RIGHT_SECTION = 3;

public TrackSight(TElementBase parent)
{
 super (parent);
}

 /**
  * Length of the segment between two integer points; setSectionIAngle and setSectionIIIAngle use
  * it to keep an incline's length while rotating it.
  */
 double abs (Point p1, Point p2)
 {
  return Math.sqrt((p1.x - p2.x)*(p1.x - p2.x)+(p1.y-p2.y)*(p1.y-p2.y));
 }
 double abs (DoublePoint p)
 {
  return Math.sqrt(scalar(p,p));
 }
 double abs (DoublePoint p1, DoublePoint p2)
 {
  return Math.sqrt((p1.x - p2.x)*(p1.x - p2.x)+(p1.y-p2.y)*(p1.y-p2.y));
 }
 /**
  * Direction of the vector (x1,y1) in degrees within [0,360), built case by case from atan: (1,1)
  * gives 45, (1,-1) gives 315, (-1,1) gives 135 and (-1,-1) gives 225; the zero vector matches no
  * case and stays 0.
  */
 double calculateAngle(double x1,double y1)
 {
     double alpha = 0;

              if (x1>0&&y1>0) alpha = 180*Math.atan(y1/x1)/Math.PI;
              if (x1==0&&y1<0) alpha = 270;
              if (x1==0&&y1>0) alpha = 90;
              if (x1>0&&y1<0) alpha = 360 - 180*Math.atan(-y1/x1)/Math.PI;
              if (y1==0&&x1>0) alpha = 0;
              if (y1==0&&x1<0) alpha = 180;
              if (x1<0&&y1>0) alpha = 180-180*Math.atan(-y1/x1)/Math.PI;
              if (x1<0 && y1<0) alpha = 180 + 180*Math.atan(y1/x1)/Math.PI;
  return alpha;
 }
 /**
  * Nearest point to a given point on the segment p1-p2, where ap is p1 minus that point; the
  * projection length is clamped so that the result never leaves the segment.
  */
 private DoublePoint calculatePoint(DoublePoint ap, Point p1, Point p2)
 {
     DoublePoint p1p2 = new DoublePoint(p2.x-p1.x,p2.y-p1.y);
     double a = abs (p1p2);
     // Negating ap·p1p2 turns it into (point - p1)·p1p2, so pr is the signed distance along the
     // segment from p1 to the foot of the perpendicular.
     double pr = - scalar (ap,p1p2)/a;
     // Clamping to [0,a] snaps points beyond either end to that end, e.g. a projection of -5
     // becomes p1 itself.
     if (pr<0) pr = 0;
     if (pr>a) pr = a;
     double dx = p1p2.x*pr/a;
     double dy = p1p2.y*pr/a;
     DoublePoint newRp = new DoublePoint(0,0);
     newRp.x = p1.x + dx;
     newRp.y = p1.y + dy;
     return newRp;
 }

 /**
  * A hit is any point closer than 30 units to one of the three sections, measured to the nearest
  * point on each segment and tested from left to right.
  */
 public boolean Contains (Point point)
 {
    Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
    Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
    Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
    Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
    DoublePoint dpoint = new DoublePoint(point.x,point.y);
    DoublePoint p = calculatePoint(new DoublePoint(p0.x-point.x,p0.y-point.y),p0,p1);
    if (abs (p,dpoint)<30) return true;
    p = calculatePoint(new DoublePoint(p1.x-point.x,p1.y-point.y),p1,p2);
    if (abs (p,dpoint)<30) return true;
    p = calculatePoint(new DoublePoint(p2.x-point.x,p2.y-point.y),p2,p3);
    if (abs (p,dpoint)<30) return true;
    return false;
 }

 /**
  * Snaps a body at (x,y) onto the nearest section, returns the snapped reference point and rotates
  * the body's sight to stand perpendicular to that section.
  */
 DoublePoint correctBody (TFMBodyElement body,double x, double y)
 {
    Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
    Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
    Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
    Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
    DoublePoint ap0 = new DoublePoint(p0.x-x,p0.y-y);
    DoublePoint ap1 = new DoublePoint(p1.x-x,p1.y-y);
    DoublePoint ap2 = new DoublePoint(p2.x-x,p2.y-y);
    DoublePoint ap3 = new DoublePoint(p3.x-x,p3.y-y);
    double h0 = abs (ap0);
    double h1 = abs (ap1);
    double h2 = abs (ap2);
    double h3 = abs (ap3);
    //choose the nearest section by the corner distances

    int x1,y1;
    DoublePoint newRp;
    // Section choice by corner distances: if the point is nearer the left corner (h1) than the
    // right corner (h2), it takes the left incline when also nearer the left end (h0 <= h2),
    // otherwise the middle; if nearer the right corner, it takes the middle when h1 <= h3,
    // otherwise the right incline.
    if (h1<=h2)
    {
     if (h0<=h2)
     {
      setRedrawFlag(true);
      x1=p1.x-p0.x;
      y1=p1.y-p0.y;
      newRp=calculatePoint(ap0, p0,p1);
     }
     else
     {
      setRedrawFlag(true);
      x1=p2.x-p1.x;
      y1=p2.y-p1.y;
      newRp=calculatePoint(ap1, p1,p2);
     }
    }
    else
     if (h1<=h3)
     {
      setRedrawFlag(true);
      x1=p2.x-p1.x;
      y1=p2.y-p1.y;
      newRp=calculatePoint(ap1, p1,p2);
     }
     else
     {
      setRedrawFlag(true);
      x1=p3.x-p2.x;
      y1=p3.y-p2.y;
      newRp=calculatePoint(ap2, p2,p3);
     }
    double alpha = calculateAngle (x1,y1);
    // The snapped point is moved 15 units off the section line so that the body sits on the track
    // instead of on its centre line.
    newRp=correctPointForBody(newRp, alpha);
    //changing body
    boolean isReversed = false;
    // With the flag false, the body angle is the section direction plus 90, then wrapped into
    // range; a flat section (0 degrees) gives 90.
    if (isReversed)
     alpha = alpha+270;
    else
      alpha = alpha + 90;
    if (alpha < 0) alpha = alpha + 360;
    if (alpha > 360) alpha = alpha - 360;
    ((TFMBodySight)body.getSight(SimInfo.simulator.sightMode)).setAngle(alpha);
    body.getSight(SimInfo.simulator.sightMode).setRedrawFlagForAll();
    return newRp;
 }

    /**
     * The y at which a body rests on the left end of the middle section: hot spot 2 shifted by the
     * body offset for the middle section's slope, e.g. y - 15 when that section is flat.
     */
    public double getMinLevel()
    {
        Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
        Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
        DoublePoint point = new DoublePoint (p1.x,p1.y);
        double alpha = calculateAngle (p2.x - p1.x, p2.y - p1.y);
        point = correctPointForBody (point, alpha);
        return point.y;
    }

    /**
     * Places a body by its x alone: the section is chosen by x, y is read off that section's line,
     * and the point and body angle are adjusted as in correctBody.
     */
    DoublePoint correctBodyByXCoord (TFMBodyElement body,double x, double y)
    {
     Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
     Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
     Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
     Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
     DoublePoint newRp = new DoublePoint(x,y);
     double alpha=0;
     // Leaving the track past either outer end stops the motion, but only while the simulator is
     // in run mode; x is clamped to the end in the branches below.
     if (x<p0.x)
         if (((TFMSimulator)SimInfo.simulator).getCurrentMode()==SimInfoCLASS.modeRun)
             ((TFMRootElement)SimInfo.simulator.rootElement).stopMotion();
     if (x>p3.x)
         if (((TFMSimulator)SimInfo.simulator).getCurrentMode()==SimInfoCLASS.modeRun)
             ((TFMRootElement)SimInfo.simulator.rootElement).stopMotion();
     double alpha1 = ((Track)parent).angle1.getValue();
     double alpha2 = ((Track)parent).angle2.getValue();
     // The left incline reaches 15*sin(angle1) past the left corner, which matches getHomeSection;
     // at angle1 = 45 the boundary lies about 10.6 units right of the corner, and in that strip
     // the incline line is extended past the corner.
     if (x<=p1.x+15*Math.sin(Math.PI*alpha1/180))
     {
      if (x<p0.x)
          x=p0.x;
      newRp.x=x;
      double x1=p1.x-p0.x;
      double y1=p1.y-p0.y;
      alpha = calculateAngle (x1,y1);
      if (alpha<0)
         alpha = alpha + 360;
      else
       if (alpha>360)
           alpha = alpha - 360;
      // Linear interpolation along p0-p1: with p0=(-120,-100), p1=(-60,0) and x=-90, y = 0 -
      // 100*30/60 = -50.
      newRp.y = p1.y-y1*(p1.x-x)/x1;
     }
     else
      if (x>=p2.x-15*Math.sin(Math.PI*alpha2/180))
      {
       if (x>p3.x)
           x=p3.x;
       newRp.x=x;
       double x1=p3.x-p2.x;
       double y1=p3.y-p2.y;
       alpha = calculateAngle (x1,y1);
       // Same interpolation along p2-p3, measured from the right corner p2.
       newRp.y = p2.y+y1*(x-p2.x)/x1;
      }
      else
      {
       newRp.x=x;
       newRp.y=p1.y;
       alpha = calculateAngle (p2.x - p1.x, p2.y - p1.y);
      }
     // The angle passed here is the raw section direction; the body rotation adds 90 afterwards.
     newRp=correctPointForBody(newRp, alpha);
     alpha = alpha + 90;
     if (alpha < 0) alpha = alpha + 360;
     if (alpha > 360) alpha = alpha - 360;
     ((TFMBodySight)body.getSight(SimInfo.simulator.sightMode)).setAngle(alpha);
     body.getSight(SimInfo.simulator.sightMode).setRedrawFlagForAll();
     return newRp;
    }

    //returns rounded value
    public Point correctExploderByXCoord (TExploder ex,int x, int y)
    {
     // Same x-based placement as correctBodyByXCoord, but section limits are the corner x values
     // with no margin, the y offset is rounded, and the exploder angle is the section direction
     // itself.
     Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
     Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
     Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
     Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
     DoublePoint newRp = new DoublePoint(x,y);
     double alpha=0;
     // The three range tests do not overlap: clamping x to p0.x keeps it below p1.x, and clamping
     // to p3.x happens in the last test.
     if (x<p1.x)
     {
      if (x<p0.x)
          x=p0.x;
      newRp.x=x;
      int x1=p1.x-p0.x;
      int y1=p1.y-p0.y;
      alpha = calculateAngle (x1,y1);
      if (alpha<0)
         alpha = alpha + 360;
      else
       if (alpha>360)
           alpha = alpha - 360;
      // The y offset from the corner is rounded to a whole unit before the body offset is applied.
      newRp.y = p1.y-(int)Math.round((double)y1*(p1.x-x)/x1);
     }
     if ((x>=p1.x) && (x<=p2.x))
     {
      newRp.x=x;
      newRp.y=p1.y;
      alpha = calculateAngle (p2.x - p1.x, p2.y - p1.y);
     }
     if (x>p2.x)
     {
      if (x>p3.x)
          x=p3.x;
      newRp.x=x;
      int x1=p3.x-p2.x;
      int y1=p3.y-p2.y;
      alpha = calculateAngle (x1,y1);
      newRp.y = p2.y+(int)Math.round((double)y1*(x-p2.x)/x1);
     }
     // Unlike for bodies and springs, no 90 degrees are added, so the exploder is aligned with the
     // section.
     newRp=correctPointForBody (newRp, alpha);
     if (alpha < 0) alpha = alpha + 360;
     if (alpha > 360) alpha = alpha - 360;
     ex.setAngle (alpha);
     // The doubles are truncated toward zero, so the 15/cos offset can lose up to one unit.
     return new Point ((int)newRp.x, (int)newRp.y);
    }

    //returns rounded value
    public Point correctLauncherByXCoord (TFMLauncherBase l,int x, int y)
    {
     // Identical to correctExploderByXCoord except that the resulting angle goes to a launcher.
     Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
     Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
     Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
     Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
     DoublePoint newRp = new DoublePoint(x,y);
     double alpha=0;
     if (x<p1.x)
     {
      if (x<p0.x)
          x=p0.x;
      newRp.x=x;
      int x1=p1.x-p0.x;
      int y1=p1.y-p0.y;
      alpha = calculateAngle (x1,y1);
      if (alpha<0)
         alpha = alpha + 360;
      else
       if (alpha>360)
           alpha = alpha - 360;
      newRp.y = p1.y-(int)Math.round((double)y1*(p1.x-x)/x1);
     }
     if ((x>=p1.x) && (x<=p2.x))
     {
      newRp.x=x;
      newRp.y=p1.y;
      alpha = calculateAngle (p2.x - p1.x, p2.y - p1.y);
     }
     if (x>p2.x)
     {
      if (x>p3.x)
          x=p3.x;
      newRp.x=x;
      int x1=p3.x-p2.x;
      int y1=p3.y-p2.y;
      alpha = calculateAngle (x1,y1);
      newRp.y = p2.y+(int)Math.round((double)y1*(x-p2.x)/x1);
     }
     newRp=correctPointForBody (newRp, alpha);
     if (alpha < 0) alpha = alpha + 360;
     if (alpha > 360) alpha = alpha - 360;
     l.setAngle (alpha);
     return new Point ((int)newRp.x, (int)newRp.y);
    }

    /**
     * Shifts the point along y by 15/cos(alpha), which keeps it 15 units from a sloped line
     * measured perpendicular to it: 15 at 0 degrees and about 21.2 at 45.
     */
    private DoublePoint correctPointForBody (DoublePoint newRp, double alpha)
    {
     newRp.y=newRp.y -15/Math.cos(alpha*Math.PI/180);
     return newRp;
    }
    /**
     * Offsets the point 15 units along the direction alpha+90: x decreases by 15*sin(alpha) and y
     * by 15*cos(alpha), so a flat section gives a pure shift of 15 in -y.
     */
    private DoublePoint correctPointForSpring (DoublePoint newRp, double alpha)
    {
     alpha = alpha + 90;
     newRp.x=newRp.x - 15*Math.cos(alpha*Math.PI/180);
     newRp.y=newRp.y - 15*Math.sin(alpha*Math.PI/180);
     return newRp;
    }

    /**
     * Spring version of correctBody: the same nearest-section choice, but with a perpendicular
     * offset and an angle that depends on the spring's mode.
     */
    DoublePoint correctSpring (Spring spr,double x, double y)
    {
     Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
     Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
     Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
     Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
     DoublePoint ap0 = new DoublePoint(p0.x-x,p0.y-y);
     DoublePoint ap1 = new DoublePoint(p1.x-x,p1.y-y);
     DoublePoint ap2 = new DoublePoint(p2.x-x,p2.y-y);
     DoublePoint ap3 = new DoublePoint(p3.x-x,p3.y-y);
     double h0 = abs (ap0);
     double h1 = abs (ap1);
     double h2 = abs (ap2);
     double h3 = abs (ap3);
     //choose the nearest section by the corner distances
      int x1,y1;
      DoublePoint newRp;
      if (h1<=h2)
      {
       if (h0<=h2)
       {
        setRedrawFlag(true);
        x1=p1.x-p0.x;
        y1=p1.y-p0.y;
        newRp=calculatePoint(ap0, p0,p1);
       }
       else
       {
        setRedrawFlag(true);
        x1=p2.x-p1.x;
        y1=p2.y-p1.y;
        newRp=calculatePoint(ap1, p1,p2);
       }
      }
      else
       if (h1<=h3)
       {
        setRedrawFlag(true);
        x1=p2.x-p1.x;
        y1=p2.y-p1.y;
        newRp=calculatePoint(ap1, p1,p2);
       }
       else
       {
        setRedrawFlag(true);
        x1=p3.x-p2.x;
        y1=p3.y-p2.y;
        newRp=calculatePoint(ap2, p2,p3);
       }
      double alpha = calculateAngle (x1,y1);
      newRp=correctPointForSpring(newRp, alpha);
     //changing spring
     boolean isReversed = spr.mode.getValue()[0];
     // The first mode flag flips the spring to the other side: the angle becomes the section
     // direction plus 270 instead of plus 90.
     if (isReversed)
       alpha = alpha+270;
      else
       alpha = alpha + 90;
     // The sum is passed without wrapping into 0..360, so a right incline near 330 degrees in
     // reversed mode gives 600.
     spr.setAngle (alpha);
     return newRp;
    }

    /**
     * Places a spring by x with the same sections as correctExploderByXCoord, but uses the
     * vertical body offset and wraps the mode-dependent angle into 0..360.
     */
    public DoublePoint correctSpringByXCoord (Spring spr,double x, double y)
    {
     Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
     Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
     Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
     Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
     DoublePoint newRp = new DoublePoint(x,y);
     double alpha=0;
     if (x<p1.x)
     {
      if (x<p0.x)
          x=p0.x;
      newRp.x=x;
      int x1=p1.x-p0.x;
      int y1=p1.y-p0.y;
      alpha = calculateAngle (x1,y1);
      if (alpha<0)
         alpha = alpha + 360;
      else
       if (alpha>360)
           alpha = alpha - 360;
      newRp.y = p1.y-(int)Math.round(y1*(p1.x-x)/x1);
     }
     if ((x>=p1.x) && (x<=p2.x))
     {
      newRp.x=x;
      newRp.y=p1.y;
      alpha = calculateAngle (p2.x - p1.x, p2.y - p1.y);
     }
     if (x>p2.x)
     {
      if (x>p3.x)
          x=p3.x;
      newRp.x=x;
      int x1=p3.x-p2.x;
      int y1=p3.y-p2.y;
      alpha = calculateAngle (x1,y1);
      newRp.y = p2.y+(int)Math.round(y1*(x-p2.x)/x1);
     }
     newRp=correctPointForBody (newRp, alpha);
     boolean isReversed = spr.mode.getValue()[0];
     if (isReversed)
      alpha = alpha + 270;
     else
      alpha = alpha + 90;
     if (alpha < 0) alpha = alpha + 360;
     if (alpha > 360) alpha = alpha - 360;
     spr.setAngle (alpha);
     return newRp;
    }

    /**
     * Converts a global point with globalPrepare and moves the gravity level to that y, keeping it
     * aligned with the x of hot spot 0.
     */
    public void dragGravityLevelToGlobal (int x,int y)
    {
     Point gp = new Point (x,y);
     globalPrepare (gp);
     placeGravityLevel (((TGraphObjectBase)getHotSpot(0)).getRefPoint().x,gp.y);
    }

//configuration part
protected void fillHotSpotsVector()
{
 // Hot spots are added in index order 0..3, and every other method relies on that order: 0 and 1
 // are the outer ends, 2 and 3 the corners.
 TrackHotSpot ths1 = new TrackHotSpot(false,
           new TRectOperationRegion(-1000, -200, 1000, 200),
          "hs1");
 ths1.setColor(Color.blue);
 addHotSpot(ths1);

 TrackHotSpot ths2 = new TrackHotSpot(false,
           new TRectOperationRegion(0, -200, 1000, 200),
          "hs2");
 ths2.setColor(Color.blue);
 addHotSpot(ths2);

 // Both outer ends get status 2, as the two corners do below.
 getHotSpot(0).setStatus(2);
 getHotSpot(1).setStatus(2);

 TRectOperationRegion opR1 = new TRectOperationRegion(-300, 0, 250, 0);
 TRectOperationRegion opR2 = new TRectOperationRegion(50, 0, 250, 0);

 TrackHotSpot ths3 = new TrackHotSpot(false, opR1, "hs3");
 TrackHotSpot ths4 = new TrackHotSpot(false, opR2, "hs4");

 ths3.setColor(Color.blue);
 ths4.setColor(Color.blue);

 // ths3 and ths4 become indices 2 and 3, the left and right corners.
 addHotSpot(ths3);
 addHotSpot(ths4);
 getHotSpot(2).setStatus(2);
 getHotSpot(3).setStatus(2);
}

  /**
   * Classifies a point by its x with the same incline margins as correctBodyByXCoord; with the
   * default corners at x=-60 and x=60 and both angles 0, x=-60 is LEFT_SECTION and x=-59 is
   * CENTRAL_SECTION.
   */
  public int getHomeSection(Point homePoint)
  {
   int x = homePoint.x;
   Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
   Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
   double alpha1 = ((Track)parent).angle1.getValue();
   double alpha2 = ((Track)parent).angle2.getValue();
   if (x<=p1.x+15*Math.sin(Math.PI*alpha1/180))
   {
    return LEFT_SECTION;
   }
   if (x>=p2.x-15*Math.sin(Math.PI*alpha2/180))
   {
    return RIGHT_SECTION;
   }
   return CENTRAL_SECTION;
  }

  /**
   * Box spanning the two outer ends horizontally and the taller incline vertically, padded by 3 on
   * every side; the default hot spots give Rectangle(-123,-103,246,106).
   */
  public Rectangle getRoughRect()
  {
   Point ld = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
   Point rd = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
   Point lu = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
   Point ru = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
   int x = lu.x;
   int y = Math.min(lu.y,ru.y);
   int width = Math.abs(lu.x-ru.x);
   int height = Math.max(Math.abs(lu.y-ld.y),Math.abs(ru.y-rd.y));
   return new Rectangle(x-3,y-3,width+6,height+6);
  }

  /**
   * Returns the direction of the section under the point's x, with corner x values as strict
   * limits, as in the exploder and launcher placement.
   */
  public double getSectionAngle(Point objectPoint)
  {
   int x = objectPoint.x;
   Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
   Point p1 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
   Point p2 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
   Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
   // The initial 1,1, which gives 45 degrees, is returned only if none of the range tests below
   // matches.
   int x1 = 1,y1 = 1;
   if (x<p1.x)
   {
    x1 = p1.x-p0.x;
    y1 = p1.y-p0.y;
   }
   if (x>=p1.x && x<=p2.x)
   {
    x1 = p2.x-p1.x;
    y1 = p2.y-p1.y;
   }
   if (x>p2.x)
   {
    x1 = p3.x-p2.x;
    y1 = p3.y-p2.y;
   }
   return calculateAngle(x1,y1);
  }

  /**
   * Converts the level's reference point with globalRestore and then into native units through the
   * y scale of the root element's first sight.
   */
  public double getZeroLevel()
  {
      Point p = ((TGraphObjectBase)zeroLevel).getRefPoint();
      globalRestore(p);
      YScale yscale = ((TFMRootSight)SimInfo.simulator.rootElement.getSight(0)).yscale;
      return yscale.getNativeCoord(p.y);
  }

    /**
     * The gravity level is created before super.Initialize() so that placeGravityLevel and
     * getZeroLevel, which dereference it, can run from then on.
     */
    public void Initialize()
    {
        zeroLevel = new GravityLevel (SimInfo,new Point (0,0),100);
        super.Initialize();
        // Only a non-default parent attaches the level as a graphic child, sizes it to the track
        // and puts it on screen.
        if (!parent.isDefault())
        {
            zeroLevel.gParent = this;
            addGChild (zeroLevel);
            zeroLevel.setWidth (getRoughRect().width);
            putOnScreen();
        }
    }
    /*dragging HotSpot
    horisontal movings

      ___0------1
     /   |      |\
----2----3-------*---------
    1\  |      |   \
      -\-|******| |---
          ------
   **** - prohibited
   ---- - allowed (with limitations)
  */
    public boolean moveHotSpot(int index, Point p)
    {
        // Indices above 3 are rejected with false; every index from 0 to 3 returns true, even when
        // an incline drag is refused for exceeding 60 degrees.
        if (index>3) return false;
        // Moving a corner shifts its outer end by the same x delta, so the incline keeps its
        // horizontal extent, and the objects on both adjoining sections are re-seated.
        if (index==2)
        {
            Point p0 = ((TGraphObjectBase)getHotSpot(index)).getRefPoint();
            Point p1 = getHotSpot(index).getOperationRegion().getProperPoint(p);
            ((TGraphObjectBase)getHotSpot(index)).setRefPoint(p1);
            Point p3 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
            // Only x follows the corner; the outer end keeps its own y.
            p3.x = p3.x + (p1.x - p0.x);
            ((TGraphObjectBase)getHotSpot(0)).setRefPoint(p3);
            ((GEGraphObjectBase)getHotSpot(index)).setRedrawFlag(true);
            ((GEGraphObjectBase)getHotSpot(0)).setRedrawFlag(true);
            ((Track)parent).correctSectionObjects(LEFT_SECTION);
            ((Track)parent).correctSectionObjects(CENTRAL_SECTION);
        }
        if (index==3)
        {
            Point p0 = ((TGraphObjectBase)getHotSpot(index)).getRefPoint();
            Point p1 = getHotSpot(index).getOperationRegion().getProperPoint(p);
            ((TGraphObjectBase)getHotSpot(index)).setRefPoint(p1);
            Point p3 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
            p3.x = p3.x + (p1.x - p0.x);
            ((TGraphObjectBase)getHotSpot(1)).setRefPoint(p3);
            ((GEGraphObjectBase)getHotSpot(index)).setRedrawFlag(true);
            ((GEGraphObjectBase)getHotSpot(1)).setRedrawFlag(true);
            ((Track)parent).correctSectionObjects(RIGHT_SECTION);
            ((Track)parent).correctSectionObjects(CENTRAL_SECTION);
        }
        // The left end is held between 2 and 250 units left of the left corner, and the move is
        // accepted only if the incline is at most 60 degrees.
        if (index==0)
        {
            Point p0 = getHotSpot(index).getOperationRegion().getProperPoint(p);
            Point p2 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
            if (p0.x > p2.x - 2)
                p0.x = p2.x - 2;
            if (p0.x < p2.x - 250)
                p0.x = p2.x - 250;
            // The angle uses absolute differences so that it falls in 0..90: p2=(-60,0) and
            // p0=(-120,-100) give atan(100/60) ≈ 59.04, which is accepted and stored as angle1 =
            // 59, while p0=(-100,-100) gives about 68.2 and is refused.
            double alpha1 = calculateAngle(Math.abs(p2.x-p0.x), Math.abs(p2.y-p0.y));
            if (alpha1 <= 60)
            {
                ((TGraphObjectBase)getHotSpot(index)).setRefPoint(p0);
                ((GEGraphObjectBase)getHotSpot(index)).setRedrawFlag(true);
                ((Track)parent).angle1.setValue((int)Math.round(alpha1));
                ((Track)parent).correctSectionObjects(LEFT_SECTION);
            }
        }
        if (index==1)
        {
            Point p1 = getHotSpot(index).getOperationRegion().getProperPoint(p);
            Point p3 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
            if (p1.x < p3.x + 2)
                p1.x = p3.x + 2;
            if (p1.x > p3.x + 250)
                p1.x = p3.x + 250;
            double alpha2 = calculateAngle(Math.abs(p1.x-p3.x), Math.abs(p1.y-p3.y));
            if (alpha2 <= 60)
            {
                ((TGraphObjectBase)getHotSpot(index)).setRefPoint(p1);
                ((GEGraphObjectBase)getHotSpot(index)).setRedrawFlag(true);
                ((Track)parent).angle2.setValue((int)Math.round(alpha2));
                ((Track)parent).correctSectionObjects(RIGHT_SECTION);
            }
        }
        // After any move, the gravity level keeps its y and follows the x of hot spot 0, with its
        // width recomputed.
        Point zp = ((TGraphObjectBase)zeroLevel).getRefPoint();
        placeGravityLevel (((TGraphObjectBase)getHotSpot(0)).getRefPoint().x,zp.y);
        ((GEGraphObjectBase)getHotSpot(index)).setRedrawFlag(true);
        ((GEGraphObjectBase)this).setRedrawFlag(true);
        return true;
    }

    /**
     * The width comes from getRoughRect, so it spans both outer ends; the defaults give 246.
     */
    public void placeGravityLevel (int x,int y)
    {
        ((GEGraphObjectBase)zeroLevel).setRefPoint (x,y);
        zeroLevel.setWidth (getRoughRect().width);
        ((GEGraphObjectBase)zeroLevel).setRedrawFlag (true);
    }

/**
 * Default shape: outer ends at (±120,-100) and corners at (±60,0), with the gravity level placed
 * at (-120,0).
 */
public void placeHotSpots()
{
 ((GEGraphObjectBase)getHotSpot(0)).setRefPoint(-120, -100);
 ((GEGraphObjectBase)getHotSpot(1)).setRefPoint(120, -100);
 ((GEGraphObjectBase)getHotSpot(2)).setRefPoint(-60, 0);
 ((GEGraphObjectBase)getHotSpot(3)).setRefPoint(60, 0);
 for (int i=0; i<4; i++)  ((GEGraphObjectBase)getHotSpot(i)).setRedrawFlag(true);
 placeGravityLevel(((TGraphObjectBase)getHotSpot(0)).getRefPoint().x,
                   ((TGraphObjectBase)getHotSpot(2)).getRefPoint().y);
}

/**
 * Dot product, used for vector length in abs and for the projection in calculatePoint.
 */
double scalar (DoublePoint p1,DoublePoint p2)
{
	return p1.x*p2.x+p1.y*p2.y;
}
/**
 * Maps k to a line width of 0..8: values above 1 count as 1, then k*8 is rounded, so 0.3 gives 2
 * and 1.5 gives 8.
 */
public void setLeftRoughnessColor (double k)
{
    if (k>1)
     k=1;
    k=8*k;
 rough1=(int)Math.round(k);
 ((GEGraphObjectBase)this).setRedrawFlag(true);
}
public void setRightRoughnessColor (double k)
{
 if (k>1)
     k=1;
 k=8*k;
 rough3=(int)Math.round(k);
 ((GEGraphObjectBase)this).setRedrawFlag(true);
}
public void setRoughnessColor (double k)
{
 if (k>1)
  k=1;
 k=8*k;
 rough2=(int)Math.round(k);
 ((GEGraphObjectBase)this).setRedrawFlag(true);
}
    /**
     * Rotates hot spot 0 about the left corner to angle alpha1 and keeps the incline length: a
     * length of about 116.62 at 30 degrees gives offsets of 101 and 58, so p0 = (p2.x-101,
     * p2.y-58).
     */
    public void setSectionIAngle (double alpha1)
    {
        Point p0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
        Point p2 = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
        double length = abs (p0,p2);
        p0.x = p2.x - (int)Math.round(length*Math.cos(alpha1*Math.PI/180));
        p0.y = p2.y - (int)Math.round(length*Math.sin(alpha1*Math.PI/180));
        ((TGraphObjectBase)getHotSpot(0)).setRefPoint(p0);
        ((GEGraphObjectBase)getHotSpot(0)).setRedrawFlag(true);
        Point p = ((TGraphObjectBase)zeroLevel).getRefPoint();
        placeGravityLevel (((TGraphObjectBase)getHotSpot(0)).getRefPoint().x,p.y);
        ((GEGraphObjectBase)this).setRedrawFlag(true);
    }
    /**
     * Mirror of setSectionIAngle for hot spot 1 about the right corner: x grows by length*cos
     * while y still shrinks by length*sin.
     */
    public void setSectionIIIAngle (double alpha1)
    {
        Point p1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
        Point p3 = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
        double length = abs (p1,p3);
        p1.x = p3.x + (int)Math.round(length*Math.cos(alpha1*Math.PI/180));
        p1.y = p3.y - (int)Math.round(length*Math.sin(alpha1*Math.PI/180));
        ((TGraphObjectBase)getHotSpot(1)).setRefPoint(p1);
        ((GEGraphObjectBase)getHotSpot(1)).setRedrawFlag(true);
        Point p = ((TGraphObjectBase)zeroLevel).getRefPoint();
        placeGravityLevel (((TGraphObjectBase)getHotSpot(0)).getRefPoint().x,p.y);
        ((GEGraphObjectBase)this).setRedrawFlag(true);
    }

/**
 * Red roughness lines are drawn first, 3 units toward smaller y, and the black track lines of
 * weight 4 are drawn over them.
 */
public void Show(Graphics g)
{
 Point ld = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
 Point rd = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
 Point lu = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
 Point ru = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
  g.setColor(Color.red);
 GraphAccess.drawLine(g,rd.x,rd.y-3,ld.x,ld.y-3,rough2);
 GraphAccess.drawLine(g,ld.x,ld.y-3,lu.x,lu.y-3,rough1);
 GraphAccess.drawLine(g,rd.x,rd.y-3,ru.x,ru.y-3,rough3);

 g.setColor(Color.black);
 GraphAccess.drawLine(g,ld.x,ld.y,rd.x,rd.y,4);
 GraphAccess.drawLine(g,ld.x,ld.y,lu.x,lu.y,4);
 GraphAccess.drawLine(g,rd.x,rd.y,ru.x,ru.y,4);
}

}
