package daltevex.intcpu.graphtool;

import java.awt.Color;

/**
 * Represents a value of system that can be graphically represented to users. It
 * is intended to be used with the Graph Tool.
 */
public interface ColoredTitleGraphValue extends ColorGraphValue {

	/**
	 * Returns color for the title of the graph value.
	 * 
	 * @return Color for the title of the graph value.
	 */
	public Color getTitleColor();

}
