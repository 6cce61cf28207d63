/*
 * Editor for a TDoubleProperty. A centred name label sits in the top half and a TScrollbarGroup in
 * the bottom half, and the panel is placed at the property's position shifted by the insets.
 * updatePropertyByControl first lets the group take in its text, then writes the scroll position
 * back into the property as a value.
 */
package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;

public class TDoublePropControl extends TControlBase {

	protected TScrollbarGroup control;
	protected Label lab;
	
	public TDoublePropControl(TPropertyBase _parent, Container _cParent, Insets ins)
	{
		super(_parent, _cParent, ins);
		setLayout(null);
		Rectangle position = parent.getPosition();
		lab = new Label(parent.getName(), Label.CENTER);
		// Each half is height/2-1 tall, which leaves a gap in the middle; height 40 gives a
		// 19-pixel label at y 0 and a 19-pixel scrollbar at y 21.
		lab.setBounds(0, 0, position.width, position.height/2-1);
		add(lab);
		control = new TScrollbarGroup( (TDoubleProperty)parent, new Dimension(position.width, position.height/2-1));
		control.setBounds(0, position.height/2+1, position.width, position.height/2-1);
		add(control);
		setBounds(position.x+ins.left, position.y+ins.top, position.width, position.height);
		setVisible(true);
	}
	
	public void Disable(){
		control.setEnabled(false);
		lab.setEnabled(false);
	};
	
	public void Enable(){
		control.setEnabled(true);
		lab.setEnabled(true);
	};
	
	public void Hide(){
		control.setVisible(false);
		lab.setVisible(false);
	};
	
	public void Show(){
		control.setVisible(true);
		lab.setVisible(true);
	};

	
	public void updatePropertyByControl()
	{
		// Scroll position s maps to min+step*s, rounded to ten decimals; with min 1, step 0.5 and
		// s 4 the result is 3.0.
		control.updateStateByText();
		((TDoubleProperty)parent).value = ((TDoubleProperty)parent).Round(((TDoubleProperty)parent).step*control.scroll.getValue() + ((TDoubleProperty)parent).min);
	}
};
