/*
 * Draws the diffusion container as a 102×149 sight: a 7-pixel border around an 88×118 inner space
 * holding two liquid layers. The boundary between the layers sits at the fraction m_liquid_level
 * measured from the bottom. Four red sockets sit on the side walls, at one quarter and three
 * quarters of the inner height. Hit tests report whether a global point falls on the sockets, on
 * the lower sockets or on the band around the layer boundary. Initialize loads the closed and open
 * container images synchronously, and getCurrentImage chooses between them by containerType.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHidableRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

public class TDiffusContainerSight extends TSpmSocketContainerSight{
	private Image m_mc_img;
	private Image m_fc_img;
	
	/**
	 * Offset of the inner space from the sight's edge, both horizontally and vertically.
	 */
	private int m_border_width = 7;
	/**
	 * Height of the band that counts as a hit on the layer boundary.
	 */
	private int m_layer_width = 3;
	public final Dimension m_inner_space = new Dimension(88, 118);

	private boolean m_isMoved = false;
   
	public TDiffusContainerSight(TElementBase _parent) {
		super(_parent,102,149);
	}

	public void fillSocketsVector() {
		// Socket indices matter: 0 and 1 (left, right) are upper and sit at y = 118/4 + 7 = 36; 2
		// and 3 are lower and sit at 354/4 + 7 = 95. hideUpperSockets, isUpper and isOnLowerSocket
		// depend on this order.
		addSocket(new TSpmHidableRectSocket(0, m_inner_space.height/4 + m_border_width, m_border_width, 3, Color.red));
		addSocket(new TSpmHidableRectSocket((int)m_width - m_border_width, m_inner_space.height / 4 + m_border_width, m_border_width, 3, Color.red));
		addSocket(new TSpmHidableRectSocket(0, m_inner_space.height *3/ 4 + m_border_width, m_border_width, 3, Color.red));
		addSocket(new TSpmHidableRectSocket((int)m_width - m_border_width, m_inner_space.height * 3/ 4 + m_border_width, m_border_width, 3, Color.red));
	}

	/**
	 * A container type of "CLOSED" shows fcontain.gif; every other value shows mcontain.gif.
	 */
	protected Image getCurrentImage() {
		String ctype = ((TDiffusContainer)parent).containerType.getValue();
		if (ctype.equals(((Resources)SimInfo).getResource("CLOSED")))
			return m_fc_img;
		else
			return m_mc_img;
	}

	public Point getGlobalCenter() {
		Point rfp = getGlobalRefPoint();
		return new Point( rfp.x + m_width/2, rfp.y + m_height/2);
	}

	public void hideUpperSockets(boolean flag){
		((TSpmHidableRectSocket)getSocket(0)).hide(flag);
		((TSpmHidableRectSocket)getSocket(1)).hide(flag);
	}

	public void Initialize() {
		super.Initialize();
		if(!parent.isDefault())
			putOnScreen();
		// Blocks until both images finish loading. m_fAllLoaded is true only when neither failed;
		// an interrupt leaves it unchanged.
		MediaTracker mt=new MediaTracker(SimInfo.applet);
		m_mc_img =SimInfo.getImage("mcontain.gif");
		m_fc_img =SimInfo.getImage("fcontain.gif");
		mt.addImage(m_mc_img,0);
		mt.addImage(m_fc_img,0);
		try
		{
			mt.waitForAll();
			m_fAllLoaded=!mt.isErrorAny();
		}
		catch(InterruptedException _e)
		{
			System.out.println("Image loading error");
		}
	}

	/**
	 * Converts the global point to local coordinates before testing the lower sockets 2 and 3.
	 */
	public boolean isOnLowerSocket(int x, int y) {
		Point pnt = new Point(x,y);
		globalPrepare(pnt);
		return checkHitIntoSocket(pnt.x, pnt.y, 2) || checkHitIntoSocket(pnt.x, pnt.y, 3);
	}

	public boolean isOnSockets(int x, int y) {
		Point pnt = new Point(x,y);
		globalPrepare(pnt);
		return checkHitIntoSocket(pnt.x, pnt.y, 0) || checkHitIntoSocket(pnt.x, pnt.y, 1) || checkHitIntoSocket(pnt.x, pnt.y, 2) || 	checkHitIntoSocket(pnt.x, pnt.y, 3);
	}

	public boolean isOnTheInterface(int x, int y) {
		TDiffusContainer container = (TDiffusContainer)parent;
		// For level 0.5, the band starts at (int)(7 + 59) − 1 = 65, is 3 pixels high and matches
		// the inner width. It is converted back to global coordinates so the caller's global point
		// can be tested directly.
		Rectangle rct = new Rectangle(m_border_width, (int)(m_border_width + m_inner_space.height * (1 - container.m_liquid_level)) - m_layer_width/2,m_inner_space.width, m_layer_width);
		globalRestore(rct);
		return rct.contains(x,y);
	}

	/**
	 * Unlike the other tests, this one does no coordinate conversion, so x and y must already be
	 * local.
	 */
	public boolean isUpper(int x, int y) {
		return checkHitIntoSocket(x, y, 0) || checkHitIntoSocket(x, y, 1);
	}

	/**
	 * Hot spots never move, yet the move is always reported as successful.
	 */
	public boolean moveHotSpot(int index, Point mp) {
		return true;
	}

	/**
	 * Only the first call places the sight; later calls are ignored.
	 */
	public void setRefPoint(int x, int y) {
		if (m_isMoved)
			return;
		super.setRefPoint(x,y);
		m_isMoved = true;
	}
	
	protected void Show(Graphics gc) {
    	super.Show(gc);
		TDiffusContainer container = (TDiffusContainer)parent;
		gc.setColor(container.getLowerColor());
		// The lower layer is drawn from the boundary down. For level 0.25, it starts at (int)(7 +
		// 88.5) = 95 and is (int)29.5 = 29 pixels high.
		gc.fillRect(m_border_width, (int)(m_border_width + m_inner_space.height * (1 - container.m_liquid_level)), m_inner_space.width, (int)(m_inner_space.height * container.m_liquid_level));
		// An open container shows only the lower layer. A closed one also fills the upper layer,
		// from y = 6 down to the boundary, with one extra row to close any rounding gap.
		if(((TDiffusContainer)parent).containerType.getValue().equals(((Resources)SimInfo).getResource("OPEN"))) return;
		gc.setColor(container.getUpperColor());
		gc.fillRect(m_border_width, m_border_width - 1, m_inner_space.width, (int)(m_inner_space.height * ( 1 - container.m_liquid_level)) + 1);
	}

}
