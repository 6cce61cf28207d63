/*
 * Builds an AWT panel of radio-style checkboxes for the boolean-switch property. A CheckboxGroup
 * joins them, so at most one is checked at a time. A centred title label always takes the top row,
 * and the boxes fill a grid of numOfColumns columns below it. Each box gets the property's item
 * listeners, and the box matching the current value starts checked. updatePropertyByControl writes
 * the checked label back through setValue.
 */
package daltevex.intcpu.cs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;

public class TBSwitchPropControl extends TControlBase {

    protected CheckboxGroup cbg;
    protected Checkbox[] cbs;
    protected Label lab;

    public TBSwitchPropControl(TPropertyBase parent, Container _cParent, Insets ins) {
	super(parent, _cParent, ins);
	setLayout(null);

	int numOfColumns = ((TBoolswitchProperty)parent).numOfColumns;

	int size = parent.varNames.size();
	size = (size%numOfColumns == 0) ? size/numOfColumns : size/numOfColumns+1;
	// Unlike the boolean-set control, the label row is always counted; e.g. 4 names in 2 columns
	// give 2 rows plus 1, so each row is height/3 tall.
	size++;
	lab = new Label(parent.name, Label.CENTER);
	lab.setBounds(0, 0, parent.position.width, parent.position.height/size-1);
	add(lab);

	cbg = new CheckboxGroup();
	cbs = new Checkbox[parent.varNames.size()];
	int c=0, r=0;
	for (int i=0; i<parent.varNames.size(); i++) {
	    Checkbox cb = new Checkbox(parent.getVarName(i), cbg, false);
	    cbs[i] = cb;
	    // Every item listener held by the property is attached to each box, so any box's change
	    // reaches them all.
	    for (int j=0; j<((TBoolswitchProperty)parent).itemListeners.size(); j++)
		cb.addItemListener((java.awt.event.ItemListener)((TBoolswitchProperty)parent).itemListeners.elementAt(j));
	    // Matching is by label text against the property's current name.
	    if (cb.getLabel().equals(((TBoolswitchProperty)parent).getValue())) cb.setState(true);
	    cb.setBounds(c*parent.position.width/numOfColumns+1,
			 (r+1)*parent.position.height/size+1,
			 parent.position.width/numOfColumns-1,
			 parent.position.height/size-1);
	    // Moves to the next row after numOfColumns boxes.
	    if (++c == numOfColumns) { r++; c=0; }
	    add(cb);
	}

	setBounds(parent.position.x + ins.left, parent.position.y + ins.top,
		  parent.position.width, parent.position.height);
	setVisible(true);
    }

    public void Disable() {
	for (int i=0; i<cbs.length; i++) cbs[i].setEnabled(false);
	lab.setEnabled(false);
    }

    public void Enable() {
	for (int i=0; i<cbs.length; i++) cbs[i].setEnabled(true);
	lab.setEnabled(true);
    }

    public void Hide() {
	for (int i=0; i<cbs.length; i++) cbs[i].setVisible(false);
	lab.setVisible(false);
    }

    public void Show() {
	for (int i=0; i<cbs.length; i++) cbs[i].setVisible(true);
	lab.setVisible(true);
    }

    /**
     * The checked box's label is turned back into an index by the property's setValue.
     */
    public void updatePropertyByControl() {
	((TBoolswitchProperty)parent).setValue(cbg.getSelectedCheckbox().getLabel());
    }

}
