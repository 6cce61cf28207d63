/*
 * Changes the temperature of a named Heatable element on a worker thread while the simulator is
 * running. Initialize starts the thread for non-default elements. The thread first looks up the
 * heatable by name every 100 ms, then every 200 ms, while m_isRunned is true, adds or subtracts
 * m_temp_rate according to the heaterType choice. rfChangeMode sets m_isRunned from the simulator
 * mode, and setCurMode copies the choice onto the sight's picture. A step that leaves the min/max
 * range is undone and sets m_isShutoff, which the sight shows as a message.
 */
package daltevex.intcpu.simulator.spm.common;

import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

public abstract class TSpmHeater extends TElementBase
                                 implements Runnable
{
  /**
   * Three choices, heater, cooler and constant, compared by their resource strings in run,
   * setCurMode and the sight's Show.
   */
  public TBoolswitchProperty heaterType;
  /**
   * True only in run mode. It is cleared on stop, on pause and by stopElement, and the worker
   * thread changes the temperature only while it is true.
   */
  private boolean m_isRunned = false;
  /**
   * Temperature change applied on each 200 ms step.
   */
  private double m_temp_rate;
  private Thread m_thread;
  private double m_max_temperature;
  private double m_min_temperature;
  /**
   * Read by TSpmHeaterSight.Show, which draws a shut-off message instead of the picture and arrows
   * while it is true.
   */
  public boolean m_isShutoff = false;

  public Heatable m_heatableObject = null;
  protected String m_heatableObjectName;
  public TSpmHeater(SimInfoCLASS SimInfo,
                    String _oname,
                    double _minTemp,
                    double _maxTemp,
                    double _tempRate)
  {
    super(SimInfo,null);
    // constructorBody runs before the fields below are assigned, so it must rely only on SimInfo.
    constructorBody();
    m_heatableObjectName = _oname;
    m_max_temperature = _maxTemp;
    m_min_temperature = _minTemp;
    m_temp_rate = _tempRate;
 }

  public TSpmHeater(SimInfoCLASS SimInfo,
                    TElementBase _parent,
                    String _oname,
                    double _minTemp,
                    double _maxTemp,
                    double _tempRate)
  {
    super(SimInfo,_parent);
    constructorBody();
    m_heatableObjectName = _oname;
    m_max_temperature = _maxTemp;
    m_min_temperature = _minTemp;
    m_temp_rate = _tempRate;
  }

  protected void constructorBody()
  {
    Vector v = new Vector();
    v.addElement(((Resources)super.SimInfo).getResource("HEATER"));
    v.addElement(((Resources)super.SimInfo).getResource("COOLER"));
    // The resource strings are both the labels shown and the values that run and setCurMode
    // compare against. Constant temperature is the default choice.
    v.addElement(((Resources)super.SimInfo).getResource("Constant_Temperature"));

    // Compose the boolswitch property

    heaterType = new TBoolswitchProperty(this,
                                         ((Resources)super.SimInfo).getResource("Temperature_Control"),
                                         "Temperature Control",
                                         ((Resources)super.SimInfo).getResource("Constant_Temperature"),
                                         v);
  }

  public boolean destroy()
  {
    // Default (template) elements have no worker thread.
    if(m_thread != null) m_thread.stop();
    return super.destroy();
  }

  public double getTempStep()
  {
    return m_temp_rate;
  }

  public void Initialize()
  {
    super.Initialize();
    // Default (template) elements get no worker thread.
    if(this.isDefault())return;

    m_thread = new Thread(this);
    m_thread.start();
  }

  public boolean isDeletable()
  {
    return false;
  }

  public boolean isSelectable()
  {
    return true;
  }

  public void rfChangeMode(int currentMode)
  {
      
    if(currentMode == SimInfoCLASS.modeRun)
    {
      m_isRunned = true;
      setCurMode();
    }
    if(currentMode == SimInfoCLASS.modeStop)
    {
      // Stop always shows the constant picture, whatever is selected. Pause keeps the current
      // picture.
      m_isRunned = false;
      (((TSpmHeaterSight)this.getSight(0))).setMode(TSpmHeaterSight.CONSTANT);
        
    }

    if(currentMode == SimInfoCLASS.modePause)
    {
      m_isRunned = false;
    }
    GEGraphObjectBase selfSight = (GEGraphObjectBase)getSight(0);
    selfSight.setRedrawFlag(true);
  }

  public void rfPropertiesChanged()
  {
     super.rfPropertiesChanged();
    setCurMode();
    GEGraphObjectBase selfSight = (GEGraphObjectBase)this.getSight(0);
    selfSight.setRedrawFlag(true);
  }

  public void run()
  {
    try
    {
      // The name must resolve to an element that implements Heatable, or the cast throws.
      while(m_heatableObject == null)
      {
        m_heatableObject = (Heatable)super.SimInfo.simulator.getElementByName(m_heatableObjectName);
        Thread.sleep(100);
      }
    }
    catch(InterruptedException _e)
    {
      System.out.println("Exception in spm: "+_e);
    }
    double temprate = 0;
    while(true)
    {
      try
      {
        while(m_isRunned)
        {
          // The direction is read again on every step, so a changed choice takes effect on the
          // next 200 ms step.
          temprate = 0;
          if(heaterType.getValue().equals(((Resources)super.SimInfo).getResource("HEATER")))
            temprate = m_temp_rate;
          if(heaterType.getValue().equals(((Resources)super.SimInfo).getResource("COOLER")))
            temprate = -m_temp_rate;
          // With constant temperature the thread changes nothing, does not blink and only sleeps.
          if(!heaterType.getValue().equals(((Resources)super.SimInfo).getResource("Constant_Temperature")))
          {
            m_heatableObject.addTemperature(temprate);
            double temp = m_heatableObject.getTemperature();
            // The bounds are strict, so reaching exactly the maximum is allowed. With a max of
            // 100, a temperature of 99 and a rate of 2, the step gives 101, is undone back to 99,
            // and shut-off is set.
            if((temp > m_max_temperature) || (temp < m_min_temperature))
            {
              m_heatableObject.addTemperature(-temprate);
              m_isShutoff = true;
            }
            else
              m_isShutoff = false;
            ((TSpmHeaterSight)getSight(0)).blink();
            GEGraphObjectBase selfSight = (GEGraphObjectBase)getSight(0);
            selfSight.setRedrawFlag(true);

          }
          Thread.sleep(200);
        }
        // Idle polling while the heater is not running.
        Thread.sleep(200);
      }
      catch(InterruptedException _e)
      {
        System.out.println("Exception in spm: "+_e);
      }
    }
  }

  public void setCurMode()
  {
    int currentMode = super.SimInfo.simulator.getCurrentMode();
    // In stop mode the picture is always constant, as in rfChangeMode.
    if( currentMode == SimInfoCLASS.modeStop )
    {
      ((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.CONSTANT );
    }
    else
    {

      if(heaterType.getValue().equals(((Resources)super.SimInfo).getResource("HEATER")))
        ((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.HEATER);
      if(heaterType.getValue().equals(((Resources)super.SimInfo).getResource("COOLER")))
        ((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.COOLER);
      if(heaterType.getValue().equals(((Resources)super.SimInfo).getResource("Constant_Temperature")))
        ((TSpmHeaterSight)getSight(0)).setMode(TSpmHeaterSight.CONSTANT);
    }
   }

  protected String getHumanName()
  {
    return ((Resources)super.SimInfo).getResource("Heater/Cooler");
  }

  public void stopElement()
  {
    m_isRunned = false;
  }

}
