package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.util.Utilites;

/** Глаз .
 */
public class Eye extends PhysicalObject implements Viewer {
	/** угол между горизонтальной осью и осевым лучом глаза
	в радианах. 
	при cos(angle) > 0 глаз смотрит вправо, иначе - влево
	*/
	public double angle;	
	/**
	 * Target image; getView swaps this field temporarily, then restores it.
	 */
	protected OpticalImage image;
	/** -1 - картинка не нормализуется
	0 - пороговая нормализация
	1 - относительная нормализация
	*/
	protected int normalizationMode = THRESHOLD_MODE;

	// если true, источники, видимые через преломитель, не добавляются в картинку сами по себе
	protected boolean ignoreSourcesWithOpticalComponent = Constants.defaultModeToIgnoreSourcesWithOpticalComponent;

	public Eye(int _x, int _y, double _angle, OpticalImage _image) {
		super(_x, _y);
		angle = _angle;
		setOpticalImage(_image);
	}

	protected static double blur(double d) {
		return(blur(d, (double) Constants.accomodationDistance, (double) Constants.nullBlurValue));
	}

/**
	d - расстояние от глаза
	accomod - расстояние аккомодации
	nullValue - значение блюра для d = 0
*/
	protected static double blur(double d, double accomod, double nullValue) {
		// Linear falloff: with accomod 100 and nullValue 25, d = 60 gives 10; beyond accomod the
		// blur is a constant 1.
		return(d > accomod ? 1.0 : (accomod - d) * nullValue / accomod);
	}

	/** координаты y1,y2 ограничивают картинку, которую видит данный глаз - она видна, когда
		y меньше y1 и больше y2. переводит y в координату картинки
		im_size - размер картинки вдоль направлению оси Y
	*/
	protected double convertCoord(double y, double y1, double y2, double im_size) {
		// Maps y1 to 0 and y2 to -im_size; the result is relative to the offset set in getView.
		return (y - y1) * im_size / (y1 - y2);	// получаем абцисс точки в картинке
	}

	public int getEyeDirection() {
		if (Math.cos(angle) > 0)	return Constants.eyeRight;
		else return Constants.eyeLeft;
	}

	public boolean getModeForIgnoreSourcesWithOpticalComponent() {
		return(ignoreSourcesWithOpticalComponent);
	}

	public int getNormalizationMode() {
		return(normalizationMode);
	}

	public OpticalImage getOpticalImage() {
		return(image);
	}

	public OpticalImage getView() {
		for (int i = 0; i < scheme.size(); i++)
			if (scheme.get(i) instanceof NonOpticalObject)
				return(new MessageImage("Image is not available"));
		// Folds the angle into 0..pi, so the check catches both steep directions on either side.
		double angleLessPI = Math.acos(Math.cos(angle));
		if (angleLessPI > Constants.criticalEyeAngle && angleLessPI < (Math.PI - Constants.criticalEyeAngle))
			return(new MessageImage("The eye can't look at an angle greater than " + Math.round(Math.toDegrees(Constants.criticalEyeAngle)) + " deg"));
		OpticalScheme virtualScheme = new OpticalScheme();
		checkScheme();
		OpticalImage oldImage = image;
		OpticalImage refractedImage = new OpticalImage(image);
		OpticalImage visibleImage = new OpticalImage(image);
		image.clear(Color.black);
		// Устанавливаем режим релятивных координат для изображений
		// x=0 -- центр, y=image.getHeight() -- центр нижней грани изображения
		image.saveOffset();
		// Relative mode: x = 0 is the centre, and y = height is the middle of the bottom edge.
		// restoreOffset must follow before returning.
		image.setOffset(image.getWidth() / 2, image.getHeight());
		visibleImage.setOffset(image.getWidth() / 2, image.getHeight());
		refractedImage.setOffset(image.getWidth() / 2, image.getHeight());
		int
			size = scheme.size();
		((OpticalScheme) scheme).arrangeByX();
		Refractor refractor = ((OpticalScheme) scheme).getRefractor();	
		int eyeDirection = getEyeDirection();
		int max_blur = 0;
		PhysicalObject phObject;

		// экран, стоящий между преломителем и глазом (учитывается последний из экранов схемы)
		Screen scrn = null;
		// Keeps the last screen in scheme order that lies between the refractor and the eye; with
		// no refractor, scrn stays null.
		for (int i = 0; i < size; i++) {
			if (scheme.get(i) instanceof Screen) {
				Screen candidate = (Screen) scheme.get(i);
				if (refractor != null
					&& (refractor.x < candidate.x && candidate.x < x
					|| x < candidate.x && candidate.x < refractor.x)
				) scrn = candidate;
			}
		}
		// Walks objects from the far side toward the eye, ordered by x after arrangeByX.
		for (int i = (eyeDirection == Constants.eyeLeft ? 0 : size - 1); 
				(eyeDirection == Constants.eyeLeft ? i < size : i >= 0);
				i += (eyeDirection == Constants.eyeLeft ? 1 : -1))
		{
			phObject = scheme.get(i);
			if (phObject instanceof OpticalObject) {
				if (phObject instanceof Source) { // все источники
					if (refractor != null) {
						int viewType = refractor.getViewType(phObject, this); // тип изображения по позиции и направлению глаза
						if (viewType != Constants.vtNothing) {
							if (viewType == Constants.vtSourceRefractor) {
								PhysicalObject virtualObject = refractor.refract(
							 		(Source) phObject); // виртуальный источник
								// A screen in between blocks the virtual source from reaching the
								// eye directly.
								if (scrn == null)
									virtualScheme.add(virtualObject);
								// A lens never adds the real source here; other refractors may add
								// it unless the ignore mode is on.
								if (isVisible(phObject)
									&& !(refractor instanceof Lens)
									) { // если настоящий тоже видим
							 if (!ignoreSourcesWithOpticalComponent && isVisible(phObject))
										virtualScheme.add((Source) phObject);
								}
							}
							if (viewType == Constants.vtSource)
								virtualScheme.add(phObject); // если сам по себе тоже надо
						}
					} else {// рефрактора нет
						if (isVisible(phObject))
							virtualScheme.add(phObject);
					}
				} else {// все кроме источников
					if (refractor == null) {	// нет рефракторов, все видимо
						virtualScheme.add(phObject);
// связывание экрана со схемой
						if (phObject instanceof Screen)
							phObject.scheme = scheme; 
					} else 	{
						if (refractor.isVisible(this, phObject)) {
							virtualScheme.add(phObject);// видимые добавим
// задание связности для экранов
							if (phObject instanceof Screen)
								phObject.scheme = scheme; 
						}
					}
				}
			}
		}
	virtualScheme.arrangeByX();	// сортируем
		size = virtualScheme.size();
	// The same direction order is used again, so nearer objects are drawn over farther ones.
	for (int i = (eyeDirection == Constants.eyeLeft ? 0 : size - 1); 
		(eyeDirection == Constants.eyeLeft ? i < size : i >= 0);
		i += (eyeDirection == Constants.eyeLeft ? 1 : -1))
	{
		phObject = virtualScheme.get(i);
		// Each object draws into visibleImage; the field is then reset so later calls see the
		// original image.
		image = visibleImage;
		int blur = lookAndShow((OpticalObject) phObject, false);
		if (blur > max_blur)
			max_blur = blur;
		image = oldImage;
	}
	// Virtual objects may have had their scheme replaced; it is reset to this scheme.
	for (int i = 0; i < size; i++)
		virtualScheme.get(i).scheme = scheme;	// восстановим связанность со схемой

	// A single blur uses the largest blur of any source, so the nearest defocused source
	// dominates.
	visibleImage.gaussBlur(max_blur);	// то, что попало в глаз, плюс само за себя
	image = oldImage;
	image.copy(visibleImage);
	image.add(refractedImage);
	// вернем image в абсолютные координаты
	image.restoreOffset();
	// A mode outside -1..1 returns the image without normalization.
	if (normalizationMode == DONT_NORMALIZE_MODE) return(image);
		else if (normalizationMode == THRESHOLD_MODE) image.thresholdNormalize();
				else if (normalizationMode == RELATIVE_MODE) image.relativeNormalize();
	return(image);
}

	public static double getVolumeAngle() {
		return Constants.eyeAngle;
	}

	protected boolean isVisible(PhysicalObject object) {
		int eyeDirection = getEyeDirection();
		if (eyeDirection == Constants.eyeLeft && object.x < x
			|| eyeDirection == Constants.eyeRight && x < object.x)
		{
			return(true);
		} else return(false);
	}

	protected int lookAndShow(OpticalObject phObject, boolean doBlur) { // Показывает, что видно в заданном направлении.
		int eye_direction = getEyeDirection();
		double
			d = Math.abs(x - phObject.x), // Расстояние от объекта до глаза.
			tan_a = Constants.eyeAngle,
			a = -Math.asin(Math.sin(angle));
		
		double yy = y;
		// координаты y1,y2 ограничивают картинку, которую видит данный глаз- она видна, когда y меньше y1 и 
		// больше y2
		double y1 = yy - d * Math.tan(a - tan_a);
		double y2 = yy - d * Math.tan(a + tan_a);
		double t0 = convertCoord(phObject.y, y1, y2, image.getHeight());
		double k = ((double) image.getHeight()) / (y1 - y2);

		// если объект -- источник, то изменяем величину блюра в зависимости от расстояния, если экран, то нет
		int blur = (phObject instanceof Source ? 1 : 0) * Utilites.round(blur((eye_direction == Constants.eyeRight ? 1 : -1) * (phObject.x - x)));
		// Blur is applied only when doBlur is set; getView passes false and blurs once at the end.
		phObject.paintTransformed(this, Utilites.round(t0), doBlur ? blur : 0, 1.0, k);
		return(blur);
	}

	public void paint(Graphics g) { // Показывает в Edit-моде направление.
		final Point nullAngleVector = new Point(200, 0);
		g.setColor(Color.black);
		Point p = Utilites.rotate(nullAngleVector, angle);
		g.drawLine(x, y, x + p.x, y + p.y);
		p = Utilites.rotate(nullAngleVector, angle + Constants.eyeAngle);
		g.drawLine(x, y, x + p.x, y + p.y);
		p = Utilites.rotate(nullAngleVector, angle - Constants.eyeAngle);
		g.drawLine(x, y, x + p.x, y + p.y);
		g.setColor(Color.white); // рисуем глаз
		g.fillOval(x - 5, y - 5, 10, 10);
		g.setColor(Color.black);
		g.drawOval(x - 5, y - 5, 10, 10);
		g.fillOval(x - 2, y - 2, 4, 4);
	}

	public void setModeForIgnoreSourcesWithOpticalComponent(boolean ignore) {
		ignoreSourcesWithOpticalComponent = ignore;
	}

	public void setNormalizationMode(int mode) {
		normalizationMode = mode;
	}

	public void setOpticalImage(OpticalImage _image) { // Установка матрицы интенсивностей.
		if (_image == null)
			throw new IllegalArgumentException("Invalid image");
		image = _image;
	}

}
