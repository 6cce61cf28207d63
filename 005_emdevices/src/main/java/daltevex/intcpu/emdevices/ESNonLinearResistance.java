package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;

/**
 * Nonlinear resistance:  implements voltage-ampere characteristic method
 *
 */
public abstract class ESNonLinearResistance extends ESElementBase
{

	/**
	 * Nonlinear resistance contructor
	 *
	 */
	public ESNonLinearResistance(SimInfoCLASS SimInfo, TElementBase parent
	                             , String esUniqueName)
	{
		super(SimInfo, parent, esUniqueName);
	}


	/**
	 * Nonlinear resistance electric scheme creation:
	 * only one element - nonlinear resistance bounded with its voltage-ampere dependance.
	 * Its volt-ampere characteristic is generated with abstract method,
	 * implemented in childs.
	 */
	protected void CreateScheme(TEcCircuit circuit)
	{
		ecElements.addElement(
		  new NonLinearResistor(circuit, voltAmpereCharacteristic)
		);

		pins.addElement( getEcElement(0).GetInPin()  );
		pins.addElement( getEcElement(0).GetOutPin() );
	}
	
	/**
	 * Field initializer runs before the subclass constructor body, so getVoltAmpereCharacteristic
	 * must not rely on subclass fields set in that constructor.
	 */
	protected double[][] voltAmpereCharacteristic = getVoltAmpereCharacteristic();
	
	
	abstract double[][] getVoltAmpereCharacteristic();
	
		
	public void updateVoltAmpereCharacteristic()
	{
	  voltAmpereCharacteristic = getVoltAmpereCharacteristic();
	  // Errors are swallowed when no scheme exists yet, for example before CreateScheme has run.
	  try
	  {
	    ((NonLinearResistor)ecElements.firstElement()).setVoltAmpereCharacteristic(voltAmpereCharacteristic);
      } catch(Throwable e){}
	}

}
