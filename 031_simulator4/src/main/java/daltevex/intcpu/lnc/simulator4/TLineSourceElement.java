/*
 * Line light source: as in the complex source, a resizable three-picture sight represents a
 * LineSource model object registered with the thinker. It is drawn in a grey that follows the
 * brightness. Its reference point is pinned to the vertical axis within half the picture height,
 * and the pictures swap by brightness. Changing the height re-applies child sight positions,
 * resizes the model and recalculates.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.ElementResizable;
import daltevex.intcpu.lnc.library.LineSource;
import daltevex.intcpu.lnc.simulator2.TThinker;

/**
 * Компонент Протяженный источник.
 */
public class TLineSourceElement extends TSourceElement implements ElementResizable
{
  /**
   * Off, low and high picture sets; each set has the three images the resizable sight uses.
   */
  public final String imageHi1 = "s_lsrc_hi1.gif";
  public final String imageLow1 = "s_lsrc_low1.gif";
  public final String imageOff1 = "s_lsrc_off1.gif";
  public final String imageHi2 = "s_lsrc_hi2.gif";
  public final String imageLow2 = "s_lsrc_low2.gif";
  public final String imageOff2 = "s_lsrc_off2.gif";
  public final String imageHi3 = "s_lsrc_hi3.gif";
  public final String imageLow3 = "s_lsrc_low3.gif";
  public final String imageOff3 = "s_lsrc_off3.gif";

  public TLineSourceElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker)
  {
    super(simInfo, _parent, thinker);
  }

  /**
   * Возвращает новый объект этого класса. Создается конструктором с параметрами.
   * @param _elParent TElementBase
   * @return TElementBase
   */
  public TElementBase clone(TElementBase _elParent)
  {
    return new TLineSourceElement(super.SimInfo, _elParent,super.thinker);
  }

  /**
   * Заполняет образы. Заполняет список hotspot.
   */
  protected void fillSightVector()
  {
    // Starts by showing the high-brightness pictures.
    super.addSight(new TResizableImageSight(this, imageHi1, imageHi2,
                                            imageHi3, 50, 200));
  }

  /**
   * Определяет цвет источника.
   * @return Color
   */
  public Color getColor()
  {
    int b = super.getBrightness();
    // java.awt.Color accepts only 0 to 255, so a brightness outside that range throws here.
    return new Color(b,b,b);
  }

  /**
   * Функция выравнивания объекта.
   * @param el TElementBase
   * @param x int
   * @param y int
   * @return Point
   */
  public Point getCorrectRefPoint(TElementBase el, int x, int y)
  {
    // Центр!!!
    int height = Math.abs( ((TResizableImageSight)
                                    this.getSight(super.SimInfo.simulator.sightMode)
                                  ).getHeight()) / 2;
    // x is always 0; with a sight height of 300, half is 150, so y = 200 becomes (0, 150), y =
    // -170 becomes (0, -150) and y = 20 stays.
    if (y > height) return new Point(0, height);
    else if (y < -height) return new Point(0, -height);
    else return new Point(0, y);
  }

  /**
   * Переопределен для модели.
   */
  public void Initialize()
  {
    super.Initialize();
    // The default instance only receives names; each other instance builds and registers its model
    // object.
    if (isDefault())
    {
      setUniqueName("Line Source");
      setHumanName( ((Resources) super.SimInfo).getResource("Line_Source"));
    }
    else
    {
      int x;
      int y;
      x = 0;
      // The model source is always created at the origin, whatever the sight's position.
      y = 0;
      ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).getRefPoint();

      super.object = new daltevex.intcpu.lnc.library.LineSource(x, y, getColor(), 50);
      // Registration makes the source part of the model the thinker calculates.
      super.thinker.getModel().register(super.object);
      super.alternativePicture = super.SimInfo.getImage("ap_l_src.gif");
    }
  }

  /**
   * Перерисовывает образ источника с другой яркостью.
   * @param brightness int
   */
  public void recalcForBrightness(int brightness)
  {
   String imageName1 = "";
   String imageName2 = "";
   String imageName3 = "";

   // 0 selects the off pictures, 100 the low ones, and 255 or any other value the high ones, so
   // brightness 50 also shows the high set.
   switch (brightness)
   {
      case 0 :
        imageName1 = imageOff1;
        imageName2 = imageOff2;
        imageName3 = imageOff3;
        break;
      case 100 :
        imageName1 = imageLow1;
        imageName2 = imageLow2;
        imageName3 = imageLow3;
        break;
      case 255 :
        imageName1 = imageHi1;
        imageName2 = imageHi2;
        imageName3 = imageHi3;
        break;
      default :
        imageName1 = imageHi1;
        imageName2 = imageHi2;
        imageName3 = imageHi3;
   }
   ((TResizableImageSight)
   this.getSight(super.SimInfo.simulator.sightMode)).setPicture(imageName1,
               imageName2, imageName3);
  }


   /**
    * Изменяет высоту.
    * @param height int
    */
   public void setHeight(int height)
   {
     //переустанавливаем точки образов всех дочерних элементов
     Enumeration e = super.childElements.elements();
     // Re-applies each child sight's current reference point before the model is resized.
     while ( e.hasMoreElements())
     {
       TSightBase sight
       = ((TElementBase)e.nextElement()).getSight(super.SimInfo.simulator.sightMode);
       Point ref = ((TGraphObjectBase)sight).getRefPoint();
       ((GEGraphObjectBase) sight).setRefPoint(ref.x, ref.y);
     }
     ((LineSource) super.object).setHeight(height);
     // Unlike in the complex source, the height goes to the model unchanged, with no lower limit;
     // recalculation then lets the element's results reflect it.
     recalc();
   }
}
