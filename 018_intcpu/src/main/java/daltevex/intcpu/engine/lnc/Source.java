/*
 * Models a light source with a colour and a size. light fills a screen's whole image with the
 * source colour, then has every OpticalObject in the scheme draw its shadow over it.
 * Screen.getView then scales that result by brightFactorWithRespectToObejct. A source casts no
 * shadow of its own.
 */
package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.util.Utilites;

/**
 * <b>Source</b> - базовый класс, моделирующий некоторые параметры оптического источника.
 * От <b>Source</b> наследует, например, класс {@link PointSource}.
 * <b>Source</b> - потомок {@link OpticalObject}.
 */
public class Source extends OpticalObject {
	/**
	 * Stored as given rather than copied, so clone shares the same Color object.
	 */
	protected Color color;
	protected int sourceSize;

	public Source( int _x, int _y, int _size, Color _color ) {
		super( _x, _y );
		setColor( _color );
		setSize( _size );
	}

	public Source( int _x, int _y, Color _color ) {
		super( _x, _y );
		setColor( _color );
		sourceSize = 1;
	}

	/**
	 * Falls off as 150 over the integer distance, clamped below at 3, so a near or coincident
	 * object gives at most 50. At distance 50 the factor is 3.
	 */
	public double brightFactorWithRespectToObejct( PhysicalObject object ) {
		double distance = distance( object );
		distance = distance < 3. ? 3. : distance;
		return 150. / distance;
	}

	public Object clone() {
		return new Source( x, y, sourceSize, color );
	}

	/**
	 * Возвращает цвет источника.
	 *
	 * @return        цвет источника
	 */
	public Color getColor() {
		return color;
	}

	public int getSize() {
		return sourceSize;
	}

	/**
	 * Моделирует освещение экрана <i>Screen</i> данным источником с учетом затенения оптическими объектами схемы.
	 *
	 * @param _screen экран, имитация освещения которого производится.
	 */
	public void light( Screen _screen ) {
		// Clearing to the source colour first leaves every unshadowed point lit. Requires the
		// source to be in a scheme.
		_screen.getOpticalImage().clear( color );
		int size = scheme.size();
		for ( int i = 0; i < size; i++ ) {
			PhysicalObject phObject = scheme.get( i );
			if ( phObject instanceof OpticalObject ) {
				( (OpticalObject) phObject ).shade( this, _screen );
			}
		}
	}

	public void paint( Graphics g ) {
		g.setColor( color );
		g.fillOval( x - 2, y - 2, 4, 4 );
		g.setColor( Color.black );
		g.drawOval( x - 2, y - 2, 4, 4 );
	}

	public void paintTransformed( Viewer viewer, int _y, int _blur, double k, double size_factor, double incline_factor ) {
		// A blur below 3 is treated as none, and the colour is scaled by the brightness k.
		viewer.getOpticalImage().gaussCircle( 0, _y, Utilites.multiplyColor( color, k ), _blur < 3 ? 0 : _blur, size_factor, 3 );
	}

	public void pervert() {
	}

	public String propToString() {
		return super.propToString() + " color=(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
	}

	public void setColor( Color _color ) {
		if ( _color == null ) throw new IllegalArgumentException( "Invalid color" );
		color = _color;
	}

	public void setSize( int _size ) {
		if ( _size < 1 ) throw new IllegalArgumentException( "Invalid size of source" );
		sourceSize = _size;
	}

	/**
	 * Sources do not block light, so nothing is drawn.
	 */
	public void shade( Source _source, Screen _screen ) {
	}
}
