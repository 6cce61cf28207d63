package daltevex.intcpu.engine.lnc;

import daltevex.intcpu.util.Utilites;

/**
 * Handles the special case of one small aperture in a scheme that holds only lines, complex
 * sources, apertures and screens. It projects the source straight through the hole instead of
 * running shadow modelling.
 */
abstract class PinholeExtention implements ScreenFunctionalityExtention {
	/**
	 * Any other object type, such as a refractor or a sphere, makes process decline.
	 */
	public boolean acceptElement( PhysicalObject obj ) {
		return ( obj instanceof LineSource )
		      || ( obj instanceof ComplexSource )
		      || ( obj instanceof Aperture )
		      || ( obj instanceof Screen );
	}
	
	/**
	 * Subclasses draw the projected source on the screen image at (z, y). k is the ratio of
	 * screen-to-aperture distance over aperture-to-source distance.
	 */
	public abstract void paintSource( Screen screen, Source source, int z, int y, double k );
	
	public boolean process( Screen screen, Source source ) {
		int i;
		// Assumes the screen belongs to an OpticalScheme; any other scheme type throws
		// ClassCastException.
		OpticalScheme scheme = (OpticalScheme) screen.scheme;
		// Works only if the scheme contains only LineSource, ComplexSource, Aperture and Screen objects
		for ( i = 0; i < scheme.size(); i++ ) if ( !acceptElement( scheme.get( i ) ) ) return false;
		// Check for single aperture
		Aperture aperture = null;
		// A second aperture rejects the case, so the result is defined only for exactly one.
		for ( i = 0; i < scheme.size(); i++ ) if ( scheme.get( i ) instanceof Aperture ) {
			if ( aperture != null ) return false;
			aperture = (Aperture) scheme.get( i );
		}
		// single aperture must be not null
		if ( aperture == null ) return false;
		// aperture must be small enough to act as a pinhole
		if ( aperture.radius > 2 ) return false;
		// aperture must lie between source and screen
		if ( !( ( screen.x < aperture.x && aperture.x < source.x ) || ( source.x < aperture.x && aperture.x < screen.x ) ) )
		  return false;
		// project the source through the aperture onto the screen
		double k = ( double ) Math.abs( screen.x - aperture.x ) / Math.abs( aperture.x - source.x );
		// Linear projection through the hole. For example, with source x=0, aperture x=100 and
		// screen x=300, k=2, so a source at y=10 behind an aperture at y=20 lands at y=10+3·10=40.
		paintSource( screen, source, Utilites.round( source.z + ( 1 + k ) * ( aperture.z - source.z ) ), Utilites.round( source.y + ( 1 + k ) * ( aperture.y - source.y ) ), k );
		// True tells Screen.getView that this source is done and must not also be lit normally.
		return true;
	}
}
