/*
 * Exposes an ActiveBar as an integer from 0 to maxValue, stored as the fraction value/maxValue.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;

public class BarAdapter extends ActiveBar {
	protected int maxValue=1;
	public int coefficient = 1;	
	public BarAdapter(SimInfoCLASS SimInfo,String uniqueName,String title,Color color,int maxValue,int initialValue) {
		super(SimInfo,uniqueName);
		setTitle(title);
		setBarColor(color);
		this.maxValue=maxValue;
		// maxValue is assigned first because this range check uses it.
		setAdaptedValue(initialValue);
	}
	//PUBLIC METHODS
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField("maxValue",getMaxValue());
	}
	//GETTERS
    public int getAdaptedValue() {
    	// Truncates: maxValue 10 and value 0.37 give 3.
    	return (int)(maxValue*getValue());
    }
    public int getMaxValue() {
    	return this.maxValue;
    }
    
    public int getScaledAdaptedValue() {
        // Rounds before scaling: maxValue 10, value 0.37 and coefficient 2 give 4*2=8.
        return (int)(maxValue*getValue()+0.5)*coefficient;
                }
    
    //PUBLIC METHODS
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		setMaxValue(srm.getInteger("maxValue",1));
    }
	
	//SETTERS
    public void setAdaptedValue(int value) throws IllegalArgumentException {
    	if(value>maxValue||value<0) throw new IllegalArgumentException();
    	setValue((double)value/(double)maxValue);
    }
    public void setMaxValue(int newValue) {
    	// The stored fraction is kept, so the adapted value follows: 0.5 reads as 10 after
    	// changing maxValue to 20.
    	this.maxValue=newValue;
    }
}
