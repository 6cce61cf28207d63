/*
 * Abstract connection point inside a sight; subclasses decide which terminals they accept and what
 * signal they carry. TerminalTracer drives the rest: check marks a terminal as linked, prepare
 * readies it, alignBy lines it up with a partner.
 */
package daltevex.intcpu.sound;

import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.math.Function;

public abstract class Terminal extends GEGraphObjectBase
{
	protected boolean	isChecked	= false;

	public Terminal()
	{
	}

	public Terminal(Point p)
	{
		super(p);
	}

	abstract public boolean acceptTerminal(Terminal term);

	public void alignBy(Terminal term)
	{
	}

	public void check(boolean isChecked)
	{
		this.isChecked = isChecked;
		setRedrawFlag(true);
	}

	/**
	 * The graphic parent is cast to ContactableSight, so a terminal placed under any other parent
	 * throws ClassCastException here.
	 */
	public ContactableSight getContactableSight()
	{
		return (ContactableSight) gParent;
	}

	abstract public Function getSignal();

	public void prepare()
	{
	}

	public synchronized void setRefPoint(int x, int y)
	{
		super.setRefPoint(x, y);
	}

	public void setSimInfo(SimInfoCLASS SimInfo)
	{
		this.SimInfo = SimInfo;
	}

	protected void Show(Graphics g)
	{
		if (isHidden())
			return;

		if (isChecked)
		{
		}
	}
}
