package daltevex.intcpu.engine.lnc;

import java.awt.Color;

/**
 * <b>OpticalSource</b> - <b>абстрактный</b> базовый класс для оптических источников.
 * <b>OpticalSource</b> - потомок {@link OpticalObject}.
 */
abstract class OpticalSource extends OpticalObject {
  /**
   * Цвет излучения.
   */
  protected Color color;

  /**
   * Конструктор.
   * Устанавливает начальные координаты (0, 0) и белый цвет.
   *
   */
  public OpticalSource() {
    this(0, 0, Color.white);
  }

  /**
   * Конструктор.
   * @param _x              координата по оси Ox начального положения
   * @param _y              координата по оси Oy начального положения
   * @param _color          начальный цвет
   */
  public OpticalSource(int _x, int _y, Color _color) {
    super(_x, _y);
    // Stores its own Color built from the RGB value, so the stored colour does not share the
    // caller's instance. A null _color fails here with NullPointerException rather than the
    // IllegalArgumentException thrown by setColor.
    color = new Color(_color.getRGB());
  }

  /**
   * Возвращает цвет источника.
   *
   * @return        цвет источника
   */
  public Color getColor() {
    // Hands out a new instance each call, so callers cannot share the stored field.
    return new Color(color.getRGB());
  }

  /**
   * Устанавливает цвет источника.
   *
   * @param _color              цвет источника
   */
  public void setColor(Color _color) {
    if ( _color == null )
      throw new IllegalArgumentException("Null color");
    color = new Color(_color.getRGB());
  }
}
