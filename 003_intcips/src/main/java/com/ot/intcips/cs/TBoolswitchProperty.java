/*
 * Holds an element property where exactly one of several variable names is chosen. The choice is
 * stored as index into the inherited varNames list. setValue maps a name to that index, and
 * getValue maps it back. Externalize saves only the index. Internalize also accepts setups that
 * stored the chosen name under "value". The radio-button control made by createOwnTypeControl
 * reads numOfColumns for its layout.
 */
package com.ot.intcips.cs;

import java.awt.Container;
import java.awt.Insets;
import java.util.Vector;

public class TBoolswitchProperty extends TPropertyBase {
    
    protected int index = 0;
    protected int numOfColumns = 1;

    public TBoolswitchProperty(TElementBase _parent, String _name, String uName, String _value, 
			       Vector _varNames) {
      	
        super(_parent, _name, uName);
        for (int i=0; i<_varNames.size(); i++) {
            addVarName((String)_varNames.elementAt(i));
        }
        // If _value is not among the names, index keeps its default 0, so the first name is
        // chosen.
        setValue(_value);
	
    }

    public TBoolswitchProperty(TElementBase _parent, String _name, String uName, String _value, 
			       Vector _varNames, int numOfColumns) {
        
	this(_parent, _name, uName, _value, _varNames);

	// A value of 1 or less keeps the single-column layout.
	if (numOfColumns>1) this.numOfColumns = numOfColumns;
	
    }

    public void createOwnTypeControl(Container _cParent, Insets ins) {

	cParent = _cParent;
	_cParent.add(control=new TBSwitchPropControl(this, _cParent, ins));
	if (!isEnabled) disable();
	if (isHidden) Hide();

    }

    public void Externalize(SaveRestoreManager srm) {

	srm.saveField("index", index);
	super.Externalize(srm);
	
    }

    public String getValue() {

	return (String)varNames.elementAt(index);

    }

    public String[] getValueInString() {

	String[] res = { getValue() };
	return res;

    }

    public void Internalize(SaveRestoreManager srm) {

	// A setup with no "index" key gets a warning and is read from its stored "value" name, with
	// the current name as the fallback.
	if (!srm.containsKey("index")) {
	    System.err.println("This is old setup. Please, rewrite this setup.");
	    setValue(srm.getString("value", getValue()));
	} else {
	    int newindex = srm.getInteger("index", index);
	    // An index outside 0..size-1 is ignored, so the current choice stays.
	    if (newindex>=0 && newindex<varNames.size()) index = newindex;
	}

	super.Internalize(srm);
	
    }

    public void setValue(String value) {

	int i;
	// An unknown name leaves the current index unchanged.
	if ((i=varNames.indexOf(value)) != -1) index = i;

    }

    public void setValueByString(String[] val) {

	// Only the first string is used.
	setValue(val[0]);

    }

}
