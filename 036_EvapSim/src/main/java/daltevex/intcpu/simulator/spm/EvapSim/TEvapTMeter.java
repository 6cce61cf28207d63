/*
 * Temperature meter element that reads the temperature of one part of the container and reports it
 * in Kelvin or Celsius through a graph value whose getValue calls getData. The constructor swaps
 * the inherited particle-type property for a liquid / liquid-vapor / air choice and adds a units
 * switch. run binds the meter to a display: it polls for the element named TMeterDisplay1 and
 * falls back to TMeterDisplay2 when the first is already reserved. It then reserves that display,
 * shows its first sight with this meter's hint, and pushes data. destroy frees the reserved
 * display again.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TEvapTMeter extends TEvapMeter
{
	public TBoolswitchProperty units;

	public TEvapTMeter(SimInfoCLASS SimInfo,TElementBase _parent)
	{
		super(SimInfo,_parent,"Temperature","t_hs.gif",null);
		// The inherited particlesType property is removed from the property list before the field
		// is reassigned to the temperature-specific switch below.
		elementProperties.removeElement(particlesType);
		Vector v = new Vector();
		v.addElement(SimInfo.getResource("LIQUID"));
		v.addElement(SimInfo.getResource("LIQUID_VAPOR"));
		v.addElement(SimInfo.getResource("AIR"));
		particlesType=new TBoolswitchProperty(this,SimInfo.getResource("Measure_Temperature_Of"),"Measure Temperature Of",SimInfo.getResource("LIQUID_VAPOR"),v);
		v = new Vector();
		v.addElement(SimInfo.getResource("KELVIN"));
		v.addElement(SimInfo.getResource("CELSIUS"));
		units=new TBoolswitchProperty(this,SimInfo.getResource("Units_system"),"Units system",SimInfo.getResource("KELVIN"),v);
		// The graph range is 200 to 400, and the unit label comes from getUnit, so it follows the
		// units switch at display time.
		value=new ColoredTitleGraphValueAdapter(200.0,400.0,SimInfo.getResource("grad_C"),SimInfo.getResource("Temperature"),m_graphColor,m_graphTitleColor)
		{
			public double getValue() {
				return TEvapTMeter.this.getData();
			}

			public String getUnit() {
				if (units.getValue().equals(TEvapTMeter.this.SimInfo.getResource("KELVIN")))
					return TEvapTMeter.this.SimInfo.getResource("(Temp.)_°K");
				else
					return TEvapTMeter.this.SimInfo.getResource("(Temp.)_°C");
			}
		};
	}


	public TElementBase clone(TElementBase _elParent)
	{
		return new TEvapTMeter(SimInfo,_elParent);
	}

	public boolean destroy() {
		((TEvapTMeterDisplay)m_display).setFree();
		return super.destroy();
	}

	/**
	 * A Celsius reading subtracts 273. For example, a container at 300 in its upper part, measured
	 * as vapor by an upper meter, gives 27. A part that does not match the particle type gives 0
	 * in either unit.
	 */
	public double getData()
	{
		double v = 0;
		if (units.getValue().equals(SimInfo.getResource("CELSIUS")))
			v = -273;
		boolean isLiquid = particlesType.getValue().equals(SimInfo.getResource("LIQUID"));
		// liquid is measured only in the lower part, vapor and air only in the upper part
		if ((!isLiquid) && (m_isUpper) || (isLiquid) && (!m_isUpper))
		 return ((TEvapContainer)getDataSpeaker()).getTemperature(m_isUpper)+v;
		else
		 return 0;
	}

	/**
	 * When the superclass gives no hint, the hint becomes the attached container's liquid value,
	 * or the "vapor" resource when no container is attached.
	 */
	public String getHint()
	{
		String hint = super.getHint();
		if (hint.equals(""))
		{
			if (getDataSpeaker() != null)
			 return ((TEvapContainer)getDataSpeaker()).liquid.getValue();
			else
			 return SimInfo.getResource("vapor");
		}
		else
		 return hint;
	}


	protected String getHumanName(){

		return SimInfo.getResource("Temperature_Meter");

	}

	public void Initialize() {
		super.Initialize();
		if (isDefault())
		{
			setUniqueName("Temperature Meter");
		}
	}

	public void run()
	{
		super.run();

		m_display=null;
		try
		{
			while(m_display==null)
			{
				m_display=(TEvapTMeterDisplay)SimInfo.simulator.getElementByName("TMeterDisplay1");
				Thread.sleep(100);
			}
		}
		catch(InterruptedException _e)
		{
			System.out.println(""+_e);
		}
		// If the first display is already reserved by another meter, this meter polls for the
		// second one instead.
		if (!((TEvapTMeterDisplay)m_display).isFree())
		{
			m_display=null;
			try
			{
				while(m_display==null)
				{
					m_display=(TEvapTMeterDisplay)SimInfo.simulator.getElementByName("TMeterDisplay2");
					Thread.sleep(100);
				}
			}
			catch(InterruptedException _e)
			{
				System.out.println(""+_e);
			}
		}
		((TEvapTMeterDisplay)m_display).setReserve();
		// The display may not have created its sight yet, so this polls every 100 ms until sight 0
		// exists.
		TSightBase sight = null;
		try
		{
			while(sight==null)
			{
				sight=m_display.getSight(0);
				Thread.sleep(100);
			}
		}
		catch(InterruptedException _e)
		{
			System.out.println(""+_e);
		}
		// A hidden sight is put on screen before its hint is set.
		if ((sight).isHidden())
		 ((GEGraphObjectBase)(sight)).putOnScreen();
		((TSpmMeterDisplaySight)m_display.getSight(0)).setHint(getHint());
		updateData();
	}
}
