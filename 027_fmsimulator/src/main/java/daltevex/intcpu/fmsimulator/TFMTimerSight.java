/*
 * Draws the timer as a fixed 60x28 black box with the text toOut in green italic, centred
 * horizontally. It never takes mouse hits, and a non-default instance is put on screen at global
 * level 10000.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

/**
 * This class corresponds Timer in the emulator
 */

public class TFMTimerSight extends TSightBase{
	public long Time;
	public boolean toStop = false;
	Thread ruh;
	public int RefreshTime = 100;
	/**
	 * Text drawn in the box; it starts as "0.0".
	 */
	String toOut = "0.0";
	Font fnt = new Font("sserif",Font.ITALIC,20);

	public TFMTimerSight(TElementBase _Parent)
	{
		super(_Parent);
	}

	public boolean Contains(Point p)
	{
		return false;
	}

	public Rectangle getRoughRect()
	{
		return new Rectangle(0,0,60,28);
	}

	public void Initialize()
		{
			if (!parent.isDefault()){
				setGlobalLevel(10000);
				putOnScreen();
			}
		}

	protected void Show(Graphics g)
	{
		Rectangle r = getRoughRect();
		g.setColor(Color.black);
		g.fillRect(0,0,r.width,r.height);
		g.setColor(Color.green);
		g.setFont(fnt);
		// Centres the text by subtracting half its measured width from the box's midpoint.
		int xpos = r.width/2 - g.getFontMetrics().stringWidth(""+ toOut)/2;
		g.drawString(""+ toOut,xpos,r.height-5);
	}

	}
