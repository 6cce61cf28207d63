/*
 * Defines a plain rectangle shape that starts black, offers a one-entry Border option, and creates
 * one TRectangleShapeSight per sight mode. On each property change rfPropertiesChanged copies the
 * Border flag into every sight's transparent field and marks it for redraw.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

//========================================================================
//						Rectangle shape class
//========================================================================

public class TRectangleShape extends TShapeBase
{

//------------------------------------------------------------------------------------------------------------------
public TRectangleShape(SimInfoCLASS SimInfo, TElementBase parent)
{
	super(SimInfo,parent);

	color.setValue(SimInfo.getResource("Black_1"));

	java.util.Vector border = new java.util.Vector();
	border.addElement( SimInfo.getResource( "border_only" ) );
	boolean bis[] = {false};	// Это количество элементов списка TBoolsetProperty
	// One option, border only, initially off; its state is read as Border.getValue()[0].
	Border = new TBoolsetProperty( this, "", ".border", bis, border );

} 
//------------------------------------------------------------------------------------------------------------------
public TElementBase clone(TElementBase parent) 
{
	return new TRectangleShape(SimInfo,parent);
}
//------------------------------------------------------------------------------------------------------------------
protected void fillSightVector()
{
	// Every sight made here is a TRectangleShapeSight, which the cast in rfPropertiesChanged
	// relies on.
	for (int i=0; i<SimInfo.simulator.rootElement.elementSights.size(); i++)
		addSight(new TRectangleShapeSight(this));
}
//------------------------------------------------------------------------------------------------------------------
public String getHumanName()
{
	return SimInfo.getResource("Rectangle_5");
}
//------------------------------------------------------------------------------------------------------------------
public void Initialize()
{
	super.Initialize();
	// Only the default instance gets this fixed unique name.
	if (isDefault()) setUniqueName("Rectangle shape");
}
//------------------------------------------------------------------------------------------------------------------
public void rfPropertiesChanged()
{
	super.rfPropertiesChanged();
	for (int i=0; i<elementSights.size(); i++)
	{
		TRectangleShapeSight sight = 
				(TRectangleShapeSight) getSight(i);
		// The border only flag goes to every sight, not just the current mode's.
		sight.transparent = Border.getValue()[0];
			sight.setRedrawFlag(true);
	}
}
	
//========================================================================================
//								Variables
//========================================================================================
	public TBoolsetProperty Border;
}
