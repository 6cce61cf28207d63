/*
 * Holds one choice out of an ordered list of variant strings (varNames, inherited) as an index
 * into that list. The constructor fills the list and then selects by string. Reads go through
 * getValueIndex, which falls back to 0 when the stored index is out of range. Externalize saves
 * only the index. Internalize restores it, or for setups without an index rebuilds the list from
 * vnSize and varName_i entries. Both setVarNames overloads check every item before replacing the
 * list, and then reset the choice to the first item.
 */
package com.ot.intcips.cs;

import java.awt.Container;
import java.awt.Insets;
import java.util.Vector;

//************************************************************************************************************
public class TChoiceProperty extends TPropertyBase {

/**
 * Position of the selected item in varNames. It can hold an out-of-range value after setValue(int)
 * or Internalize, so readers should use getValueIndex rather than this field.
 */
private int index=0;

//************************************************************************************************************
public TChoiceProperty (TElementBase _parent, String _name, String uName, String _value, Vector _varNames ) {
super(_parent, _name, uName);
for (int i=0; i<_varNames.size(); i++)
addVarName ((String)_varNames.elementAt(i));
// If _value is not among the names, setValue returns false and the choice stays on the first item.
setValue (_value);
}

//************************************************************************************************************
public void createOwnTypeControl (Container _cParent, Insets ins) {
cParent = _cParent;
_cParent.add(control=new TChoicePropControl(this, _cParent, ins ));
// The inherited enabled and hidden flags are applied to the control once it has been created and
// added.
if (!isEnabled) disable();
if (isHidden) Hide();
}

//************************************************************************************************************
public void Externalize(SaveRestoreManager srm) {
// The clamped index is saved, so an out-of-range index is written as 0.
srm.saveField("index", getValueIndex());
super.Externalize(srm);
}

//************************************************************************************************************
public String getValue () {return (String)varNames.elementAt(getValueIndex());} // in parent format

//************************************************************************************************************
public int getValueIndex() {
// For example, with three names an index of 5 or -1 reads as 0.
if (!isIndexCorrect()) return 0;
return index;
}

//************************************************************************************************************
public boolean isIndexCorrect() {
return (index>=0 && index<varNames.size());
}

//************************************************************************************************************
public String[] getValueInString () {
String[] res={getValue()}; return res;}  // in parent format

//************************************************************************************************************
public void Internalize(SaveRestoreManager srm) {
// The base fields are read first, then the presence of "index" decides which format is being
// restored.
super.Internalize(srm);
// setups without an "index" field store the whole list of variants and the selected value
if (!srm.containsKey("index")) {
System.out.println("This is old setup. Please, rewrite this setup.");
int size=srm.getInteger("vnSize", 0);
// A missing or zero vnSize leaves both the list and the index unchanged.
if (size<=0) {  // probably, this is not TChoiceProperty set up
return;}          // just exit from method

varNames.removeAllElements();
for (int i=0; i< size; i++)
varNames.addElement(srm.getString("varName_"+i, "incorrect") );
// If "value" is missing, the first variant is selected. If the saved value is not in the rebuilt
// list, setValue returns false and the index keeps its previous number.
setValue(srm.getString("value", (String)varNames.elementAt(0)));
return ;
}
// The loaded index is not range-checked here, because every read clamps it through getValueIndex.
index=srm.getInteger("index", getValueIndex());
}

//************************************************************************************************************
public void setValue (int index) {this.index= index;}

//************************************************************************************************************
public boolean setValue (String value) {
// indexOf compares with equals, so with duplicate names the first occurrence is selected.
int i=varNames.indexOf(value);
if (i==-1) return false;
index=i;
return true;
}

//************************************************************************************************************
public void setValueByString (String[] val) {  // in model format
// Only the first element is used, so an empty array throws ArrayIndexOutOfBoundsException.
setValue(val[0]);}

//************************************************************************************************************
public void setVarNames(String [] newVarNames) {
String mes;
if (newVarNames==null || newVarNames.length==0) {
mes="null list of varNames in TChoiceProperty.setVarNames";
System.err.println(mes);
SimInfo.setStatus(mes); return;}

// Items are copied into a temporary vector first, so a bad item part way through leaves varNames
// untouched. For example, {"a", null} is rejected at i=1 and the old list stays as it was.
Vector nvn=new Vector();
for (int i=0; i<newVarNames.length; i++) {
if (newVarNames[i]==null || newVarNames[i].length()==0) {
mes=""+i+":null item in varNames list in TChoiceProperty.setVarNames";
System.err.println(mes);
SimInfo.setStatus(mes); return;}

nvn.addElement(new String (newVarNames[i]));
}

varNames.removeAllElements();
for (int i=0; i<nvn.size(); i++)
varNames.addElement(nvn.elementAt(i));
// The selection always returns to the first item of the new list.
index=0;
}

//************************************************************************************************************
public void setVarNames(Vector nvn) {
String mes;
if (nvn==null || nvn.size()==0) {
mes="null vector of varNames in TChoiceProperty.setVarNames";
System.err.println(mes);
SimInfo.setStatus(mes); return;}


// Every element must be a non-empty String. Validation finishes before varNames is cleared, so a
// rejected vector changes nothing.
for (int i=0; i<nvn.size(); i++) {
Object el=nvn.elementAt(i);
if (el==null || !(el instanceof String) ||
((String)el).length()==0) {
mes=""+i+":bad item in varNames vector in TChoiceProperty.setVarNames";
System.err.println(mes);
SimInfo.setStatus(mes); return;}
}

varNames.removeAllElements();
// Unlike the array overload, the caller's String objects are added directly, not copied.
for (int i=0; i<nvn.size(); i++)
varNames.addElement(nvn.elementAt(i));
index=0;
}

}
