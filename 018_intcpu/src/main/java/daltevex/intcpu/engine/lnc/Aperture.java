package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.util.Utilites;

/** Диафрагма. */
public class Aperture extends OpticalObject { 

	/**
	 * Radius in scheme units; setRadius keeps it at 1 or more.
	 */
	protected int radius;

	public Aperture(int _x, int _y, int _radius) { // Конструктор диафрагмы. _x, _y - координаты диафрагмы; _radius - ее радиус. 
		super(_x, _y);
		setRadius(_radius);
	}

	public int getRadius() {
		return (radius);
	}

	public void paint(Graphics g) {
		g.setColor(Color.black); // рисуем стойку, на которой стоит отверстие
		g.fillRect(x, y - radius - 1000, 3, 1000);
	g.fillRect(x, y + radius, 3, 1000);
	}

/** Служебный метод, используемый при рисовании предмета, когда рисовать надо не как есть 
	а сквозь оптическую систему. */
	public void paintTransformed(Viewer viewer, int _y, int _blur, double bright_factor, double size_factor, double incline_factor) {
		viewer.getOpticalImage().inverseBlackCircle(0, _y, (int) (radius * size_factor));
		viewer.getOpticalImage().gaussBlur(_blur);
	}

	public String propToString() { // Один из служебных методов. Возввращает список свойств в виде строки.
		return (super.propToString() + " radius=" + radius);
	}

	public void setRadius(int _radius) { // Установка радиуса диафрагмы.
		if (_radius < 1)
			throw new IllegalArgumentException("Invalid radius");
		radius = _radius;
	}

	public void shade(Source _source, Screen _screen) {
		// Shades only when the aperture lies strictly between source and screen, in either order;
		// otherwise the screen image is left untouched.
		if (_source.x < x && x < _screen.x || _screen.x < x && x < _source.x) {
			// Central projection factor: source at 0, aperture at 50, screen at 150 gives k = 3,
			// so the hole grows threefold on the screen.
			double k = ((double) Math.abs(_screen.x - _source.x)) / Math.abs(x - _source.x);
			_screen.getOpticalImage().inverseBlackCircle(
				Utilites.round(_source.z + k * (z - _source.z)), 
				Utilites.round(_source.y + k * (y - _source.y)), 
				Utilites.round(radius * k));
			// Radius here is 1 or 2, since setRadius forbids values below 1; such small holes get
			// a tenfold brightness boost.
			if (radius < 3 && radius > 0)
				_screen.getOpticalImage().multiply(10.0);
		}
	}

}
