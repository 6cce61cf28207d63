/*
 * Square 120-pixel view centred on the origin that draws a grid, time labels and the current
 * function as a green trace, scaled by the parent Oscilloscope's amplitude and scanning-time
 * properties. setTime stores the start time and flags a redraw, and setFunction maps null to
 * Constant.nil, so Show never needs a null check.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;

public class OscilloscopeSight extends ContactableSightBase {
	protected Rectangle rect = new Rectangle(-60, -60, 120, 120);
	protected Function function = Constant.nil;
	public double time = 0;

	public OscilloscopeSight(TElementBase parent) {
		super(parent);

	}

	public boolean Contains(Point point){
		return rect.contains(point.x, point.y);
	}
	
	public Function getFunction(){
		return function;
	}

	protected Rectangle getRoughRect(){
		return new Rectangle(rect.x, rect.y, rect.width, rect.height);
	}
	
	public void setFunction(Function newFunction){
		if(newFunction != null) function = newFunction;
		else function = Constant.nil;
	}
	public void setTime(double time){
		this.time = time;
		setRedrawFlag(true);
	}
	protected void Show(Graphics graphics){
        Color isolinesColor = Color.darkGray;
        int space = 5;
		graphics.setColor(Color.black);
		graphics.fillRect(rect.x, rect.y, rect.width, rect.height);
		graphics.setColor(Color.gray);
		graphics.draw3DRect(rect.x, rect.y, rect.width, rect.height, true);
		graphics.draw3DRect(rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 2, false);
        graphics.setColor(isolinesColor);
        int maxX = rect.x + rect.width;
        int maxY = rect.y + rect.height;
        // vertical isolines
        for(int i = rect.x + 10; i < maxX; i+=10){
            graphics.drawLine(i, rect.y + 5, i, maxY - 5);
        }
        for(int i = rect.y + 10; i < maxY; i+=10){
            graphics.drawLine(rect.x + 5, i, maxX - 5, i);
        }
        // paint time axe indicators
        graphics.setColor(Color.white);
		graphics.setFont(new Font("Arial", Font.PLAIN, 10));
		graphics.drawString("0", rect.x + 5, rect.y + rect.height / 2 - space);
		String finalTimeString =
			((Oscilloscope)parent).scanningTimeProp.getValue();
        int finalTimeStringWidth = graphics.getFontMetrics().stringWidth(finalTimeString);
		graphics.drawString(
				finalTimeString,
				maxX - 5 - finalTimeStringWidth,
						rect.y + rect.height / 2 - space
			);
		// paint function itself
		graphics.setColor(Color.green);
		int scrShift = rect.height / 2;
		// Vertical pixels per signal unit: 55 pixels of half-height over the maximum amplitude, so
		// an amplitude of 500 gives 0.11.
		double scale = (rect.height / 2 - 5)/ ((Oscilloscope)parent).amplProp.getValue();
		// Seconds per pixel: with a scanning time of 0.01 s, the 115 usable pixels give about
		// 0.000087 s each.
		double timeScale =
			((Oscilloscope)parent).scanningTime[
					((Oscilloscope)parent).scanningTimeProp.getValueIndex()
				] / (rect.width - 5);
		// Sample time is x * timeScale + time, so x = 0 lands on the synchronized time set by
		// setTime; values beyond ±60 pixels are clipped to the edge.
		int prevY = (int)(scale * (function.f((rect.x + 4) * timeScale + time)));
		prevY = (Math.abs(prevY) > scrShift) ? scrShift * (prevY > 0 ? 1 : -1) : prevY;
		// Joins each sample to the previous one for x from -55 to 54.
		for(int x = rect.x + 5; x < -rect.x - 5; x++){
			int y = (int)(scale * (function.f(x * timeScale + time)));
			y = (Math.abs(y) > scrShift) ? scrShift * (y > 0 ? 1 : -1) : y;
			graphics.drawLine(x, y, x - 1, prevY);
			prevY = y;
		}
		
		
	}
}
