package daltevex.intcpu.graphtool;

/**
 * Represents a value of system that can be graphically represented to users. It
 * is intended to be used with the Graph Tool.
 */
public interface GraphValue {

	/**
	 * Returns the value of the graph variable.
	 * 
	 * @return Value of the variable at the given time. Its units of measurement
	 *         are defined by the corresponding <code>getUnit()</code> method.
	 */
	public double getValue();

	/**
	 * Returns time-independent low bound of the variable.
	 * 
	 * @return Low bound of the variable. Its units of measurement are defined by
	 *         the corresponding <code>getUnit()</code> method.
	 */
	public double getMin();

	/**
	 * Returns time-independent high bound of the variable.
	 * 
	 * @return High bound of the variable. Its units of measurement are defined
	 *         by the corresponding <code>getUnit()</code> method.
	 */
	public double getMax();

	/**
	 * Returns human name of units in which the value of variable is measured,
	 * e.g. <b>m/s</b> or <b>g</b>.
	 * 
	 * @return Human name of units in which the value of variable is measured.
	 */
	public String getUnit();

	/**
	 * Returns name of the variable that a user can understand, e.g. <b>Velocity,
	 * m/s</b>. The name may include units.
	 * 
	 * @return Name of the variable that a user can understand.
	 */
	public String getHumanName();
}
