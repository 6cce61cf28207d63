package daltevex.intcpu.money;

import daltevex.intcpu.bar.Bar;
import daltevex.intcpu.bar.BarAdjustmentEvent;
import daltevex.intcpu.bar.BarAdjustmentListener;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
	bar displaying a single value and passing its changes on to listeners
*/
public class ValueDisplayBar extends Bar implements BarAdjustmentListener {
	
	/** list of adjustment listeners */
	protected Vector adjustmentListeners = new Vector();
	/** scale for this bar */
	public double scale = 1.0D;
/**
	constructor
*/
public ValueDisplayBar(SimInfoCLASS SimInfo, String uniqueObjectName, String title, Color color) {
	super(SimInfo, uniqueObjectName);
	this.setTitle(title);
	setBarColor(color);
	setAligment(2);
	setTitlePosition(0);
	setFloatTitle(false);
	setFrameVisible(true);
	setShadeVisible(false);
	set3DEffectEnabled(false);
	setSigned(false);
	setLabelOptimization(1);
}

/**
	adds bar adjustment listener
*/
public void addBarAdjustmentListener(BarAdjustmentListener listener) {
	// Duplicates are kept, so a listener added twice is notified twice.
	adjustmentListeners.addElement(listener);
}

/**
	adjusment changed event handler
*/
public void adjustmentValueChanged(BarAdjustmentEvent evt) {
	// The value is copied first so that listeners reading this bar see the new value.
	setValue(evt.getValue());
	setValueForAllListeners();
}

/**
	returns the value multiplied by the scale
*/
public double getScaledValue() {
	// For example, scale 0.5 and value 20 give 10.
	return scale * getValue();
}

/**
	removes all adjustment listeners
*/
public void removeAllBarAdjustmentListeners() {
	adjustmentListeners.removeAllElements();
}

/**
	removes bar adjustment listener
*/
public void removeBarAdjustmentListener(BarAdjustmentListener listener) {
	adjustmentListeners.removeElement(listener);
}

/**
	sets value for all listeners
*/
public void setValueForAllListeners() {
	// One event naming this bar is shared by all listeners, which read the value from its source.
	BarAdjustmentEvent evt = new BarAdjustmentEvent(this);
	Enumeration en = adjustmentListeners.elements();
	while (en.hasMoreElements()) {
		BarAdjustmentListener listener = (BarAdjustmentListener)en.nextElement();
		listener.adjustmentValueChanged(evt);
	}
}

}
