/*
 * Element that changes the temperature of a named Heatable element on its own thread. Initialize
 * starts that thread for non-default elements. run polls every 100 ms until the name resolves,
 * then every 200 ms steps the temperature by m_temp_rate while the simulator mode has set
 * m_isRunned. Mode changes and property edits update the sight's picture through setCurMode, and
 * the sight reads m_isShutoff and heaterType directly when it draws.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TBoolswitchProperty;
import com.ot.intcips.cs.TElementBase;

import java.util.Vector;

public abstract class TSpmHeater extends TElementBase
	implements Runnable
{
	public TBoolswitchProperty heaterType;	
	private double m_temp_rate;
	private boolean m_isRunned=false;
	private Thread m_thread;
	private double m_max_temperature;
	private double m_min_temperature;
	public boolean m_isShutoff=false;

	public Heatable m_heatableObject=null;	
	protected String m_heatableObjectName; // physical container
	
	private String HEATER;
	private String COOLER;
	private String CONSTANT;
	private String ADIABATIC;
		
	public TSpmHeater(SimInfoCLASS SimInfo, TElementBase _parent, String _oname,
		double _minTemp, double _maxTemp, double _tempRate)
	{
		super(SimInfo,_parent);
			
                // The option labels come from Resources, so every comparison against heaterType's
                // value uses these loaded strings.
                HEATER =((Resources)SimInfo).getResource("HEATER_1");
                COOLER =((Resources)SimInfo).getResource("COOLER_2");
                CONSTANT =((Resources)SimInfo).getResource("Constant_Temperature_3");
                ADIABATIC =((Resources)SimInfo).getResource("No_heat_transfer");

		// Must run after the labels are loaded, because it puts them in the option list and uses
		// CONSTANT as the default. The list built here omits ADIABATIC, although subclasses may
		// override constructorBody.
		constructorBody();
		m_heatableObjectName=_oname;
		m_max_temperature=_maxTemp;
		m_min_temperature=_minTemp;

		m_temp_rate=_tempRate;		
	}
	
	
	 protected void constructorBody(){
		Vector v=new Vector();
		v.addElement(HEATER);
		v.addElement(COOLER);
		v.addElement(CONSTANT);

		               heaterType=new TBoolswitchProperty(this,((Resources)super.SimInfo).getResource("Temperature_Control_4"),"Temperature_Control",
								CONSTANT
								,v
								);
        }

	
	public boolean destroy()
	{
		if(m_thread!=null) m_thread.stop();
		
		return super.destroy();
	}
	
	public double getTempStep() { return m_temp_rate; }

	public void Initialize()
	{
		super.Initialize();	

		if(isDefault()) return;

		m_thread=new Thread(this);
		m_thread.start();
	}

	public boolean isDeletable() { return false; }

	public boolean isSelectable()
	{
		return true;
	}	

	/**
	 * Mode 1 starts stepping and shows the chosen picture. Mode 0 stops stepping and forces the
	 * constant picture. Mode 2 stops stepping but keeps the current picture. Other values only
	 * trigger the redraw.
	 */
	public void rfChangeMode(int currentMode)
	{
		if(currentMode==1)
		{
			m_isRunned=true;
			setCurMode();
		}

		if(currentMode==0)
		{
			m_isRunned=false;

			((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.CONSTANT);
		}
		if(currentMode==2)
		{
			m_isRunned=false;
		}	

		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);

				
	}

	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();

		setCurMode();

		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);

	}

	public void run()
	{		
		try
		{
			while(m_heatableObject==null)
			{
				m_heatableObject=(Heatable)super.
					SimInfo.simulator.getElementByName(m_heatableObjectName);
				
				Thread.sleep(100);
			}
		}catch(InterruptedException _e)
		{ System.out.println("Exception in spm: "+_e); }

		// The loop has no exit; the thread ends only when destroy stops it.
		while(true)
		{
			try
			{
				if(m_isRunned)
				{
					double temprate=0;
					// HEATER gives +rate and COOLER gives -rate. CONSTANT and ADIABATIC leave the
					// temperature as it is and do not blink the sight.
					if(this.heaterType.getValue().equals(HEATER)) temprate=m_temp_rate;
					if(this.heaterType.getValue().equals(COOLER)) temprate=-m_temp_rate;
					if(this.heaterType.getValue().equals(HEATER)||
					this.heaterType.getValue().equals(COOLER))
					{
						m_heatableObject.addTemperature(temprate);
						double temp=m_heatableObject.getTemperature();

						// A step that leaves [min, max] is undone and m_isShutoff is set, so the
						// temperature stays in range and the sight shows a shut-off message. With
						// max 100, temperature 99.5 and rate 1, the step to 100.5 is reverted.
						// Every tick retries the step.
						if(temp>m_max_temperature ||
							temp<m_min_temperature)
						{
							m_heatableObject.addTemperature(-temprate);
							m_isShutoff=true;
						}
						else m_isShutoff=false;

						((TSpmHeaterSight)getSight(0)).blink();
						((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
					}
				}
				
				Thread.sleep(200);
			}catch(InterruptedException _e)
			{ System.out.println("Exception in spm: "+_e); }
		}
	}

	public void setCurMode()
	{
		// In mode 0 the picture is constant whatever the setting is.
		if(super.SimInfo.simulator.getCurrentMode()==0)
		{
			((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.CONSTANT);
		}	
		else
		{
		if(this.heaterType.getValue().equals(HEATER))
			((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.HEATER);
		else if(this.heaterType.getValue().equals(COOLER))
			((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.COOLER);
		else if(this.heaterType.getValue().equals(CONSTANT))
			((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.CONSTANT);
		else if(this.heaterType.getValue().equals(ADIABATIC))
			((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.ADIABATIC);
		}
		
	}
	
	/**
	 * Only clears the flag; the thread keeps looping and sleeping.
	 */
	public void stopElement()
	{
		m_isRunned=false;
	}

}
