/*
 * Element base that keeps a list of data listeners and, on updateDataListeners, calls updateData
 * on each one in the order they were added. A listener added twice is called twice, and
 * removeElement drops only its first entry.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.util.TDataListener;
import com.ot.intcips.simulator.spm.util.TDataSpeaker;

import java.util.Vector;

abstract public class TSpmDataSpeakerElement extends TElementBase
	implements TDataSpeaker
{
	private Vector m_dataListeners=new Vector();

	public TSpmDataSpeakerElement(SimInfoCLASS SimInfo, TElementBase _parent)
	{
		super(SimInfo,_parent);
	}

 	public void addDataListener(TDataListener _listener)
	{
		m_dataListeners.addElement(_listener);
	}

 	public void removeDataListener(TDataListener _listener)
	{
		m_dataListeners.removeElement(_listener);
	}

	public void updateDataListeners()
	{
		for(int i=0 ; i<m_dataListeners.size() ; i++)
			((TDataListener)m_dataListeners.elementAt(i)).updateData();
	}
}
