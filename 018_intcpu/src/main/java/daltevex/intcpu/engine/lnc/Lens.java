package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.util.Utilites;

public class Lens extends Refractor { // Линза.

	public Lens(int _x, int _y, int _focus, int _radius) { // Конструктор линзы.
		super(_x, _y, _focus, _radius);
	}

	public int getViewType(PhysicalObject source, Eye eye) { // См. описание нижележащего метода.
		int eyeDir = eye.getEyeDirection();
		// Cases depend on the order of source, lens and eye along x and on which way the eye
		// looks; a coinciding x falls through to vtNothing.
		if (source.x < x) {
			if (eye.x < source.x) {
				if (eyeDir == Constants.eyeLeft)
					return (Constants.vtNothing);
				else
					return (Constants.vtSource);
			} else if (source.x < eye.x && eye.x < x) {
				if (eyeDir == Constants.eyeLeft)
					return (Constants.vtSource);
				else
					return (Constants.vtNothing);
			} else if (x < eye.x) {
				if (eyeDir == Constants.eyeLeft)
					return (Constants.vtSourceRefractor); // вправо - 0, влево - 2
				else
					return (Constants.vtNothing);
			}
		} else {
			if (eye.x < x) {
				if (eyeDir == Constants.eyeLeft)
					return (Constants.vtNothing);
				else
					return (Constants.vtSourceRefractor); // вправо - 2, влево - 0
			} else if (x < eye.x && eye.x < source.x) {
				if (eyeDir == Constants.eyeLeft)
					return (Constants.vtNothing);
				else
					return (Constants.vtSource);
			} else if (source.x < eye.x) {
				if (eyeDir == Constants.eyeLeft)
					return (Constants.vtSource);
				else
					return (Constants.vtNothing);
			}
		}
		return (Constants.vtNothing);
	}

	public int getViewType(PhysicalObject source, Screen screen) { // Возвращает тип изображения, возникающего на экране,
																											// для заданного расположения экрана и источника: vt*.
		if (source.x < x && x < screen.x || screen.x < x && x < source.x)
			return (Constants.vtSourceRefractor);
		else
			return (Constants.vtSource);
	}

	public void paint(Graphics g) { // Нарисовать Refractor в режиме Edit.
		g.setColor(Color.cyan);
		g.fillOval(x - 3, y - radius, 6, 2 * radius);
		g.fillOval(x - focus - 2, y - 2, 4, 4);
		g.fillOval(x + focus - 2, y - 2, 4, 4);
		g.setColor(Color.black);
		g.drawOval(x - 3, y - radius, 6, 2 * radius);
		g.drawOval(x - focus - 2, y - 2, 4, 4);
		g.drawOval(x + focus - 2, y - 2, 4, 4);
		g.drawString("F", x - focus + 5, y);
		g.drawString("F", x + focus + 5, y);
	}

/** Линза сквозь оптическую систему не рисуется. */
	public void paintTransformed(
		Viewer viewer, 
		int _y, 
		int _blur, 
		double bright_factor, 
		double size_factor, 
		double incline_factor) 
	{
	}

	public void reflectAndShow(Source source, Screen screen) { // Отображает процесс преломления источника на экране.
		int yy;

		int view_type = getViewType(source, screen);
		if (view_type != Constants.vtSourceRefractor) {
			Utilites.printError("Using reflectAndShow while the view type is not vtSourceRefractor");
			return;
		}

		double
			a = Math.abs(source.x - x),
			b = a * focus / (a - focus), // Расстояние от мнимого источника до линзы
			k = b / a;
		yy = y - Utilites.round(k * (source.y - y));

		// A virtual image is lit as an enlarged source on the source's side; the multiply then
		// scales brightness by -k.
		if (b < 0) {
			Source virtualSource = (Source) source.clone();
			virtualSource.scheme = scheme;
			int newSize = Utilites.round(-source.getSize() * k);
			// Size is kept at 1 or more.
			virtualSource.setSize(newSize < 1 ? 1 : newSize);
			if (x - screen.x > 0)	
				virtualSource.x = Utilites.round(x - b);
			else	
				virtualSource.x = Utilites.round(x + b);
			virtualSource.light(screen);
		screen.getOpticalImage().multiply(-k * virtualSource.brightFactorWithRespectToObejct(screen));
		} else {
			// Defocus grows with the distance between the screen and the image plane, scaled by
			// lens radius over b.
			int blur = Utilites.round(Math.abs((Math.abs(x - screen.x) - b) * radius / b));
			source.paintTransformed(screen, yy, blur, shadeFactor(source) * a / Math.abs(b), - Math.abs(k), 1);
		}
	}

/** Преломляет свет, т.е., возвращает виртуальное изображение источника source.
 * Обратите внимание, что мы возвращаем копию - по сути, два абсолютно одинаковых
 * источника. 
 * В качестве контракции передаем значение модуля коэфициента увеличения. Если
 * коэфициент больше 0, переворачиваем также и объект.
 */
	public Source refract(Source source) { // Преломляет источник (на выходе - виртуальная копия).
		double
			a = Math.abs(source.x - x),
			b = a * focus / (a - focus), // Расстояние от мнимого источника до линзы
			k = b / a; // Определяет, во сколько раз увеличилось изображение.
		Source virtualSource = (Source) source.clone();
		virtualSource.scheme = scheme;
		// The virtual source sits at b beyond the lens, on the side away from the source; a
		// negative b puts it on the source's side.
		if (x - source.x > 0)
			virtualSource.x = Utilites.round(x + b);
		else	
			virtualSource.x = Utilites.round(x - b);
		virtualSource.y = Utilites.round(y - (source.y - y) * k);
		Color col = virtualSource.getColor();
		double factor = shadeFactor(source);
		// Shading only dims the colour, never brightens it.
		factor = (factor > 1) ? 1 : factor;
		virtualSource.setColor(new Color(
			(int) (col.getRed() * factor),
			(int) (col.getGreen() * factor),
			(int) (col.getBlue() * factor)
		));
		// k > 0 means a real, inverted image, so the bulb orientation is flipped.
		if (k > 0)
			virtualSource.pervert();
		virtualSource.contraction = Math.abs(k);
		return (virtualSource);
	}

}
