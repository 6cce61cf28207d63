/*
 * Abstract base for power-source elements. The constructor creates an adjustable voltage property
 * (1 to 1000 in steps of 0.5, starting at volt) and a maximum-current property (1 to 20 in steps
 * of 1, starting at 1). fillTerminalsVector creates the positive and negative terminals, passing
 * index 0 and 2 for an ESBattery and 1 and 3 for any other source.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;

public abstract class ESPowerSource extends ESElementBase
{
	public TDoubleProperty 	voltage	= null;
	public TIntegerProperty totalEnergy = null;
	public TDoubleProperty	maxCurrent = null;

	ESTerminal negative_term = null;
	ESTerminal positive_term = null;

	public ESPowerSource(SimInfoCLASS SimInfo, TElementBase _parent, String _esUniqueName, double volt)
	{
		super(SimInfo, _parent, _esUniqueName);
		voltage = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Voltage_of_the_source"), "voltage", 1.0, 1000.0, 0.5, volt);
		maxCurrent = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Maximum_continuous_current"), "maxCurrent", 1.0, 20.0, 1.0, 1.0);
	}
	void fillTerminalsVector()
	{
		if (this instanceof ESBattery){
			positive_term = new ESTerminal(this,"Terminal_Positive", 0);
		    negative_term = new ESTerminal(this,"Terminal_Negative", 2);
		}
		else {
			positive_term = new ESTerminal(this,"Terminal_Positive", 1);
		    negative_term = new ESTerminal(this,"Terminal_Negative", 3);
		}
    }
}
