/*
 * Radiation source whose spectrum is fixed: UV 0.4, blue 0.9, green 1.0, red 0.9 and IR 0.7,
 * written to bars 0 to 4 in that order.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;

public class Sun extends RadiationSourceElement
{
public Sun(SimInfoCLASS SimInfo, TElementBase _elParent)
{
  super(SimInfo,_elParent);
}

public TElementBase clone(TElementBase _elParent)
{
  return new Sun(SimInfo,_elParent);
}

protected String getElementName()
{
  return ((Resources)SimInfo).getResource("Sun_1");
}

protected Image getImageForSight()
{
  return SimInfo.getImage("sun.gif");
}

public void updateLightSpectrumByElement()
{
  // Needs a bar set with at least five bars; otherwise nothing changes, not even the stored
  // fields.
  if(barSet == null) return;
  if(barSet.getBarCount() < 5) return;
  
  ultraViolet = 0.4;
  blue        = 0.9;
  green       = 1.0;
  red         = 0.9;
  infraRed    = 0.7;

  barSet.getBar(0).setValue(getUV());
  barSet.getBar(1).setValue(getBlue());
  barSet.getBar(2).setValue(getGreen());
  barSet.getBar(3).setValue(getRed());
  barSet.getBar(4).setValue(getIR());
 
  barSet.setRedrawFlagForAll();
}
}
