package daltevex.intcpu.engine.waves;

import java.awt.Graphics;

// Часть схемы физических объектов
public abstract class PhysicalObject {
  // - реализация счётчика
  private static int number = 0;
  /**
   * Numbers come from one static counter that is not synchronized, so they are unique only while
   * objects are created on one thread.
   */
  private int myNumber = number++;
  public int getMyNumber() {
    return myNumber;
  }
  // - простейшие интерфейсные функции
  public PhysicalScheme scheme;
  public void actionAfterInitOfScheme() {
  }
  public void paint(Graphics g) {
  }
  public abstract void translate(double dx, double dy);
  // - вспомогательные функции, позволяющие видеть что есть что
  public String propToString() {
    return new String("");
  }
  public String toString() {
    return new String(this.getClass().getName() + ": " +
                      "N=" + myNumber + " " +
                      propToString());
  }
}
