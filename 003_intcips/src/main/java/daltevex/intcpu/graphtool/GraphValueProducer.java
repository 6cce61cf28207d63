package daltevex.intcpu.graphtool;

/**
 * Offers a set of values to be represented by Graph Element. When Graph Element
 * is shown, it gets values for all of graph variables from this class and puts
 * them on a diagram.
 * <p>
 * Each external system using Graph Tool to represent something must implement
 * this interface to provide data for the Graph Tool output. This class must be
 * set as a <em>client</em> for Graph Element.
 * <p>
 * Once the Graph Tool is shown, this class gets repeatedly touched by it.
 * 
 */
public interface GraphValueProducer {

	/**
	 * null must not be returned. If there is no graph value for a producer it
	 * shall return GraphValue[0].
	 * 
	 * 
	 * @return Array of graph values.
	 */
	public GraphValue[] getGraphValues();
}
