package daltevex.intcpu.graphtool;

import java.awt.Color;

/**
 * Adapter for ColoredTitleGraphValue interface. An implementation of only getValue()
 * method is required.
 */
public abstract class ColoredTitleGraphValueAdapter extends ColorGraphValueAdapter implements ColoredTitleGraphValue {

	/**
	 * Color to use for title.
	 */
	protected Color titleColor;

	/**
	 * Creates a ColoredTitleGraphValueAdapter instance.
	 * 
	 * @param min
	 *            Low bound of the variable.
	 * @param max
	 *            High bound of the variable.
	 * @param unit
	 *            Human name of units in which the value of variable is
	 *            measured.
	 * @param humanName
	 *            Name of the variable that a user can understand.
	 * 
	 * @param color
	 *            Color of the line representing the graph variable.
	 * @param titleColor
	 *            Color to use with title representation (e.g. in axis
	 *            diagrams), which can differ from color of the line.
	 * 
	 * @throws IllegalArgumentException
	 *             <code>color==null</code>, <code>titleColor==null</code> or <code>min&gt;=max</code>.
	 */
	public ColoredTitleGraphValueAdapter(double min, double max, String unit, String humanName, Color color, Color titleColor) {
		// Parent checks, including the null-color check, run first; a null titleColor is rejected
		// only after they pass.
		super(min, max, unit, humanName, color);
		if (titleColor == null)
			throw new IllegalArgumentException("Title color is null");
		// The title color may differ from the line color; both are non-null once construction
		// succeeds.
		this.titleColor = titleColor;
	}

	/**
	 * @see daltevex.intcpu.graphtool.ColoredTitleGraphValue#getTitleColor()
	 */
	public Color getTitleColor() {
		return titleColor;
	}

}
