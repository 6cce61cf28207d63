/*
 * Offers a single frequency value, in Hz over the range 0 to 1. Its getValue delegates to the
 * element's own getValue, which returns 1.
 */
package daltevex.intcpu.graphtool;

public class ProducerElement implements GraphValueProducer
{
  GraphValueAdapter value = new GraphValueAdapter(0, 1, "Hz", "Frequency")
  { public double getValue() {return ProducerElement.this.getValue();}};
  /**
   * @see daltevex.intcpu.graphtool.GraphValueProducer#getGraphValues()
   */
  public GraphValue[] getGraphValues() 
  {
  	GraphValue[] array = {value};
  	return array;
  }
  
  public double getValue() {return 1;}
}
