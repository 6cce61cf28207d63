/*
 * Shows a TTextProperty as a left-aligned AWT Label filling the property's position rectangle,
 * offset by the container insets. Enable, disable, hide and show act only on the inner label, and
 * updatePropertyByControl has nothing to copy back.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TControlBase;
import daltevex.intcpu.cs.TPropertyBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;

/**
* A text presentation
*/
public class TTextPropControl extends TControlBase
{
	/** Value */
	Label label;

	/** Constructor */
	public TTextPropControl( TPropertyBase parent, Container _cParent, Insets ins )
	{
		super( parent, _cParent, ins );
		setLayout( null );
		// The text is copied once here; setLabelText in TTextProperty changes only the stored
		// string, not this label.
		label = new Label( ((TTextProperty)parent).getLabelText(), Label.LEFT);
		label.setBounds(0,0,parent.position.width, parent.position.height);
		add( label );
		label.setFont(new Font("",Font.PLAIN,12));
		// The panel is offset by the insets while the label sits at 0,0 inside it with the same
		// size.
		setBounds( parent.position.x + ins.left, parent.position.y + ins.top,
			parent.position.width, parent.position.height);
		setVisible( true );
	}

	/** Disable */
	public void Disable()
	{
		label.setEnabled( false );
	}

	/** Enable */
	public void Enable()
	{
		label.setEnabled( true );
	}

	/** Hide */
	public void Hide()
	{
		label.setVisible( false );
	}


	/** Show */
	public void Show()
	{
		label.setVisible( true );
	}

	/** Updating property by control's content */
	public void updatePropertyByControl()
	{
	}
}
