/*
 * Heater whose parent must be a diffusion container. Its sight uses heater.gif as the first image
 * and cooler.gif for the other two. After the superclass initializes, the heater type property is
 * disabled and every element property is removed.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;

public class TDiffusHeater extends TSpmHeater
{
	public TDiffusHeater(SimInfoCLASS SimInfo, TElementBase _parent)
	{
		super(
			SimInfo, _parent, 
			((Resources)SimInfo).getResource("Container_1"),
			150., 800., 1.
		);
	}
	
  	public TElementBase clone(TElementBase _elParent)
  	{
	  return new TDiffusHeater(SimInfo,_elParent);
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.simulator.spm.DiffusSim.TDiffusContainer");
	}

	protected void fillSightVector()
	{
		String s[] = new String[3];
		s[0] = "heater.gif";
		s[1] = "cooler.gif";
		s[2] = "cooler.gif";

		addSight( new TDiffusHeaterSight(this,s) );
	}

	public void Initialize()
	{
		super.Initialize();

		super.heaterType.disable();

		// remove all element properties
		if ( elementProperties != null ) {
			elementProperties.removeAllElements();
		}
	}
}
