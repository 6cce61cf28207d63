package daltevex.intcpu.engine.lnc;

import daltevex.intcpu.util.Utilites;

/**
 * Accepts line sources, apertures and screens, and draws a line source as a Gaussian line at half
 * its brightness toward the screen, with blur 2; other sources draw nothing.
 */
class LineSourcePinholeExtention extends PinholeExtention {
		
	public boolean acceptElement (PhysicalObject obj) {
		return obj instanceof LineSource || obj instanceof Aperture || obj instanceof Screen;
	}
	
	public void paintSource (Screen screen, Source source, int z, int y, double sizeFactor) {
		if (source instanceof LineSource)
			screen.getOpticalImage ().gaussLine (z, y, ((LineSource) source).getSize (), Utilites.multiplyColor (source.color, source.brightFactorWithRespectToObejct (screen) / 2.0), 2, sizeFactor);	
	}
	
}
