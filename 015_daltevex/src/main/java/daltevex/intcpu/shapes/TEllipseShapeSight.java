/*
 * Draws an oval in the sight's rough rectangle, outlined when transparent and filled otherwise,
 * with sizes kept between 10x10 and 200x200.
 */
package daltevex.intcpu.shapes;

import java.awt.Graphics;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;

//
//	sight
//
public class TEllipseShapeSight extends TShapeSightBase{
	public TEllipseShapeSight(TElementBase parent){
		super(parent);
	}

	public Rectangle getMaxSightRect(){
		return new Rectangle(0,0,200,200);
	}

	public Rectangle getMinSightRect(){
		return new Rectangle(0,0,10,10);
	}

	protected void Show(Graphics g){
		g.setColor(color);
		Rectangle rect = getRoughRect();
		if (transparent)
		    g.drawOval(rect.x,rect.y,rect.width,rect.height);
	    else{
			g.fillOval(rect.x,rect.y,rect.width,rect.height);
		}
	}
}
