/*
 * Abstract meter attached to ultrascope parents that draws a rectangle sight in a color chosen by
 * the subclass and exposes one graph value. The sight is built with getColor, and
 * rfPropertiesChanged and run re-apply that color and mark the sight for redraw, so color changes
 * appear on screen.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeMeter;

public abstract class TEvapUMeter extends TSpmUltrascopeMeter implements GraphValueProducer
{
	private String m_name;
	/**
	 * Not assigned in this class; getGraphValues wraps it in a one-element array.
	 */
	ColoredTitleGraphValueAdapter value;

	public TEvapUMeter(SimInfoCLASS SimInfo,TElementBase _parent, String _name)
	{
		super(SimInfo,_parent,"Container");
		m_name = _name;
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.simulator.spm.EvapSim.TEvapUltrascope");
	}

	protected void fillSightVector()
	{
		addSight(new TSpmRectMeterSight(this,m_name, getColor(),Color.yellow,50,40,60,3,15));
	}

	abstract public Color getColor();

	public GraphValue []getGraphValues()
	{
		GraphValue [] values = {value};
		return values;
	}

	/**
	 * Data is refreshed only when a container is attached; the color is re-applied either way.
	 */
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		if (getDataSpeaker() != null)
		 updateData();
		((TSpmRectMeterSight)getSight(0)).setColor(getColor());
		((GEGraphObjectBase)(getSight(0))).setRedrawFlag(true);
	}

	public void run()
	{
		super.run();
		((TSpmRectMeterSight)getSight(0)).setColor(getColor());
		((GEGraphObjectBase)(getSight(0))).setRedrawFlag(true);

	}
}
