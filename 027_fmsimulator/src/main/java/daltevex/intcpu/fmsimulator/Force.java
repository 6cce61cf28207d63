/*
 * A force element whose value comes from its Modul. Its timed x and y components ignore the time
 * argument and delegate to the untimed projections. It is not selectable, and Initialize disables
 * its Modul and Angle. other() attaches a black DEffortSight and applies the default name unless a
 * name was already set.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Force extends TFMEffort implements VariableForce
{
  public Force(SimInfoCLASS SimInfo)
  {
    super(SimInfo, null);

    // Only this parentless constructor registers the force with SimInfo and names it; the parented
    // constructor, which clone uses, does neither.
    SimInfo.addItem(this);
    setUniqueName("Variable Force");
    id = -1;
  }
  
  public Force(SimInfoCLASS SimInfo, TElementBase parent)
  {
    super(SimInfo, parent);
    id = -1;
  }

  public TElementBase clone(TElementBase parent)
  {
    return new Force(SimInfo,parent);
  }

  public String getHumanName()
  {
    return  ((Resources) SimInfo).getResource("Force");
  }

  public int getId()
  {
    return id;
  }

  // расчет модуля в готовой выражении
  public double getForceValue(long time)
  {
    return Modul.getValue();
  }

  // проекции силы на оси
  public double xComponent(long time)
  {
    return xComponent();
  }

  public double yComponent(long time)
  {
    return yComponent();
  }

  // отрисовка и др
  public boolean isSelectable() { return false; }

  public void Initialize()
  {
    super.Initialize();
    Modul.disable();
    Angle.disable();
  }

  public void other()
  {
    dsight = new DEffortSight(new Point(0,0), SimInfo);
    dsight.setColor(Color.black);

    // может быть значение уже  установлено
    boolean was_set = !isDefault();
    if(!was_set)
      setUniqueName("Variable Force");
  }
}
