/*
 * A wall element that cannot be selected, drawn by one TMpWallSight and repainted by its own
 * background thread. Initialize starts the thread, which every 200 ms flags sight 0 for redraw
 * while isRunned is set. rfChangeMode sets that flag in mode 1 and clears it in modes 0 and 2, so
 * the wall repaints only while the simulation runs. destroy stops the thread that Initialize
 * created. The wall colour is kept as a localised resource name, which the sight converts to an
 * AWT colour each time it paints.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmDataSpeakerElement;

public class TMpWall extends TSpmDataSpeakerElement implements Runnable
    {


    private int m_colStep = 10;
    private int m_tPeriod = 200;
    private long initTime;

    private Thread m_thread;

    /**
     * Holds the localised name of blue, not a Color. TMpWallSight.getColorByString maps it back to
     * Color.blue.
     */
    String color = ( (Resources) SimInfo).getResource("blue");
    private boolean isRunned = false;

    public TMpWall(SimInfoCLASS SimInfo)
        {
        super(SimInfo);
        constructorBody();
        }

    public TElementBase clone(TElementBase _elParent)
        {
        return new TMpWall(super.SimInfo, _elParent);
        }

    void constructorBody()
        {
        }


    public TMpWall(SimInfoCLASS _simInfo, TElementBase _parent)
        {
        super(_simInfo, _parent);
        constructorBody();
        }

    public boolean destroy()
        {
        m_thread.stop();
        return super.destroy();
        }

    protected void fillSightVector()
        {
			// The wall is 10 wide and 100 tall, centred on the origin: x runs from -5 to 5 and y
			// from -50 to 50.
			addSight(new TMpWallSight(this, new Rectangle(-5, -50, 10, 100)));
        }

    private void flush()
        {
        initTime = System.currentTimeMillis();
        }
    public Rectangle getRect()
        {
        // This relies on sight 0 being the TMpWallSight added by fillSightVector.
        return ( (TMpWallSight) getSight(0)).getRect();
        }

    public void Initialize()
        {
        super.Initialize();
        m_thread = new Thread(this);
        m_thread.start();
        }

    public boolean isSelectable()
		{
		return false;
		}

    public void rfChangeMode(int currentMode)
        {
        super.rfChangeMode(currentMode);
        // Entering mode 1 also enables the first tool of palette 1. Mode 0 forces one last repaint
        // after the periodic redraws stop.
        if (currentMode == 1)
            {
            SimInfo.simulator.getPalette(1).getTool(0).enable();
            isRunned = true;
            }
        if (currentMode == 0)
            {
            isRunned = false;
            ( (GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
            }
        if (currentMode == 2)
            {
            isRunned = false;
            }
        }

    public void rfPropertiesChanged()
        {
        super.rfPropertiesChanged();
        ( (GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).
            setRedrawFlag(true);
        }

    public void run()
        {
        // flush records the start time in initTime. The loop has no exit, and an interrupted sleep
        // is printed and the loop goes on.
        flush();
        while (true)
            {
            try
                {
                if (isRunned == true)
                    {
                    ( (GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
                    }
                Thread.sleep(m_tPeriod);
                }

            catch (InterruptedException _e)
                {
                System.out.println( ""+_e);
                }
            }
        }

    }
