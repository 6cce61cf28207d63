/*
 * Small black square marker, 4 by 4 pixels around its reference origin, whose Contains always
 * returns false so no point ever hits it.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TStrobe extends GEGraphObjectBase {

	public TStrobe(Point rp, SimInfoCLASS SimInfo) {
		super(rp);
		this.SimInfo = SimInfo;
	}

	public boolean Contains(Point p) {
		return false;
	}

	/**
	 * Fixed rectangle from -2 to +2 on each axis.
	 */
	public Rectangle getRoughRect() {
		return new Rectangle(-2, -2, 4, 4);
	}

	public Color	color = Color.black;
	protected void Show(Graphics g) {
		Rectangle	r = getRoughRect();
		g.setColor(color);
		g.fillRect(r.x, r.y, r.width, r.height);
	}

}
