/*
 * Density meter for the diffusion container. Each time its graph value adapter's getValue is
 * called, it reads the container's density for the selected particle type, for the upper or lower
 * part as set by m_isUpper. The adapter's name comes from getMeterName, which adds the meter
 * number's type text.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TDiffusDMeter extends TDiffusMeter
{
	public TDiffusDMeter ( SimInfoCLASS SimInfo,
						  TElementBase _parent)
	{
		super(SimInfo, _parent, "Density_1", "d_hs.gif", DiffusSimulator.m_displayDNames );

		super.value = new ColoredTitleGraphValueAdapter(
			0, 4,
			((Resources)SimInfo).getResource("(D)_gram/liter_3"),
			((Resources)SimInfo).getResource("Density_1"),
			m_graphColor, m_graphTitleColor
		)
		{
			public double getValue()
			{ return getData(); }

			public String getHumanName()
			{ return getMeterName(); }
		};
	}
	
	public TElementBase clone(TElementBase _elParent)
	{
	  return new TDiffusDMeter(SimInfo,_elParent);
	}

	public double getData()
	{
		return ((TDiffusContainer)
			getDataSpeaker()).getDensity(super.partType.getValue(),m_isUpper
		);
	}

	public String getMeterName()
	{
		return ((Resources)SimInfo).getResource("Density__1")
			+super.getMeterTypeByNumber(super.m_number);
	}

	public void Initialize()
	{
		super.Initialize();

		if ( isDefault() ) {
			// Only the default prototype gets this generic unique name.
			setUniqueName(((Resources)SimInfo).getResource("Density_Meter_22"));
		}
	}
}
