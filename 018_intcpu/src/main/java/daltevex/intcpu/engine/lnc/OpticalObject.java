package daltevex.intcpu.engine.lnc;

/**
 * <b>OpticalObject</b> - базовый класс для всех оптических объектов,
 * например источников ({@link Source}) и экранов ({@link Screen}).
 * <b>OpticalObject</b> - потомок {@link PhysicalObject}.
 */
public abstract class OpticalObject extends PhysicalObject {

  /**
   * Конструктор.
   * Устанавливает начальное положение объекта (0, 0).
   */
  public OpticalObject() {
    // Delegates so that every constructor path sets the position through PhysicalObject.
    this(0, 0);
  }

  /**
   * Конструктор.
   * @param _x координата по оси Ox начального положения объекта
   * @param _y координата по оси Oy начального положения объекта
   */
  public OpticalObject(int _x, int _y) {
    super(_x, _y);
  }

  /**
   * Дополнительная функция прорисовки обектов с учетом некоторых трансформаций.
   * Коэффициент наклона равен 1.
   *
   * @param viewer          внешняя прорисовка объекта: изображение {viewer.image}
   * @param _y              смещение по оси Oy
   * @param _blur           степень размытия
   * @param k               коэффициент освещенности
   * @param size_factor     коэффициент скалирования размера (size)
   */
  public void paintTransformed(Viewer viewer, int _y, int _blur, double k, double size_factor) {
    // An incline factor of 1 leaves the width equal to the scaled height, so nothing is skewed.
    paintTransformed(viewer, _y, _blur, k, size_factor, 1);
  }

  /**
   * Дополнительная функция прорисовки обектов с учетом некоторых трансформаций.
   *
   * @param viewer          внешняя прорисовка объекта: изображение {viewer.image}
   * @param _y              смещение по оси Oy
   * @param _blur           степень размытия
   * @param k               коэффициент освещенности
   * @param size_factor     коэффициент скалирования размера (size)
   * @param incline_factor  коэффициент скалирования наклона (incline)
   */
  public abstract void paintTransformed(Viewer viewer, int _y, int _blur, double k, double size_factor, double incline_factor);

  /**
   * Моделирует затенение данным объектом экрана <i>Screen</i>, освещаемого источником <i>Source</i>.
   *
   * @param source  оптический источник, освещающий экран
   * @param screen  экран, имитация освещения которого производится.
   */
  public abstract void shade(Source source, Screen screen);
}
