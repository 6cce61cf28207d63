/*
 * Builds an AWT panel with a centred label on the top half and a drop-down Choice of the
 * property's variable names on the bottom half. The Choice starts on the property's current value,
 * and updatePropertyByControl sends the selected item back as a one-element string array.
 */
package daltevex.intcpu.cs;

import java.awt.Choice;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;

public class TChoicePropControl extends TControlBase {

    protected Choice control;
    protected Label lab;

    public TChoicePropControl(TPropertyBase parent, Container _cParent, Insets ins) {
	super(parent, _cParent, ins);
	setLayout(null);

	lab = new Label(parent.name, Label.CENTER);
	// Each half is height/2-1 tall, which leaves a gap of a few pixels between the label and the
	// list.
	lab.setBounds(0, 0, parent.position.width, parent.position.height/2-1);
	add(lab);

	control = new Choice();
	for (int i=0; i<parent.varNames.size(); i++) {
	    control.addItem(parent.getVarName(i));
	}
	control.setBounds(0, parent.position.height/2+1, parent.position.width, parent.position.height/2-1);
	add(control);

	setBounds(parent.position.x + ins.left, parent.position.y + ins.top,
		  parent.position.width, parent.position.height);
	// Only the first string of the current value is used to select the item.
	control.select(parent.getValueInString()[0]);
	setVisible(true);
	
    }

    public void Disable() {
	control.setEnabled(false);
	lab.setEnabled(false);
    }

    public void Enable() {
	control.setEnabled(true);
	lab.setEnabled(true);
    }

    public void Hide() {
	control.setVisible(false);
	lab.setVisible(false);
    }

    public void Show() {
	control.setVisible(true);
	lab.setVisible(true);
    }

    public void updatePropertyByControl() {

	// Wrapped in an array because setValueByString takes the same form as the scripted command
	// values.
	String[] s = { control.getSelectedItem() };
	parent.setValueByString(s);

    }

}
