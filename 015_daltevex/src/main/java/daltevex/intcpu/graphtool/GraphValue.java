package daltevex.intcpu.graphtool;

/**
 * The simpliest interface to interact with graph sight
 */
public interface GraphValue 
{
 /**
  * Range bounds; GraphValueAdapter requires min strictly below max.
  */
 public double getMin();
 public double getMax();
 public double getValue();
 public String getUnit();
 public String getHumanName();
}
