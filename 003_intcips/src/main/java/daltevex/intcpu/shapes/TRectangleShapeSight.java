package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws a rectangle over the rough rect, outline only when transparent is set (the "border only"
 * flag of TRectangleShape), filled otherwise.
 */
public class TRectangleShapeSight extends TShapeSightBase
{
	public TRectangleShapeSight(TElementBase parent)
	{
		super(parent);
	}

	protected void Show(Graphics g)
	{
		g.setColor(color);
		// drawRect covers width+1 by height+1 pixels and fillRect covers width by height, so the
		// outline reaches one pixel further right and down.
		Rectangle rect = getRoughRect();
		if (transparent)
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
		else
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
	}
}
