package daltevex.intcpu.lnc.library;

import java.awt.Color;

import daltevex.intcpu.engine.lnc.Source;

/**
 * The base of the LNC light sources (PointSource, LineSource, ComplexSource): keeps the source
 * colour and hands it on to the engine Source that the subclass attaches as physicalObject.
 */
public class SourceBase extends LNCObject
{
	protected Color color;

	protected SourceBase(int x, int y, Color color)
	{
		super(x, y);
		this.color = color;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
		// Until a subclass attaches an engine Source, only the field changes; the instanceof check
		// also skips a null physicalObject.
		if (physicalObject instanceof Source)
			((Source)physicalObject).setColor(color);
	}
}
