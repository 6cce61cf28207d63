package daltevex.intcpu.engine.lnc;

import java.awt.Graphics;

/**
 * <b>PhysicalObject</b> - базовый класс для всех физических объектов.
 */
public abstract class PhysicalObject {
  /**
   * Координата по оси Ox.
   */
  public int x;
  /**
   * Координата по оси Oy.
   */
  public int y;
  /**
   * Depth coordinate. Only the three-argument constructor sets it; otherwise it stays 0. Pinhole
   * projection and shadow placement read it as a horizontal position on the screen image.
   */
  public int z = 0;
  /**
   * Defaults to 1.0.
   */
  public double contraction = 1.0d;
  /**
   * Оптическая схема, к которой относится данный объект.
   */
  public PhysicalScheme scheme;

  /**
   * Конструктор.
   * Устанавливает координаты (0, 0).
   */
  public PhysicalObject() {
    // Chains to the two-argument constructor, so z keeps its default of 0.
    this(0, 0);
  }

  /**
   * Конструктор. Устанавливает координаты данного объекта.
   * @param _x              координата по оси Ox
   * @param _y              координата по оси Oy
   */
  public PhysicalObject(int _x, int _y) {
    x = _x;
    y = _y;
  }

  public PhysicalObject(int _x, int _y, int _z) {
    this.x = _x;
    this.y = _y;
    this.z = _z;
  }

  /**
   * Проверяет, добавлен ли данный объект в какую-либо оптическую систему, то есть
   * проинициализировано ли для него поле {@link #scheme}.
   */
  public void checkScheme() {
    // Thrown explicitly so that objects not yet added through PhysicalScheme.add fail with a clear
    // message.
    if ( scheme == null )
      throw new NullPointerException("Optical scheme is not initialized");
  }

  /**
   * Вычисляет расстояние от данного объекта до заданного параметром <i>object</i>.
   *
   * @param object          объект, расстояние до которого вычисляется
   * @return                расстояние до заданного объекта
   */
  public int distance(PhysicalObject object) {
    // The integer products can overflow for coordinates beyond about 32768 apart. The result is
    // truncated; for example, offsets (3, 4) give 5, and (1, 1) gives 1.
    return (int) Math.sqrt( (object.x - x) * (object.x - x) + (object.y - y) * (object.y - y) );
  }

  /**
   * <b>Пустой метод</b>: используется в классах потомках для
   * рисования изображения данного физического объекта.
   * @param g               среда рисования объектов <b>Graphics</b>
   */
  public void paint(Graphics g) {
  }

  /**
   * Возвращает строковое представление свойств физического объекта.
   *
   * @return                строковое представление свойств физического объекта
   */
  public String propToString() {
    return new String("x=" + x + " y=" + y);
  }

  /**
   * Переводит свойства физического объекта в строковое представление.
   *
   * @return                строковое представление свойств физического объекта
   */
  public String toString() {
    String className = getClass().getName();
    // Strips the package, so the string reads like "Screen: x=… y=…".
    className = className.substring(className.lastIndexOf('.') + 1, className.length());
    return new String(className + ": " + propToString());
  }

}
