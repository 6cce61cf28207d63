/*
 * Models the wall that the cannon balls strike and turns their hits into pressure-style figures.
 * interactWithWalls, called for each moving ball, reflects any ball that crosses the wall line and
 * records the impulse with a timestamp. A background thread started in Initialize wakes every 50
 * ms. While the simulation runs, the thread calls calculate, which averages the impulses of the
 * last ten seconds, then notifies data listeners and requests a redraw. The impulse list is the
 * shared state between the ball-stepping caller and this thread, so both sides lock it.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.simulator.spm.common.TSpmDataSpeakerElement;
import daltevex.intcpu.simulator.spm.gas2d.Molecule;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TMpWall
        extends TSpmDataSpeakerElement
        implements Runnable
{
    private int               m_colStep = 10;
    private int               m_tPeriod = 50;
    private long              initTime;
    private Thread            m_thread;
    /**
     * Colour name read by TMpWallSight.Show when the outline is drawn.
     */
    String                    color     = ( ( Resources )SimInfo ).getResource( "blue_1" );
    /**
     * Set by mode changes: true only in run mode. While it is false the thread keeps sleeping
     * without calculating.
     */
    private boolean           isRunned  = false;
    public TMpWall(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        super(SimInfo,_parent);
        constructorBody();
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TMpWall(SimInfo,_elParent);
    }

    void constructorBody() {}

    public boolean destroy()
    {
        // Interrupting the thread makes Thread.sleep throw in run, which ends the loop.
        m_thread.interrupt();
        return super.destroy();
    }

    protected void fillSightVector()
    {
        addSight( new TMpWallSight( this, new Rectangle( -5, -50, 10, 100 ) ) );
    }

    private void flush()
    {
        initTime   = System.currentTimeMillis();
    }

    public Rectangle getRect()
    {
        return ( ( TMpWallSight )getSight( 0 ) ).getRect();
    }

    public void Initialize()
    {
        super.Initialize();
        m_thread= new Thread(this);
        m_thread.start();
    }

    public boolean isSelectable()
    {
        return false;
    }

    public void rfChangeMode(int currentMode)
    {
        super.rfChangeMode(currentMode);
        // Entering run mode also enables tool 0 of palette 1.
        if(currentMode==SimInfoCLASS.modeRun){
            ( ( TElementBase )this ).SimInfo.simulator.getPalette(1).getTool(0).enable();
            isRunned = true;
        }
        if(currentMode==SimInfoCLASS.modeStop){
            isRunned = false;
            (( GEGraphObjectBase )getSight(0)).setRedrawFlag(true);
        }
        if(currentMode==SimInfoCLASS.modePause)
            isRunned = false;
    }

    public void rfPropertiesChanged(){
        super.rfPropertiesChanged();
        (( GEGraphObjectBase )getSight(0)).setRedrawFlag(true);
    }

    public void run()
    {
        flush();
        try {
                // Polls every m_tPeriod = 50 ms; the loop ends only through InterruptedException.
                while (true) {
                    if(isRunned) {
                            calculate();
                            updateDataListeners();
                            (( GEGraphObjectBase )getSight(0)).setRedrawFlag(true);
                }
                        Thread.sleep(m_tPeriod);
                  }
        } catch(InterruptedException _e) {
        }
    }
    /**
     * Averaging window in milliseconds (10 s); impulses older than this are dropped in calculate.
     */
    private long avrTime = 10*1000;
    private double impulsPerCollision = 0;
    private double collisionPerSecond = 0;
    private double totalForce = 0;

    private class Impuls {
        public long time;
        public double value;
        Impuls(long time, double value) {
            this.time = time;
            this.value = value;
        }
    }

    /**
     * Impuls records shared between interactWithWalls and calculate; every access locks the list.
     */
    private List impulses = new ArrayList();

    public void interactWithWalls(Molecule m, int cannonX) {
        // The wall's x in the cannon's frame: the global reference x, minus the 5-pixel
        // half-width, minus the cannon's x.
        int wallX = ((TGraphObjectBase)getSight(0)).globalGetRefPoint().x - 5 - cannonX;
        if(m.x>=wallX-(TReflectingBalls.ballrad)/2) {
            // Mirrors the ball across the contact line t = wallX - ballrad/2, where 7/2 = 3 in
            // integer division. With t = 97 and m.x = 99, the ball moves to 95.
            m.x=2*(wallX-(TReflectingBalls.ballrad)/2)-m.x;
            m.vx=-m.vx;
            synchronized (impulses) {
                // By now vx is already reversed, so -2*vx*type equals twice the incoming momentum:
                // an incoming vx of 4 with type 2 records 16.
                impulses.add(new Impuls(System.currentTimeMillis(), -2*m.vx*m.type));
            }
        }
    }

    /**
     * Over a 10 s window, 5 live impulses summing 40 give impulsPerCollision 8, collisionPerSecond
     * 5*1000/10000 = 0.5 and totalForce 40*1000/10000 = 4.
     */
    public void calculate() {
        int num = 0;
        double val = 0;
        long timeToDelete = System.currentTimeMillis() - avrTime;
        synchronized (impulses) {
            for (Iterator i = impulses.iterator(); i.hasNext();) {
                Impuls imp = (Impuls)i.next();
                // Stale entries are removed in place through the iterator, so the list holds only
                // the current window.
                if (imp.time < timeToDelete) {
                    i.remove();
                    continue;
                }
                num++;
                val += imp.value;
            }
            double d;
            // An empty window gives 0 instead of dividing by zero.
            d = num == 0 ? 0 : val / num;
            impulsPerCollision = d;
        }
        collisionPerSecond = num * 1000d / avrTime;
        totalForce = val * 1000d / avrTime;
    }

    public double getImpulsPerCollision() {
        return impulsPerCollision;
    }

    public double getCollisionPerSecond() {
        return collisionPerSecond;
    }

    public double getTotalForce() {
        return totalForce;
    }
}
