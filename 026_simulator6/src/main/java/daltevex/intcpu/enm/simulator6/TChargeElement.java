/*
 * A charged sphere whose charge is kept both in a property and in an ElectricPointSource
 * registered with the thinker's model. Each model change happens between getAccess and
 * manager.release, followed by recalc so the field is recomputed. Through the postman it receives
 * three messages: updateState copies the model's charge back into the property, while dragStopped
 * and updateAfterLoading push the sight position into the model. getChargeForPoint lets a charge
 * meter read the charge at the sphere's contact point.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.ElectricPointSource;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TChargeElement extends TENMElementBase implements Charged
{
  public  TDoubleProperty propCharge = new TDoubleProperty(this,
                                           ((Resources)SimInfo).getResource("Charge"),"Charge",-100,100,1,0);

  public  double allCharge = 0;

  public TChargeElement( SimInfoCLASS _SI, TElementBase _parent, TThinker _m, Postman _ec )
  {
    super( _SI, _parent, _m, _ec );
  }

  public TElementBase clone(TElementBase _elParent)
  {
    return new TChargeElement(SimInfo,_elParent,super.thinker,super.postman);
  }

  /**
   * The coordinates are ignored; any call sets the charge to zero in both property and model.
   */
  public void discharge(int x,int y)
  {
    setCharge(0.0);
  }

  protected void fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
  }

  protected void fillSightVector()
  {

    addSight( new TChargeSight( this ) );
  }

  public double getCharge()
  {

    return propCharge.getValue();
  }

  public double getChargeForPoint(int x,int y)
  {
    TChargeSight sight = ( TChargeSight )getSight( SimInfo.simulator.sightMode );
    Point ref =  sight.getRefPoint();
    int height = sight.HostDoGetRoughRect().height;
    int xc = ref.x;
    // The contact centre sits 4 pixels below the top of the sight; ref (100,300) with height 105
    // gives (100,252).
    int yc = ref.y-height/2+4;
    int r2 = (x-xc)*(x-xc)+(y-yc)*(y-yc);
    // Full charge within radius 4, nothing outside: point (103,254) gives 9+4=13, which is inside.
    if(r2<=16) return getCharge();
    else return 0.0;
  }

  public void Initialize()
  {
    super.Initialize();
    if( isDefault() )
    {
    // unique name - is used to reference to the element
      setUniqueName("Charged Sphere");
      setHumanName( ((Resources)SimInfo).getResource("Charged_Sphere") );
    }
    else
    {
      double charge = propCharge.getValue();
      TChargeSight sight = ( TChargeSight )getSight( SimInfo.simulator.sightMode );
      Point pt =  sight.getRefPoint();
      // Only non-default instances get a model element and manager. The element starts at (0,0)
      // and is moved when a dragStopped or updateAfterLoading message arrives.
      manager = thinker.getModel().registerStaticElement(new ElectricPointSource(0,0,charge));
      postman.addRecipient(this);
    }
  }

  public boolean isSelectable()
  {
    return !( ( TGraphObjectBase )getSight( SimInfo.simulator.sightMode ) ).isHidden();
  }

  public void message(int code)
  {
    // updateState copies the model's charge back into the property; the access lock is released
    // before the property is updated.
    if(code==Message.updateState)
    {
      ElectricPointSource scope = (ElectricPointSource)getAccess();
      allCharge=scope.getCharge();
      manager.release();
      ( ( GEGraphObjectBase )getSight( SimInfo.simulator.sightMode ) ).setRedrawFlag(true);
      propCharge.setValue(allCharge);
    }
    else if( code == Message.dragStopped)
    {
      Point ref = ( ( TGraphObjectBase )getSight( SimInfo.simulator.sightMode ) ).getRefPoint();
      setRefPoint(ref.x,ref.y);
      recalc();
    }
    else if ( code == Message.updateAfterLoading)
    {
      Point ref = ( ( TGraphObjectBase )getSight( SimInfo.simulator.sightMode ) ).getRefPoint();
      setRefPoint(ref.x,ref.y);
      recalc();
    }
  }

  public void processCollision(Point p,TElementBase el) {}

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    // The default instance never registered a model element, so there is no manager to lock.
    if( isDefault() ) return ;
    double charge = propCharge.getValue();
    ((ElectricPointSource)getAccess()).setCharge(charge);
    manager.release();
    recalc();
    ( (GEGraphObjectBase)getSight(SimInfo.simulator.sightMode) ).setRedrawFlag(true);
  }

  public void setCharge( double charge )
  {
    propCharge.setValue(charge);
    ((ElectricPointSource)getAccess()).setCharge(charge);
    manager.release();
    recalc();
    ( (GEGraphObjectBase)getSight(SimInfo.simulator.sightMode) ).setRedrawFlag(true);
  }

  public void setRefPoint(int x,int y)
  {
    // Half the rough height. The base receives y raised by that half less 5, so height 105 sends
    // y-47 to the model.
    int height = ( (TGraphObjectBase)getSight( SimInfo.simulator.sightMode ) ).HostDoGetRoughRect().height/2;
    super.setRefPoint(x,y-height+5);
  }
}
