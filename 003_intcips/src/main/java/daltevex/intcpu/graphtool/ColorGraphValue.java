package daltevex.intcpu.graphtool;

import java.awt.Color;

/**
 * Represents a value of system that can be graphically represented to users. It
 * is intended to be used with the Graph Tool. Graph values may be assigned a colour representation. 
 * In this case the returned value of <code>getColor()</code> method is not <code>null</code>.
 */
public interface ColorGraphValue extends GraphValue {

	/**
	 * Returns color for graph value representation on the graph sight.
	 * If a graph value does not need to be assigned to a colour, this method must return null.
	 * 
	 * @return Color for graph value representation on the graph sight.
	 */
	public Color getColor();

}
