/*
 * An accumulation meter that registers TGraphElement as its only parent type and draws through a
 * TIntegratorSight. Entering run mode hides the shaded area and shows an undefined label; stop or
 * pause integrates and shows the area again. The units property is passed to the sight as its
 * label.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TStringProperty;

public class TIntegrator extends TElementBase
{
	TStringProperty units;

	public TIntegrator(SimInfoCLASS SimInfo, TElementBase parent)
	{
		super(SimInfo, parent);
		units = new TStringProperty(this, SimInfo.getResource("Units"), "units", SimInfo.getResource("default"));
	}

	public TElementBase clone(TElementBase parent)
	{
		return new TIntegrator(SimInfo, parent);
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.graphtool.TGraphElement");
	}

	protected void fillSightVector()
	{
		addSight(new TIntegratorSight(this));
	}
	public String getHumanName()
	{
		return SimInfo.getResource("Accumulation_Meter");
	}

	public void Initialize()
	{
		super.Initialize();
		if (isDefault())
			setUniqueName("Accumulation meter");
	}

	public boolean isSelectable()
	{
		return true;
	}

	public void rfChangeMode(int newMode)
	{
		TIntegratorSight sight = (TIntegratorSight) getSight(SimInfo.simulator.sightMode);
		// Modes other than run, stop and pause leave the sight unchanged.
		if (newMode == SimInfoCLASS.modeRun)
		{
			sight.hideArea();
			sight.label = SimInfo.getResource("undefined");
			sight.setRedrawFlag(true);
		}
		if (newMode == SimInfoCLASS.modeStop || newMode == SimInfoCLASS.modePause)
		{
			sight.integrate();
			sight.unhideArea();
			sight.setRedrawFlag(true);
		}
	}

	public void rfPropertiesChanged()
	{
		// Uses sight 0 rather than the current sight mode.
		TIntegratorSight sight = (TIntegratorSight) getSight(0);
		String unitsLabel = units.getValue();
		sight.setUnitsLabel(unitsLabel);
	}
}
