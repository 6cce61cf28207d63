/*
 * Drives an automatic gas supply into the container sight. Initialize starts a worker thread that
 * polls every 100 ms for the element named "Gas Container" and its first sight, then marks that
 * sight as attached. After that, every 200 ms it adds a fixed amount of gas while m_mode is on and
 * the simulator runs. Clicks on the sight's switch toggle m_mode, rfChangeMode keeps isRunned in
 * step with the simulator mode, and destroy stops the thread and detaches the container.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TMouseListener;

public abstract class TIgGasQuantChanger
    extends TElementBase
    implements Runnable, TMouseListener
{
  /**
   * Amount added per 200 ms tick; a negative value removes gas.
   */
  private double m_gasQChangeSpeed;
  //Max pressure
  private double m_max_pressure = 200.0;

  public TIgGasContainerSight m_container;
  public TIgGasContainer m_cnt = null;
  private Thread m_processor;

  /**
   * On/off switch, toggled by clicks on the sight and saved with the element.
   */
  public boolean m_mode;

  private boolean isRunned;

  /**
   * Volatile so the worker thread sees the write from destroy without locking.
   */
  private volatile boolean m_destroyed;

  public TIgGasQuantChanger(SimInfoCLASS _simInfo, TElementBase _parent,
                            double _speed)
  {
    super(_simInfo, _parent);
    m_gasQChangeSpeed = _speed;
  }

  public void changeGasQuantity()
  {
    m_container.addGasQuantity(m_gasQChangeSpeed);
    double t_pres = m_container.getPressure();
    // A step that leaves pressure above 200 or below 0.005 is reverted by adding the same amount
    // with the opposite sign.
    if ( (t_pres > m_max_pressure) || (t_pres < 0.005))
    {
      m_container.addGasQuantity( -m_gasQChangeSpeed);
    }
  }

  public boolean destroy()
  {
    // m_processor is null for a default element, since Initialize returns before creating it.
    m_destroyed = true;
    // Interrupting wakes the thread from its sleep so it rechecks m_destroyed and exits.
    if (m_processor != null)
      m_processor.interrupt();
    if (m_container != null)
      m_container.attachQChange(false);
    return super.destroy();
  }

  public void Externalize(daltevex.intcpu.cs.SaveRestoreManager srm)
  {
    super.Externalize(srm);
    srm.saveField("m_mode", m_mode);
  }

  protected void fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.simulator.spm.IgSim.TIgGasContainer");
  }

  public void Initialize()
  {
    super.Initialize();
    // Default elements get no worker thread.
    if (isDefault())
      return;
    if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
      isRunned = true;
    else
      isRunned = false;
    m_processor = new Thread(this);
    m_processor.start();
  }

  public void Internalize(daltevex.intcpu.cs.SaveRestoreManager srm)
  {
    super.Internalize(srm);
    m_mode = srm.getBoolean("m_mode", m_mode);
  }

  public boolean isSelectable()
  {
    return true;
  }

  public boolean mouseDown(java.awt.event.MouseEvent evt, int x, int y)
  {
    TIgGasQuantChangerSight sight = (TIgGasQuantChangerSight) getSight(0);
    if (sight == null)
    {
      // Consumes the event even when there is no sight.
      return true;
    }
    if (sight.isOnSwitch(x, y))
      m_mode = ! (m_mode);
    ( (GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
    return true; //event could not go further
  }

  /**
   * Toggles the changer on or off when (x,y) falls on the switch of its sight; true when it was
   * toggled (ActionChangeGQCMode keeps an undo only then).
   */
  public boolean switchMode(int x, int y)
  {
    TIgGasQuantChangerSight sight = (TIgGasQuantChangerSight) getSight(0);
    if (sight == null || !sight.isOnSwitch(x, y))
      return false;
    m_mode = ! (m_mode);
    sight.setRedrawFlag(true);
    return true;
  }

  public void rfChangeMode(int currentMode)
  {
    super.rfChangeMode(currentMode);
    // Run enables the worker, while stop and pause disable it; any other mode leaves isRunned as
    // it was.
    if (currentMode == SimInfoCLASS.modeRun)
      isRunned = true;
    if (currentMode == SimInfoCLASS.modeStop)
      isRunned = false;
    if (currentMode == SimInfoCLASS.modePause)
      isRunned = false;
  }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    TIgGasQuantChangerSight t_sight =
        (TIgGasQuantChangerSight) getSight(SimInfo.simulator.sightMode);
    t_sight.setRedrawFlag(true);
  }

  public void run()
  {
    try
    {
      // Polls every 100 ms until the container element, and then its sight, are found.
      while (m_cnt == null)
      {
        m_cnt = (TIgGasContainer) SimInfo.simulator.getElementByName(
            "Gas Container");
        Thread.sleep(100);
      }
      while (m_container == null)
      {
        m_container = (TIgGasContainerSight) m_cnt.getSight(0);
        Thread.sleep(100);
      }

    }
    catch (InterruptedException _e)
    {
      System.out.println("Exception in spm: " + _e);
    }

    // If destroyed during the lookup, returns without attaching.
    if (m_destroyed)
      return;
    m_container.attachQChange(true);
    // An interruption only restarts the inner loop; the outer loop ends once m_destroyed is set.
    while (!m_destroyed)
    {
      try
      {
        while (!m_destroyed)
        {
          if (m_mode && isRunned)
          {
            changeGasQuantity();
          }
          Thread.sleep(200);
        }
      }
      catch (InterruptedException _e)
      {
        System.out.println("Exception in spm: " + _e);
      }
    }
  }
}
