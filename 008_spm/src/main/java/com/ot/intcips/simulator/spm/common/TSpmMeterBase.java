/*
 * Base for meters that read a value from a named data speaker. Initialize runs run on a thread of
 * its own for non-default elements. run polls every 100 ms until the speaker and the first sight
 * exist, registers this meter as a listener, takes a first reading, and starts an UpdateController
 * thread on it. Subclasses supply getData, updateData and isUpdated.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.util.TDataListener;
import com.ot.intcips.simulator.spm.util.TDataSpeaker;

import java.awt.Color;

abstract public class TSpmMeterBase extends TElementBase 
	implements TDataListener, Runnable
{
	private TDataSpeaker m_speaker=null;
	private String m_speakerName;
	private Thread m_ownthread, m_contrthread;

	protected Color m_graphColor=Color.black;
	
	public TSpmMeterBase(SimInfoCLASS SimInfo, TElementBase _parent, 
		String _speakerName)
	{
		super(SimInfo,_parent);

		m_speakerName=_speakerName;
	}

	/**
	 * The threads and the speaker may still be unset, for default elements or before run has
	 * finished its setup.
	 */
	public boolean destroy()
	{
		if(m_ownthread!=null)
			m_ownthread.stop();
		if(m_contrthread!=null)
			m_contrthread.stop();
		if(m_speaker!=null)
			m_speaker.removeDataListener(this);

		return super.destroy();
	}

	public TDataSpeaker findDataSpeaker()
	{
		// If the name resolves to an element that is not a TDataSpeaker, the cast throws
		// ClassCastException.
		return (TDataSpeaker)super.SimInfo.simulator.
			getElementByName(m_speakerName);
	}

	abstract public double getData();

	public TDataSpeaker getDataSpeaker()
	{
		// Lazy lookup for callers outside run. Any throwable is swallowed and leaves the result
		// null, so callers must check it.
		if(m_speaker==null)
		{
			try{
				m_speaker=findDataSpeaker();
			} catch(Throwable e) { }
		}

		return m_speaker;
	}

	public void Initialize()
	{
		super.Initialize();

                if(!isDefault())
		{
			m_ownthread=new Thread(this);
	        	m_ownthread.start();
		}
	}

	public boolean isSelectable()
	{
		return true;
	}

	abstract public boolean isUpdated();
	
	public void rfChangeMode(int currentMode)
	{
		super.rfChangeMode(currentMode);

		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();

		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);	
	}

	public void run()
	{	
		try
		{
			while(m_speaker==null)
			{
				m_speaker=findDataSpeaker();
				Thread.sleep(100);
			}			

			// Registration waits for the sight because updateData and the redraw calls below
			// dereference getSight(0).
			while(getSight(0)==null)
				Thread.sleep(100);
		}catch(InterruptedException _e)
		{ System.out.println("Exception in spm: "+_e); }

		m_speaker.addDataListener(this);
		updateData();
		// Calling this after the first reading lets subclasses redo their property-driven work now
		// that the speaker is known.
		rfPropertiesChanged();
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	
		m_contrthread=new Thread(new UpdateController(this));
		m_contrthread.start();
	}

	abstract public void updateData();	
}
