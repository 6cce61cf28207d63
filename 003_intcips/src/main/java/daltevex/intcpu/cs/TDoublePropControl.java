/*
 * Edits a TDoubleProperty with a caption label in the top half and a TScrollbarGroup in the bottom
 * half. Both are sized from the property's position, and the panel is offset by the container
 * insets. Enable, disable, show and hide act on both children. updatePropertyByControl calls the
 * group's updateStateByText, then writes min+step*scroll position, rounded, into the property.
 */
package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;

// ******************************************* TDoublePropControl  **********************************************
public class TDoublePropControl extends TControlBase {
protected TScrollbarGroup control;
protected Label lab;

//************************************************************************************************************
public TDoublePropControl (TPropertyBase parent, Container _cParent, Insets ins) {
super (parent, _cParent, ins);
// With a null layout, the setBounds calls below fix each child's position directly.
setLayout(null);
lab=new Label (parent.name, Label.CENTER);
// For a height of 40, the label spans y 0..18 and the scroll group starts at y 21, leaving a small
// gap between the halves.
lab.setBounds(0, 0, parent.position.width, parent.position.height/2-1);
add(lab);

// The cast requires the property to be a TDoubleProperty.
control=new TScrollbarGroup((TDoubleProperty)parent, new Dimension(parent.position.width, parent.position.height/2-1));

control.setBounds(0, parent.position.height/2+1, parent.position.width, parent.position.height/2-1);
add(control);
// The insets shift the panel inside its container; the width and height come straight from the
// property.
setBounds(parent.position.x+ins.left, parent.position.y+ins.top, parent.position.width,
          parent.position.height);
setVisible(true);
}

//************************************************************************************************************
public void Disable() {
control.setEnabled(false);
lab.setEnabled(false);
}

//************************************************************************************************************
public void Enable() {
control.setEnabled(true);
lab.setEnabled(true);
}

//************************************************************************************************************
public void Hide() {
control.setVisible(false);
lab.setVisible(false);
}

//************************************************************************************************************
public void Show() {
control.setVisible(true);
lab.setVisible(true);
}

//************************************************************************************************************
public void updatePropertyByControl() {
// This call comes before the scrollbar position is read. The assignment below writes the field
// directly with the same formula as getValueFromControl, without setValue's range check.
control.updateStateByText();
((TDoubleProperty)parent).value=((TDoubleProperty)parent).Round(
                                 ((TDoubleProperty)parent).step*control.scroll.getValue()+((TDoubleProperty)parent).min);
}

}
