/*
 * Keeps a list of data listeners and, when updateDataListeners is called, calls updateData on each
 * one in the order they were added. Meters join the list through addDataListener and leave it
 * through removeDataListener.
 */
package daltevex.intcpu.simulator.spm.common;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TDataListener;
import daltevex.intcpu.simulator.spm.util.TDataSpeaker;

/**
  Base class of SPM data speakers. Keeps the list of data listeners and
  notifies them about data updates
*/

public abstract class TSpmDataSpeakerElement extends TElementBase
                                             implements TDataSpeaker
{
  /**
   * Duplicates are allowed, so a listener added twice is notified twice. removeElement drops only
   * the first match.
   */
  private Vector m_dataListeners = new Vector();
  public TSpmDataSpeakerElement(SimInfoCLASS _parent)
  {
    super(_parent, null);
  }
  public TSpmDataSpeakerElement(SimInfoCLASS _simInfo,
                                TElementBase _parent)
  {
    super(_simInfo,_parent);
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
    for(int i = 0; i < m_dataListeners.size(); i++)
    {
      TDataListener al =
        (TDataListener)m_dataListeners.elementAt(i);
      al.updateData();
    }
  }
}
