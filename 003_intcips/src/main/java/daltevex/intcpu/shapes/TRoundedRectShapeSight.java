/*
 * Draws a rounded rectangle over the shape's rough rectangle in its color, outlined when
 * transparent is set and filled otherwise, with arc as both corner diameters.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Graphics;
import java.awt.Rectangle;

public class TRoundedRectShapeSight extends TShapeSightBase
{
	public TRoundedRectShapeSight(TElementBase parent)
	{
		super(parent);
	}
//-----------------------------------------------------------------------------------------------------------------	
public int arc = 5;          // Диаметр кривой       
//----------------------------------------------------------------------------------------------
public void setCurvature(int value)
{
	// Takes the value as is; TRoundedRectShape calls this with its Radius property.
	arc = value;
}
//-------------------------------------------------------------------------------------------------------------------
protected void Show( Graphics g )
{
	g.setColor( color );
	Rectangle roughRect = getRoughRect();
	if (transparent)	g.drawRoundRect(roughRect.x, roughRect.y, roughRect.width, roughRect.height, arc, arc);
	else
		g.fillRoundRect(roughRect.x, roughRect.y, roughRect.width, roughRect.height, arc, arc);
}
//-------------------------------------------------------------------------------------------------------------------
}
