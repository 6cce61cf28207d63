/*
 * Light meter element that can only be placed under the LNC root element and is drawn by a
 * TLightMeterSight. Once placed, it wraps a LightMeter model object registered with the shared
 * thinker's model. The sight reads the meter's intensity through getFieldValue.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.LightMeter;

public class TLightMeterElement extends TLNCElementBase {

public TLightMeterElement(SimInfoCLASS SimInfo, TElementBase _parent, TThinker thinker){
        super(SimInfo, _parent, thinker);
        }

public TElementBase clone(TElementBase _elParent) {
     return(new TLightMeterElement(SimInfo, _elParent,thinker));
    }

protected void fillParentTypesVector(){
    addParentType( "daltevex.intcpu.lnc.simulator2.TLNCRootElement" );
  }

protected void fillSightVector(){
    addSight(new TLightMeterSight(this));
  }


public double getFieldValue()
{
// The cast relies on Initialize having created a LightMeter, which it does only for a non-default
// element.
return(((LightMeter)object).getIntensity());
}

public void Initialize(){
        super.Initialize();
        if(isDefault()){
            setUniqueName("Meter");
            setHumanName(SimInfo.getResource("Meter"));
        }else{

      	    TLightMeterSight sight = (TLightMeterSight)getSight(SimInfo.simulator.sightMode);
            Point ref = sight.getRefPoint();
            // The meter starts at the sight's reference point in the current sight mode.
            object = new LightMeter(ref.x, ref.y);
            thinker.getModel().register(object);
            alternativePicture = SimInfo.getImage("ap_lmeter.gif");
        }
    }

public boolean isSelectable() {

    return(true);
  }
}
