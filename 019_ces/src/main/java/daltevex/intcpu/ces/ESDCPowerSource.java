/*
 * DC power source element that builds its circuit model as a near-zero resistor in series with an
 * EMF cell. The constructor replaces the total-energy property with an integer range and hides
 * maxCurrent. CreateScheme places the cell at ecElements index 1, and rfPropertiesChanged uses
 * that index to push an edited voltage into the cell.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcCell;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TPropertyBase;

// =============== ESDCPowerSource ===============
public class ESDCPowerSource extends ESPowerSource
{
	public ESDCPowerSource ( SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName, double volt )
	{ super( SimInfo, _parent, esUniqueName, volt ); 
		// Replaces the inherited total-energy property with an integer property bounded 1 to 1000.
		super.totalEnergy = new TIntegerProperty (this, 
			((Resources)SimInfo).getResource("Total_Energy"), "totalEnergy", 1, 1000, 
			                                                1, 1000);
		((TPropertyBase) super.maxCurrent).Hide();
		this.setHumanName (((Resources)SimInfo).getResource("DC_Power_Supply"));
	}
	public TElementBase clone (TElementBase _elParent )
	{
		// Only the voltage is carried into the copy; every other property takes its constructor
		// default.
		ESDCPowerSource cloneObj = new
			ESDCPowerSource(this.SimInfo, _elParent, this.esUniqueName,
				super.voltage.getValue());
		return cloneObj;
	}
	protected void CreateScheme (TEcCircuit circuit)
	{
		// 1e-11-ohm series resistor; adding it before the cell puts the cell at index 1.
		TEcResistor R1 = new TEcResistor (circuit, 1e-11);
		TEcCell Ein1 = new TEcCell (circuit, super.voltage.getValue());
		this.ecElements.addElement(R1);
		this.ecElements.addElement(Ein1);

		// Connects resistor and cell in series. The exposed pins, in list order, are the
		// resistor's output and then the cell's input.
		R1.GetInPin().JoinTo(Ein1.GetOutPin());
		this.pins.addElement(R1.GetOutPin());
		this.pins.addElement(Ein1.GetInPin());
	}
	protected void fillSightVector()
	{
		// Order sets the sight indices: 0 is the symbol view, 1 is the chemical-cell view.
		this .addSight( new ESDCPowerSourceSight (this) );

		this .addSight( new ESDCPowerSourceSightV2 (this) );
	}
	void fillTerminalsRects()
	{
		// Only entries whose last index is 0 are filled; the others stay null.
		this.terminalsRects = new Rectangle[2][2][4];
		
		this.terminalsRects[0][0][0] = new Rectangle(-55, 8, 8, 8);
		this.terminalsRects[0][1][0] = new Rectangle(27, -3, 6, 6);
		this.terminalsRects[1][0][0] = new Rectangle(30, 6, 10, 10);
		this.terminalsRects[1][1][0] = new Rectangle(-33, -3, 6, 6);
	}
	ESImageInfo[] getAlterImagesNames()
	{
		ESImageInfo[] info =
		{
			new ESImageInfo("cellVAlter.gif", true),
			new ESImageInfo("cellVReal.gif", true),
		};
		return info;
	}
	public void rfPropertiesChanged ()
	{
		// Refreshes the cell's EMF after the base handling, so a voltage edit changes the model
		// without rebuilding it.
		super.rfPropertiesChanged();
		((TEcCell) this.getEcElement(1)).SetEMF(super.voltage.getValue());
	}
}
