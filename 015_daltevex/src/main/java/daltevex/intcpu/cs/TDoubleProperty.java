/*
 * Double-valued property bounded by min and max and quantised to multiples of step counted from
 * min, with a TDoublePropControl as its editor. Values arrive through setValue, setValueByString,
 * setValueForControl and Internalize. Internalize and setValueForControl clamp out-of-range input
 * to the nearest bound, while setValue rejects it and keeps the old value. In-range input is
 * snapped to the nearest step. Only value is saved and restored; the range and step come from the
 * constructor.
 */
package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;

public class TDoubleProperty extends TPropertyBase {

	protected double value, min, max, step;

	public TDoubleProperty(TElementBase _parent, String _name, Rectangle _pos, String uName, double _min, double _max, double _step, double _ini_value)
	{
		super(_parent, _name, _pos, uName);
		min = _min;
		max = _max;
		step = _step;
		value = _ini_value;
	}
	
	public TDoubleProperty(TElementBase _parent, String _name, String uName, double _min, double _max, double _step, double _ini_value)
	{
		super(_parent, _name, uName);
		min = _min;
		max = _max;
		step = _step;
		value = _ini_value;
	}

	public void createOwnTypeControl(Container _cParent, Insets ins)
	{
		cParent = _cParent;
		_cParent.add(control = new TDoublePropControl(this, _cParent, ins));
		// Brings the new control in line with the current enabled and hidden flags.
		if( !isEnabled ) disable();
		if( isHidden ) Hide();
	}
	
	public void Externalize(SaveRestoreManager srm){
		srm.saveField("value", value);
		super.Externalize(srm);
	}
	
	public double getMax()
	{
		return max;
	}
	
	public double getMin()
	{
		return min;
	}
	
	public double getStep()
	{
		return step;
	}
	
	public double getValue()
	{
		return value;
	}
	
	public double getValueFromControl(int scrollValue)
	{
		return Round(step*scrollValue + min);
	}
	
	public String[] getValueInString()
	{
		String res[] = {Double.toString(value)};
		return res;
	}
	
	public void Internalize(SaveRestoreManager srm){
		value = srm.getDouble("value", value);
		// A restored value outside the range is clamped to the bound instead of being rejected.
		if(value < min){
			System.err.println("TDoubleProperty.Internalize: numer is out of range (" + min+", "+max+" )");
			value = min;
		}
		else if(value > max){
			System.err.println("TDoubleProperty.Internalize: numer is out of range (" + min +", " + max + " )");
			value = max;
		}
		else 
			value = min + step*Math.round((value - min)/step);
		value = Round(value);			
		super.Internalize(srm);
	}
	
        
	double Round(double val)
	{
		// Rounds to ten decimal places to remove binary drift from step arithmetic; 0.1*3 =
		// 0.30000000000000004 becomes 0.3.
		double ac = 1e10;
		return ((double)Math.round(val*ac))/ac;
	}

	public void setValue(double _val)
	{
		if(_val < min || _val > max){
			System.err.println("TDoubleProperty.setValue:("+getName()+") numer is out of range (" + min +", " + max + " )");
			return;
		}
		// Snaps to the nearest multiple of step from min; with min 0, step 0.25 and input 0.6,
		// round(2.4) is 2, giving 0.5.
		_val = min + step*Math.round((_val - min)/step);
		_val = Round(_val);		
		value = _val;
	}
	
	public void setValueByString(String val[]) {
		double v = 0;
		try{
			v = Double.valueOf(val[0]);
		}
		catch(NumberFormatException e){
			System.err.println("incorrect value in TDoubleProperty.setValueByString");
			return;
		}
		setValue(v);
	}
	
	/**
	 * Returns the text the control should show: the previous value if parsing fails, otherwise the
	 * clamped or snapped value rounded. A message box appears only when cParent is a Frame.
	 */
	public String setValueForControl(String _nv)
	{
		try{
			value = Double.valueOf(_nv);
		}
		catch(NumberFormatException e){
			if(cParent instanceof Frame)
				new TMessageBox(SimInfo, (Frame)cParent, "Incorrect input", "Incorrect number format");
			return Double.toString(value);
		}
		if(value < min)
		{
			if(cParent instanceof Frame)
				new TMessageBox(SimInfo, (Frame)cParent, "Incorrect input", "numer is out of range ( "+min +", " + max+" )");
			value = min;
		}
		else if(value > max)
		{
			if(cParent instanceof Frame)
				new TMessageBox(SimInfo, (Frame)cParent, "Incorrect input", "numer is out of range ( "+min +", " + max+" )");
			value = max;
		}
		else 
			value = min + step*Math.round((value - min)/step);
		return Double.toString(Round(value));
	}
};
