/*
 * Models an opaque square obstacle. shade projects it from a source onto a screen as a black
 * rectangle, scaled by similar triangles.
 */
package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.util.Utilites;

public class Square extends OpticalObject {

	protected int height;

	public Square( int _x, int _y, int _height ) {
		super( _x, _y );
		setHeight( _height );
	}

	public int getHeight() {
		return height;
	}

	public void paint( Graphics g ) {
		g.setColor( Color.black );
		g.fillRect( x, y - height / 2, 3, height );

	}

	/**
	 * Draws a border 2 larger first when enabled, then the black rectangle, and blurs the whole
	 * viewer image.
	 */
	public void paintTransformed( Viewer viewer, int _y, int _blur, double k, double size_factor, double incline_factor ) {
		// Border
		if ( Constants.drawBorder )
		  viewer.getOpticalImage().rectangle( 0, _y, (int) ( height * size_factor * incline_factor ) + 2, (int) ( height * size_factor ) + 2, Constants.borderColor );
		viewer.getOpticalImage().rectangle( 0, _y, (int) ( height * size_factor * incline_factor ), (int) ( height * size_factor ), Color.black );
		viewer.getOpticalImage().gaussBlur( _blur );
	}

	public String propToString() {
		return super.propToString() + " height=" + height;
	}

	public void setHeight( int _height ) {
		if ( _height < 1 ) throw new IllegalArgumentException( "Illegal height" );
		height = _height;
	}

	public void shade( Source _source, Screen _screen ) {
		// Skips shading unless the square lies strictly between source and screen along x.
		if ( !( ( _source.x < x && x < _screen.x ) || ( _screen.x < x && x < _source.x ) ) ) return;
		// k is the screen distance over the obstacle distance. With the source at x=0, the square
		// at x=100 and the screen at x=300, k=3, so a height-20 square at y=10 lands at y=30 with
		// size 60.
		double k = Math.abs( (double) ( _screen.x - _source.x ) ) / Math.abs( ( x - _source.x ) * 1.0 );
		_screen.getOpticalImage().rectangle( Utilites.round( _source.z + k * ( z - _source.z ) ), Utilites.round( _source.y + k * ( y - _source.y ) ), Utilites.round( k * height ), Utilites.round( k * height ), Color.black );
	}
}
