package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Это класс, создающий графический объект на основе картинки Image.
 */

public class PictureGEObject extends GEGraphObjectBase {

  public Image image=null;

  public PictureGEObject(SimInfoCLASS iSimInfo, Image iImage) {
    super();
    SimInfo = iSimInfo;
    image = iImage;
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

  public Rectangle getRoughRect() {
    // The bounds start at the origin, unlike PictureSight, which centres its image; the image must
    // not be null.
    return new Rectangle(0,0,image.getWidth(null),image.getHeight(null));
  }

  public void Show(Graphics gc) {
    // The image is drawn at full size with its top-left corner at the origin.
    gc.drawImage(image,0,0,null);
  }
}
