/*
 * Holds a double bounded by min..max and snapped to a grid of step starting at min. setValue
 * rejects out-of-range input, while Internalize and setValueForControl clamp it to the nearer
 * bound. Results pass through Round to drop noise left by the step arithmetic. Its control maps a
 * scrollbar position p to min+step*p.
 */
package com.ot.intcips.cs;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;

// ******************************************* TDoubleProperty  *********************************************
public class TDoubleProperty extends TPropertyBase {
protected double value, min, max, step;

//************************************************************************************************************
public TDoubleProperty (TElementBase _parent, String _name, String uName,
                           double _min, double _max, double _step, double _ini_value) {
super (_parent, _name, uName);
min=_min; max=_max; step=_step; value=_ini_value;
}

//************************************************************************************************************
public void createOwnTypeControl (Container _cParent, Insets ins) {
cParent=_cParent;
_cParent.add(control=new TDoublePropControl(this, _cParent, ins));
if (!isEnabled) disable();
if (isHidden) Hide();
}

//************************************************************************************************************
public void Externalize(SaveRestoreManager srm) {
srm.saveField("value", value);
super.Externalize(srm);
}

//************************************************************************************************************
public double getMax() {
return max;
}

//************************************************************************************************************
public double getMin() {
return min;
}

//************************************************************************************************************
public double getStep() {
return step;
}

//************************************************************************************************************
public double getValue () {return value;}

//************************************************************************************************************
public double getValueFromControl (int scrollValue) {
// For example, min 0.5, step 0.1 and scrollValue 3 give 0.1*3+0.5, which is slightly off 0.8 in
// binary, and Round returns 0.8.
return Round(step*scrollValue+min);
}

//************************************************************************************************************
public String[] getValueInString () {
String[] res={Double.toString(value)}; // in parent format
return res;
}

//************************************************************************************************************
public void Internalize(SaveRestoreManager srm) {
// A missing field keeps the current value as the default.
value=srm.getDouble("value", value);
if (value<min) {
System.err.println("TDoubleProperty.Internalize("+uniqueName+"): "+"numer is out of range ("+
                    min+", "+max+" )");
value=min;
}else if (value>max) {
System.err.println("TDoubleProperty.Internalize("+uniqueName+"): "+"numer is out of range ("+
                    min+", "+max+" )");
value=max;
}else value=min+step*Math.round((value-min)/step);
value=Round(value);
super.Internalize(srm);
}

//************************************************************************************************************
// rounds to 10 decimal places to drop floating point noise
double Round(double value) {
// Multiplying by 1e10, rounding to a long and dividing back keeps ten decimals, so
// 0.30000000000000004 becomes 0.3.
final double ac=1.0E10;
return Math.round(value*ac)/ac;
}

//************************************************************************************************************
public void setValue (double value) {
// Out-of-range input is reported and ignored, and the stored value is unchanged. Internalize
// clamps instead.
if(value<min||value>max) {
System.err.println("TDoubleProperty.setValue:("+name+") "+"numer is out of range ("+min+", "+max+" )");
return;
}
// The parameter is snapped and rounded before it is stored in the field.
value=min+step*Math.round((value-min)/step);
value=Round(value);
this.value=value;
}

//************************************************************************************************************
public void setValueByString (String[] val) {
double v=0;
// On a parse failure the method returns early, leaving the value unchanged.
try{v=(Double.valueOf(val[0])).doubleValue();}
catch (NumberFormatException e)
{System.err.println("incorrect value in TDoubleProperty.setValueByString"); return;}
setValue(v);}

//************************************************************************************************************
public String setValueForControl (String _nv) {
// The field is overwritten by the parse before the range check. On a format error it keeps its old
// content, and that text is returned.
try{value=(Double.valueOf(_nv)).doubleValue();}
catch (NumberFormatException e)
{if (cParent instanceof Frame)
 new TMessageBox (SimInfo, (Frame)cParent, SimInfo.getResource("Incorrect_input_14"),SimInfo.getResource("Incorrect_number_format_15"));
 return Double.toString(value);
}
if (value<min) {
if (cParent instanceof Frame)
new TMessageBox (SimInfo, (Frame)cParent, SimInfo.getResource("Incorrect_input_16"),SimInfo.getResource("numer_is_out_of_range_(__17")+
                  min+", "+max+" )");
value=min;
}else if (value>max) {
if (cParent instanceof Frame)
new TMessageBox (SimInfo, (Frame)cParent, SimInfo.getResource("Incorrect_input_16"),SimInfo.getResource("numer_is_out_of_range_(__17")+
                  min+", "+max+" )");
value=max;
}else value=min+step*Math.round((value-min)/step);
// The returned text is rounded, but the stored field keeps the snapped, unrounded value.
return Double.toString(Round(value));
}
}
