/*
 * Stores the fixed range, unit and display name of a graph value and returns them, leaving the
 * current value to subclasses.
 */
package daltevex.intcpu.graphtool;

public abstract class GraphValueAdapter implements GraphValue
{
 protected double min;
 protected double max;
 protected String unit;
 protected String humanName;
 
 public GraphValueAdapter(double min, double max, String unit, String humanName)
 {
  // min must be strictly below max, so a zero-width range such as 0..0 is rejected, as is a null
  // unit or name.
  if (unit == null || humanName == null || min >= max) throw new IllegalArgumentException("Invalid parameters for GraphValueAdapter");
  this.min = min;
  this.max = max;
  this.unit = unit;
  this.humanName = humanName;
 }
 
 public String getHumanName() {return humanName;}
 public double getMax() {return max;}
 public double getMin() {return min;}
 public String getUnit() {return unit;}
 
 abstract public double getValue();
 

}
