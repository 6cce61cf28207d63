/*
 * Models a bulb with one fixed spectrum, written into its five bars each time
 * updateLightSpectrumByElement runs. Property edits only flag the active sight for redraw.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;

public class IncandescentBulb extends RadiationSourceElement
{
  protected TBoolswitchProperty propWattege=null;
  public IncandescentBulb(SimInfoCLASS _SimInfo,TElementBase _elParent)
  {
    super(_SimInfo,_elParent);
  }
  public TElementBase clone(TElementBase _elParent)
  {
    return new IncandescentBulb(SimInfo,_elParent);
  }
  protected String getElementName()
  {
    return ((Resources)SimInfo).getResource("Incandescent_Bulb_1");
  }
  protected Image getImageForSight()
  {
    return SimInfo.getImage("bulb_realistic.gif");
  }
  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    // When isDefault() is true, no redraw is flagged.
    if (isDefault()==true)
      return;
    
    ((GEGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).setRedrawFlag(true);
  }  
  public void updateLightSpectrumByElement()
  {
    if (barSet==null)
      return;
    
    if (barSet.getBarCount()<5)
      return;
    
    // These values do not depend on any property: UV 0.05, blue 0.6, green 0.8, red 1.0 and IR
    // 37.5. They are copied into bars 0 to 4 below through the getters.
    ultraViolet=0.05;
    blue=0.6;
    green=0.8;
    red=1.0;
    infraRed=37.5;

    barSet.getBar(0).setValue(getUV());
    barSet.getBar(1).setValue(getBlue());
    barSet.getBar(2).setValue(getGreen());
    barSet.getBar(3).setValue(getRed());
    barSet.getBar(4).setValue(getIR());
    barSet.setRedrawFlagForAll();
  }
}
