/*
 * Defines a rounded rectangle shape that starts black with a one-entry Border option, like the
 * plain rectangle, and adds an integer Radius property. rfPropertiesChanged pushes Radius and
 * Border into every TRoundedRectShapeSight, which uses them as corner arc and outline-only flag
 * when drawing.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;

//========================================================================
//						Rounded rectangle shape class
//========================================================================

public class TRoundedRectShape extends TShapeBase
{

//------------------------------------------------------------------------------------------------------------------
public TRoundedRectShape(SimInfoCLASS SimInfo, TElementBase parent)
{
	super(SimInfo,parent);

	// Stored under .curvature; its value becomes each sight's arc on every property change.
	Radius = new TIntegerProperty(this, SimInfo.getResource("Radius_of_curvature"),
			".curvature", 0, 100, 1, 15);

	color.setValue(SimInfo.getResource("Black_1"));

	java.util.Vector border = new java.util.Vector();
	border.addElement( SimInfo.getResource( "border_only" ) );
	boolean bis[] = {false};	// Это количество элементов списка TBoolsetProperty
	// One option, border only, initially off; read as Border.getValue()[0].
	Border = new TBoolsetProperty( this, "", ".border", bis, border );

} 
//------------------------------------------------------------------------------------------------------------------
public TElementBase clone(TElementBase parent) 
{
	return new TRoundedRectShape(SimInfo,parent);
}
//------------------------------------------------------------------------------------------------------------------
protected void fillSightVector()
{
	// Every sight made here is a TRoundedRectShapeSight, so the casts in rfPropertiesChanged hold.
	for (int i=0; i<SimInfo.simulator.rootElement.elementSights.size(); i++)
		addSight(new TRoundedRectShapeSight(this));
}
//------------------------------------------------------------------------------------------------------------------
public String getHumanName()
{
	return SimInfo.getResource("Rounded_Rectangle_7");
}
//------------------------------------------------------------------------------------------------------------------
public void Initialize()
{
	super.Initialize();
	// Only the default instance gets this fixed unique name.
	if (isDefault()) setUniqueName("Rounded rectangle shape");
}
//------------------------------------------------------------------------------------------------------------------
public void rfPropertiesChanged()
{
	super.rfPropertiesChanged();
	for (int i=0; i<elementSights.size(); i++)
	{
		TRoundedRectShapeSight sight = 
				(TRoundedRectShapeSight) getSight(i);
		// All sights get the same radius and border flag, then are marked for redraw.
		sight.setCurvature(Radius.getValue());
		sight.transparent = Border.getValue()[0];
			sight.setRedrawFlag(true);
	}
}

	
//========================================================================================
//								Variables
//========================================================================================
	public TIntegerProperty Radius;
	public TBoolsetProperty Border;
}
