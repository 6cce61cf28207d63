/*
 * Supplies one graph value on a 0 to 1 range whose reading is delegated to getValue, fixed at 1
 * here unless a subclass overrides it.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SimInfoCLASS;

public class ProducerElement implements GraphValueProducer {

	protected SimInfoCLASS SimInfo;

	GraphValueAdapter value;

	public ProducerElement(SimInfoCLASS SimInfo) {
		this.SimInfo = SimInfo;
		// created here so that SimInfo is already set when resources are read
		value = new GraphValueAdapter(0, 1, SimInfo.getResource("Hz_1"), SimInfo.getResource("Frequency_2")) {
			public double getValue() {
				return ProducerElement.this.getValue();
			}

		};
	}

	public GraphValue[] getGraphValues() {
		// A new array is built on each call, always holding the same adapter.
		GraphValue[] d = { value };
		return d;
	}

	public double getValue() {
		return 1;
	}
}
