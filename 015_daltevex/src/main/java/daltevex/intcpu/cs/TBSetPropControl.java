/*
 * Lays out a grid of checkboxes for a TBoolsetProperty, with numOfColumns columns and one checkbox
 * per variant. A title label sits on the top row only when there is more than one variant.
 * updatePropertyByControl copies each checkbox state back into whoIsSet by index.
 */
package daltevex.intcpu.cs;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;

public class TBSetPropControl extends TControlBase {
	Checkbox[] controls;
	Label lab=null;

	public TBSetPropControl(TPropertyBase parent,Container _cParent,Insets ins) {
		super(parent,_cParent,ins);
		setLayout(null);
		int numOfColumns=( (TBoolsetProperty) parent).numOfColumns;
		int size=parent.varNames.size();
		// Rows are the count rounded up over the columns, so 5 variants in 2 columns take 3 rows.
		size=(size%numOfColumns==0)?size/numOfColumns:size/numOfColumns+1;
		Rectangle position=parent.getPosition();
		if(parent.varNames.size()!=1) {
			// The title adds a row, so 5 variants in 2 columns split the height in 4.
			size++;
			lab=new Label(parent.getName(),Label.CENTER);
			lab.setBounds(0,0,position.width,position.height/size-1);
			add(lab);
		}
		controls=new Checkbox[parent.varNames.size()];
		// r starts at -1 for a single variant so its checkbox lands in row 0. With a title it
		// starts at 0, so the checkboxes begin below the label.
		int c=0,r=(parent.varNames.size()!=1)?0:-1;
		// whoIsSet has one entry per variant, which the TBoolsetProperty constructors check, so
		// this fills every slot of controls.
		for(int i=0;i<((TBoolsetProperty) parent).whoIsSet.length;i++) {
			controls[i]=new Checkbox(parent.getVarName(i));
			controls[i].setState(((TBoolsetProperty) parent).whoIsSet[i]);
			controls[i].setBounds(
				c*position.width/numOfColumns+1,
				(r+1)*position.height/size+1,
				position.width/numOfColumns-1,
				position.height/size-1
			);
			// After the last column the next checkbox starts a new row.
			if(++c==numOfColumns) {r++;c=0;}
			add(controls[i]);
		}
		setBounds(position.x+ins.left,position.y+ins.top,position.width,position.height);
		setVisible(true);
	}

	public void Disable() {
		for(int i=0;i<controls.length;i++) controls[i].setEnabled(false);
		// lab stays null when there is only one variant.
		if(lab != null) lab.setEnabled(false);
	}

	public void Enable() {
		for(int i=0;i<controls.length;i++) controls[i].setEnabled(true);
		if(lab != null) lab.setEnabled(true);
	}

	public void Hide() {
		for(int i=0;i<controls.length;i++) controls[i].setVisible(false);
		if(lab != null) lab.setVisible(false);
	}
	
	public void Show() {
		for(int i=0;i<controls.length;i++) controls[i].setVisible(true);
		if(lab != null) lab.setVisible(true);
	}

	
	public void updatePropertyByControl() {
		for(int i=0;i<((TBoolsetProperty) parent).whoIsSet.length;i++) {
			((TBoolsetProperty) parent).whoIsSet[i]=controls[i].getState();
		}
	}
}
