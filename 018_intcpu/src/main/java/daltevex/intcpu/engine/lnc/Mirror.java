/*
 * Treats a mirror with a given focus and radius as a refractor. The view-type methods decide
 * whether an eye or a screen sees the source directly, through the mirror, or not at all.
 * reflectAndShow adds the direct light and the mirror image to a screen, and uses refract for the
 * virtual image when b is negative.
 */
package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.util.Utilites;

public class Mirror extends Refractor {

	public Mirror (int _x, int _y, int _focus, int _radius) {
		super (_x, _y, _focus, _radius);
	}
	
	/**
	 * With the source left of the mirror, an eye looking left sees the source only from between
	 * the source and the mirror or beyond the mirror. An eye looking right sees the mirror only
	 * from left of the mirror. An eye exactly at source.x or at x sees nothing.
	 */
	public int getViewType (PhysicalObject source, Eye eye) {
		int eyeDir = eye.getEyeDirection ();
		if (source.x < x) {
			if (eye.x < source.x) {
				if (eyeDir == Constants.eyeLeft)
					return Constants.vtNothing;
				else
					return Constants.vtSourceRefractor;
			}
			else if (source.x < eye.x && eye.x < x) {
				if (eyeDir == Constants.eyeLeft)
					return Constants.vtSource;
				else
					return Constants.vtSourceRefractor;
			}
			else if (x < eye.x) {
				if (eyeDir == Constants.eyeLeft)
					return Constants.vtSource;
				else
					return Constants.vtNothing;
			}
		} else {
			if (eye.x > x)
				if (eyeDir == Constants.eyeLeft && source.x < eye.x || eyeDir == Constants.eyeRight && source.x > eye.x)
					return Constants.vtSource;
				else				
					return Constants.vtNothing;
		}
		return Constants.vtNothing;
	}
	
	public int getViewType (PhysicalObject source, Screen screen) {
		if (x > source.x && x > screen.x)
			return Constants.vtSourceRefractor;
		else
			return Constants.vtSource;				
	}
	
	public void paint (Graphics g) {		
		g.setColor (Color.cyan);
		g.fillRect (x - 3, y - radius, 3, radius * 2);
		g.fillOval (x - focus - 2, y - 2, 4, 4);
		g.fillOval (x + focus - 2, y - 2, 4, 4);
		g.setColor (Color.black);
		g.fillRect (x, y - radius, 3, radius * 2);
		g.drawOval (x - focus - 2, y - 2, 4, 4);
		g.drawOval (x + focus - 2, y - 2, 4, 4);
		g.drawString ("F", x - focus + 5, y);
		g.drawString ("F", x + focus + 5, y);
	}	
	
	public void paintTransformed (Viewer viewer, int _y, int _blur, double bright_factor, double size_factor, double incline_factor) {								
		viewer.getOpticalImage ().inverseBlackCircle (0, _y, (int) (radius * size_factor / 2.0));		
	}
		
	public void reflectAndShow (Source source, Screen screen) {		
		int view_type = getViewType (source, screen);
		if (view_type != Constants.vtSourceRefractor) {
			Utilites.printError ("Using reflectAndShow while the view type is not vtSourceRefractor");
			return;
		}
		// a is the source distance, b the image distance a·f/(a−f), and k the magnification. With
		// a 300 and focus 100, b is 150 and k is 0.5, so a source 40 above the axis images 20
		// below it.
		double a = Math.abs (source.x - x);
		double b = a * focus / (a - focus);
		double k = b / a;
		int sourceImageY = y - Utilites.round (k * (source.y - y));
		OpticalImage oldImage = screen.getOpticalImage ();				
		OpticalImage tempImage = new OpticalImage (oldImage);		
		screen.setOpticalImage (tempImage);				
		if (!screen.getModeForIgnoreSourcesWithOpticalComponent ()) {
			source.light (screen);
			screen.getOpticalImage ().multiply (source.brightFactorWithRespectToObejct (screen));
		}
		oldImage.add (screen.getOpticalImage ());
		screen.getOpticalImage ().clear (Color.black);				
		if (b < 0) {
			Source virtualSource = refract (source);
			virtualSource.light (screen);
			oldImage.add (screen.getOpticalImage ());
			screen.setOpticalImage (oldImage);
			return;
		}
				
		// Blur grows with the screen's distance from the image plane; a screen 150 from the
		// mirror, with b 150, gets blur 0.
		int blur = Utilites.round (Math.abs ((Math.abs (x - screen.x) - b) * radius / b));
		source.paintTransformed (screen, sourceImageY, blur, shadeFactor (source) * a / Math.abs (b), -k, 1);
		oldImage.add (screen.getOpticalImage ());
		screen.setOpticalImage (oldImage);				
	}
	
	public Source refract (Source source) {
		if (source.x > x) {
			Utilites.printError ("Using refract while source doesn't interact with mirror");
			return source;
		}
		double a = Math.abs (source.x - x);
		// For a source inside the focus, b is positive and the virtual source lies behind the
		// mirror: a 50 and focus 100 give b 100 and k 2, an upright source doubled in height.
		double b = -a * focus / (a - focus);
		double k = b / a;
		Source virtualSource = (Source) source.clone ();
		virtualSource.scheme = scheme;
		virtualSource.x = Utilites.round (x + b);
		virtualSource.y = Utilites.round (y + (source.y - y) * k);
		Color color = virtualSource.getColor ();
		double shadeFactor = shadeFactor (source);
		shadeFactor = shadeFactor > 1? 1 : shadeFactor;
		virtualSource.setColor (new Color ((int) (color.getRed () * shadeFactor), (int) (color.getGreen () * shadeFactor), (int) (color.getBlue () * shadeFactor)));				
		if (k < 0) 
			virtualSource.pervert ();
		virtualSource.contraction *= Math.abs (k);
		return virtualSource;	
	}
	
	public void shade (Source _source, Screen _screen) {
		if (_source.x < x && x < _screen.x || _screen.x < x && x < _source.x) {
			// k scales the mirror's outline from its own plane to the screen's. A source at 0,
			// mirror at 100 and screen at 300 give k 3 and a shadow three times the radius.
			double k = (double) Math.abs (_screen.x - _source.x) / Math.abs (x - _source.x);
			_screen.getOpticalImage ().circle ((int) (_source.z + k * (z - _source.z)), (int) (_source.y + k * (y - _source.y)), (int) (k * radius), Color.black);
		}
	}
	
}
