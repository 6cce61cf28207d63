package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

/**
 * Control of string property: the property name above a text field with its value.
 */
public class TStringPropControl extends TControlBase {
    /** Text field with the value. */
    protected TextField control;

    /** Label with property name. */
    protected Label lab;

    /**
     * Create control and layout it in parent.
     */
    public TStringPropControl(TPropertyBase parent, Container _cParent, Insets ins) {
	super(parent, _cParent, ins);
	setLayout(null);
	Rectangle position = parent.position;
	lab = new Label(parent.name, Label.CENTER);
	// Label on the upper half, text field on the lower half, as in the other property controls.
	lab.setBounds(0, 0, position.width, (position.height / 2) - 1);
	add(lab);
	control = new TextField(((TStringProperty) parent).getValue());
	// For a height of 40, the label gets y 0 and height 19, and the field gets y 21 and height 19,
	// leaving a 2-pixel gap.
	control.setBounds(0, (position.height / 2) + 1, position.width, (position.height / 2) - 1);
	add(control);
	// The control sits at the property's position, shifted by the container insets.
	setBounds(position.x + ins.left, position.y + ins.top, position.width, position.height);
	setVisible(true);
    }

    /**
     * prevent control from changing.
     */
    public void Disable() {
	control.setEnabled(false);
	lab.setEnabled(false);
    }

    /**
     * allow control to change.
     */
    public void Enable() {
	control.setEnabled(true);
	lab.setEnabled(true);
    }

    /**
     * Hide controls of property.
     */
    public void Hide() {
	control.setVisible(false);
	lab.setVisible(false);
    }

    /**
     * Show controls of property.
     */
    public void Show() {
	control.setVisible(true);
	lab.setVisible(true);
    }

    /**
     * The text typed in the field becomes the property value.
     */
    public void updatePropertyByControl() {
	((TStringProperty) parent).setValue(control.getText());
    }

}
