package daltevex.intcpu.lnc.simulator3;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;

/**
 * Образ точечного источника.
 */
public class TPointSourceSight extends TResizableSight
{
  protected Image image;
  protected Image imageHi;  // высокая яркость
  protected Image imageLow; // низкая яркость
  protected Image imageOff; // не светит

  /**
   * Cleared by the first setRefPoint, so only that call recalculates at once.
   */
  private boolean isUnderConstruction = true; // объект не настроен

  public TPointSourceSight(TElementBase _parent)
  {
    super(_parent);
    // All three images are loaded at construction; image always points to one of them, starting
    // with the bright one.
    imageHi =  SimInfo.getImage("p_src_hi.gif");
    imageLow = SimInfo.getImage("p_src_low.gif");
    imageOff = SimInfo.getImage("p_src_off.gif");
    image = imageHi;
  }

  /**
   * Проверяет попадание точки в образ.
   * @param point Point
   * @return boolean
   */
  public boolean Contains(Point point)
  {
    // Edges are inclusive; a missing image gives a zero rect that only matches the ref point
    // itself.
    Rectangle rect = getRoughRect();

    if (point.x >= rect.x &&
        point.x <= rect.x + rect.width)
    {
      if (point.y >= rect.y &&
          point.y <= rect.y + rect.height) return true;
    }
    else return false;
    // Reached when x is inside but y is not.
    return false;
  }

  /**
   * Возвращает максимально возможный размер образа.
   * @return Rectangle
   */
  protected Rectangle getMaxSightRect()
  {
    // Max and min equal the current rect, so the sight is effectively not resizable.
    return getRoughRect();
  }

  /**
   * Возвращает минимально возможный размер образа.
   * @return Rectangle
   */
  protected Rectangle getMinSightRect()
  {
    return getRoughRect();
  }

  /**
   * Возвращает прямоугольник, в который вписан весь образ.
   * @return Rectangle
   */
  protected Rectangle getRoughRect()
  {
    // Sizes are read with a null observer. A size not yet known is -1, which gives xx and yy of 0
    // and an empty rect.
    if (image != null)
    {
      // Odd sizes are truncated: a 25x25 image gives a 24x24 rect from (-12,-12).
      int xx = image.getWidth(null) /2;
      int yy = image.getHeight(null)/2;
      return new Rectangle(-xx, -yy, xx*2, yy*2);
    }
    else return new Rectangle(0,0,0,0);
  }

  /**
   * Переопределено для рисования на экране.
   */
  public void Initialize()
  {
    super.Initialize();
    if (!super.parent.isDefault())
    {
      putOnScreen();
      // The four resize hotspots, indices 0 to 3, are hidden because this sight cannot be resized.
      for (int i = 0; i < 4; i++)
        ((TGraphObjectBase) this.getHotSpot(i)).Hide();
    }
  }

  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // The default element is skipped, as in Initialize.
    if (super.parent.isDefault())
      return;
    // Пересчитать
    Point ref = getRefPoint();
    // After loading, the ref point is set again to itself so that the element is moved and the
    // rays are recalculated.
    setRefPoint(ref.x, ref.y);
    setRedrawFlagForAll();
  }

  /**
   * Переопределяется для пересчета лучей.
   */
  public void rfEndMoving()
  {
    // Moves during a drag do not recalculate after the first placement; the rays are traced once
    // when the move ends.
    super.rfEndMoving();
    ((TLNCElementBase) super.parent).recalc();
  }

  /**
   * Выбирает изображение по яркости.
   * @param number int
   */
  public void setPictureForBrightness(int number)
  {
    // Only 0 and 100 select the off and low images; any other value shows the bright image.
    switch (number)
    {
      case 0: image = imageOff; break;
      case 100: image = imageLow; break;
      case 255: image = imageHi; break;
      default: image = imageHi;
    }
    // The whole sight is redrawn because the new image may differ in size, which changes the rough
    // rect.
    setRedrawFlagForAll();
  }

  /**
   * Изменяет точку привязки объекта.
   * @param x int
   * @param y int
   */
  public void setRefPoint(int x, int y)
  {
    // Unlike the light meter, the element point is placed exactly at the sight point, with no
    // offset.
    super.setRefPoint(x, y);
    ((TLNCElementBase) super.parent).setRefPoint(x, y);

    // The recalc runs only on the first call; later moves recalculate in rfEndMoving.
    if (isUnderConstruction)
    {
      // первый раз!!!
      ((TLNCElementBase) super.parent).recalc();
      isUnderConstruction = false;
    }
  }

  /**
   * Переопределено для рисования на экране.
   * @param gc Graphics
   */
  protected void Show(Graphics gc)
  {
    if (image != null)
    {
      int xx = image.getWidth(null)/2;
      int yy = image.getHeight(null)/2;
      // Drawn at the same half-size offsets as getRoughRect, so the picture and the hit rect share
      // their top-left corner. With odd sizes, the last row and column fall outside the rect.
      gc.drawImage(image, -xx, -yy, null);
    }
  }
}
