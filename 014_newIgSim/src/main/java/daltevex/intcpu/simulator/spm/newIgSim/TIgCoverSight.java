/*
 * Draws the gas container's sliding cover and ties the cover's position to the container's gas
 * volume. Initialize starts a background thread (run) that polls until the container element and
 * its first sight exist, then links the two sights in both directions. Until that link in m_gcs is
 * set, setRefPoint moves the cover freely. After it, the cover moves only vertically, only while
 * the container is movable and the parent cover is running, and only when updateGasVolume accepts
 * the new bottom edge.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;

public class TIgCoverSight extends TSpmSocketContainerSight implements Runnable {

	Image m_cover_img;
	Image m_fcover_img;
	public int handle_height = 8;
	public TIgGasContainerSight m_gcs=null;
	public boolean m_move_flag=false;
	/**
	 * The point first goes through globalPrepare, which may adjust it in place. Then socket
	 * indices 0 to 3, the four that fillSocketsVector adds, are tested, and the first hit returns
	 * true.
	 */
	public boolean checkSocketsHit(int x,int y)
	{
		Point p=new Point(x,y);
		globalPrepare(p);
		for (int i=0;i<4;i++)
			if (checkHitIntoSocket(p.x,p.y,i)) return true;
		return false;
	}
	public void destroy()
	{
		super.destroy();
	}
	/**
	 * There are four red strips, each 3 px wide, at x = 10, 28, 58 and 76. Each starts below the
	 * handle and reaches the bottom, so its height is m_height - handle_height.
	 */
	public void fillSocketsVector() {
		addSocket(new TSpmRectSocket(10, handle_height, 3,
				m_height - handle_height, Color.red));
		addSocket(new TSpmRectSocket(28, handle_height, 3,
				m_height - handle_height, Color.red));
		addSocket(new TSpmRectSocket(58, handle_height, 3,
				m_height - handle_height, Color.red));
		addSocket(new TSpmRectSocket(76, handle_height, 3,
				m_height - handle_height, Color.red));
	}

	/**
	 * A movable container shows cover.gif; a fixed one, or a cover not yet linked to a container,
	 * shows fcover.gif.
	 */
	protected Image getCurrentImage() {
		if (isMovable()) {
			return m_cover_img;
		}
		return m_fcover_img;
	}

	public int getHeight() {
		return m_height;
	}

	/**
	 * A default parent skips screen placement, the linking thread and image loading. waitForAll
	 * blocks until both GIFs finish. m_fAllLoaded becomes true only if neither image reported an
	 * error, and it is left unset on interruption.
	 */
	public void Initialize() {

		super.Initialize();
		if (parent.isDefault())
			return;
		this.putOnScreen();
		new Thread(this).start();
		MediaTracker mt = new MediaTracker(SimInfo.applet);

		m_cover_img = SimInfo.getImage(
				"cover.gif");
		m_fcover_img = SimInfo.getImage(
				"fcover.gif");

		mt.addImage(m_cover_img, 0);
		mt.addImage(m_fcover_img, 0);
		try {
			mt.waitForAll();
			m_fAllLoaded = !mt.isErrorAny();
		} catch (InterruptedException _e) {
			System.out.println("Image loading error");
		}

	}

	/**
	 * The check compares the container type with the localized "Movable" resource string, so it
	 * depends on the property holding exactly that resource value.
	 */
	public boolean isMovable() {
		if (m_gcs!=null)
			return ((TIgGasContainer)m_gcs.parent).containerType.getValue().equals(SimInfo.getResource("Movable,_Rigid_Walls_11"));
		return false;
	}

	public TIgCoverSight(TElementBase _parent) {
		super(_parent, 88, 15);
	}

	/**
	 * First polls every 100 ms for the element named "Gas Container", then for its sight 0. Only
	 * after both are found does it register this cover with that sight and request a redraw.
	 */
	public void run() {
		TIgGasContainer gcnt = null;
	
		try {
			while (gcnt==null){
				gcnt = (TIgGasContainer)SimInfo.simulator.getElementByName("Gas Container");				
				java.lang.Thread.sleep(100);
			}		
			while (m_gcs==null)
			{				
				m_gcs=(TIgGasContainerSight) gcnt.getSight(0);
				java.lang.Thread.sleep(100);
			}
				
		} catch (InterruptedException _e) {
			System.out.println("Exception in spm: " + _e);
		}
		
		
		m_gcs.setCoverSight(this);		
		setRedrawFlag(true);
	
	}

	

	/**
	 * Keeps x and places the top so the bottom edge lies on _p.y; for example, with _p.y = 200 and
	 * m_height = 15 the top goes to 185.
	 */
	public void setBoundPosition(Point _p) {
		Point rfp = getRefPoint();
		super.setRefPoint(rfp.x, _p.y - m_height);
		setRedrawFlagForAll();
	}

	void setGasContainer(TIgGasContainerSight _gc) {
		m_gcs = _gc;
	}

	/**
	 * Returns false and leaves the position unchanged while no container sight is linked.
	 */
	public synchronized boolean setIniRefPoint() {
		if (m_gcs == null)
			return false;
		Point ini_rfp = m_gcs.getIniCoverRefPoint(handle_height);		
		super.setRefPoint(ini_rfp.x, ini_rfp.y);
		setRedrawFlag(true);
		return true;
	}

	public void setRedrawForAll() {
		setRedrawFlagForAll();
	}

	/**
	 * Once linked, the requested x is ignored. The candidate bottom edge (current x, y + m_height)
	 * is offered to updateGasVolume, and the cover moves only if that call returns true; for
	 * example, y = 100 with m_height = 15 probes (x, 115).
	 */
	public synchronized void setRefPoint(int x, int y) {
		m_move_flag=true;
		if (m_gcs != null) {
			if (!isMovable() || !((TIgCover) parent).isRunned)
			{
				return;				
			}
			Point t_rfp = getRefPoint();
			Point t_pnt = new Point(t_rfp.x, y + m_height); 						
			if (m_gcs.updateGasVolume(t_pnt)) {
				super.setRefPoint(t_rfp.x, y);
			}
		} else
			super.setRefPoint(x, y);
		
		m_move_flag = false;
	}

}
