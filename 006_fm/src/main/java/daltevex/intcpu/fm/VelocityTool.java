/*
 * Lets the user set a body's velocity with the mouse: a press on an element whose class the
 * default Velocity accepts sends ActionSetVelocity with the element's unique name and the cursor
 * coordinates as strings. Dragging repeats that action while a velocity element is being worked
 * on, and release sends a final update plus endDragging and then resets the tool. The default
 * Velocity is created and registered with SimInfo in the constructor, and it serves both as the
 * type filter and as the tool's default element.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithDefaultElement;

import java.awt.event.MouseEvent;

public class VelocityTool extends TToolOperating implements ToolWithDefaultElement
{
	protected Velocity defaultVelocity = null ;

	protected Velocity velocity = null ;
	/**
	 * Set on every press to the element under the cursor, and used for naming in later
	 * ActionSetVelocity calls.
	 */
	protected TElementBase elementWithVelocity = null ;

	public VelocityTool( TToolPaletteBase parent, String resolverID )
	{
		super( parent, resolverID ) ;
		defaultVelocity = new Velocity( SimInfo, null ) ;
		defaultVelocity.SimInfo = SimInfo ;
		SimInfo.addItem( defaultVelocity ) ;
	}

	public TToolBase clone( TToolPaletteBase parent )
	{
		// The first image name is passed back as the resolver ID of the copy.
		return( new VelocityTool( parent, imageName[0] ) ) ;
	}

	public TElementBase getDefaultElement()
	{
		return( defaultVelocity ) ;
	}

	public void Initialize()
	{
		super.Initialize();
		defaultVelocity.Initialize();
	}

	private void setVectorValue( int x, int y )
	{
		// Only acts after a press has found a velocity element, so drags that start on an
		// unsuitable element send nothing.
		if( velocity != null )
			SimInfo.simulator.executeAction( "ActionSetVelocity", new String[] { elementWithVelocity.getUniqueName(), "" + x, "" + y } ) ;
	}

	public boolean smouseDown( MouseEvent e, int x, int y )
	{
		super.smouseDown( e, x, y );

		elementWithVelocity = SimInfo.getTargetElement( x, y ) ;
		if( defaultVelocity.isParentTypeProper( elementWithVelocity.getClass().getName() ))
		{
			SimInfo.simulator.executeAction( "ActionSetVelocity", new String[] { elementWithVelocity.getUniqueName(), "" + x, "" + y } ) ;
			// The target is treated as an FMBodyElementBase once the type check passes; the tool
			// counts as working only if that body already has a velocity element.
			velocity = ( ( FMBodyElementBase ) elementWithVelocity ).getVelocityElement() ;
			if( velocity != null )
				isWorking = true;
		}

		return true;
	}

	public boolean smouseDrag(MouseEvent e, int x, int y)
	{
		super.smouseDrag(e, x, y) ;
		setVectorValue( x, y ) ;
		return true;
	}

	public boolean smouseUp(MouseEvent e, int x, int y)
	{
		super.smouseUp( e, x, y ) ;
		setVectorValue( x, y ) ;

		if( velocity != null )
			SimInfo.simulator.executeAction( "endDragging", new String[] {velocity.getUniqueName()} ) ;

		// Clearing velocity stops later drags from sending updates until the next accepted press.
		velocity = null ;
		isWorking = false ;

		return true ;
	}
}
