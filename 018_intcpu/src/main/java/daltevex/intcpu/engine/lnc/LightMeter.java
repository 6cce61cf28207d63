/*
 * Measures the light at the meter's position by placing a temporary 4×4 screen there and lighting
 * it from each source in the scheme on its own. The scheme is changed in place while this runs:
 * all sources are taken out, put back one at a time, then all restored, and the screen is removed
 * before the method returns.
 */
package daltevex.intcpu.engine.lnc;

import java.util.Vector;

public class LightMeter extends PhysicalObject {
	
	public LightMeter (int x, int y) {
		super (x, y);
	}
	
	public synchronized double getIntensity () {
		int screenSize = 4;		
		OpticalImage opticalImage = new OpticalImage (screenSize, screenSize, false);
		Screen screen = new Screen (x, y, screenSize, opticalImage);
		scheme.add (screen);
		screen.setNormalizationMode (-1);
		if (screen.getView () instanceof MessageImage) {
			scheme.remove (screen);
			return Double.NaN;
		}				
		Vector sources = new Vector ();
		for (int i = 0; i < scheme.size (); i ++) {
			PhysicalObject phObject = scheme.get (i);
			if (phObject instanceof Source) {
				sources.addElement (phObject);
				// Stepping i back keeps the object that moves into slot i after the removal from
				// being skipped.
				scheme.remove (phObject);
				i --;
			}
		}
		double totalIntensity = 0.0;
		double currentIntensity = 0.0;
		for (int i = 0; i < sources.size (); i ++) {
			scheme.add ((Source) sources.elementAt (i));			
			OpticalImage image = screen.getView ();
			currentIntensity = 0.0;
			for (int xx = 0; xx < screenSize; xx ++)  {
				for (int yy = 0; yy < screenSize; yy ++) {
					currentIntensity += image.getIntensity (xx, yy);
				}		
			}
			currentIntensity /= screenSize * screenSize;
			// Each source adds the square of its mean pixel intensity divided by 1000, so a mean
			// of 50 adds 2.5.
			totalIntensity += currentIntensity * currentIntensity / 1000;
			scheme.remove ((Source) sources.elementAt (i));
		}
		for (int i = 0; i < sources.size (); i ++) {
			scheme.add ((Source) sources.elementAt (i));
		}
		scheme.remove (screen);	
		return totalIntensity;
	}
	
}
