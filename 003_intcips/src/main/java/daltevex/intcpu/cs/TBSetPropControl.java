/*
 * Builds an AWT panel of checkboxes for the boolean-set property, one per variable name. The
 * checkboxes are laid out in a grid of numOfColumns columns, with a centred title label on top
 * when there is more than one name. Enable, disable, show and hide act on every checkbox and on
 * the label if there is one. updatePropertyByControl copies the checkbox states straight into the
 * property's whoIsSet array.
 */
package daltevex.intcpu.cs;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;

public class TBSetPropControl extends TControlBase {

    Checkbox[] controls;
    Label lab = null;

    public TBSetPropControl(TPropertyBase parent, Container _cParent, Insets ins) {
	super(parent, _cParent, ins);
	setLayout(null);

	int numOfColumns = ((TBoolsetProperty)parent).numOfColumns;

	int size = parent.varNames.size();
	// Row count is the ceiling of names over columns; e.g. 5 names in 2 columns give 3 rows.
	size = (size%numOfColumns == 0) ? size/numOfColumns : size/numOfColumns+1;
	// A title label row is added only when there is more than one name, so that example uses 4
	// rows of height/4.
	if (parent.varNames.size() != 1) {
	    size++;
	    lab = new Label(parent.name, Label.CENTER);
	    lab.setBounds(0, 0, parent.position.width,
			  parent.position.height/size-1);
	    add(lab);
	}

	controls = new Checkbox[parent.varNames.size()];
	// A lone checkbox starts at row -1, so (r+1) puts it at the top of the panel with no label
	// above it.
	int c=0, r=(parent.varNames.size()!=1) ? 0 : -1;
	for (int i=0; i<((TBoolsetProperty)parent).whoIsSet.length; i++) {
	    controls[i] = new Checkbox(parent.getVarName(i));
	    controls[i].setState(((TBoolsetProperty)parent).whoIsSet[i]);
	    controls[i].setBounds(c*parent.position.width/numOfColumns+1,
			      (r+1)*parent.position.height/size+1,
			      parent.position.width/numOfColumns-1,
			      parent.position.height/size-1);
	    // Moves to the next row after numOfColumns checkboxes.
	    if (++c == numOfColumns) { r++; c=0; }
	    add(controls[i]);
	}

	setBounds(parent.position.x + ins.left, parent.position.y + ins.top,
		  parent.position.width, parent.position.height);
	setVisible(true);
	    
    }

    public void Disable() {
	for (int i=0; i<controls.length; i++) controls[i].setEnabled(false);
	if (lab!=null) lab.setEnabled(false);
    }

    public void Enable() {
	for (int i=0; i<controls.length; i++) controls[i].setEnabled(true);
	if (lab!=null) lab.setEnabled(true);
    }

    public void Hide() {
	for (int i=0; i<controls.length; i++) controls[i].setVisible(false);
	if (lab!=null) lab.setVisible(false);
    }

    public void Show() {
	for (int i=0; i<controls.length; i++) controls[i].setVisible(true);
	if (lab!=null) lab.setVisible(true);
    }

    /**
     * Indices match because one checkbox was made per flag in the constructor.
     */
    public void updatePropertyByControl() {
	for (int i=0; i<((TBoolsetProperty)parent).whoIsSet.length; i++) {
	    ((TBoolsetProperty)parent).whoIsSet[i] = controls[i].getState();
	}
    }

}
