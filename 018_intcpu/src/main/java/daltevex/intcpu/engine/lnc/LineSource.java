/*
 * Models a vertical line of light as a column of point sources spaced along its height. light
 * samples white point sources, averages their images on the screen and tints the result with the
 * line's color. The spacing between samples comes from calculateStep, which looks at the optical
 * objects lying strictly between the source and the screen along x.
 */
package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.util.Utilites;

public class LineSource extends Source {
				
	public LineSource (int _x, int _y, int _size, Color _color) {
		super (_x, _y, _size, _color);				
	}
	
	/**
	 * Returns the distance to the screen plus 1, divided by the largest distance from an
	 * intervening optical object to the screen (at least 1). An aperture with radius under 3
	 * forces a step of 1. Example: source at x 0, screen at 100 and a lens at 40 give 101 / 60 ≈
	 * 1.68; with nothing between them the result is 101.
	 */
	protected double calculateStep (Screen _screen) {
		int maxDistance = 1;
		PhysicalObject phObject;
		int currentDist;
		for (int i = 0; i < scheme.size (); i ++) {
			phObject = scheme.get (i);
			if (phObject instanceof OpticalObject && !(phObject instanceof Source)) {
				if (x < phObject.x && phObject.x < _screen.x || _screen.x < phObject.x && phObject.x < x) {
					if (phObject instanceof Aperture && ((Aperture) phObject).getRadius () < 3)
						return 1.0;
					currentDist = Math.abs (phObject.x - _screen.x);
					if (currentDist > maxDistance)
						maxDistance = currentDist;
				}
			}
		}
		return (Math.abs (x - _screen.x) + 1.0) / maxDistance;
	}
	
	/**
	 * The copy keeps position, size and color, but the scheme is not passed on; Mirror.refract
	 * sets it on its clone afterwards.
	 */
	public Object clone () {
		return new LineSource (x, y, sourceSize, color);
	}
	
	protected int howManyActiveObstacles (Screen screen) {
		int counter = 0;
		int size = scheme.size ();		
		for (int i = 0; i < size; i ++) {
			PhysicalObject obj = scheme.get (i);
			if (obj instanceof OpticalObject && !(obj instanceof Lens) && !(obj instanceof Source) && 
				(x < obj.x && obj.x < screen.x || screen.x < obj.x && obj.x < x))
					counter ++;
		}
		return counter;		
	}
	
	public void light (Screen _screen) {
		OpticalImage bwImage = new OpticalImage (_screen.getOpticalImage (), false);		// image for addition
		OpticalImage tempBwImage = new OpticalImage (_screen.getOpticalImage (), false);	// temp image for addition
		_screen.setOpticalImage (tempBwImage);
		Source pointSource = new Source (x, y, Color.white);
		pointSource.scheme = scheme;
		int step = Utilites.round (calculateStep (_screen));				// Необходимо внести поправки
		// The step is capped at half the size so the line yields at least two samples; a step of
		// zero would never advance the loop, so the step is kept at least one.
		step = Math.max (1, step > sourceSize / 2? sourceSize / 2 : step);
		Utilites.print ("line soure step = " + step);
		int counterOfPointSources = 0;
		// Samples run from y − size/2 to y + size/2 inclusive. With size 20 and step 10 there are
		// three point sources, so the sum is scaled by 1/3 below.
		for (int yy = y - sourceSize / 2; yy <= y + sourceSize / 2; yy += step) {
			pointSource.y = yy;
			pointSource.light (_screen);			
			bwImage.add (_screen.getOpticalImage ());			
			counterOfPointSources ++;			
		}
		bwImage.multiply (1.0 / counterOfPointSources);
		bwImage.turnToColored (color);
		_screen.setOpticalImage (bwImage);
	}
	
	public void paint (Graphics g) {
		g.setColor (color);		
		g.fillRect (x - 2, y - sourceSize / 2, 4, sourceSize);		
		g.setColor (Color.black);
		g.drawRect (x - 2, y - sourceSize / 2, 4, sourceSize);		
	}
	
	public void paintTransformed (Viewer viewer, int _y, int _blur, double bright_factor, double size_factor, double incline_factor) {		
		viewer.getOpticalImage ().gaussLine (0, _y, sourceSize, Utilites.multiplyColor (color, bright_factor), _blur, size_factor * contraction);
	}	
}
