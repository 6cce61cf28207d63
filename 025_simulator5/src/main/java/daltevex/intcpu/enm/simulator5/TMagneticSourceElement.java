/*
 * Magnet element that keeps a MagneticSource in the simulation model in step with its on-screen
 * sight. Initialize registers the element with the postman and adds a source at the sight's
 * reference point with length 20, angle 0 and the current strength, keeping the returned manager.
 * Later position, angle and strength changes are written to the model object from getAccess and
 * followed by manager.release(), with recalc where the field must be recomputed. The default
 * instance only gets its names and is never added to the model.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.MagneticSource;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TMagneticSourceElement extends TENMElementBase
{

  public TDoubleProperty angleProp;
  public TDoubleProperty strengthProp = new TDoubleProperty(this, SimInfo.getResource("Strength"), "StrengthProperty", 0, 100, 1, 50);
  public TBoolsetProperty drawSettingsProp;

  public TMagneticSourceElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker, Postman postman)
  {
    super(simInfo, _parent, thinker, postman);
  }

  public TElementBase clone(TElementBase _elParent)
  {
    return new TMagneticSourceElement(SimInfo, _elParent, thinker, postman);
  }

  protected void fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.enm.simulator5.TENMRootElement");
  }

  protected void fillSightVector()
  {
    addSight(new TMagneticSourceSight(this));
  }

    public int getLength()
    {
        return 20;
    }

  public double getStrength()
  {
    return strengthProp.getValue();
  }

  public void Initialize()
  {
    super.Initialize();

    // A default instance stops here, before postman or model registration; setAngle and
    // rfPropertiesChanged return early for it because no model object or manager was set up.
    if (isDefault())
    {
      setUniqueName("Magnet");
      setHumanName(SimInfo.getResource("Magnet"));
      return;
    }

    postman.addRecipient(this);

    // The starting position is read from the sight for the simulator's current sight mode.
    TMagneticSourceSight sight = (TMagneticSourceSight)getSight(SimInfo.simulator.sightMode);
    Point ref = ((TGraphObjectBase)sight).getRefPoint();
    manager = thinker.getModel().registerStaticElement(new MagneticSource(ref.x, ref.y, getLength(), 0, getStrength()));
  }

  public boolean isSelectable()
  {
    return true;
  }

  public void message(int code)
  {
    // updateState is ignored; dragStopped and updateAfterLoading both resync the model position
    // from the sight.
    if (code == Message.updateState)
    {
      return;
    }
    // After a drag the sight holds the new position; copying it into the source and recalculating
    // updates the field, the same steps taken after loading.
    if (code == Message.dragStopped)
    {
      Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
      setRefPoint(ref.x, ref.y);
      recalc();
      return;
    }
    if (code == Message.updateAfterLoading)
    {
      Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
      setRefPoint(ref.x, ref.y);
      recalc();
      return;
    }
  }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();

    if (isDefault()) return;
    ((MagneticSource)getAccess()).setStrength(getStrength());
    // release follows each change to the source and comes before recalc.
    manager.release();
    recalc();
    ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }

  /**
   * Called from the sight's rotate; it releases the manager but does not call recalc.
   */
  public void setAngle(double angle)
  {
    if (isDefault()) return;
    ((MagneticSource)getAccess()).setAngle(angle);
    manager.release();
  }

  /**
   * Called by the sight's first setRefPoint and by message after a drag or load; it does not
   * recalc itself, so those callers follow it with recalc.
   */
  public void setRefPoint(int x, int y)
  {
    ((MagneticSource)getAccess()).setRefPoint(x, y);
    manager.release();
  }
}
