package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A property that shows a list of Checkboxes and
 * saves the values for each of these boxes.
 * The parent.varNames should contain all boxes.
 */
public class TBoolsetProperty extends TPropertyBase {
	/**
	 * One flag per entry of varNames, in the same order.
	 */
	protected boolean[] whoIsSet;
	int numOfColumns=1;
	/**
	 * Constructor. Creates a TBoolsetProperty using parametrs.
	 * @param	_parent Parent object. Standardly this is a TElement object.
	 * @param	_name Name of the property.
	 * @param	_pos Position of the control for the property in parent's control.
	 * @param	uName Unique (international) name of the property. Is used
	 *		by ScriptPlayer to play.
	 * @param	_whoIsSet Array showing which variants (from varNames) are set.
	 * @param _varNames Vector of variants.
	 * @param _numOfColumns - in how many columns these variants will be located
	 */
	public TBoolsetProperty(TElementBase _parent,String _name,Rectangle _pos,String uName,
							boolean[] _whoIsSet,Vector _varNames,int _numOfColumns) {
		this(_parent,_name,_pos,uName,_whoIsSet,_varNames);
		// Values of 1 or less leave the single default column.
		if(_numOfColumns>1) numOfColumns=_numOfColumns;
	}
	public TBoolsetProperty(TElementBase _parent,String _name,Rectangle _pos,String uName,
							boolean[] _whoIsSet,Vector _varNames) {
		// With exactly one name, that name becomes the property name and is shown on its checkbox.
		super(_parent,_varNames.size()==1?(String)_varNames.elementAt(0):_name,_pos,uName);
		
		for(int i=0;i<_varNames.size();i++) addVarName((String)_varNames.elementAt(i));

		// A length mismatch ends the whole program rather than leaving whoIsSet out of step with
		// varNames.
		if(_varNames.size() != _whoIsSet.length) {
			System.err.println("incorrect parametrs for TBoolsetProperty");
			System.exit(-1);
		}
		// Copied so the caller's array cannot change this property later.
		whoIsSet=new boolean[_whoIsSet.length];
		for(int i=0;i<whoIsSet.length;i++) whoIsSet[i]=_whoIsSet[i];

		if(_varNames.size()==1) name=(String)_varNames.elementAt(0);
	}
	
	/**
	 * Constructor. Creates a TBoolsetProperty using parametrs.
	 * @param	_parent Parent object. Standardly this is a TElement object.
	 * @param	_name Name of the property.
	 * @param	uName Unique (international) name of the property. Is used
	 *		by ScriptPlayer to play.
	 * @param	_whoIsSet Array showing which variants (from varNames) are set.
	 * @param _varNames Vector of variants.
	 * @param _numOfColumns - in how many columns these variants will be located
	 */
	public TBoolsetProperty(TElementBase _parent,String _name,String uName,boolean[] _whoIsSet,Vector _varNames,int _numOfColumns) {
		this(_parent,_name,uName,_whoIsSet,_varNames);
		if(_numOfColumns>1) numOfColumns=_numOfColumns;
	}

	/**
	 * Constructor. Creates a TBoolsetProperty using parametrs.
	 * @param	_parent Parent object. Standardly this is a TElement object.
	 * @param	_name Name of the property.
	 * @param	uName Unique (international) name of the property. Is used
	 *		by ScriptPlayer to play.
	 * @param	_whoIsSet Array showing which variants (from varNames) are set.
	 * @param _varNames Vector of variants.
	 */
	public TBoolsetProperty(TElementBase _parent,String _name,String uName,boolean[] _whoIsSet,Vector _varNames) {
		super(_parent,_varNames.size()==1?(String)_varNames.elementAt(0):_name,uName);
		
		for(int i=0;i<_varNames.size();i++) addVarName((String)_varNames.elementAt(i));
		// Same length check as the positioned constructor; a mismatch exits the program.
		if(_varNames.size() != _whoIsSet.length) {
			System.err.println("incorrect parametrs for TBoolsetProperty");
			System.exit(-1);
		}
		whoIsSet=new boolean[_whoIsSet.length];
		for(int i=0;i<whoIsSet.length;i++) whoIsSet[i]=_whoIsSet[i];

		if(_varNames.size()==1) name=(String)_varNames.elementAt(0);
	}


	/**
	 * Creates a control for editing this property. This is a TBSetPropControl type for this
	 * object.
	 * @param _cParent Parent container for the control.
	 * @param ins Insets for the property's control.
	 *		Standardly this value is (0,0,0,0).
	 */
	public void createOwnTypeControl(Container _cParent,Insets ins) {
		cParent=_cParent;
		_cParent.add(control=new TBSetPropControl(this,_cParent,ins));
		if(!isEnabled) disable();
		if(isHidden) Hide();
	}

	/**
	 * Saves this property in SaveRestoreManager object.
	 * @param srm Where to save this property.
	 */
	public void Externalize(SaveRestoreManager srm) {
		srm.saveField("whoIsSet",whoIsSet);
		super.Externalize(srm);
	}

	/**
	 * Calculates boolean array which helps to define which values
	 * (the same, as varNames) are selected.
	 */
	public boolean[] getValue() {
		// Returns a copy, so callers cannot change the state through it.
		boolean[] wis=new boolean[whoIsSet.length];
		for(int i=0;i<whoIsSet.length;i++) wis[i]=whoIsSet[i];
		return(wis);
	}
	
	/**
	 * Lists only the names that are checked; with none checked the array is empty.
	 */
	public String[] getValueInString() {
		Vector res=new Vector();
		for(int i=0;i<varNames.size();i++) {
			if(!whoIsSet[i]) continue;
			res.addElement(getVarName(i));
		}
		String[] sr=new String[res.size()];
		for(int i=0;i<sr.length;i++) sr[i]=(String)res.elementAt(i);
		return(sr);
	}

	/**
	 * Loads this property from a SaveRestoreManager object.
	 * @param srm Where to load this property from.
	 */
	public void Internalize(SaveRestoreManager srm) {
		whoIsSet=srm.getBooleanArray("whoIsSet",whoIsSet);
		super.Internalize(srm);
	}

	/**
	 * Defines whether the property with a specified varName is set
	 */
	public boolean isSet(String vName) {
		int i = 0;
		// An unknown name returns false.
		for(;i<whoIsSet.length;i++) if(vName.equals(getVarName(i))) break;
		if(i==whoIsSet.length) return(false);
		return(whoIsSet[i]);
	}

	/**
	 * Set property by a boolean array representing
	 * which varNames are set.
	 */
	public void setValue(boolean[] wis) {
		// null checks every box and an empty array clears all; any other length mismatch is
		// reported and leaves the state unchanged.
		if(wis == null) {
			for(int i=0;i<whoIsSet.length;i++) whoIsSet[i]=true;
			return;
		}
		if(wis.length == 0) {
			for(int i=0;i<whoIsSet.length;i++) whoIsSet[i]=false;
			return;
		}
		if(wis.length != whoIsSet.length) {
			System.err.println("Incorrect parametr for TBoolsetProperty.setValue");
			return;
		}
		for(int i=0;i<wis.length;i++) whoIsSet[i]=wis[i];
	}

	/**
	 * Set property by a vector with varNames that
	 * should be selected.
	 */
	public void setValue(Vector wisName) {
		// null checks every box; otherwise only names that are present get set, and unknown names
		// are ignored.
		if(wisName == null) {
			for(int i=0;i<whoIsSet.length;i++) whoIsSet[i]=true;
			return;
		}
		for(int i=0;i<whoIsSet.length;i++) whoIsSet[i]=false;

		for(int i=0;i<wisName.size();i++) {
			String n=(String)wisName.elementAt(i);
			for(int j=0;j<whoIsSet.length;j++) 
				if(getVarName(j).equals(n)) {
					whoIsSet[j]=true;
					break;
				}
		}
	}
	
	/**
	 * Clears every box and then checks those whose names appear in val; unknown names are ignored.
	 */
	public void setValueByString(String[] val) {
		for(int i=0;i<whoIsSet.length;i++) whoIsSet[i]=false;
		for(int i=0;i<val.length;i++) for(int j=0;j<varNames.size();j++) {
			if(!getVarName(j).equals(val[i])) continue;
			whoIsSet[j]=true;
			break;
		}
	}
}
