/*
 * Holds a property whose value is one name from the varNames list, kept as an index into it.
 * Setters change the index by name or by number, and getValue turns it back into a name through
 * getValueIndex. Externalize writes the index before the base state, and Internalize reads it
 * after the base state. When no index was stored, Internalize rebuilds the list from per-entry
 * keys instead. Replacing the list resets the selection to the first name.
 */
package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Insets;
import java.util.Vector;

public class TChoiceProperty extends TPropertyBase {
	/**
	 * This is not checked when it is set by number, so readers go through getValueIndex.
	 */
	protected int index=0;

	public TChoiceProperty(TElementBase _parent, String _name, String uName,
			String _value, Vector _varNames) {
		super(_parent, _name, uName);
		for (int i = 0; i < _varNames.size(); i++)
			addVarName((String) _varNames.elementAt(i));
		// If _value is not one of the names, index stays 0, so the first name is selected.
		setValue(_value);
	}

	public void createOwnTypeControl(Container _cParent, Insets ins) {
		cParent = _cParent;
		_cParent.add(control = new TChoicePropControl(this, _cParent, ins));
		if (isEnabled == false)
			disable();
		if (isHidden == true)
			Hide();
	}

	public void Externalize(SaveRestoreManager srm) {
		srm.saveField("index",	getValueIndex());
		super.Externalize(srm);
	}

	public String getValue() {
		return (String) (varNames.elementAt(getValueIndex()));
	}

	public int getValueIndex() {

		// An index outside the list reads as 0. With three names, an index of 5 gives 0.
		if (isIndexCorrect() == false)
			return 0;
		return index;
	}

	public boolean isIndexCorrect() {
		return index >= 0 && index < varNames.size();
	}

	@Override
	public String[] getValueInString() {
		return new String[] { getValue() };
	}

	@Override
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (srm.containsKey("index") == true)
			index = srm.getInteger("index", getValueIndex());
		else {
			// no stored index: read the stored name list and selected value instead
			int size = srm.getInteger("vnSize", 0);
			// With a vnSize of 2, this reads varName_0 and varName_1, then selects the stored
			// value, which defaults to the first name.
			if (size <= 0)
				return;
			varNames.removeAllElements();
			for (int i = 0; i < size; i++)
				varNames.addElement(srm.getString("varName_" + i, "incorrect"));
			setValue(srm.getString("value", (String) varNames.elementAt(0)));
		}
	}

	public void setValue(int index) {
		this.index = index;
	}

	public boolean setValue(String value) {
		int i = varNames.indexOf(value);
		// An unknown name leaves index unchanged.
		if (i == -1)
			return false;
		index = i;
		return true;
	}

	@Override
	public void setValueByString(String[] val) {
		setValue(val[0]);
	}

	public void setVarNames(String[] newVarNames) {
		if (newVarNames == null || newVarNames.length == 0) {
			String mes = "null list of varNames in TChoiceProperty.setVarNames";
			System.err.println(mes);
			SimInfo.setStatus(mes);
			return;
		}

		// Every item is checked before any is copied, so a bad item leaves the current list and
		// index as they were.
		Vector nvn = new Vector();
		for (int i = 0; i < newVarNames.length; i++) {
			if (newVarNames[i] == null || newVarNames[i].length() == 0) {
				String mes = String.valueOf("")
						+ i
						+ ":null item in varNames list in TChoiceProperty.setVarNames";
				System.err.println(mes);
				SimInfo.setStatus(mes);
				return;
			}
			nvn.addElement(new String(newVarNames[i]));
		}
		varNames.removeAllElements();
		for (int i = 0; i < nvn.size(); i++)
			varNames.addElement(nvn.elementAt(i));
		index = 0;
	}

	public void setVarNames(Vector nvn) {
		if (nvn == null || nvn.size() == 0) {
			String mes = "null vector of varNames in TChoiceProperty.setVarNames";
			System.err.println(mes);
			SimInfo.setStatus(mes);
			return;
		}
		// Each element must be a non-empty String, or the old list is kept.
		for (int i = 0; i < nvn.size(); i++) {
			Object el = nvn.elementAt(i);
			if (el == null || !(el instanceof String)
					|| ((String) el).length() == 0) {
				String mes = String.valueOf("")
						+ i
						+ ":bad item in varNames vector in TChoiceProperty.setVarNames";
				System.err.println(mes);
				SimInfo.setStatus(mes);
				return;
			}
		}
		varNames.removeAllElements();
		for (int i = 0; i < nvn.size(); i++)
			varNames.addElement(nvn.elementAt(i));
		index = 0;
	}

}
