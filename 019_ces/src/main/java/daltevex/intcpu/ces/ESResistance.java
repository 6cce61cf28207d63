/*
 * Abstract base for elements modelled as a single resistor. The constructor validates the range
 * and creates the resistance property. CreateScheme adds one TEcResistor to the circuit and
 * exposes its in and out pins. rfPropertiesChanged pushes the current property value into that
 * same resistor.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;

public abstract class ESResistance extends ESConductor {
	public TDoubleProperty resistance;

	public ESResistance(SimInfoCLASS SimInfo, TElementBase _parent, String _esUniqueName, double res, double min, double max, double step) {
		super(SimInfo, _parent, _esUniqueName);
		// Both checks end the whole JVM with exit code -1 instead of throwing. For example, min=10
		// with max=10 fails the first check, and res=5 with min=10 fails the second.
		if (min >= max) {
			System.err.println("min more than ma in "+getClass().getName());
			System.exit(-1);
		}
		if (min > res || max < res) {
			System.err.println("resistance is out of range in "+getClass().getName());
			System.exit(-1);
		}
		resistance = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Resistance_(ohm)"), "resistance", min, max, step, res);
		}

	protected void CreateScheme(TEcCircuit circuit)
	{
		// This is the only element added, so the pins below and the cast in rfPropertiesChanged
		// all refer to element 0.
		ecElements.addElement(new TEcResistor(circuit, resistance.getValue()));

		pins.addElement(getEcElement(0).GetInPin());
		pins.addElement(getEcElement(0).GetOutPin());
	}
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		((TEcResistor)getEcElement(0)).SetResistance(resistance.getValue());
	}
}
