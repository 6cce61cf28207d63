package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Insets;
import java.util.Vector;

/**
 * A property that shows a list of named ints in a Choice.
 */
public class TChoiceProperty extends TPropertyBase {
	private int index;

	public TChoiceProperty(TElementBase _parent,String _name,String uName,
		String _value,Vector _varNames)
	{
		super(_parent,_name,uName);

		// If _value is not among the names, the selection stays at 0.
		index=0;
		
		for(int i=0;i<_varNames.size();i++) addVarName((String)_varNames.elementAt(i));

		setValue(_value);
	}


	/**
	 * Creates a control for editing this property. This is a TChoicePropControl type for this
	 * object.
	 * @param	_cParent	Parent container for the control.
	 * @param ins Insets for the property's control.
	 *		Standardly this value is (0,0,0,0).
	 */
	public void createOwnTypeControl(Container _cParent,Insets ins) {
		cParent=_cParent;
		_cParent.add(control=new TChoicePropControl(this,_cParent,ins));
		if(!isEnabled) disable();
		if(isHidden) Hide();
	}

	/**
	 * Saves this property in SaveRestoreManager object.
	 * @param srm Where to save this property.
	 */
	public void Externalize(SaveRestoreManager srm) {
		srm.saveField("index",getValueIndex());
		super.Externalize(srm);
	}

	/**
	 * Returns the selected value
	 */
	public String getValue() {
		return((String)varNames.elementAt(getValueIndex()));
	}

	/**
	 * Returns the index of the selected value
	 */
	public int getValueIndex() {
		// An out-of-range index is reported as 0, so varNames must not be empty.
		if(!isIndexCorrect()) return 0;
		return(index);
	}

	public boolean isIndexCorrect() {
		return(index >=0 && index < varNames.size());
	}

	public String[] getValueInString() {
		String[] res={getValue()};
		return(res);
	}

	/**
	 * Loads this property from a SaveRestoreManager object.
	 * @param srm - where to load this property from.
	 */
	public void Internalize(SaveRestoreManager srm) {
		// The base fields load first; setups without an index instead rebuild varNames from vnSize
		// and varName_i entries.
		super.Internalize(srm);
		if(!srm.containsKey("index")) {
			int size=srm.getInteger("vnSize",0);
			if(size<=0) return;
			varNames.removeAllElements();
			for(int i=0;i<size;i++) 
				varNames.addElement(
					srm.getString("varName_"+i,"incorrect"));
			setValue(srm.getString("value",(String)varNames.elementAt(0)));
		} else 
			index=srm.getInteger("index",getValueIndex());
	}
	
	/**
	 * Sets the index of the choiced value
	 */
	public void setValue(int index) {
		// Not range-checked; getValueIndex falls back to 0 when the index is out of range.
		this.index=index;
	}
	

	/**
	 * Sets the choiced value by the string on it's name
	 */
	public boolean setValue(String value) {
		// Unknown names return false and keep the current index.
		int i=varNames.indexOf(value);
		if(i==-1) return false;
		index=i;
		return true;
	}
	
	public void setValueByString(String[] val) {
		setValue(val[0]);
	}


	/**
	 * Function changes the list of variants of this property.
	 * Use this function only if absolutely necessary. The correct
	 * list of varNames should be set on constructor.
	 * @param	newVarNames	list of the new varNames.
	 */
	public void setVarNames(String[] newVarNames) {
		String mes;
		
		// The whole new list is checked before varNames is cleared, so bad input leaves the old
		// list and index in place.
		if(newVarNames == null || newVarNames.length == 0) {
			mes="null list of varNames in TChoiceProperty.setVarNames";
			System.err.println(mes);
			SimInfo.setStatus(mes);
			return;
		}
		
		Vector nvn=new Vector();
		for(int i=0;i<newVarNames.length;i++) {
			if(newVarNames[i]==null || newVarNames[i].length()==0) {
				mes=i+":null item in varNames list in TChoiceProperty.setVarNames";
				System.err.println(mes);
				SimInfo.setStatus(mes);
				return;
			}
			nvn.addElement(new String(newVarNames[i]));
		}
		varNames.removeAllElements();
		for(int i=0;i<nvn.size();i++) 
			varNames.addElement(nvn.elementAt(i));
		// The selection goes back to the first new entry.
		index=0;
	}

		/**
		 * Function changes the list of variants of this property.
		 * Use this function only if absolutely necessary. The correct
		 * list of varNames should be set on constructor.
		 * @param	nvn	new varNames.
		 */
		public void setVarNames(Vector nvn) {
			String mes;
			
			if(nvn == null || nvn.size() == 0) {
				mes="null vector of varNames in TChoiceProperty.setVarNames";
				System.err.println(mes);
				SimInfo.setStatus(mes);
				return;
			}
			
			for(int i=0;i<nvn.size();i++) {
				Object el=nvn.elementAt(i);
				// Every element must be a non-empty String, or nothing changes.
				if(el==null || !(el instanceof String) || ((String)el).length()==0) {
					mes=i+":bad item in varNames vector in TChoiceProperty.setVarNames";
					System.err.println(mes);
					SimInfo.setStatus(mes);
					return;
				}
			}
			varNames.removeAllElements();
			for(int i=0;i<nvn.size();i++) 
				varNames.addElement(nvn.elementAt(i));
			index=0;
		}
}
