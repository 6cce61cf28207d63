package daltevex.intcpu.engine.lnc;

import java.awt.Color;

/**
 * <b>Refractor</b> - абстрактный базовый класс, моделирующий оптические элементы.
 * <b>Refractor</b> - потомок {@link OpticalObject}.
 */
public abstract class Refractor extends OpticalObject {
	/**
	 * Задает фокусное расстояние элемента.
	 */
	public int focus;
	/**
	 * Радиус - характеристика физической формы.
	 */
	public int radius;

	/**
	 * Конструктор.
	 * @param _x              координата по оси Ox начального положения
	 * @param _y              координата по оси Oy начального положения
	 * @param _focus          фокусное расстояние
	 * @param _radius         радиус
	 */

	public Refractor( int _x, int _y, int _focus, int _radius ) {
		// The radius goes through setRadius, so values below 1 are rejected even at construction.
		super( _x, _y );
		focus = _focus;
		setRadius( _radius );
	}

	/**
	 * Возвращает радиус.
	 *
	 * @return        радиус
	 */
	public int getRadius() {
		return radius;
	}

	/**
	 * Возвращает коэффициент, указывающий тип взаимодействия источника с данным рефрактором.
	 *
	 * @param source          источник, с которым взаимодействует рефрактор
	 * @param eye             наблюдатель, которому доступен данный оптический эффект
	 * @return                значение - тип взаимодействия
	 */
	public abstract int getViewType( PhysicalObject source, Eye eye );

	/**
	 * Возвращает коэффициент, указывающий тип взаимодействия источника с данным рефрактором.
	 *
	 * @param source          источник, с которым взаимодействует рефрактор
	 * @param screen          экран, с помощью которого доступен данный оптический эффект
	 * @return                значение - тип взаимодействия
	 */
	public abstract int getViewType( PhysicalObject source, Screen screen );

	/**
	 * Показывает, виден ли объект наблюдателю без участия текущего рефрактора.
	 *
	 * @param eye             наблюдатель
	 * @param phObject        наблюдаемый объект
	 * @return                true, если объект виден наблюдателю и находится с ним по одну сторону
	 *                        от рефрактора (или является самим рефрактором), иначе false
	 */
	public boolean isVisible( Eye eye, PhysicalObject phObject ) {
		// The eye's own visibility test takes precedence; the side check only narrows it further.
		if ( !eye.isVisible( phObject ) ) {
			return false;
		}
		if ( phObject == this ) return true;
		// Objects with x exactly equal to the refractor's x are never visible, nor is anything
		// when the eye sits on that plane.
		return ( eye.x > x && phObject.x > x ) || ( eye.x < x && phObject.x < x );
	}

	/**
	 * Дополнительная функция прорисовки обектов с учетом некоторых трансформаций.
	 * Пустой метод.
	 *
	 * @param viewer          внешняя прорисовка объекта: изображение {viewer.image}
	 * @param _y              смещение по оси Oy
	 * @param _blur           степень размытия
	 * @param k               коэффициент освещенности
	 * @param size_factor     коэффициент скалирования размера (size)
	 * @param incline_factor  коэффициент скалирования наклона (incline)
	 */
	public void paintTransformed( Viewer viewer, int _y, int _blur, double k, double size_factor, double incline_factor ) {
	}

	/**
	 * Возвращает строковое представление свойств рефрактора (радиуса, фокусного расстояния и координат).
	 *
	 * @return        строковое предсавление рефрактора
	 */
	public String propToString() {
		return super.propToString() + " focus=" + focus + " " + "radius=" + radius;
	}

	/**
	 * Отражает и показывает источник <i>_source</i> с учетом хода отраженного луча
	 * на экране <i>_screen</i>.
	 *
	 * @param _source         источник, который моделируем
	 * @param _screen         экран - целевой объект, на который направлен луч
	 */
	public abstract void reflectAndShow( Source _source, Screen _screen );

	/**
	 * Преломляет входящий источник <i>_source</i>.
	 *
	 * @param _source         источник, который рефрактор преломляет и возвращает
	 * @return                преломленный источник
	 */
	public abstract Source refract( Source _source );

	/**
	 * Устанавливает радиус рефрактора.
	 *
	 * @param _radius         радиус
	 */
	public void setRadius( int _radius ) {
		// Zero or negative radius would make shadeFactor divide by zero and produce an empty
		// image.
		if ( _radius < 1 ) throw new IllegalArgumentException( "Ivalid radius" );
		radius = _radius;
	}

	/**
	 * Рефрактор не затеняет экран: пустой метод.
	 *
	 * @param source  оптический источник, освещающий экран
	 * @param screen  экран, имитация освещения которого производится.
	 */
	public void shade( Source source, Screen screen ) {
	}

	/**
	 * Рассчитывает фактор затенения.
	 * @return factor фактор затенения, влияет на интенсивность освещенности области данным источником.
	 */
	public double shadeFactor( Source source ) {
		// Builds a private 2r×2r square screen at the refractor's position. It lights it from a
		// white point at the source's position, so shadows from the other scheme objects show how
		// much of the refractor is reached.
		OpticalImage optImage = new OpticalImage( 2 * radius, 2 * radius, false );
		optImage.saveOffset();
		// Centres the image on the refractor: y maps to the image middle.
		optImage.setOffset( radius, -y + radius );
		Screen screen = new Screen( x, y, 2 * radius, optImage );
		// The temporary screen and source reuse this scheme for shading but are not added to it,
		// so the scheme's list is unchanged.
		screen.scheme = scheme;
		Source pointSource = new Source( source.x, source.y, Color.white );
		pointSource.scheme = scheme;
		pointSource.light( screen );
		optImage.setOffset( 0, 0 );
		// Clears the saved offset first, so the circle is drawn in image pixels centred at (r, r).
		optImage.inverseBlackCircle( radius, radius, radius );
		// fraction of the lit area within the circle; 0.8584... * r^2 is the area outside the circle in the square
		double shadeFactor = 1 - ( optImage.countBlackPoints() - .8584073464102069 * radius * radius ) / ( Math.PI * radius * radius );
		// scale by the refractor size
		shadeFactor *= Math.pow( radius / 100., 2 );
		return shadeFactor;
	}
}
