package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;

/**
 * Class-property given integer value corresponding to simulator`s element.
 * It stores minimum and maximum of value and allows to change it
 * from panel.
 */
public class TIntegerProperty extends TPropertyBase {

    /**
     * Current value of property.
     */
    protected int value;

    /**
     * Hard minimum and maximum, that value cannot pass beyond.
     */
    protected int min, max;

    /**
     * Step value of scroller.
     */
    protected int step;

    /**
     * Constructor with integer property settings.
     * @param _name String Name of the property.
     * @param _min int Hard minimum value.
     * @param _max int Hard maximum value.
     * @param _step int Step of changing the value.
     * @param _ini_value int Initial value.
     */
    public TIntegerProperty(TElementBase _parent, String _name, String uName,
			    int _min, int _max, int _step, int _ini_value) {
	super(_parent, _name, uName);
	min = _min;
	max = _max;
	step = _step;
	value = _ini_value;
    }

    /**
     * Implementation of int control creation.
     */
    public void createOwnTypeControl(Container _cParent, Insets ins) {
	cParent = _cParent;
	_cParent.add(control = new TIntegerPropControl(this, _cParent, ins));
	if (!isEnabled) {
	    // Disabled or hidden state set before the control existed is applied now that it does.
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
	srm.saveField("value", value);
	super.Externalize(srm);
    }

    /**
     * Returns max value of int property.
     */
    public int getMax() {
	return max;
    }

    /**
     * Returns min value of int property.
     */
    public int getMin() {
	return min;
    }

    /**
     * Returns current value of the property.
     */
    public int getValue() {
	return value;
    }

    /**
     * Converts scroll position into property value.
     */
    public int getValueFromControl(int scrollValue) {
	// Inverse of the scrollbar mapping: with step 2 and min 1, position 4 gives 9.
	return scrollValue * step + min;
    }

    /**
     * Returns value of integer property in one-cell string array.
     */
    public String[] getValueInString() {
	String[] res = {value + ""};

	return res;
    }

    /**
     * internalize
     */
    public void Internalize(SaveRestoreManager srm) {
	value = srm.getInteger("value", value);
	// Loaded values outside [min, max] are clamped, and values inside are snapped to the step grid
	// starting at min.
	if (value < min) {
	    System.err.println("TIntegerProperty.Internalize: numer is out of range (" + min + ", " + max + " )");
	    value = min;
	} else if (value > max) {
	    System.err.println("TIntegerProperty.Internalize: numer is out of range (" + min + ", " + max + " )");
	    value = max;
	} else {
	    // With min 0 and step 5, a stored 7 becomes 5 and 8 becomes 10; step must not be 0.
	    value = min + step * Math.round( (float) (value - min) / (float) step);
	}
	super.Internalize(srm);
    }

    /**
     * Sets value of int property.
     */
    public void setValue(int value) {
	// Out-of-range input is reported and the current value is kept; unlike loading, nothing is
	// clamped.
	if (value >= min && value <= max) {
	    value = min + step * Math.round( (float) (value - min) / (float) step);
	    this.value = value;
	} else {
	    System.err.println("TIntegerProperty.setValue:(" + name + ") numer is out of range (" +
			       min + ", " + max + " )");
	}
    }

    /**
     * Sets value of int property by string array.
     */
    public void setValueByString(String[] val) {
	int v = 0;

	try {
	    // Unparseable text is ignored silently; an empty array throws
	    // ArrayIndexOutOfBoundsException.
	    v = (Integer.parseInt(val[0]));
	}
	catch (NumberFormatException e) {
	    return;
	}
	setValue(v);
    }

    /**
     * 1) Change value of insertfield.
     * 2) send message if entering value is out of bound.
     */
    public String setValueForControl(String _nv) {
	try {
	    // value is assigned before the range check, so a message box can appear while the
	    // out-of-range number is briefly held.
	    value = (Integer.parseInt(_nv));
	}
	catch (NumberFormatException e) {
	    if (cParent instanceof Frame) {
	      new TMessageBox(SimInfo, (Frame) cParent, SimInfo.getResource("Incorrect_input_14"),
			      SimInfo.getResource("Incorrect_number_format_15"));
	    }
	    // On a parse error value is unchanged, and the text returned restores the field to the
	    // last valid number.
	    return Integer.toString(value);
	}

	if (value < min) {
	    if (cParent instanceof Frame) {
	        new TMessageBox(SimInfo, (Frame) cParent, SimInfo.getResource("Incorrect_input_16"),
	    	                             SimInfo.getResource("numer_is_out_of_range_(__17") + min + ", " + max + " )");
	    }
	    value = min;
	} else if (value > max) {
	    if (cParent instanceof Frame) {
	        new TMessageBox(SimInfo, (Frame) cParent, SimInfo.getResource("Incorrect_input_16"),
			        SimInfo.getResource("numer_is_out_of_range_(__17") + min + ", " + max + " )");
	    }
	    value = max;
	} else {
	    // The result is snapped the same way setValue does, so the text field shows what is
	    // stored.
	    value = min + step * Math.round( (float) (value - min) / (float) step);
        }

	return Integer.toString(value);
    }
}
