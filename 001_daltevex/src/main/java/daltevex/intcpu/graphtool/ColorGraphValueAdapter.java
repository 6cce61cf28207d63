/*
 * Base for displayed graph values drawn in one fixed color: it keeps a non-null color given at
 * construction and returns it, while subclasses supply the value.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;

/**
 * Класс-заглушка для удобного упрощения создания отображаемых величин,
 * имеющих постоянный цвет отображения
 */

public abstract class ColorGraphValueAdapter extends GraphValueAdapter
	implements ColorGraphValue
{
	protected Color color;

	public ColorGraphValueAdapter(double min, double max, String units, String namePrefix, Color color0)
	{
		super(min, max, units, namePrefix);
		if ( color0 == null )
			throw new IllegalArgumentException("Color is null");
		color = color0;
	}

	public Color getColor()
	{
		return color;
	}

	public abstract double getValue();
}
