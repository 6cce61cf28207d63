/*
 * Stores three visibility flags, indexed as stop, run and pause, for an element, together with a
 * text label, and creates a VisibilityControl to edit them. The flags can be read or written as a
 * whole array, by single index or as strings, and they are saved and restored by name through
 * SaveRestoreManager. Array writes copy only up to the shorter length, and any index outside 0 to
 * 2 is ignored on write and returns false on read.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;

import java.awt.Container;
import java.awt.Insets;

public class VisibilityProperty extends TPropertyBase
{
	/**
	 * All three flags start true in the constructor.
	 */
	protected boolean[] visibility = new boolean[3] ; //0 - стоп, 1 - пуск, 2 - пауза
	protected String label ;

	public VisibilityProperty( TElementBase parent, String key, String targetElementKey )
	{
		// The superclass receives targetElementKey before key, and the same targetElementKey also
		// becomes the label shown by the control.
		super( parent, targetElementKey, key ) ;
		for( int i = 0; i < visibility.length; i++ )
			visibility[i] = true ;

		this.label = targetElementKey ;
	}

	public void createOwnTypeControl( Container cParent, Insets ins )
	{
		this.cParent = cParent ;
		cParent.add( control = new VisibilityControl( this, cParent, ins, label ) ) ;

		// The control is built first, so the disabled and hidden states can be applied to it
		// afterwards.
		if( !isEnabled )
			disable() ;

		if( isHidden )
			Hide() ;
	}

	public void Externalize( SaveRestoreManager srm )
	{
		super.Externalize( srm ) ;

		srm.saveField( "visibility", visibility ) ;
		srm.saveField( "label", this.label ) ;
	}

	public String[] getValueInString()
	{
		String[] stringValue = new String[visibility.length] ;
		for( int i = 0; i < visibility.length; i++ )
			stringValue[i] = "" + visibility[i] ;

		return( stringValue ) ;
	}

	public boolean[] getVisibility()
	{
		// Returns a fresh array, so callers cannot change the stored flags through it.
		return( new boolean[] {visibility[0], visibility[1], visibility[2]} ) ;
	}

	public boolean getVisibility( int type )
	{
		switch( type )
		{
			case 0 :
				return( visibility[0] ) ;
			case 1 :
				return( visibility[1] ) ;
			case 2 :
				return( visibility[2] ) ;
			default :
				return( false ) ;
		}
	}

	public void Internalize( SaveRestoreManager srm )
	{
		super.Internalize( srm ) ;
		// The current array is kept as the fallback when no stored value exists.
		visibility = srm.getBooleanArray( "visibility", visibility ) ;
		label = srm.getString( "label", label ) ;
	}

	public void setValueByString( String[] value )
	{
		// Parsing follows Boolean's string rule: only "true", in any letter case, gives true, and
		// every other string, null included, gives false; entries beyond the shorter array are
		// left unchanged.
		for( int i = 0; i < value.length && i < visibility.length; i++ )
			visibility[i] = new Boolean( value[i] ).booleanValue() ;
	}

	public void setVisibility( boolean[] newVisibility )
	{
		// Copies only as many flags as both arrays hold, so a shorter input leaves the remaining
		// flags untouched.
		for( int i = 0; i < newVisibility.length && i < visibility.length; i++ )
			visibility[i] = newVisibility[i] ;
	}

	public void setVisibility( boolean newVisibility, int type )
	{
		// An index outside 0 to 2 is silently ignored.
		switch( type )
		{
			case 0 :
				visibility[0] = newVisibility ;
				break ;
			case 1 :
				visibility[1] = newVisibility ;
				break ;
			case 2 :
				visibility[2] = newVisibility ;
				break ;
		}
	}
}
