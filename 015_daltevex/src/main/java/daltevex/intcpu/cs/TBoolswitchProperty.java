package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Property which shows a list of Checkboxes, all of which can't be selected (only one).
 * This property stores the selected name.
 */
public class TBoolswitchProperty extends TPropertyBase {
	protected int index;
	protected int numOfColumns=1;
	// listeners told when the user checks another variant in the control
	protected Vector itemListeners=new Vector();
	/**
	 * Constructor. Creates a TBoolswitchProperty using parametrs.
	 * @param	_parent - Parent object. Standardly this is a TElement object.
	 * @param	_name - Name of the property.
	 * @param	_pos - Position of the control for the property in parent's control.
	 * @param	uName - Unique (international) name of the property. Is used
	 *		by ScriptPlayer to play.
	 * @param	_value - The name of the selected variant (from _varNames).
	 * @param _varNames - Vector of variants.
	 * @param _numOfColumns - in how many columns these variants will be located
	 */
	public TBoolswitchProperty(TElementBase _parent,String _name,Rectangle _pos,String uName,
							String _value,Vector _varNames,int _numOfColumns) {
		this(_parent,_name,_pos,uName,_value,_varNames);
		if(_numOfColumns>1) numOfColumns=_numOfColumns;
	}
	public TBoolswitchProperty(TElementBase _parent,String _name,Rectangle _pos,String uName,
							String _value,Vector _varNames) {
		super(_parent,_name,_pos,uName);

		// If _value matches no name, the first entry is selected; for duplicate names the last
		// match wins.
		index=0;		
		varNames=new Vector();
		for(int i=0;i<_varNames.size();i++) {
			String val=(String)_varNames.elementAt(i);
			if(val.equals(_value)) index=i;
			varNames.addElement(val);
		}
	}

	/**
	 * Constructor. Creates a TBoolswitchProperty using parametrs.
	 * @param	_parent - Parent object. Standardly this is a TElement object.
	 * @param	_name - Name of the property.
	 * @param	uName - Unique (international) name of the property. Is used
	 *		by ScriptPlayer to play.
	 * @param	_value - The name of the selected variant (from _varNames).
	 * @param _varNames - Vector of variants.
	 * @param _numOfColumns - in how many columns these variants will be located
	 */
	public TBoolswitchProperty(TElementBase _parent,String _name,String uName,
							String _value,Vector _varNames,int _numOfColumns) {
		this(_parent,_name,uName,_value,_varNames);
		if(_numOfColumns>1) numOfColumns=_numOfColumns;
	}

	/**
	 * Constructor. Creates a TBoolswitchProperty using parametrs.
	 * @param	_parent - Parent object. Standardly this is a TElement object.
	 * @param	_name - Name of the property.
	 * @param	uName - Unique (international) name of the property. Is used
	 *		by ScriptPlayer to play.
	 * @param	_value - The name of the selected variant (from _varNames).
	 * @param _varNames - Vector of variants.
	 */
	public TBoolswitchProperty(TElementBase _parent,String _name,String uName,
							String _value,Vector _varNames) {
		super(_parent,_name,uName);
		index=0;
		varNames=new Vector();
		for(int i=0;i<_varNames.size();i++) {
			String val=(String)_varNames.elementAt(i);
			if(val.equals(_value)) index=i;
			varNames.addElement(val);
		}
	}

	/**
	 * Creates a control for editing this property. This is a TBSwitchPropControl type for this
	 * object.
	 * @param _cParent Parent container for the control.
	 * @param ins Insets for the property's control.
	 *		Standardly this value is (0,0,0,0).
	 */
	public void createOwnTypeControl(Container _cParent,Insets ins) {
		cParent=_cParent;
		_cParent.add(control=new TBSwitchPropControl(this,_cParent,ins));
		if(!isEnabled) disable();
		if(isHidden) Hide();
	}

	/**
	 * Saves this property in SaveRestoreManager object.
	 * @param srm - Where to save this property.
	 */
	public void Externalize(SaveRestoreManager srm) {
		// Stored as an index, so it depends on varNames keeping the same order between saving and
		// loading.
		srm.saveField("index",index);
		super.Externalize(srm);
	}

	/**
	 * The listener gets the item events of the control's checkboxes; the item is the variant's name.
	 */
	public void addItemListener(ItemListener l) {
		itemListeners.addElement(l);
	}

	public int getIndex() {
		return(index);
	}

	/**
	 * Returns the name of the selected checkbox
	 */
	public String getValue() {
		return((String)varNames.elementAt(index));
	}
	
	public String[] getValueInString() {
		return(new String[]{getValue()});
	}

	/**
	 * Loads this property from a SaveRestoreManager object.
	 * @param srm - Where to load this property from.
	 */
	public void Internalize(SaveRestoreManager srm) {
		// Setups without an index are read by the stored name instead.
		if(!srm.containsKey("index")) {
			setValue(srm.getString("value",getValue()));
			System.err.println("This is old setup. Please, rewrite this setup.");
		} else {
			int newindex=srm.getInteger("index",index);
			// An out-of-range saved index is ignored and the current selection is kept.
			if(newindex>=0 && newindex<varNames.size()) {
				index=newindex;
			}
		}
		super.Internalize(srm);
	}
	
	/**
	 * Set the checkbox with the name if it's among the variants of this property,
	 * or print an error.
	 * @param value The name of the checkbox to be set.
	 */
	public void setValue(String value) {
		for(int i=0;i<varNames.size();i++) 
			if(((String)varNames.elementAt(i)).equals(value)) {
				index=i;
				return;
			}
		// An unknown name leaves the selection unchanged.
		System.err.println("incorrect name in TBoolswitchProperty.setValue");
	}
	
	public void setValueByString(String[] val) {
		// Uses only the first string; val must contain at least one element.
		setValue(val[0]);
	}
}
