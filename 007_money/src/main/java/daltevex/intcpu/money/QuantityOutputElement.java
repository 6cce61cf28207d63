/*
 * Builds, places and optionally limits the bar column for a quantity output element. A static
 * factory makes one RestorableBar per quantity type from the parameter table and wraps them in a
 * LimitedBarSet that is given the simulator's inputBarSet. initBarSet either uses that factory or
 * adopts the shared outputBarSet, and it tags every bar with sign -1. A boolean property lets the
 * user require output to stay at or below input; rfPropertiesChanged turns the set's limiter on or
 * off from it and flags redraws. recalcBarSet places the set to the right of the picture.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

public class QuantityOutputElement extends QuantityIOElement
{
  /**
   * Holds one checkbox whose single flag, read at index 0 by isOutputLimited, switches the output
   * limit.
   */
  protected TBoolsetProperty propOutputSettings;

  public QuantityOutputElement (SimInfoCLASS SimInfo, TElementBase _elParent)
  {
    super (SimInfo, _elParent);
  }
//==========================================================
  public TElementBase clone (TElementBase _elParent)
  {
    return new QuantityOutputElement (SimInfo, _elParent);
  } 
//==========================================================
  protected void createAndInitializeProperties ()
  {
     // The superclass properties are created first, and the limit option is added after them.
     super.createAndInitializeProperties();

     Vector options = new Vector (); 
     options.addElement (((Resources)SimInfo).getResource("Output_Quantity_must_be_equal_to_or_less_then_Input_Quantity_1"));    
     // The limit starts off, so a new element leaves output unrestricted.
     boolean[] optionsValues = { false }; 
     propOutputSettings = new TBoolsetProperty (this, "", "OutputSettingsProperty", optionsValues, options);     
  }
//==========================================================   
  public static LabeledBarSet createBarSet(SimInfoCLASS SimInfo)
  {    
    ParametersTable paramTable = ((Simulator)(SimInfo.simulator)).parametersTable;
    int amount = paramTable.getAmountOfQuantityTypes();
    String[] names = paramTable.getNamesForTheQuantityTypes();
    Color[] colors = paramTable.getColorsForTheQuantityTypes();
    int[] coefficients= paramTable.getCoefficientsForTheDifferentTypes();
    int maxValue = paramTable.getMaxValueOfQuantityChanges();
    // Uses the same fractional step as the input bars, so a step of 5 over a maximum of 100 gives
    // 0.05.
    double step = (double)(paramTable.getStepOfQuantityChanges())/maxValue;
    RestorableBar[] barAdapter = new RestorableBar [amount];    
 
    for (int i = 0; i < amount; i++)
    {
       barAdapter[i] = new RestorableBar (SimInfo, "output_bar" + i, names[i], colors[i], maxValue, 0);       
       barAdapter[i].coefficient = coefficients[i];
       barAdapter[i].setAdaptedValue (0);     
       barAdapter[i].setAligment(2);
       barAdapter[i].setTitlePosition (0);
       barAdapter[i].setFloatTitle(false);
       barAdapter[i].setStep(step);
       barAdapter[i].setFrameVisible (true);
       barAdapter[i].setFrameSplitting (maxValue);
       barAdapter[i].setShadeVisible (false);
       barAdapter[i].set3DEffectEnabled (true);
       barAdapter[i].setSigned(false);
       barAdapter[i].setLabelOptimization (1);
    }    

    LimitedBarSet barSet=null;
    
    // Both branches build the same LimitedBarSet; reconnect is called only when an input bar set
    // already exists.
    if (((Simulator)(SimInfo.simulator)).inputBarSet != null) {
                barSet = new LimitedBarSet (SimInfo, "barSet", barAdapter, new Dimension (30, 70), ((Simulator)(SimInfo.simulator)).inputBarSet);    
                barSet.reconnect(); }
    else { barSet = new LimitedBarSet (SimInfo, "barSet", barAdapter, new Dimension (30, 70), ((Simulator)(SimInfo.simulator)).inputBarSet); }

    barSet.setLabel(paramTable.getTotalQuantityLabelText());    
    barSet.setDimension(paramTable.getPhysicalDimension());
    return barSet;
  }
//==========================================================
  protected Image getImageForSight()
  {
    return ((Simulator)(SimInfo.simulator)).parametersTable.getQuantityOutputBitmap(); 
  }
//==========================================================
  protected void initBarSet()
  {
    // The tagging loop below sits outside the else and runs for both branches, and each bar must
    // be a ValueBar, which RestorableBar is.
    if (isDefault ())
      super.barSet = createBarSet(SimInfo);
    else
      super.barSet = ((Simulator)(SimInfo.simulator)).outputBarSet;  


      int size = ((BarSet)super.barSet).getBarCount();

      for (int i=0; i<size; i++) {
          ((ValueBar)((BarSet)super.barSet).getBar(i)).sign=-1;
          ((ValueBar)((BarSet)super.barSet).getBar(i)).number=i;       
      }

  }
//==========================================================
  public boolean isOutputLimited ()
  {    
    // Reads the single option flag made in createAndInitializeProperties.
    return propOutputSettings.getValue()[0];
  }
//==========================================================
  public void recalcBarSet()
  {
    Rectangle parentRoughRect = ((TGraphObjectBase)(getSight (((TElementBase)(this)).SimInfo.simulator.sightMode))).HostDoGetRoughRect();
    ((TGraphObjectBase)(super.barSet)).HostDoGetRoughRect();
    int barRoughRectHeight = super.barSet.getMaxRoughRect().height;

    // The set sits right of the picture: a picture width of 40 gives x = 20+5 = 25, and a bar
    // height of 70 gives y = 35-20 = 15.
    final int offset = 5, heightCorrection = 20;
    ((BarSet)super.barSet).setRefPoint(parentRoughRect.width/2 + offset, (barRoughRectHeight/2 - heightCorrection));
    ((BarSet)super.barSet).recalc();
    
    // Visibility is toggled only when it differs from what isBarHidden asks for.
    if (isBarHidden())
    {
      if (!((TGraphObjectBase)(super.barSet)).isHidden())
        ((TGraphObjectBase)(super.barSet)).Hide();
    }
    else
    {
      if (((TGraphObjectBase)(super.barSet)).isHidden())
        ((TGraphObjectBase)(super.barSet)).Show();
    }
  }
//==========================================================
  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    // The default element does not take the shared output set, so there is no limiter to adjust.
    if (isDefault ())
      return;
    // The casts require the shared output bar set to be a LimitedBarSet, and turning the option
    // off always deactivates the limiter.
    if (isOutputLimited ())
    {
      // setLimit runs only when the limiter goes from off to on, so repeated property events do
      // not reset an existing limit.
      if (!((LimitedBarSet)super.barSet).isLimiterActive()) {
              ((LimitedBarSet)super.barSet).setLimiterActive(true);
              ((LimitedBarSet)super.barSet).setLimit(); }
    }
    else
    {
      ((LimitedBarSet)super.barSet).setLimiterActive(false);
    }
    ((GEGraphObjectBase)(super.barSet)).setRedrawFlag(true);
    ((GEGraphObjectBase)(getSight (((TElementBase)(this)).SimInfo.simulator.sightMode))).setRedrawFlag(true);    
  }

}
