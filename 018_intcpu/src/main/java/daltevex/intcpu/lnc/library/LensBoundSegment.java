/*
 * Thin-lens boundary: a vertical segment of the given height centred on refPoint, whose curvature
 * is derived from its focus as focus*(n-1)*10, with n fixed at 1.5. getCrossPoint and
 * getCrossDistance intersect the ray's last leg with the segment. calculateTrace appends the hit
 * point to the ray and re-aims the ray a focus length further on horizontally, extending the back
 * trace as well.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

/**
 * A class for all lens' bound segments.
 *
 */
public class LensBoundSegment extends BoundSegment
{

	protected int height;
	protected int focus;

    public LensBoundSegment(int x, int y, int focus, int height)
    {
        super(x, y);
        this.focus = focus;
        this.height = height;
    }

    public boolean calculateTrace(Ray ray)
	{
		// The direction runs from the ray's last point toward (xCurDirection, yCurDirection), so
		// the ray must already hold a point.
		double x1 = ((Integer)ray.x.lastElement()).doubleValue();
		double y1 = ((Integer)ray.y.lastElement()).doubleValue();
		double ax = ray.xCurDirection - x1;
		double ay = ray.yCurDirection - y1;
		Point crossPoint = new Point(0, 0);
		Integer side = new Integer(0);
		if(!getCrossPoint(ray, crossPoint, side))
			return false;

		ray.x.addElement(new Integer(crossPoint.x));
		ray.y.addElement(new Integer(crossPoint.y));

		ray.xBack.addElement(new Integer(crossPoint.x));
		ray.yBack.addElement(new Integer(crossPoint.y));

		Point inAngle = new Point((int)ax, (int)ay);

		double mainAxisAngle = Math.atan2(inAngle.y, inAngle.x);

		int wlAmount = ray.band.getAmount();
		// If the band amount is not 1 and the ray level is at most 0, the hit point stays recorded
		// but the ray is not redirected, and false is returned.
		if(wlAmount != 1 && ray.getLevel() <= 0)
			return false;

		double f = Math.abs(focus);
		// A vertical incoming direction, with x component 0, takes slope 1000000.
		double tanAngle = 1000000;
				
		if(inAngle.x != 0)
			tanAngle = (double)inAngle.y/(double)inAngle.x;
		
		// Leftward rays flip f, so the new aim lies on the side where the ray leaves the lens.
		if(inAngle.x < 0)
			f = -f;
			
		// Example with focus 100: a horizontal ray hitting (200,130) on a lens centred at y 100 is
		// aimed at (300,100), toward the axis; with focus -100 it is aimed at (300,160), away from
		// the axis.
		if(focus > 0)
		{
			ray.xCurDirection = (int)(f) + crossPoint.x;
			ray.yCurDirection = (int)(f*tanAngle) + ((refPoint.y - crossPoint.y) + crossPoint.y);
		}
		else
		{
			ray.xCurDirection = (int)(f) + crossPoint.x;
			ray.yCurDirection = (int)(f*tanAngle) - (refPoint.y - crossPoint.y) + crossPoint.y;
		}
			
		// The back trace runs ten times the new direction backwards from the hit point.
		ray.xBack.addElement(new Integer(crossPoint.x - 10*(ray.xCurDirection - crossPoint.x)));
		ray.yBack.addElement(new Integer(crossPoint.y - 10*(ray.yCurDirection - crossPoint.y)));
		
		return true;
	}

    public int getCrossDistance(Ray ray)
	{
		double x1 = ((Integer)ray.x.lastElement()).doubleValue() - refPoint.x;
		double y1 = ((Integer)ray.y.lastElement()).doubleValue() - refPoint.y;
		double ax = ray.xCurDirection - x1 - refPoint.x;
		double ay = ray.yCurDirection - y1 - refPoint.y;
		double x2 = 0;
		// In local coordinates the segment starts at (0,-height/2) and runs along (0,height);
		// height/2 uses integer division.
		double y2 = -height/2;
		double bx = 0;
		double by = height;

		// Solves x1 + k1*a = x2 + k2*b by Cramer's rule; det 0 means the ray is parallel to the
		// segment.
		double det = -ax*by + ay*bx;
		if(det == 0)
			return ConstStorage.cInfinity;

		double k1 = (-(x2-x1)*by + (y2 - y1)*bx)/det;
		double k2 = ((y2-y1)*ax - (x2-x1)*ay)/det;
		// k1 >= 0 keeps the hit ahead of the ray; k2 in (0,1] keeps it on the segment, leaving out
		// the endpoint at -height/2.
		if(k2 <= 0. || k2 > 1. || k1 < 0.)
			return ConstStorage.cInfinity;
			
		// Distances of 2 or less count as no hit, so a ray leaving this segment does not hit it
		// again at once.
		int dist = (int)Math.sqrt(ax*k1*ax*k1 + ay*k1*ay*k1);
				
		if(dist > 2)
			return dist;
		
		return ConstStorage.cInfinity;
	}

    public boolean getCrossPoint(Ray ray, Point crossPoint, Integer side)
	{
		// crossPoint is filled in by this method; side is only checked for null.
		if(crossPoint == null)
			throw new IllegalArgumentException("The point is null");

		if(side == null)
			throw new IllegalArgumentException("The side is null");

		double x1 = ((Integer)ray.x.lastElement()).doubleValue() - refPoint.x;
		double y1 = ((Integer)ray.y.lastElement()).doubleValue() - refPoint.y;
		double ax = ray.xCurDirection - x1 - refPoint.x;
		double ay = ray.yCurDirection - y1 - refPoint.y;
		double x2 = 0;
		double y2 = -height/2;
		double bx = 0;
		double by = height;

		double det = -ax*by + ay*bx;
		if(det == 0)
			return false;

		double k1 = (-(x2-x1)*by + (y2 - y1)*bx)/det;
		double k2 = ((y2-y1)*ax - (x2-x1)*ay)/det;
		if(k2 <= 0. || k2 > 1. || k1 < 0.)
			return false;
			
		crossPoint.x = (int)(x1 + k1*ax) + refPoint.x;
		crossPoint.y = (int)(y1 + k1*ay) + refPoint.y;

		return true;
	}

    public double getCurvature()
	{
		return focus*(getRefractionIndex() - 1)*2*5;
	}

    public double getFocus()
	{
		return focus;
	}

    public double getHeight()
	{
		return height;
	}

    public double getRefractionIndex()
	{
		return 1.5;
	}

    public void setCurvature(double curvature)
	{
		// Inverse of getCurvature, truncated to int; for example, curvature 250 gives focus 50.
		focus = (int)(curvature/(getRefractionIndex() - 1)/2/5);
	}

    public void setFocus(int focus)
	{
		this.focus = focus;
	}

    public void setHeight(int height)
	{
		this.height = height;
	}

}
