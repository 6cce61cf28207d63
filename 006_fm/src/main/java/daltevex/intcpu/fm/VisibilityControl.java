/*
 * Builds the AWT panel for a VisibilityProperty: a left label followed by three checkboxes for
 * stop, run and pause, placed by absolute bounds. Each checkbox starts from the property's current
 * flags, and updatePropertyByControl copies the checkbox states back into the property in the same
 * index order. Enable and Disable affect only the checkboxes, while Show and Hide also cover the
 * label.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TControlBase;
import daltevex.intcpu.cs.TPropertyBase;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;

public class VisibilityControl extends TControlBase
{
	private Label label ;
	private Checkbox[] checks = new Checkbox[3] ; //0 - стоп, 1 - пуск, 2 - пауза

	/**
	 * Each checkbox is 60 by 20 pixels, so the three take the rightmost 180 pixels of the row.
	 */
	private static final int checkboxWidth = 60, checkboxHeight = 20 ;

	public VisibilityControl( TPropertyBase parent, Container cParent, Insets ins, String labelString )
	{
		super( parent, cParent, ins ) ;
		// The null layout set next means every child is placed only by the setBounds calls below.
		setBounds( parent.position.x + ins.left, parent.position.y + ins.top, parent.position.width, parent.position.height );
		setLayout( null ) ;

		label = new Label( labelString, Label.LEFT ) ;
		label.setFont( controlsFont ) ;
		// The label gets whatever width remains after the three checkboxes; a row narrower than
		// 180 pixels gives it a negative width.
		label.setBounds( 0, 0, parent.position.width - checkboxWidth*3, checkboxHeight ) ;
		add( label ) ;

		// The property returns a copy, so toggling checkboxes changes nothing until
		// updatePropertyByControl runs.
		boolean[] states = ( ( VisibilityProperty ) parent ).getVisibility() ;

		for( int i = 0; i < checks.length; i++ )
		{
			checks[i] =	new Checkbox( ( ( Resources ) SimInfo ).getResource( "check_1" ), states[i] ) ;
			checks[i].setFont( controlsFont ) ;
			// Checkbox i starts at width - (3 - i) * 60, so in a 300 pixel row they sit at x 120,
			// 180 and 240.
			checks[i].setBounds( parent.position.width - (checks.length-i)*checkboxWidth, 0, checkboxWidth, checkboxHeight ) ;
			add( checks[i] ) ;
		}
		// The placeholder text used at creation is replaced here by the per-state captions, in
		// index order stop, run, pause.
		checks[0].setLabel( ( ( Resources ) SimInfo ).getResource( "Stop_2" ) ) ;
		checks[1].setLabel( ( ( Resources ) SimInfo ).getResource( "Run_3" ) ) ;
		checks[2].setLabel( ( ( Resources ) SimInfo ).getResource( "Pause_4" ) ) ;

		setVisible( true ) ;
	}

	public void Disable()
	{
		for( int i = 0; i < checks.length; i++ )
			checks[i].setEnabled( false ) ;
	}

	public void Enable()
	{
		for( int i = 0; i < checks.length; i++ )
			checks[i].setEnabled( true ) ;
	}

	public void Hide()
	{
		label.setVisible( false ) ;
		for( int i = 0; i < checks.length; i++ )
			checks[i].setVisible( false ) ;
	}

	public void Show()
	{
		label.setVisible( true ) ;
		for( int i = 0; i < checks.length; i++ )
			checks[i].setVisible( true ) ;
	}

	public void updatePropertyByControl()
	{
		// Reads the states in checkbox order, which matches the property's index order.
		boolean[] states = new boolean[checks.length] ;
		for( int i = 0; i < checks.length; i++ )
			states[i] = checks[i].getState() ;

		( ( VisibilityProperty ) parent ).setVisibility( states ) ;
	}
}
