/*
 * A charge meter whose reading is the sum of getChargeForPoint over every Charged element in the
 * simulator, sampled just above the meter's reference point. setRefPoint rebuilds the reading and
 * flags the sight for redraw. It runs when the sight moves and on each handled postman message.
 * Non-default instances subscribe to the postman in Initialize and unsubscribe in destroy.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.enm.managers.Recipient;

public class TChargeMeterElement extends TElementBase implements Recipient
{
  /**
   * Last computed reading; zero until setRefPoint runs, and zero when no charged element is in
   * reach.
   */
  public double value = 0;
  protected Postman postman = null;
  public TChargeMeterElement( SimInfoCLASS _SI,TElementBase _parent,Postman _ec)
  {
    super(_SI,_parent);
    postman = _ec;
  }

  public TElementBase clone(TElementBase _elParent)
  {
    return new TChargeMeterElement(SimInfo,_elParent,postman);
  }

  protected boolean destroy()
  {
    postman.removeRecipient(this);
    return super.destroy();
  }

  protected void fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
  }

  protected void fillSightVector()
  {
    addSight( new TChargeMeterSight( this ) );
  }

  public double getValue()
  {
    return value;
  }

  public void Initialize()
  {
    super.Initialize();
    if( isDefault() )
    {
    // unique name - is used to reference to the element
      setUniqueName("Charge meter");
      setHumanName( ((Resources)SimInfo).getResource("Charge_meter") );
    }
    else
    {
      TChargeMeterSight sight = ( TChargeMeterSight )getSight( SimInfo.simulator.sightMode );
      Point pt =  sight.getRefPoint();
      postman.addRecipient(this);
    }
  }

  public boolean isSelectable()
  {
    return !( ( TGraphObjectBase )getSight( SimInfo.simulator.sightMode ) ).isHidden();
  }

  public void message(int code)
  {
    // All three handled codes recompute the reading at the sight's current position, so both
    // charge changes and moves are reflected.
    if(code==Message.updateState)
    {
      Point ref = ( ( TGraphObjectBase )getSight( SimInfo.simulator.sightMode ) ).getRefPoint();
      setRefPoint(ref.x,ref.y);
    }
    else if( code == Message.dragStopped)
    {
      Point ref = ( ( TGraphObjectBase )getSight( SimInfo.simulator.sightMode ) ).getRefPoint();
      setRefPoint(ref.x,ref.y);
    }
    else if ( code == Message.updateAfterLoading)
    {
      Point ref = ( ( TGraphObjectBase )getSight( SimInfo.simulator.sightMode ) ).getRefPoint();
      setRefPoint(ref.x,ref.y);
    }
  }
  public void setRefPoint(int x,int y)
  {
    // Reset before summing, so each call replaces the reading rather than adding to it.
    value=0;
    int h = ( (TGraphObjectBase)getSight( SimInfo.simulator.sightMode ) ).HostDoGetRoughRect().height/2;
    Enumeration e;
    e=SimInfo.simulator.makeAllElementsList().elements();
    while(e.hasMoreElements())
    {
      TElementBase el=(TElementBase)e.nextElement();
      if(el instanceof Charged)
      {
        // The probe lies half the sight height above the reference point. A sphere adds its whole
        // charge only if its contact point is within 4 pixels, so spheres at one spot add up: 100
        // and -100 read 0.
        value+=((Charged)el).getChargeForPoint(x,y-h);
      }
    }
    ((GEGraphObjectBase)getSight( SimInfo.simulator.sightMode )).setRedrawFlag(true);
  }
}
