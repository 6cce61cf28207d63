/*
 * Shows a TBoolswitchProperty as a radio group with a title row and numOfColumns columns. The
 * checkbox at getIndex starts checked. updatePropertyByControl hands the checked checkbox's label
 * back to setValue.
 */
package daltevex.intcpu.cs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;

public class TBSwitchPropControl extends TControlBase {
		protected CheckboxGroup cbg;
		protected Checkbox[] cbs;
		protected Label lab;

		public TBSwitchPropControl(TPropertyBase parent,Container _cParent,Insets ins) {
			super(parent,_cParent,ins);
			setLayout(null);
			int numOfColumns=( (TBoolswitchProperty) parent).numOfColumns;
			int size=parent.varNames.size();
			size=(size%numOfColumns==0)?size/numOfColumns:size/numOfColumns+1;
			// The title always takes a row, so 4 variants in 3 columns give 2 rows plus 1, each a
			// third of the height.
			size++;
			Rectangle position=parent.getPosition();

			lab=new Label(parent.getName(),Label.CENTER);
			lab.setBounds(0,0,position.width,position.height/size-1);
			add(lab);

			cbg=new CheckboxGroup();
			cbs=new Checkbox[parent.varNames.size()];
			// Because y uses r+1, row 0 of checkboxes sits under the label.
			int c=0,r=0;
			int index=((TBoolswitchProperty) parent).getIndex();
			for(int i=0;i<parent.varNames.size();i++) {
				// Sharing cbg lets only one checkbox be checked at a time.
				Checkbox cb=new Checkbox(parent.getVarName(i),cbg,i==index);
				cbs[i]=cb;
				cb.setBounds(
					c*position.width/numOfColumns+1,
					(r+1)*position.height/size+1,
					position.width/numOfColumns-1,
					position.height/size-1
				);
				if(++c==numOfColumns) {r++;c=0;}
				add(cb);
			}
			setBounds(position.x+ins.left,position.y+ins.top,position.width,position.height);
			setVisible(true);
		}

		public void Disable() {
			for(int i=0;i<cbs.length;i++) cbs[i].setEnabled(false);
			lab.setEnabled(false);
		}

		public void Enable() {
			for(int i=0;i<cbs.length;i++) cbs[i].setEnabled(true);
			lab.setEnabled(true);
		}

		public void Hide() {
			for(int i=0;i<cbs.length;i++) cbs[i].setVisible(false);
			lab.setVisible(false);
		}
		
		public void Show() {
			for(int i=0;i<cbs.length;i++) cbs[i].setVisible(true);
			lab.setVisible(true);
		}


		/**
		 * The value travels as the variant name, so with duplicate names setValue picks the first
		 * one that matches.
		 */
		public void updatePropertyByControl() {
			((TBoolswitchProperty)parent).setValue(cbg.getSelectedCheckbox().getLabel());
		}
	}
