/*
 * Lens obstacle whose geometry is held in one LensBoundSegment (element 0 of bound) and whose
 * engine counterpart is an engine Lens. The setters update both, so tracing and the engine agree.
 * Height is capped at MAX_HEIGHT, and the engine gets half of it as its radius. Focus and width
 * are linked through the segment's curvature: width is the sagitta of an arc of that radius over
 * the lens height, divided by four.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

/**
 * A class for all lenses.
 *
 */
public class Lens extends Obstacle
{

	public static final int MAX_FOCUS = 300;
	public static final int MIN_FOCUS = 50;

	public static final int MAX_HEIGHT = 240;
	public static final int MIN_HEIGHT = 100;

    public Lens(int x, int y, int focus, int height)
	{
		super(x, y);

		int lensHeight = height;
		// Heights above MAX_HEIGHT are clamped; heights below MIN_HEIGHT are not raised here.
		if(height > MAX_HEIGHT)
			lensHeight = MAX_HEIGHT;
				
		physicalObject = new daltevex.intcpu.engine.lnc.Lens(refPoint.x, refPoint.y, focus, lensHeight/2);
		bound.addElement(new LensBoundSegment(x, y, focus, lensHeight));
	}

	/**
	 * Builds the lens outline: two arcs of 41 points each, closed by
	 * repeating the first point.
	 */
	public Point[] createRegion()
	{
		// The /2*2 cancels, so radius is the negated curvature; for example, focus 100 gives
		// curvature 500 and radius -500.
		double  radius = -getCurvatureRadius() / 2.0 * 2.0;

                int x = -(int)radius;
                int y = 0;
                                
                Point[] shape = new Point[83];
                double diameter = ((LensBoundSegment)bound.elementAt(0)).getHeight();
                // Angular step that makes the points -20..20 of each arc reach half the lens
                // height at both ends.
                double angle = Math.asin(diameter/2.0 / radius) / 20.0;

                int leftDX = 3;
                int rightDX = -3;

                double r = Math.abs(getCurvatureRadius() / 2.0 * 4.0);
                // Sagitta of an arc of twice the curvature radius over the full height, quartered;
                // converging lenses push the two arcs apart by twice this.
                int w = (int)Math.abs(r - Math.sqrt(r*r - diameter*diameter))/4;
                if(getFocus() > 0)
                {
                    leftDX += w*2;
                    rightDX -= w*2;
                }

                for(int i = -20; i <= 20; i++)
                    shape[i + 20] = new Point((int)(radius * Math.cos(angle*i) + x + rightDX),
						  (int)(radius * Math.sin(angle*i) + y));

                for(int i = -20; i <= 20; i++)
                    shape[i + 41 + 20] = new Point((int)(-radius * Math.cos(-angle*i) - x + leftDX),
						  (int)(radius * Math.sin(-angle*i) + y));

		// Element 82 repeats the first point, closing the outline.
		shape[shape.length - 1] = shape[0];

                return shape;
	}

	public double getCurvatureRadius()
	{
		return ((LensBoundSegment)bound.elementAt(0)).getCurvature();
	}

    public int getFocus()
	{
		return (int)((LensBoundSegment)bound.elementAt(0)).getFocus();
	}

    public int getMinWidth()
	{
		// Width of the flattest lens, the one at MAX_FOCUS; there r = 300*0.5*10 = 1500.
		double maxCurvature = MAX_FOCUS*(((LensBoundSegment)bound.elementAt(0)).getRefractionIndex() - 1)*2*5;
		double r = maxCurvature;
		double d = ((LensBoundSegment)bound.elementAt(0)).getHeight();
		return (int)Math.abs(r - Math.sqrt(r*r - d*d))/4;
	}

    public int getMaxWidth()
	{
		// Width of the most curved lens; at height 240, r = 250 gives 250 - sqrt(62500 - 57600) =
		// 180, and 180/4 = 45.
		double minCurvature = MIN_FOCUS*(((LensBoundSegment)bound.elementAt(0)).getRefractionIndex() - 1)*2*5;
		double r = minCurvature;
		double d = ((LensBoundSegment)bound.elementAt(0)).getHeight();
		return (int)Math.abs(r - Math.sqrt(r*r - d*d))/4;
	}

    public int getWidth()
	{
		double r = Math.abs(getCurvatureRadius());
		double d = ((LensBoundSegment)bound.elementAt(0)).getHeight();
		return (int)Math.abs(r - Math.sqrt(r*r - d*d))/4;
	}

    /**
     * Writes the focus to both the segment and the engine lens, so they stay in step.
     */
    public void setFocus(int focus)
	{
		((LensBoundSegment)bound.elementAt(0)).setFocus(focus);
		((daltevex.intcpu.engine.lnc.Lens)physicalObject).focus = focus;
	}

    /**
     * Applies the same cap as the constructor, and passes half the capped height to the engine as
     * its radius.
     */
    public void setHeight(int height)
	{
		int lensHeight = height;
		if(height > MAX_HEIGHT)
			lensHeight = MAX_HEIGHT;		  
				
		((LensBoundSegment)bound.elementAt(0)).setHeight(lensHeight);
		((daltevex.intcpu.engine.lnc.Lens)physicalObject).setRadius(lensHeight / 2);
	}

    public void setWidth(int width)
	{
		double d = ((LensBoundSegment)bound.elementAt(0)).getHeight();
		double w = width*4.0;
		double r;
		// A zero width returns at once and leaves the focus unchanged, which avoids dividing by
		// zero below.
		if(w == 0)
			return;
		// Inverts getWidth: from sagitta w and chord d, r = (w² + d²) / (2w); width 45 at height
		// 240 gives w = 180 and r = 250, which round-trips.
		r = (w*w + d*d)/2/w;

		((LensBoundSegment)bound.elementAt(0)).setCurvature(r);
		((daltevex.intcpu.engine.lnc.Lens)physicalObject).focus = (int)((LensBoundSegment)bound.elementAt(0)).getFocus();
	}
}
