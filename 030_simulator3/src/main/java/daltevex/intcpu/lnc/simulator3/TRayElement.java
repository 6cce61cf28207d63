package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.lnc.library.WLBand;
import daltevex.intcpu.lnc.simulator2.TThinker;

/**
 * Компонент Луч.
 */
public class TRayElement extends TLNCElementBase
{
  /**
   * Holds the localized colour name the user chose, not a Color; getColor maps it.
   */
  protected TChoiceProperty propColor;

  public TRayElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker)
  {
    super(simInfo, _parent, thinker);
    // Layer 100 puts the ray at that drawing layer, apart from the other elements.
    super.layer = 100;

    // The choices are localized strings, and getColor matches them by equality, so these resource
    // keys must stay the same as the ones used there.
    Vector v = new Vector();
    v.addElement(((Resources) super.SimInfo).getResource("black"));
    v.addElement(((Resources) super.SimInfo).getResource("red"));
    v.addElement(((Resources) super.SimInfo).getResource("green"));
    v.addElement(((Resources) super.SimInfo).getResource("blue"));
    v.addElement(((Resources) super.SimInfo).getResource("yellow"));
    v.addElement(((Resources) super.SimInfo).getResource("magenta"));
    v.addElement(((Resources) super.SimInfo).getResource("cyan"));

    // The default value is the localized "black", one of the choices, so a new ray is drawn black.
    propColor
    = new TChoiceProperty(this, ((Resources) super.SimInfo).getResource("Color"), "ColorProperty",
                          ((Resources) super.SimInfo).getResource("black"), v);
  }

  public TElementBase clone(TElementBase _elParent)
  {
    // The copy gets the same thinker, so it joins the shared model.
    return new TRayElement(super.SimInfo, _elParent,super.thinker);
  }

  /**
   * Двигает луч.
   * @param point Point
   */
  public void dragTo(Point point)
  {
    ((daltevex.intcpu.lnc.library.Ray) super.object).setDirection(point.x, point.y);
    ((TLNCElementBase) this).recalc();
    ((GEGraphObjectBase) this.getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }

  /**
   * Заполняет вектор допустимых типов родителей.
   */
  protected void fillParentTypesVector()
  {
    // A ray may only be attached to these two source types; getCorrectRefPoint casts its parent
    // to TSourceElement.
    addParentType("daltevex.intcpu.lnc.simulator3.TComplexSourceElement");
    addParentType("daltevex.intcpu.lnc.simulator3.TPointSourceElement");
  }

  /**
   * переопределена для ray
   */
  protected void fillSightVector()
  {
    this.addSight(new TRaySight(this));
  }

  /**
   * Возвращает цвет луча.
   * @return Color
   */
  public Color getColor()
  {
    // Any value that matches none of the colour names, black included, gives black.
    String str = propColor.getValue();
    // Each branch looks the name up again. A choice added in the constructor needs a matching
    // branch here, or it shows black.
    if (str.equals(((Resources) super.SimInfo).getResource("red"))) return new Color(255, 0, 0);
    else if (str.equals(((Resources) super.SimInfo).getResource("green"))) return new Color(0, 255, 0);
    else if (str.equals(((Resources) super.SimInfo).getResource("blue"))) return new Color(0, 0, 255);
    else if (str.equals(((Resources) super.SimInfo).getResource("yellow"))) return new Color(255, 255, 0);
    else if (str.equals(((Resources) super.SimInfo).getResource("magenta"))) return new Color(255, 0, 255);
    else if (str.equals(((Resources) super.SimInfo).getResource("cyan")))
    {
      return new Color(0, 255, 255);
    }
    else return Color.black;
  }

  /**
   * возвращает правильную точку для позиционирования объекта,
   * делегируя расчет родительскому источнику
   * @param x int
   * @param y int
   * @return Point
   */
  public Point getCorrectRefPoint(int x, int y)
  {
    // The parent source decides the placement: a point source always gives (0, 0), and a line
    // source clamps y to its height.
    return ((TSourceElement) this.getElParent()).getCorrectRefPoint(this, x,
             y);
  }

  /**
   * Переопределено для модели.
   */
  public void Initialize()
  {
    super.Initialize();
    // The default element only gets names. The model object is created only in the other branch,
    // which is why rfPropertiesChanged returns early for it.
    if (isDefault())
    {
      setUniqueName("Ray");
      setHumanName(((Resources) super.SimInfo).getResource("Ray"));
    }
    else
    {
      // The model ray starts at the current sight's ref point.
      Point ref = ((TGraphObjectBase) this.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
      int x, y;
      x = ref.x;
      y = ref.y;

      // The initial ray is horizontal, from (x, y) towards (x + 1, y), with a single wavelength of
      // 500 in a WLBand.
      double[] waveLength = {500.};
      super.object = new Ray(x, y, x + 1, y, new WLBand(waveLength), false, false);
      // Registered before recalc so the model includes this ray when it traces.
      super.thinker.getModel().register(super.object);
      // The ray is calculated right away so that it has a path before its first drawing.
      recalc();
    }
  }

  /**
   * Определяет, можно ли выделить элемент.
   * @return boolean
   */
  public boolean isSelectable()
  {
    return true;
  }

  /**
   * Вызывается при применении таблицы настроечных свойств.
   */
  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    // The default element has no model object, so there is nothing to recalculate.
    if (isDefault()) return;
    // The ray is traced again and its sight redrawn so the new colour is shown.
    recalc();

    ((GEGraphObjectBase) this.getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(
    true);
  }

  /**
   * Определяет, рисовать ли последний обратный луч.
   * @return boolean
   */
  public boolean showLastBackRay()
  {
    // These four flags all return false, so this element never draws back rays or reflected rays.
    return false;
  }

  /**
   * Определяет, рисовать ли последний отраженный луч.
   * @return boolean
   */
  public boolean showLastReflectRay()
  {
    return false;
  }

  /**
   * Определяет, рисовать ли обратные лучи.
   * @return boolean
   */
  public boolean showBackRay()
  {
    return false;
  }

  /**
   * Определяет, рисовать ли отраженные лучи.
   * @return boolean
   */
  public boolean showReflectRay()
  {
    return false;
  }
}
