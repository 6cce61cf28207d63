/*
 * Measuring element placed under a graph element; the slope itself is computed by its
 * SlopeMeterSight. differentiate delegates to the sight of the current view mode. It runs when a
 * non-default instance initializes and on a switch to mode 0 or 2. Mode 1 hides the slopes and
 * sets the label to "undefined". A change to the units property passes the new text to the sight.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TStringProperty;

/**
 * Прибор для измерения угла наклона касательной
 */

public class SlopeMeter extends TElementBase
{
	TStringProperty units;

	public SlopeMeter(SimInfoCLASS SimInfo, TElementBase parent)
	{
		super(SimInfo, parent);
		units = new TStringProperty(this, SimInfo.getResource("Units"), "units", SimInfo.getResource("default"));
	}

	public TElementBase clone(TElementBase parent)
	{
		return new SlopeMeter(SimInfo, parent);
	}

	public double differentiate()
	{
		return ((SlopeMeterSight)getSight(SimInfo.simulator.sightMode)).differentiate();
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.graphtool.TGraphElement");
	}

	protected void fillSightVector()
	{
		addSight(new SlopeMeterSight(this));
	}

	public String getHumanName()
	{
		return SimInfo.getResource("Slope_Meter");
	}

	public void Initialize()
	{
		super.Initialize();
		if ( isDefault() )
			setUniqueName("Slope Meter");
		else
		{
			// Errors from the first differentiate are ignored, so initialization still completes.
			try
			{
				differentiate();
			}
			catch (Exception e) {}
		}
	}

	public boolean isDeletable()
	{
		return true;
	}

	public boolean isSelectable()
	{
		return true;
	}

	public void rfChangeMode(int newMode)
	{
		// Uses sight 0 whatever the current sight mode, unlike differentiate.
		SlopeMeterSight sight = ((SlopeMeterSight)getSight(0));
		if ( newMode == 1 )
		{
			sight.label = SimInfo.getResource("undefined");
			sight.hideSlopes();
			sight.setRedrawFlag(true);
		}
		if ( newMode == 0 || newMode == 2 )
		{
			differentiate();
			sight.unhideSlopes();
			sight.setRedrawFlag(true);
		}
	}

	public void rfPropertiesChanged()
	{
		SlopeMeterSight sight = (SlopeMeterSight)getSight(0);
		String unitsLabel = units.getValue();
		sight.setUnitsLabel(unitsLabel);
	}
}
