/*
 * Periodically adds a fixed amount of gas to the simulator element named "Gas Container" while the
 * simulation runs and this element's switch is on. Initialize starts a worker thread. The thread
 * polls every 100 ms until that element and its first sight exist. After that it calls
 * changeGasQuantity every 200 ms whenever both m_mode and isRunned are true. isRunned follows the
 * simulator mode through Initialize and rfChangeMode, and mouseDown flips m_mode when a click
 * lands on the sight's switch.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TMouseListener;

import java.awt.event.MouseEvent;

public abstract class TIgGasQuantChanger extends TElementBase implements Runnable, TMouseListener
{

    /**
     * Amount passed to addGasQuantity on each tick; the gas tank subclass passes 0.0001.
     */
    private double m_gasQChangeSpeed;
    /**
     * Upper pressure limit checked after every step.
     */
    private double m_max_pressure = 200;
    public TIgGasContainerSight m_container;
    public TIgGasContainer m_cnt = null;
    private Thread m_processor;
    /**
     * Switch state: clicks toggle it, it is saved and restored, and only while it is true does the
     * thread add gas.
     */
    public boolean m_mode = true;
    /**
     * Set from the simulator mode by Initialize and rfChangeMode, then read by the worker thread.
     */
    private boolean isRunned;

    public TIgGasQuantChanger(SimInfoCLASS SimInfo, TElementBase _parent, double _speed)
    {
        super(SimInfo, _parent);
        m_gasQChangeSpeed = _speed;
    }

    public void changeGasQuantity()
    {
        // The step is applied first and the resulting pressure is read. If it lies above
        // m_max_pressure (200 by default) or below 0.005, the same amount is subtracted again, so
        // the quantity returns to its previous value. For example, a rise from 199.99 to 200.01 is
        // undone.
        m_container.addGasQuantity(m_gasQChangeSpeed);
        double t_pres = m_container.getPressure();
        if(t_pres > m_max_pressure || t_pres < 0.005)
            m_container.addGasQuantity(-m_gasQChangeSpeed);
    }

    public boolean destroy()
    {
        // Stops the worker thread and reverses the attachQChange(true) made in run before the base
        // teardown.
        if(m_processor != null)
            m_processor.stop();
        if(m_container != null)
            m_container.attachQChange(false);
        return super.destroy();
    }

    public void Externalize(SaveRestoreManager srm)
    {
        super.Externalize(srm);
        srm.saveField("m_mode", m_mode);
    }

    protected void fillParentTypesVector()
    {
        addParentType((gasContainerClass == null ? (gasContainerClass = loadClass("daltevex.intcpu.simulator.spm.newIgSim.TIgGasContainer")) : gasContainerClass).getName());
    }

    public void Initialize()
    {
        super.Initialize();
        // Elements for which isDefault() is true start no worker thread.
        if(isDefault())
            return;
        int mode = SimInfo.simulator.getCurrentMode();
        if(mode == SimInfoCLASS.modeRun)
            isRunned = true;
        else
            isRunned = false;
        m_processor = new Thread(this);
        m_processor.start();
    }

    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);
        m_mode = srm.getBoolean("m_mode", m_mode);
    }

    public boolean isSelectable()
    {
        return true;
    }

    public boolean mouseDown(MouseEvent evt, int x, int y)
    {
        // Only sight 0 is hit-tested. If it is absent, the click is consumed and nothing changes.
        TIgGasQuantChangerSight sight = (TIgGasQuantChangerSight)getSight(0);
        if(sight == null)
            return true;
        if(sight.isOnSwitch(x, y))
            m_mode = !m_mode;
        ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
        return true;
    }

    public void rfChangeMode(int currentMode)
    {
        super.rfChangeMode(currentMode);
        // Run mode enables stepping, while stop and pause both disable it; any other mode leaves
        // isRunned as it was.
        if(currentMode == SimInfoCLASS.modeRun)
            isRunned = true;
        if(currentMode == SimInfoCLASS.modeStop)
            isRunned = false;
        if(currentMode == SimInfoCLASS.modePause)
            isRunned = false;
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();
        TIgGasQuantChangerSight t_sight = (TIgGasQuantChangerSight)getSight(SimInfo.simulator.sightMode);
        ((GEGraphObjectBase)t_sight).setRedrawFlag(true);
    }

    public void run()
    {
        // wait until the gas container and its sight are available
        try
        {
            // Looks the container up by name every 100 ms, then waits the same way for its first
            // sight, which is the object gas is added to.
            for(; m_cnt == null; Thread.sleep(100L))
                m_cnt = (TIgGasContainer)SimInfo.simulator.getElementByName("Gas Container");

            for(; m_container == null; Thread.sleep(100L))
                m_container = (TIgGasContainerSight)m_cnt.getSight(0);

        }
        catch(InterruptedException _e)
        {
            System.out.println((new StringBuffer()).append("Exception in spm: ").append(_e).toString());
        }
        // Once attached, the thread loops forever. An interrupt prints a message and the stepping
        // loop resumes.
        m_container.attachQChange(true);
        while(true)
        {
            try
            {
                while(true)
                {
                    if(m_mode && isRunned)
                        changeGasQuantity();
                    Thread.sleep(200L);
                }
            }
            catch(InterruptedException _e)
            {
                System.out.println((new StringBuffer()).append("Exception in spm: ").append(_e).toString());
            }
        }
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class is rethrown as NoClassDefFoundError, so callers need no checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filled on first use by fillParentTypesVector and reused afterwards.
     */
    static Class gasContainerClass;

}
