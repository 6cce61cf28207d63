/*
 * Drawable base for signal-producing terminals, made of a 12×7 hit rectangle, an image loaded when
 * SimInfo is set, and an abstract getSignal for subclasses to supply.
 */
package daltevex.intcpu.sound;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.math.Function;

public abstract class OutputTerminalBase extends Terminal {
	protected Rectangle rect = new Rectangle(-10, -3, 12, 7);
	protected Image image = null;

	public OutputTerminalBase(Point position) {
		super(position);
	}
	
	public OutputTerminalBase(){
		this(new Point(0, 0));
	}

	public boolean acceptTerminal(Terminal term){
		// Refuses a connection only to another OutputTerminal; any other Terminal is accepted.
		if(term instanceof OutputTerminal)
			return false;
		return true;
	}

	public boolean Contains(Point point){
		return rect.contains(point.x, point.y);
	}

	protected Rectangle getRoughRect(){
		return new Rectangle(rect.x, rect.y, rect.width, rect.height);
	}

	public abstract Function getSignal();

	public void setSimInfo(SimInfoCLASS SimInfo){
		super.setSimInfo(SimInfo);
		// Show draws this image, so setSimInfo must run before the terminal is painted.
		image = SimInfo.getImage("output.gif");
	}
	
	protected void Show(Graphics graphics){
		if(isHidden()) return;
		graphics.drawImage(image, rect.x, rect.y, SimInfo.applet);
		super.Show(graphics);
	}
}
