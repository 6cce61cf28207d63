/*
 * Puts the property's name as a label on the upper half and a Choice listing its variants on the
 * lower half. The current value is preselected, and the chosen item is passed back through
 * setValueByString.
 */
package daltevex.intcpu.cs;

import java.awt.Choice;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;

public class TChoicePropControl extends TControlBase {
	protected Choice control;
	protected Label lab;
	public TChoicePropControl(TPropertyBase parent,Container _cParent,Insets ins) {
		super(parent,_cParent,ins);
		setLayout(null);
		Rectangle position=parent.getPosition();
		lab=new Label(parent.getName(),Label.CENTER);
		// Each half is height/2-1, so a height of 40 puts the label at 0 with 19 pixels and the
		// Choice at y 21 with 19 pixels.
		lab.setBounds(0,0,position.width,position.height/2-1);
		add(lab);
		control=new Choice();
		for(int i=0;i<parent.varNames.size();i++)
			control.addItem(parent.getVarName(i));
		control.setBounds(0,position.height/2+1,position.width,position.height/2-1);
		add(control);
		setBounds(position.x+ins.left,position.y+ins.top,position.width,position.height);
		// The item is selected only after all items are added, matched by the first string of
		// getValueInString.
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
		// setValueByString takes an array, and the choice-style properties read only element 0.
		String[] s={control.getSelectedItem()};
		parent.setValueByString(s);
	}
}
