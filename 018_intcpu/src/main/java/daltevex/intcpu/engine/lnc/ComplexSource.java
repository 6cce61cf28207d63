package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.util.Utilites;

/**
    ComplexSource моделирует протяженный источник света.
 */
public class ComplexSource extends LineSource {

	/**
	 * Flipped by pervert(); clone copies it, so a virtual copy keeps the orientation.
	 */
	public boolean bulbOnTop = true;

	public ComplexSource(int _x, int _y, int _size, Color _color) { // Конструктор протяженного источника.
		super(_x, _y, _size, _color);
	}

/** Возвращает объект той же геометрии, расположения, ориентации, цвета и т.д., что и исходный. */
	public Object clone() {
		ComplexSource cs = new ComplexSource(x, y, sourceSize, color);
		cs.bulbOnTop = bulbOnTop;
		return (cs);
	}

	public void light(Screen _screen) { // Метод для отрисовки источника (через параметр _screen) - см. описание аналогичного метода в ViewableObject.
		// Accumulator for the averaged bulb; it starts from the screen image's geometry, with
		// false passed to the constructor.
		OpticalImage bwImage = new OpticalImage(_screen.getOpticalImage(), false);
		OpticalImage tempBwImage = new OpticalImage(_screen.getOpticalImage(), false);
		// The screen temporarily draws into a scratch image, so each point source's light can be
		// added separately to bwImage.
		_screen.setOpticalImage(tempBwImage);
		Source pointSource = new Source(x, y, Color.white);
		pointSource.scheme = scheme;
		int step = Utilites.round(calculateStep(_screen));
		int yBegin = y - sourceSize / 2;
		int zz = 0, yy = 0, counter = 0;
		int r_sqr = Constants.bulbRadiusOfComplexSource * Constants.bulbRadiusOfComplexSource;
		// Step is capped at 10, so the 21x21 grid from -10 to 10 always holds at least the centre
		// and its neighbours.
		step = (step > 10) ? 10 : step;
		Utilites.print("complex source step = " + step);
		for (zz = -10; zz <= 10; zz += step) {
			for (yy = -10; yy <= 10; yy+= step) {
				// Only grid points inside a disc of the bulb radius act as point sources. counter
				// stays above zero because (0,0) always passes.
				if (zz * zz + yy * yy <= r_sqr) {
					pointSource.z = zz;
					pointSource.y = yy + yBegin + 5;
					pointSource.light(_screen);
					bwImage.add(_screen.getOpticalImage());
					counter++;
				}
			}
		}
		Utilites.print("counter = " + counter);
		// Averages the summed point-source images, so the bulb's brightness does not depend on the
		// step.
		bwImage.multiply(1.0 / counter);
		bwImage.turnToColored(color);
		// The offsets 6 and 6.6 shift and shorten the line part so it starts below the bulb.
		LineSource lineSource = new LineSource(x, y + 6, (int) (sourceSize - 6.6), color);
		lineSource.scheme = scheme;
		lineSource.light(_screen);
		bwImage.add(_screen.getOpticalImage());
		// Bulb and line contributions are weighted equally; the screen is then left holding
		// bwImage instead of the scratch image.
		bwImage.multiply(0.5);
		_screen.setOpticalImage(bwImage);
	}

	public void paint(Graphics g) { // Один из служебных методов; нарисовать ViewableObject - см. описание аналогичного метода в ViewableObject.
		super.paint(g);
		g.setColor(color);
		g.fillOval(x - 5, y - sourceSize / 2 - 5, 10, 10);
		g.setColor(Color.black);
		g.drawOval(x - 5, y - sourceSize / 2 - 5, 10, 10);
	}

/** Рисует преломленное изображение, если перед ComplexSource стоит линза.
	Если источник ориентирован патоном вправо, а линза - собирающая, то нужно пертурбировать источник
	для совпадения с направлением движений лучей. 
* 	@param _y координата центра, в который рисуется изображение; теоретически, должно совпадать с центром экрана
*   @param _blur величина блюра, который прикладывается к изображению, чтобы .. риалистик, сами понимаете
*   @param bright_factor учитывает отдаленность источника - см. описание метода.
*   @param size_factor коэффициент размера; его знак задает ориентацию изображения
*/
	public void paintRefractoredImage(Screen screen, int _y, int _blur, double bright_factor, double size_factor) {
		// A negative size_factor means an inverted image, so the orientation is XORed with
		// bulbOnTop.
		boolean reverse = (bulbOnTop) ? !(size_factor > 0) : size_factor > 0;
		screen.getOpticalImage().clear(Color.black);
		screen.getOpticalImage().gaussLamp(0, _y, sourceSize, color, _blur, reverse, Math.abs(size_factor), Constants.bulbRadiusOfComplexSource);
	}

	public void paintTransformed(
		Viewer viewer, 
		int _y, 
		int _blur, 
		double bright_factor, 
		double size_factor, 
		double incline_factor) 
	{
		boolean reverse = (bulbOnTop) ? !(size_factor > 0) : size_factor > 0;
		// contraction carries the magnification set by Lens.refract, so virtual copies are drawn
		// at the scaled size.
		viewer.getOpticalImage().gaussLamp(0, _y, sourceSize, Utilites.multiplyColor(color, bright_factor), _blur, reverse, Math.abs(size_factor * contraction), Constants.bulbRadiusOfComplexSource);
	}

	// переворачивает источник: лампочка сверху или снизу
	public void pervert() {
		bulbOnTop = !bulbOnTop;
	}

}
