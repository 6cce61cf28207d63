package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;

/**
 * Control of integer property.
 */
public class TIntegerPropControl extends TControlBase {
    /**  Scroll bar and text field of the control. */
    protected TScrollbarGroup control;

    /** Label with property name. */
    protected Label lab;

    /**
     * Create control and layout it in parent.
     */
    public TIntegerPropControl(TPropertyBase parent, Container _cParent, Insets ins) {
	super(parent, _cParent, ins);
	setLayout(null);
	lab = new Label(parent.name, Label.CENTER);
	// The height is split into halves with a 2-pixel gap: label on top, scrollbar group below,
	// each height/2 - 1 tall.
	lab.setBounds(0, 0, parent.position.width, (parent.position.height / 2) - 1);
	add(lab);
	control = new TScrollbarGroup( (TIntegerProperty) parent, new Dimension(parent.position.width, (parent.position.height / 2) - 1));
	control.setBounds(0, (parent.position.height / 2) + 1, parent.position.width, (parent.position.height / 2) - 1);
	add(control);
	// The position is moved by the container insets so it is measured inside the container's
	// border.
	setBounds(parent.position.x + ins.left, parent.position.y + ins.top, parent.position.width, parent.position.height);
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
     * Implementation of entry of value of int property.
     */
    public void updatePropertyByControl() {
	// Text is synced into the scrollbar first, then the value is rebuilt as step * position + min;
	// position 3 with step 5 and min 10 gives 25.
	control.updateStateByText();
	( (TIntegerProperty) parent).value = ( (TIntegerProperty) parent).
	    step * control.scroll.getValue() + ( (TIntegerProperty) parent).min;
    }

}
