/*
 * Lets an element take a new height, as setInitialHeight computes.
 */
package daltevex.intcpu.lnc.simulator3;

public interface ElementResizable {
	public void setHeight (int height);
}
