/*
 * Shows the cover that sits on the gas container and lets the user drag it up and down, turning
 * each accepted drag into a gas volume update. Initialize starts a background thread that polls
 * every 100 ms for the element named "Gas Container" and then for its first sight. The thread
 * stores that sight in m_gcs, registers this cover with it through setCoverSight and asks for a
 * redraw. Until then m_gcs is null, so setRefPoint moves freely, isMovable reports false and
 * setIniRefPoint refuses to run. The two cover images are loaded with a MediaTracker after the
 * thread has started.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;

import daltevex.ge.GEObject;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

public class TIgCoverSight extends TSpmSocketContainerSight implements Runnable{
    /**
     * Drawn while the container is movable; m_fcover_img is drawn otherwise, as chosen by
     * getCurrentImage.
     */
    Image m_cover_img;
    Image m_fcover_img;
    /**
     * Top band of the cover that belongs to no socket; it is also passed to the container sight to
     * compute the starting position.
     */
    public int handle_height = 8;

    /**
     * Null until the polling thread or setGasContainer sets it; most behaviour below branches on
     * this.
     */
    public TIgGasContainerSight m_gcs = null;

    public TIgCoverSight(TElementBase _parent) {
        super(_parent, 88, 15);
    }

    /**
     * p is passed to globalPrepare before testing, and its possibly adjusted coordinates are
     * checked against socket indices 0 to 3, the four sockets added in fillSocketsVector; the
     * first hit returns true.
     */
    public boolean checkSocketsHit(final int x, final int y)
    {
        Point p = new Point(x,y);
        globalPrepare(p);
        for (int i=0;i<4;i++)
            if (checkHitIntoSocket(p.x, p.y, i))
                return true;

        return false;
    }

    private Thread m_thread;

    /**
     * The polling thread exists only if Initialize got past the default-parent check.
     */
    public void destroy() {
        if (m_thread != null)
            m_thread.stop();
        super.destroy();
    }

    public void fillSocketsVector() {

        // Each socket starts at y = handle_height and runs to the bottom edge, so its height is
        // m_height minus handle_height.
        addSocket(new TSpmRectSocket(10, handle_height, 3, super.m_height - handle_height, Color.red));
        addSocket(new TSpmRectSocket(28, handle_height, 3, super.m_height - handle_height, Color.red));
        addSocket(new TSpmRectSocket(58, handle_height, 3, super.m_height - handle_height, Color.red));
        addSocket(new TSpmRectSocket(76, handle_height, 3, super.m_height - handle_height, Color.red));
    }

    protected Image getCurrentImage() {
        if (isMovable())
            return m_cover_img;
        else
            return m_fcover_img;
    }

    public int getHeight() {
        return super.m_height;
    }

    public void Initialize() {

        super.Initialize();
        // A default parent gets no thread and no images, so m_gcs stays null unless
        // setGasContainer is called.
        if (parent.isDefault())
            return;

        putOnScreen();
        m_thread = new Thread(this);
        m_thread.start();

        MediaTracker mt = new MediaTracker(SimInfo.applet);
        m_cover_img = SimInfo.getImage("cover.gif");
        m_fcover_img = SimInfo.getImage("fcover.gif");

        mt.addImage(m_cover_img, 0);
        mt.addImage(m_fcover_img, 0);

        try{
            mt.waitForAll();
            // m_fAllLoaded becomes true only if neither image reported an error; an interrupt
            // leaves it unchanged.
            super.m_fAllLoaded=!mt.isErrorAny();
        }
        catch(InterruptedException _e) {
            System.out.println("Image loading error");
        }
    }

    public boolean isMovable() {
        if (m_gcs != null) {
            // Compares against the localized resource text, so the check follows whatever string
            // the container's property currently holds.
            return ((TIgGasContainer)m_gcs.parent).containerType.getValue().equals(((Resources) SimInfo).getResource("Movable,_Rigid_Walls"));
        }
        else
            return false;
    }

    public void run() {
        TIgGasContainer gcnt = null;
        try{
            // Poll until the gas container and its sight are available
            while (gcnt == null) {
                gcnt = (TIgGasContainer) SimInfo.simulator.getElementByName("Gas Container");
                Thread.currentThread().sleep(100);
            }

            // getSight(0) can still return null while the container builds its sights, so this
            // loop retries as well.
            while (m_gcs == null) {
                m_gcs = (TIgGasContainerSight) ((TElementBase)gcnt).getSight(0);
                Thread.currentThread().sleep(100);
            }
        }
        catch(InterruptedException _e) {
            System.out.println("Exception in spm: "+_e);}
        m_gcs.setCoverSight(this);
        setRedrawFlag(true);
    }

    public void setBoundPosition(Point _p) {
        Point rfp = getRefPoint();
        // Keeps x and places the cover so its bottom edge sits at _p.y; for example, _p.y 200 with
        // m_height 15 gives ref y 185.
        super.setRefPoint(rfp.x, _p.y - super.m_height);
        setRedrawFlagForAll();
    }

    void setGasContainer(TIgGasContainerSight _gc) {
        m_gcs = _gc;
    }

    public synchronized boolean setIniRefPoint()
    {
       if (m_gcs == null)
           return false;

       getRefPoint();
       // The container sight computes where the cover starts, given the band height that belongs
       // to no socket.
       Point ini_rfp = m_gcs.getIniCoverRefPoint(handle_height);
       super.setRefPoint(ini_rfp.x, ini_rfp.y);
       setRedrawFlag(true);
       return true;
    }

    public void setRedrawForAll() {
        setRedrawFlagForAll();
    }

    /**
     * Once linked, a move is ignored unless the container is movable and the parent cover is
     * running. The requested point is shifted into global coordinates only for the move-zone test.
     * If it passes, x is kept and only y changes. The bottom edge is then passed to
     * updateGasVolume in the same local coordinates as the request; for example, y 100 with
     * m_height 15 sends y 115.
     */
    public synchronized void setRefPoint(int x, int y)
    {
        m_move_flag = true;
        if (m_gcs != null) {
            if (!isMovable() || !((TIgCover) parent).isRunned) {
                return;
            }

            Point t_p = new Point(x,y);
            GEObject obj = getGEParent();
            Point rfp = obj.getGlobalRefPoint();
            t_p.x = t_p.x + rfp.x;
            t_p.y = t_p.y + rfp.y;
            boolean inMoveZone = m_gcs.isCoverInMoveZone(t_p, super.m_height);
            if (inMoveZone) {
                Point t_rfp = getRefPoint();
                Point t_pnt = new Point(t_rfp.x, y);
                super.setRefPoint(t_pnt.x, t_pnt.y);
                t_pnt.y += super.m_height;
                m_gcs.updateGasVolume(t_pnt);
            }
        }
        else
            super.setRefPoint(x, y);
        m_move_flag = false;
    }

    public boolean m_move_flag = false;
}
