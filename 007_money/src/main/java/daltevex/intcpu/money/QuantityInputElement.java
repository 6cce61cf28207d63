/*
 * Builds and places the bar column for a quantity input element. A static factory reads the
 * quantity types' count, names, colours, coefficients, range and step from the simulator's
 * parameter table, makes one ValueBar per type and wraps them in a LabeledBarSet. initBarSet
 * either uses that factory, for the default element, or adopts the simulator's shared inputBarSet,
 * and then tags every bar with sign 1 and its index. recalcBarSet later places the set to the left
 * of the element's picture and matches its visibility to isBarHidden.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.BarAdapter;
import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

public class QuantityInputElement extends QuantityIOElement
{
  public QuantityInputElement (SimInfoCLASS SimInfo, TElementBase _elParent)
  {
    super (SimInfo, _elParent);
  }
//==========================================================
  public TElementBase clone (TElementBase _elParent)
  {
    return new QuantityInputElement (SimInfo, _elParent);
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
    // Step is a fraction of the full range: a change step of 5 with a maximum of 100 gives 0.05.
    double step = (double)(paramTable.getStepOfQuantityChanges())/maxValue;
    BarAdapter[] barAdapter = new BarAdapter [amount];    
 
    // Every bar gets the same range and display settings, and only title, colour and coefficient
    // differ by type, so the names, colours and coefficients arrays must hold at least amount
    // entries.
    for (int i = 0; i < amount; i++)
    {
       barAdapter[i] = new ValueBar (SimInfo, "input_bar" + i, names[i], colors[i], maxValue, 0);       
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
    LabeledBarSet barSet = new LabeledBarSet (SimInfo, "barSet", barAdapter, new Dimension (30, 70));   
    barSet.setLabel(paramTable.getTotalQuantityLabelText());
    barSet.setDimension(paramTable.getPhysicalDimension());
   
    return barSet;
  }
//==========================================================    
  protected Image getImageForSight()
  {
    return ((Simulator)(SimInfo.simulator)).parametersTable.getQuantityInputBitmap(); 
  }
//==========================================================   
  protected void initBarSet()
  {
    // Only the first assignment depends on the condition; the tagging loop below runs for both the
    // default and the shared bar set.
    if (isDefault ())
      super.barSet = createBarSet(SimInfo);
    else
      super.barSet = ((Simulator)(SimInfo.simulator)).inputBarSet;  


      int size = ((BarSet)super.barSet).getBarCount();

      // Sign 1 marks these bars as inputs, where output bars get -1, and number records each bar's
      // position in the set.
      for (int i=0; i<size; i++) {
          ((ValueBar)((BarSet)super.barSet).getBar(i)).sign=1;
          ((ValueBar)((BarSet)super.barSet).getBar(i)).number=i;       
      }

  }
//==========================================================  
  public void recalcBarSet()
  {
    // The picture's rough rectangle is fetched first because its width sets the horizontal offset
    // of the bar set.
    Rectangle parentRoughRect = ((TGraphObjectBase)(getSight (((TElementBase)(this)).SimInfo.simulator.sightMode))).HostDoGetRoughRect();
    ((TGraphObjectBase)(super.barSet)).HostDoGetRoughRect();
    int barRoughRectWidth = super.barSet.getMaxRoughRect().width;
    int barRoughRectHeight = super.barSet.getMaxRoughRect().height;
    
    // The set sits left of the picture: with a picture width of 40 and a bar width of 30, x is
    // -20-30-5 = -55, and a bar height of 70 gives y = 35-20 = 15.
    final int offset = 5, heightCorrection = 20;
    ((BarSet)super.barSet).setRefPoint(- (parentRoughRect.width/2) - barRoughRectWidth - offset, (barRoughRectHeight/2 - heightCorrection));
    ((BarSet)super.barSet).recalc();
    
    // Hide and Show are called only when the current state differs from what isBarHidden asks for.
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
}
