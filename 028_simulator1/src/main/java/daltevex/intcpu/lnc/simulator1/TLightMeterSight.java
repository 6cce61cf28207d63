package daltevex.intcpu.lnc.simulator1;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

/** Образ люксметра.
 */
public class TLightMeterSight extends TResizableSight
{
  /**
   * Cleared by the first setRefPoint, so the parent's one-time recalc runs exactly once, when the
   * sight first gets a position.
   */
  private boolean isUnderConstruction = true; // объект не настроен

  public Image image = SimInfo.getImage("lmeter.gif");

  public TLightMeterSight(TElementBase _parent)
  {
    super(_parent);
  }

  /** Проверяет попадание точки в образ.
   */
  public boolean Contains(Point point)
  {
    // The rough rect is centred on the ref point, so edges are inclusive on both sides; a missing
    // image gives a zero rect that still matches the origin.
    Rectangle rect = getRoughRect();

    if (point.x >= rect.x && point.x <= rect.x + rect.width)
    {
      if (point.y >= rect.y && point.y <= rect.y + rect.height)
        return true;
    }
    else return false;
    // Reached when x is inside but y is not.
    return false;
  }

  /** Возвращает максимально возможный размер образа.
   * @return максимально возможный размер образа
   *
   * Максимально возможный размер образа всегда равен текущему.
   */
  protected Rectangle getMaxSightRect()
  {
    // Max and min both return the rough rect, so the sight cannot be resized beyond its image.
    return getRoughRect();
  }

  /** Возвращает минимально возможный размер образа.
   * @return минимально возможный размер образа
   *
   * Минимально возможный размер образа всегда равен текущему.
   */
  protected Rectangle getMinSightRect()
  {
    return getRoughRect();
  }

  /** прямоугольник, в который вписан весь образ.
   * @return грубый прямоугольник образа
   *
   * Считается, что точка объекта лежит в центре грубого прямоугольника.
   */
  protected Rectangle getRoughRect()
  {
    if (image != null )
    {
      // Odd sizes lose a pixel: a 41x31 image gives a 40x30 rect from (-20,-15).
      int xx = image.getWidth(null)/2;
      int yy = image.getHeight(null)/2;
      return new Rectangle(-xx, -yy, xx*2, yy*2);
    }
    else
    {
      return new Rectangle(0,0,0,0);
    }
  }

  /** Переопределено для рисования на экране
   */
  public void Initialize()
  {
    super.Initialize();
    // The default (palette) element is never placed on screen.
    if (!super.parent.isDefault()) putOnScreen();
  }

  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // After loading, the ref point is set again to itself so that the parent element is moved and
    // the rays are recalculated.
    if (super.parent.isDefault())
      return;
    // Пересчитать
    Point ref = getRefPoint();
    setRefPoint(ref.x, ref.y);
    setRedrawFlagForAll();
  }

  /**
   * Переопределяется для пересчета лучей
   */
  public void rfEndMoving()
  {
    // Rays depend on where the meter stands, so they are recalculated once dragging ends.
    super.rfEndMoving();
    ((TLNCElementBase) super.parent).recalc();
  }

  /** изменяет точку привязки объекта
   * @param x координата x
   * @param y координата y
   *
   * Точка элемента смещается относительно точки образа.
   */
  public void setRefPoint(int x, int y)
  {
    // The element point sits 19 pixels above the sight point; moving the sight to (100, 50) puts
    // the element at (100, 31).
    super.setRefPoint(x, y);
    // подвинуть объект слегка вверх
    ((TLNCElementBase) super.parent).setRefPoint(x, y-19);

    if (isUnderConstruction)
    {
      // первый раз!!!
      ((TLNCElementBase) super.parent).recalc();
      isUnderConstruction = false;
    }
  }

  /** Переопределено для рисования на экране
   * @param gc Graphics
   */
  protected void Show(Graphics gc)
  {
    // The image is drawn centred on the ref point, to match getRoughRect; unlike getRoughRect,
    // this does not check image for null.
    gc.drawImage(image, -image.getWidth(null)/2, -image.getHeight(null)/2, null);
    gc.setFont(new Font("Arial", Font.PLAIN, 9));

    double v = ((TLightMeterElement) super.parent).getFieldValue();
    if (!Double.isNaN(v))
    {
      // The value is truncated and then shown in tenths: 1234.7 becomes 1234 and is drawn as
      // "123.4".
      int value = (int) v;
      gc.setColor(Color.green);
      gc.drawString(value / 10.0 + "", -18, 12);
    }
    else
    {
      gc.setColor(Color.green);
      // A NaN field value is shown as the N/A resource text instead of a number.
      gc.drawString( ((Resources) SimInfo).getResource("N/A"), -18, 12);
    }
  }
}
