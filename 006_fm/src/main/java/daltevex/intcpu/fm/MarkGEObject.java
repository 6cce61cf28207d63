package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/** Класс, предназначенный для изображения на фоне переносимых данных об объекте.
 */
public class MarkGEObject extends GEGraphObjectBase {

  public DoubleVector point = null; /// Координаты положения объекта.
  public DoubleVector velocity = null; /// Вектор скорости.
  public Point velocityVectorPosition = new Point(0,0); /// Положение вектора скорости.
  public DoubleVector netForce = null; /// Результирующий вектор ускорения.
  public boolean showAsDot = false; /// Показывать как точку?
  public boolean showAsPicture = false; /// Показывать как картинку?
  public boolean showAsVelocity = false; /// Показывать как вектор?
  public boolean showAsAcceleration = false; /// Показывать как ускорение?
  public Image image = null; /// Картинка заполняющая прямоугольник.
  public Color imageColor = Color.blue; /// Цвет заполняющий прямоугольник.
  public Rectangle imageRect = new Rectangle(); /// Координаты прямоугольника.
  public int rewindNumber = 0; /// Номер измерения.
  public int drawMode = 0;

  /**
   * The rewind number tells which measurement this mark belongs to.
   */
  public MarkGEObject(SimInfoCLASS iSimInfo, int iRewindNumber) {
    super();
    SimInfo = iSimInfo;
    rewindNumber = iRewindNumber;
  }

  /** Метод проверяющий, пересекается ли данный графический объект с указанной точкой.
   * Для данного класса метод всегда возвращает false.
   */
  public boolean Contains(Point point) {
    return false;
  }

  /**  Возвращает максимально возможный уровень, поскольку данный графический объект
   * должен быть виден всегда.
   */
  public double getGlobalLevel() {
    return 99999;
  }

  /**
   * The bounds cover the 8x8 dot, the velocity arrow from its start to its tip, the acceleration
   * arrow from the origin, and the picture rectangle; velocity and netForce must both be set
   * before this is called.
   */
  public Rectangle getRoughRect() {
    int x1=-4,y1=-4,x2=4,y2=4;
    Polygon p = new Polygon();
    p.addPoint(x1,y1);
    p.addPoint(x2,y2);
    p.addPoint(velocityVectorPosition.x,velocityVectorPosition.y);
    // Vector components are cut to int, so values such as 3.9 are drawn as 3.
    p.addPoint(velocityVectorPosition.x + (int)velocity.x,velocityVectorPosition.y + (int)velocity.y);
    p.addPoint((int)netForce.x,(int)netForce.y);
    Rectangle r = new Rectangle(p.getBounds());
    r.add(imageRect);
    return r;
  }

  public void Show(Graphics gc) {
    // The result is thrown away; the call still fails fast when velocity or netForce is null.
    getRoughRect();

    // With no image, the rectangle is filled with imageColor instead.
    if (showAsPicture) {
      if (image != null)
        gc.drawImage(image,imageRect.x,imageRect.y,imageRect.width,imageRect.height,null);
      else {
        gc.setColor(imageColor);
        gc.fillRect(imageRect.x,imageRect.y,imageRect.width,imageRect.height);
      }
    }

    if (showAsDot) {
      gc.setColor(Color.blue);
      gc.fillOval(-4,-4,8,8);
    }

    if (showAsVelocity) {
      gc.setColor(Color.red);
      Point v = new Point((int)velocity.x, (int)velocity.y);
      // The velocity arrow starts at velocityVectorPosition, while the acceleration arrow below
      // always starts at the origin.
      VelocitySight.drawVelocityVector(gc, velocityVectorPosition, v, drawMode);
    }

    if (showAsAcceleration) {
      gc.setColor(Color.black);
      GraphAccess.drawThinArrow(gc,0,0,(int)netForce.x,(int)netForce.y);
    }
  }
}
