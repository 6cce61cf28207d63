/*
 * Holds an element property made of on/off flags, one per variable name. The flags live in
 * whoIsSet, and each index matches the same index in the inherited varNames list. The constructor,
 * the three setters and the checkbox control's updatePropertyByControl write the flags. getValue
 * and getValueInString read them back, and Externalize/Internalize save and restore the array
 * under the key "whoIsSet" before handing off to the base class. The control made by
 * createOwnTypeControl reads numOfColumns to lay out its checkboxes.
 */
package com.ot.intcips.cs;

import java.awt.Container;
import java.awt.Insets;
import java.util.Vector;

public class TBoolsetProperty extends TPropertyBase {
    
    // whether corresponding variable from
    // "varNames" are set or not
    protected boolean[] whoIsSet;
    // number of columns for presentation
    int numOfColumns = 1;

    public TBoolsetProperty(TElementBase _parent, String _name, String uName, 
			    boolean[] _whoIsSet, Vector _varNames) {
      	
    	super(_parent, _name, uName);
    	for (int i=0; i<_varNames.size(); i++) {
            addVarName((String)_varNames.elementAt(i));
    	}

	// The names list and the flag array must be the same length; on a mismatch the process exits
	// with status -1.
	if (_varNames.size() != _whoIsSet.length) {
	    System.err.println("incorrect parametrs for TBoolsetProperty");
	    System.exit(-1);
	}

	// The caller's array is copied, so later changes to it leave this property untouched.
	whoIsSet = new boolean[_whoIsSet.length];
	for (int i=0; i<whoIsSet.length; i++) whoIsSet[i] = _whoIsSet[i];

	// With a single variable the property takes that variable's name, e.g. names ["A"] give the
	// property the name "A".
	if (_varNames.size()==1) name = (String)_varNames.elementAt(0);
	
    }

    public TBoolsetProperty(TElementBase _parent, String _name, String uName, 
			    boolean[] _whoIsSet, Vector _varNames, int numOfColumns) {
    
	this(_parent, _name, uName, _whoIsSet, _varNames);

	// A value of 1 or less keeps the default single column.
	if (numOfColumns>1) this.numOfColumns = numOfColumns;

    }

    public void createOwnTypeControl(Container _cParent, Insets ins) {
	
        cParent = _cParent;
	_cParent.add(control=new TBSetPropControl(this, _cParent, ins));
	if (!isEnabled) disable();
	if (isHidden) Hide();

    }

    public void Externalize(SaveRestoreManager srm) {

	srm.saveField("whoIsSet", whoIsSet);
	super.Externalize(srm);
	
    }

    /**
     * Returns a copy, so callers can only change the flags through a setter.
     */
    public boolean[] getValue() {

	boolean[] wis = new boolean[whoIsSet.length];
	for (int i=0; i<whoIsSet.length; i++) wis[i] = whoIsSet[i];
	return wis;

    }

    public String[] getValueInString() {

	// Collects the names whose flag is set, in list order; e.g. names [A,B,C] with flags
	// [true,false,true] give [A,C].
	Vector res = new Vector();
	for (int i=0; i<varNames.size(); i++) {
	    if (whoIsSet[i]) res.addElement(getVarName(i));
	}
	String[] sr = new String[res.size()];
	for (int i=0; i<sr.length; i++) sr[i] = (String)res.elementAt(i);
	return sr;

    }

    public void Internalize(SaveRestoreManager srm) {
	    
	// The current array is passed as the fallback for getBooleanArray.
	whoIsSet = srm.getBooleanArray("whoIsSet", whoIsSet);
	super.Internalize(srm);

    }

    public boolean isSet(String vName) {

	int i;
	// Linear search by name; only the first matching name counts, and an unknown name falls
	// through to false.
	for (i=0; i<whoIsSet.length && !vName.equals(getVarName(i)); i++) {}
	if (i==whoIsSet.length) return false;
	return whoIsSet[i];

    }

    public void setValue(boolean[] wis) {

	// A null argument sets every flag.
	if (wis==null) {
	    for (int i=0; i<whoIsSet.length; i++) whoIsSet[i] = true;
	    return;
	}

	// An empty array clears every flag.
	if (wis.length==0) {
	    for (int i=0; i<whoIsSet.length; i++) whoIsSet[i] = false;
	    return;
	}

	// A wrong length is reported and ignored, leaving the flags as they were.
	if (wis.length != whoIsSet.length) {
	    System.err.println("Incorrect parametr for TBoolsetProperty.setValue");
	    return;
	}

	for (int i=0; i<wis.length; i++) whoIsSet[i] = wis[i];

    }

    public void setValue(Vector wisName) {

	int i, j;
	// if wisName == null then set all
	if (wisName==null) {
	    for (i=0; i<whoIsSet.length; i++) whoIsSet[i] = true;
	    return;
	}

	// else set just only set variables
	for (i=0; i<whoIsSet.length; i++) whoIsSet[i] = false;
	for (i=0; i<wisName.size(); i++) {
	    String n = (String)wisName.elementAt(i);
	    for (j=0; j<whoIsSet.length; j++) {
		if (getVarName(j).equals(n)) {
		    whoIsSet[j] = true;
		    break;
		}
	    }
	}

    }

    /**
     * Same matching as setValue(Vector), but it has no null case: every flag is cleared, then each
     * listed name that matches is set.
     */
    public void setValueByString(String[] val) {

	int i, j;
	for (i=0; i<whoIsSet.length; i++) whoIsSet[i] = false;
	for (i=0; i<val.length; i++) {
	    for (j=0; j<varNames.size(); j++) {
		if (getVarName(j).equals(val[i])) {
		    whoIsSet[j] = true;
		    break;
		}
	    }
	}

    }

}
