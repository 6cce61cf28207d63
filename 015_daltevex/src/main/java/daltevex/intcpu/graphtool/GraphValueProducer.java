/*
 * Lets an element hand out the graph values it can supply.
 */
package daltevex.intcpu.graphtool;

public interface GraphValueProducer
{
 public GraphValue[] getGraphValues();

}
