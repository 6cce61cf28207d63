package daltevex.intcpu.graphtool;

import java.awt.Color;

/**
 * Adapter for ColorGraphValue interface. An implementation of only getValue()
 * method is required.
 */
public abstract class ColorGraphValueAdapter extends GraphValueAdapter implements ColorGraphValue {

	/**
	 * Graphic value's color.
	 */
	protected Color color;

	/**
	 * Creates a ColorGraphValueAdapter instance.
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
	 * @param color
	 *            Color for graph value representation on the graph sight.
	 * @throws IllegalArgumentException
	 *             <code>color==null</code> or <code>min&gt;=max</code>.
	 */
	public ColorGraphValueAdapter(double min, double max, String unit, String humanName, Color color) {
		// The super call already rejects a null unit or humanName and min >= max, so those checks
		// run before the color check.
		super(min, max, unit, humanName);
		// Enforced here so getColor never returns null for this adapter, although ColorGraphValue
		// allows null.
		if (color == null)
			throw new IllegalArgumentException("Color is null");
		this.color = color;
	}

	/**
	 * Returns color for graph value representation on the graph sight.
	 * 
	 * @return Color for graph value representation on the graph sight.
	 */
	public Color getColor() {
		return color;
	}

}
