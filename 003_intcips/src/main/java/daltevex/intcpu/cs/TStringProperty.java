package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Insets;

/**
 * Class-property given a text value of simulator`s element (a label, a name, units).
 * Any text is accepted; it is edited in a text field of the properties panel.
 */
public class TStringProperty extends TPropertyBase {

    /**
     * Current value of property.
     */
    protected String value;

    /**
     * Constructor with string property settings.
     * @param _name String Name of the property.
     * @param _ini_value String Initial value.
     */
    public TStringProperty(TElementBase _parent, String _name, String uName, String _ini_value) {
	super(_parent, _name, uName);
	// A null initial value is kept as empty text, so getValue never returns null.
	value = (_ini_value == null) ? "" : _ini_value;
    }

    /**
     * Implementation of text control creation.
     */
    public void createOwnTypeControl(Container _cParent, Insets ins) {
	cParent = _cParent;
	// control is assigned inside the add call, so it exists before disable and Hide apply the
	// stored state.
	_cParent.add(control = new TStringPropControl(this, _cParent, ins));
	if (!isEnabled) {
	    disable();
	}
	if (isHidden) {
	    Hide();
	}
    }

    /**
     * externalize.
     */
    public void Externalize(SaveRestoreManager srm) {
	// Internalize reads the same key and keeps the current value when the key is missing.
	srm.saveField("value", value);
	super.Externalize(srm);
    }

    /**
     * Returns current value of the property.
     */
    public String getValue() {
	return value;
    }

    /**
     * Returns value of string property in one-cell string array.
     */
    public String[] getValueInString() {
	// The array always has one element, which matches setValueByString reading only the first.
	String[] res = {value};

	return res;
    }

    /**
     * internalize
     */
    public void Internalize(SaveRestoreManager srm) {
	value = srm.getString("value", value);
	super.Internalize(srm);
    }

    /**
     * Sets value of string property; null is taken as empty text.
     */
    public void setValue(String value) {
	this.value = (value == null) ? "" : value;
    }

    /**
     * Sets value of string property by string array.
     */
    public void setValueByString(String[] val) {
	// A null or empty array leaves the value unchanged, and elements after the first are ignored.
	if (val == null || val.length == 0) {
	    return;
	}
	setValue(val[0]);
    }
}
