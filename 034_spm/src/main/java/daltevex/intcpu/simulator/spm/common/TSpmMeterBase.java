package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TDataListener;
import daltevex.intcpu.simulator.spm.util.TDataSpeaker;

/**
  Base class of all SPMS-meters
*/

public abstract class TSpmMeterBase extends TElementBase
              implements TDataListener,Runnable
{

  // pointer to speaker from which we get data
  private TDataSpeaker m_speaker = null;
  // speaker name
  private String m_speakerName;

  private Thread m_ownthread;
  private Thread m_contrthread;

  // color for graph
  protected Color m_graphColor = Color.black;

  public TSpmMeterBase(SimInfoCLASS _simInfo,
                       TElementBase _parent)
  {
    super(_simInfo,_parent);
    m_speakerName = "";
  }

  public TSpmMeterBase(SimInfoCLASS _simInfo,
                       TElementBase _parent,
                       String _speakerName)
  {
    super(_simInfo,_parent);
    m_speakerName = _speakerName;
  }

  /**
   * Removes this meter from its speaker so it receives no further updates.
   */
  public boolean destroy()
  {
    // The threads and the speaker may still be unset, for default elements or before run has
    // finished its setup.
    if(m_ownthread != null) m_ownthread.stop();
    if(m_contrthread != null) m_contrthread.stop();
    if(m_speaker != null) m_speaker.removeDataListener(this);
    return super.destroy();
  }

  public TDataSpeaker findDataSpeaker()
  {
    return (TDataSpeaker)
             ((TElementBase)this).SimInfo.simulator.
             getElementByName(m_speakerName);
  }

  public abstract double getData();

  /**
   * Looks the speaker up lazily; any lookup failure is swallowed and null returned, so callers
   * must handle null.
   */
  public TDataSpeaker getDataSpeaker()
  {
    if(m_speaker == null)
    {
      try
      {
        m_speaker = findDataSpeaker();
      }
      catch(Throwable e)
      {
      };
    }
    return m_speaker;
  }

  public void Initialize()
  {
    super.Initialize();
    if(((TElementBase)this).isDefault())return;

    m_ownthread = new Thread(this);
    m_ownthread.start();
  }

  public boolean isSelectable()
  {
    return true;
  }

  // for construction of graphs: returns 'true' when at least one value is
  // updated
  public abstract boolean isUpdated();

  public void rfChangeMode(int currentMode)
  {
    super.rfChangeMode(currentMode);
    GEGraphObjectBase selfSight = (GEGraphObjectBase)this.getSight(0);
    selfSight.setRedrawFlag(true);
  }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    ((GEGraphObjectBase)this.getSight(0)).setRedrawFlag(true);
  }

  /**
   * Waits for both the speaker and the sight before subscribing; only then is the first update
   * safe, since updateData and the redraw use both.
   */
  public void run()
  {
    try
    {
      // find data speaker
      while(m_speaker == null)
      {
        m_speaker = findDataSpeaker();
        Thread.sleep(100);
      }

      // wait for sight creation
      while(((TElementBase)this).getSight(0) == null)
      {
        Thread.sleep(100);
      };
    }
    catch(InterruptedException _e)
    {
      System.out.println("Exception in spm: "+_e);
    }

    // signal for updates from speaker
    m_speaker.addDataListener(this);

    // first updata of data
    updateData();
    rfPropertiesChanged();
    ((GEGraphObjectBase)this.getSight(0)).setRedrawFlag(true);

    // A second thread with an UpdateController starts only after the first update.
    m_contrthread = new Thread(new UpdateController(this));
    m_contrthread.start();
  }

  public abstract void updateData();
}
