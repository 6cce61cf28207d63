package daltevex.intcpu.bar;

import java.util.EventObject;

/**
*BarAdjustmentEvent class is used for event handling of ActiveBar class objects.
*/
public class BarAdjustmentEvent extends EventObject {

    public BarAdjustmentEvent(Bar source) {
            super(source);
    }
	//GETTERS
    public double getValue() {
    	// Reads the bar when called, not when the event was made.
    	return (((Bar)getSource()).getValue());
    }
}
