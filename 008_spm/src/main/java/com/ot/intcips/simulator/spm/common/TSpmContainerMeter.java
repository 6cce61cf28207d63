/*
 * Meter that also finds a named display element and pushes its reading there as a short,
 * fixed-width string. run first completes the base setup. It then polls every 100 ms until the
 * display element and its first sight exist, shows that sight if it is hidden, and pushes one
 * reading. Later readings arrive through updateData, which rfPropertiesChanged also calls once a
 * data speaker resolves.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TGraphObjectBase;
import com.ot.intcips.cs.TSightBase;

import java.awt.Color;
import java.util.Vector;

public abstract class TSpmContainerMeter extends TSpmMeterBase
{
	public static Vector m_positions=new Vector();

	private boolean isUpdated=false;

	/**
	 * Largest number of characters in the formatted reading, counting the minus sign and the
	 * decimal point; changed through setOutStringLength.
	 */
	protected int m_strLength=5;

	protected TSpmMeterDisplay m_display;
	protected String m_displayName;

	protected Color m_graphTitleColor=Color.blue;

	public TSpmContainerMeter(SimInfoCLASS SimInfo, TElementBase _parent, 
		String _speakerName, String _displayName)
	{
		super(SimInfo,_parent,_speakerName);

		m_displayName=_displayName;		
	}

	public boolean destroy()
	{
		if(m_display!=null)
			((GEGraphObjectBase)m_display.getSight(0)).removeFromScreen();

		return super.destroy();
	}

	public boolean isUpdated()
	{
		return isUpdated;
	}

	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();

		if(getDataSpeaker()!=null)
			updateData();

		if(m_display!=null)
			((GEGraphObjectBase)m_display.getSight(0)).setRedrawFlag(true);
	}
	
	public void run()
	{	
		super.run();

		// Without a display name the meter keeps only the base behaviour and never polls for a
		// display.
		if(m_displayName==null) return;

		try
		{
			while(m_display==null)
			{
				m_display=(TSpmMeterDisplay)SimInfo.simulator.
					getElementByName(m_displayName);
				Thread.sleep(100);
			}
		
			TSightBase sight=null;
	
			while(sight==null)
			{
				sight=m_display.getSight(0);
				Thread.sleep(100);
			}
	
			if(((TGraphObjectBase)sight).isHidden())
				((GEGraphObjectBase)sight).putOnScreen();
			
			updateData();
		}catch(InterruptedException _e)
		{ System.out.println("Exception in spm: "+_e); }		
	}
	
	public void setOutStringLength(int _l)
	{
		m_strLength=_l;
	}

	public void updateData()
	{
		// Once set by the first update, the flag is not cleared anywhere in this class.
		if(!isUpdated) isUpdated=true;

		double value=getData();

		// Counts the integer digits of the absolute value; a value below 1 still takes one place
		// for its leading zero.
		int beforeZero=0;
		double tmp=Math.abs(value);
		while(tmp>=1) { tmp/=10; beforeZero++; }
		if(beforeZero==0) beforeZero=1;
		
		// The places left after the integer digits, the point and any minus sign go to decimals.
		// For example, -12.345 with length 5 gives 5-2-1-1=1 decimal and multi 10, so it prints
		// -12.3. When no places are left, multi stays 1 and 12345.6 prints as 12346.0, which is
		// then cut to 12346.
		int afterZero=m_strLength-beforeZero-1;
		if(value<0) afterZero--;
		
		int multi=1;
		for(int i=0 ; i<afterZero ; i++)
			multi*=10;
		
		String tmp1=""+(double)Math.round(value*multi)/multi;
		if(tmp1.length()>m_strLength)
			tmp1=tmp1.substring(0,m_strLength);

		if(m_display!=null)
			m_display.updateData(tmp1);

		TSightBase s=getSight(0);
		if(s!=null)
			((GEGraphObjectBase)s).setRedrawFlag(true);
	}	
}
