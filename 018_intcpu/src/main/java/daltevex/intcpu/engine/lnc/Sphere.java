/*
 * Models an opaque sphere that casts an elliptical black shadow on a screen and is drawn as a
 * filled black disc.
 */
package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;

public class Sphere extends OpticalObject {

	protected int radius;

	public Sphere( int _x, int _y, int _radius ) {
		super( _x, _y );
		setRadius( _radius );
	}

	public int getRadius() {
		return radius;
	}

	public void paint( Graphics g ) {
		g.setColor( Color.black );
		g.fillOval( x - radius, y - radius, 2 * radius, 2 * radius );
	}

	public void paintTransformed( Viewer viewer, int _y, int _blur, double k, double size_factor, double incline_factor ) {
		// Border
		if ( Constants.drawBorder )
		  viewer.getOpticalImage().circle( 0, _y, (int) ( radius * size_factor ) + 1, Constants.borderColor );
		viewer.getOpticalImage().circle( 0, _y, (int) ( radius * size_factor ), Color.black );
		viewer.getOpticalImage().gaussBlur( _blur );
	}

	public String propToString() {
		return super.propToString() + " radius=" + radius;
	}

	public void setRadius( int _radius ) {
		if ( _radius < 1 ) throw new IllegalArgumentException( "Invalid radius" );
		radius = _radius;
	}

	/**
	 * Draws only when the sphere lies strictly between source and screen along x. alpha is the
	 * half-angle the sphere subtends and beta is the angle to its centre. For example, a source at
	 * (0,0), a sphere at (100,0) with radius 10 and a screen 300 away give alpha≈0.1002, beta=0
	 * and tan_a≈0.1005. The ellipse then starts at -30, -30 and is about 60 by 60.
	 */
	public void shade( Source source, Screen screen ) {
		if ( !( ( source.x < x && x < screen.x ) || ( screen.x < x && x < source.x ) ) ) return;
		double d = distance( source );
		double alpha = Math.asin( radius / d );
		double beta = Math.atan( ( y - source.y ) / ( Math.abs( x - source.x ) * 1. ) );
		double L = Math.abs( source.x - screen.x );
		double tan_bpa = Math.tan( beta + alpha );
		double tan_bma = Math.tan( beta - alpha );
		double tan_a = Math.tan( alpha );
		screen.getOpticalImage().ellipse(
		    -(int) Math.abs( L * tan_a ) + (int) ( source.z + L * ( z - source.z ) / ( Math.abs( x - source.x ) * 1. ) ),
		    source.y + (int) ( L * tan_bma ),
		    (int) Math.abs( 2 * L * tan_a ), (int) Math.abs( L * ( tan_bpa - tan_bma ) ), Color.black );
	}
}
