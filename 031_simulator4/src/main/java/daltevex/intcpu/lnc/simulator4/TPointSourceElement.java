package daltevex.intcpu.lnc.simulator4;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.PointSource;
import daltevex.intcpu.lnc.simulator1.TFilterElement;
import daltevex.intcpu.lnc.simulator2.TThinker;

/**
 * Компонент Точечный источник.
 */
public class TPointSourceElement extends TSourceElement
{
  public TPointSourceElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker)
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
    return new TPointSourceElement(super.SimInfo, _elParent,super.thinker);
  }

  /**
   * Заполняет образы. Заполняет список hotspot.
   */
  protected void fillSightVector()
  {
    this.addSight(new TPointSourceSight(this));
  }

  /**
   * Определяет цвет источника.
   * @return Color
   */
  public Color getColor()
  {
    // A brightness outside 0..255 makes Color throw before any filter is applied.
    int b = super.getBrightness();
    Color color = new Color(b,b,b);
    // Each filter child is applied in turn to the colour so far, in child order. With no filters,
    // the plain grey is returned.
    for (Enumeration e = childElements.elements(); e.hasMoreElements();)
    {
      TElementBase el = (TElementBase) e.nextElement();
      if (el instanceof TFilterElement)
      {
        color = ((TFilterElement) el).getFilter().getFilteredColor(color);
      }
    }
    return color;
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
    // Child elements of a point source are always placed at its centre.
    return new Point(0, 0);
  }

  /**
   * Переопределен для модели.
   */
  public void Initialize()
  {
    super.Initialize();
    if (isDefault())
    {
      setUniqueName("Point Source");
      setHumanName(((Resources) SimInfo).getResource("Point_Source"));
    }
    else
    {
      // The model source is created at (0, 0); the fetched ref point is not used, and the sight's
      // setRefPoint moves it later.
      int x;
      int y;
      x = 0;
      y = 0;
      ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint();

      // The colour already includes any filter children present at this moment.
      object = new PointSource(x, y, getColor());
      thinker.getModel().register(object);
      alternativePicture = SimInfo.getImage("ap_p_src.gif");
    }
  }

  /**
   * Перерисовывает образ источника с другой яркостью.
   * @param brightness int
   */
  public void recalcForBrightness(int brightness)
  {
    ((TPointSourceSight) this.getSight(SimInfo.simulator.sightMode))
    .setPictureForBrightness(brightness);
  }
}
