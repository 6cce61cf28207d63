/*
 * A force whose x and y components are read per moment, plus an id.
 */
package daltevex.intcpu.fmsimulator;

public interface VariableForce {
	public double xComponent(long moment); 
	public double yComponent(long moment);
	public int getId();
}
