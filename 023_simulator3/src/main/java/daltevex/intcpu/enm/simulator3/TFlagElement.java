/*
 * A flag child of a tank element that tilts its sight according to the tank's charge on one side.
 * Once registered with the postman in Initialize, it receives message calls. updateState
 * recomputes the sight angle from the charge and marks the sight for redraw, while drag and load
 * messages recalculate the element. Its position comes from the parent tank's getFlagPosition.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TFlagElement extends TENMElementBase
{
  /**
   * Set to zero here; the tilt is handed to the sight rather than stored in this field.
   */
  protected double angle;
  private int side;

  public TFlagElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker, Postman postman)
  {
    super(simInfo,_parent,thinker, postman);
    // Layer 2; only sights on the same layer collide with each other.
    layer = 2;

    angle = 0.0d;
  }

  public TElementBase     clone(TElementBase _elParent)
  {
    return new TFlagElement(SimInfo,_elParent,thinker, postman);
  }

  /**
   * Only a TTankElement may be the parent; getPosition, message and TFlagSight all cast the parent
   * to it.
   */
  protected void    fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.enm.simulator3.TTankElement");
  }

  protected void    fillSightVector()
  {
    addSight(new TFlagSight(this));
  }

  public double getAngle()
  {
    return angle;
  }

  public Point      getPosition(int x,int y)
  {
    return ((TTankElement)getElParent()).getFlagPosition(x,y,this);
  }

  public int getSide()
  {
    return side;
  }

  public void      Initialize()
  {
    super.Initialize();

    if(isDefault())
    {
      setUniqueName("Flag");
      setHumanName(((Resources)SimInfo).getResource("Flag"));
    }
    else
    {
      // Registration lets updateState messages reach this flag; default elements are never
      // registered.
      postman.addRecipient(this);

      TFlagSight ssp = (TFlagSight)getSight(SimInfo.simulator.sightMode);

      Point p = ((TGraphObjectBase)ssp).getRefPoint();

      // Initial angle, used until the first charge update arrives.
      ssp.setAngle(Rotator.getAngle(-1,0));
    }
  }

  public boolean  isSelectable()
  {
    return true;
  }

  public void message(int code)
  {
    if (code == Message.updateState)// CHARGE CHANGED
    {
        double a = Rotator.getAngle(0,1);

        // The tank's charge for this flag's side, taken as a magnitude.
        double c = Math.abs(((TTankElement)getElParent()).getCharge(getSide()));

        if( c != 0) {
          // Side 2 tilts one way and any other side the opposite way, scaled by charge/200: a
          // magnitude of 100 shifts the base angle by half of Rotator.getAngle(0.2, 1). A zero
          // charge leaves the base angle unchanged.
          if( getSide() == 2) a += Rotator.getAngle(0.2d,1.0d)*c/200.0d;
          else a -= Rotator.getAngle(0.2d,1.0d)*c/200.0d;
        }

        ((TFlagSight)getSight(SimInfo.simulator.sightMode)).setAngle(a);

        ( (GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
        return;
    }
    // dragStopped and updateAfterLoading copy the sight's reference point back into the element;
    // the override below makes that a no-op for now.
    if (code == Message.dragStopped)
    {
        Point p = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint();
        setRefPoint(p.x,p.y);
        recalc();
        return;
    }
    if (code == Message.updateAfterLoading)
    {
        Point p = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint();
        setRefPoint(p.x,p.y);
        recalc();
        return;
    }
  }

  // intentionally ignores positioning requests
  public void setRefPoint(int x, int y) {  }

  public void setSide(int side) {
    this.side = side;
  }
}
