package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TStringProperty;

/**
 * Element measuring the slope of its parent graph at the meter position.
 */
public class SlopeMeter extends TElementBase
{

 TStringProperty units;

 public SlopeMeter(SimInfoCLASS SimInfo, TElementBase parent)
 {
  super(SimInfo, parent);
  // The units default to the "default" resource; the sight treats that text as "use the graph's
  // own unit".
  units = new TStringProperty(this, SimInfo.getResource("Units"), "units", SimInfo.getResource("default"));
 }

 public TElementBase clone(TElementBase newParent) {return new SlopeMeter(SimInfo, newParent);}

 /**
  * Fails with ClassCastException unless the current sight is a SlopeMeterSight.
  */
 public double differentiate() { /* returns slope value */
  return ((SlopeMeterSight)getSight(SimInfo.simulator.sightMode)).differentiate();   
 }

 protected void fillParentTypesVector()
   {addParentType("daltevex.intcpu.graphtool.TGraphElement");} // can be created only within a graph element

 protected void fillSightVector()
   {addSight(new SlopeMeterSight(this));}

 public String getHumanName() {return SimInfo.getResource("Slope_Meter");}

 public void Initialize() {
  super.Initialize(); /* here sights are constructed */
  // Restored meters recompute their slope now; errors are swallowed so loading continues.
  if (isDefault()) setUniqueName("Slope Meter");
  else { /* restore mode */
     try{differentiate();} /* exception never must be thrown */
     catch (Exception e){}
  }
 }

 public boolean isDeletable() {return true;}

 public boolean isSelectable() {return true;}

 /**
  * Mode 1 hides the slope lines and shows "undefined"; modes 0 and 2 recompute and show them
  * again.
  */
 public void rfChangeMode(int newMode) /* redefinement of TElementBase's method */
   {
    // Sight 0 holds the slope and pointer shapes, whatever the current mode.
    SlopeMeterSight sight = (SlopeMeterSight)getSight(0); /* always base sight */
    if (newMode == 1)
      {sight.label = SimInfo.getResource("undefined");
       sight.hideSlopes();
       sight.setRedrawFlag(true); /* will be immediately visible */
      }
    if (newMode == 0 || newMode == 2) {
      differentiate(); /* to set slope's values */
      sight.unhideSlopes();
      sight.setRedrawFlag(true); /* will be immediately visible */
    }
   }

 /**
  * Pushes the edited units to the sight, which recomputes the label.
  */
 public void rfPropertiesChanged() {
   SlopeMeterSight sight = (SlopeMeterSight)getSight(0);
   String unitsLabel = units.getValue();
   sight.setUnitsLabel(unitsLabel);
 }

}
