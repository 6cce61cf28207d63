/*
 * Electric dipole source that can be placed: it holds a strength property and, unless it is the
 * default prototype, registers an ElectricDipoleSource in the thinker's model at a length of 20
 * and an angle of 0. Every write to the model object goes through getAccess and is followed by a
 * release of the access manager, and a recalc follows where the field must change. Its sight
 * supplies the position and angle, and messages resync the position after drags and loads.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.ElectricDipoleSource;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TDipoleSourceElement extends TENMElementBase
{
//-------------- TICPU fields
  public TDoubleProperty angleProp;
  public TDoubleProperty strengthProp;
  public TBoolsetProperty drawSettingsProp;

//-------------- Methods

  public TDipoleSourceElement(SimInfoCLASS simInfo,TElementBase _parent,TThinker thinker,
    Postman postman)
  {
    super(simInfo,_parent,thinker,postman);
    strengthProp = new TDoubleProperty(this,
      ((Resources)super.SimInfo).getResource("Strength"),
      "StrengthProperty",0.0,100.0,1.0,10.0);
  }

  public TElementBase clone(TElementBase _elParent)
  {
    return new TDipoleSourceElement(SimInfo,_elParent,super.thinker,super.postman);
  }

  protected void fillParentTypesVector()
  {
    // Can only be placed under the root element.
    addParentType("daltevex.intcpu.enm.simulator5.TENMRootElement");
  }

  protected void fillSightVector()
  {
    addSight(new TDipoleSourceSight(this));
  }

  public int getLength() {return 20;}

  public double getStrength() {return strengthProp.getValue();}

  public void Initialize()
  {
    super.Initialize();
    // The palette prototype only gets names; it neither joins the postman nor registers a model
    // object.
    if (isDefault())
    {
      setUniqueName("Electric Dipole Source");
      setHumanName(((Resources)super.SimInfo).getResource("Electric_Dipole_Source"));
      return;
    }
    super.postman.addRecipient(this);
    // The model source starts at the sight's current reference point, with an angle of 0.0 and the
    // current strength.
    TDipoleSourceSight sight =
      (TDipoleSourceSight)getSight(SimInfo.simulator.sightMode);
    Point ref = ((TGraphObjectBase)sight).getRefPoint();
    // This manager is what getAccess waits on, what each setter releases and what destroy removes
    // from the model.
    super.manager = super.thinker.getModel().
      registerStaticElement(new ElectricDipoleSource(
        ref.x,ref.y,getLength(),0.0,getStrength()));
  }

  public boolean isSelectable() {return true;}

  public void message(int code)
  {
    // dragStopped and updateAfterLoading both copy the sight position into the model and
    // recompute; every other code is ignored.
    if (code == Message.updateState)
      return;
    else
    if (code == Message.dragStopped)
    {
      Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
      setRefPoint(ref.x,ref.y);
      recalc();
      return;
    }
    else
    if (code == Message.updateAfterLoading)
    {
      Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
      setRefPoint(ref.x,ref.y);
      recalc();
      return;
    }
  }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    if (isDefault())
      return;
    ((ElectricDipoleSource)getAccess()).setStrength(getStrength());
    // The release after each getAccess write hands access back; recalc runs only after this
    // release.
    super.manager.release();
    recalc();
    ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }

  /**
   * Updates the model angle without a recompute; a later recalc picks it up.
   */
  public void setAngle(double angle)
  {
    if (isDefault())
      return;
    ((ElectricDipoleSource)getAccess()).setAngle(angle);
    super.manager.release();
  }

  /**
   * Moves the model copy without a recompute; callers such as message and the sight's first
   * placement call recalc after it.
   */
  public void setRefPoint(int x,int y)
  {
    ((ElectricDipoleSource)getAccess()).setRefPoint(x,y);
    super.manager.release();
  }
}
