package daltevex.intcpu.graphtool;

/**
 * Checks the bounds and names once at construction. Subclasses only need to supply getValue.
 */
public abstract class GraphValueAdapter implements GraphValue {

	protected double min;
	protected double max;
	protected String unit;
	protected String humanName;

	public GraphValueAdapter(double min, double max, String unit, String humanName) {
		// Requires min strictly below max, so a zero-width range is rejected. NaN bounds pass this
		// check because comparisons with NaN are false.
		if (unit == null || humanName == null || min >= max)
			throw new IllegalArgumentException("Invalid parameters for GraphValueAdapter");
		this.min = min;
		this.max = max;
		this.unit = unit;
		this.humanName = humanName;
	}

	public String getHumanName() {
		return getName();
	}

	/**
	 * Name of the value; a subclass that gives its name here rather than in the constructor
	 * overrides it.
	 */
	public String getName() {
		return humanName;
	}

	public double getMax() {
		return max;
	}

	public double getMin() {
		return min;
	}

	public String getUnit() {
		return unit;
	}

	public abstract double getValue();

}
