/*
 * Draws the diffusion container. The frame image is chosen by container type. Below it, a liquid
 * region's height follows m_liquid_level. Unless the type is the "OPEN_4" resource, an upper
 * region fills the rest of the inner space. Four red hidable sockets sit on the side walls, two at
 * a quarter and two at three quarters of the inner height, and the hit tests map points to them or
 * to the band at the liquid surface. Images load synchronously in Initialize, and only the first
 * reference point is accepted.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHidableRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

public class TDiffusContainerSight extends TSpmSocketContainerSight
{
	private Image m_mc_img; // image for membrane container
	private Image m_fc_img;

	/**
	 * Frame thickness around the 88x118 inner space; 88 + 2*7 = 102, the width passed to the
	 * superclass.
	 */
	private int m_border_width = 7;
	private int m_layer_width = 3;
	public final Dimension m_inner_space = new Dimension(88,118);

	// upper sockets are 0 and 1,
	//	lower sockets are 2 and 3
	private boolean m_isMoved = false;


	public TDiffusContainerSight(TElementBase _parent)
	{
		super(_parent,102,149);
	}

	public void fillSocketsVector()
	{
		// Socket y is a quarter of the inner height plus the border: 118/4 = 29, plus 7 gives 36.
		// The lower pair uses 3*118/4 = 88 by integer division, plus 7 gives 95. The right sockets
		// start m_border_width in from the right edge.
		addSocket(new TSpmHidableRectSocket(
			0, m_inner_space.height/4 + m_border_width,
			m_border_width, 3, Color.red
		));

		addSocket(new TSpmHidableRectSocket(
			super.m_width - m_border_width,
			m_inner_space.height/4 + m_border_width,
			m_border_width, 3, Color.red
		));

		addSocket(new TSpmHidableRectSocket(
			0, (3*m_inner_space.height)/4 + m_border_width,
			m_border_width, 3, Color.red
		));

		addSocket(new TSpmHidableRectSocket(
			super.m_width - m_border_width,
			(3*m_inner_space.height)/4 + m_border_width,
			m_border_width, 3, Color.red
		));
	}

	protected Image getCurrentImage()
	{
		String ctype = ((TDiffusContainer)parent).containerType.getValue();

		// Any type other than the "CLOSED_3" resource uses the membrane image.
		if ( ctype.equals(((Resources)SimInfo).getResource("CLOSED_3"))) {
			return m_fc_img;
		} else {
			return m_mc_img;
		}
	}

	public Point getGlobalCenter()
	{
		Point rfp = getGlobalRefPoint();
		return new Point(rfp.x + super.m_width/2, rfp.y + super.m_height/2);
	}

	public void hideUpperSockets ( boolean _flag )
	{
		// assumed that coding of sockets is as follows:
		// 0 -> left  socket of upper part
		// 1 -> right socket of upper part
		// 2 -> left  socket of lower part
		// 3 -> right socket of lower part
		((TSpmHidableRectSocket)getSocket(0)).hide(_flag);
		((TSpmHidableRectSocket)getSocket(1)).hide(_flag);
	}

	public void Initialize()
	{
		super.Initialize();
		if ( !parent.isDefault() ) {
			putOnScreen();
		}

		// Blocks until both images finish loading. m_fAllLoaded becomes true only when neither
		// image failed; an interrupt leaves it unchanged.
		MediaTracker mt = new MediaTracker(SimInfo.applet);

		//*********** IMAGE ***********
		m_mc_img = SimInfo.getImage("mcontain.gif");
		m_fc_img = SimInfo.getImage("fcontain.gif");

		// let image tracker to know if
		//   images are loaded
		mt.addImage(m_mc_img,0);
		mt.addImage(m_fc_img,0);

		try {
			mt.waitForAll();
			m_fAllLoaded = !mt.isErrorAny();
		} catch(InterruptedException _e) {
			System.out.println("Image loading error");
		}
	}

	public boolean isOnLowerSocket(int x, int y)
	{
		Point pnt = new Point(x,y);
		// Unlike isUpper, which tests its x and y directly, this converts the point with
		// globalPrepare first.
		globalPrepare(pnt);

		return (
			checkHitIntoSocket(pnt.x,pnt.y,2) ||
			checkHitIntoSocket(pnt.x,pnt.y,3)
		);
	}

	public boolean isOnSockets(int x, int y)
	{
		Point pnt = new Point(x,y);
		globalPrepare(pnt);

		return (
			checkHitIntoSocket(pnt.x,pnt.y,0) ||
			checkHitIntoSocket(pnt.x,pnt.y,1) ||
			checkHitIntoSocket(pnt.x,pnt.y,2) ||
			checkHitIntoSocket(pnt.x,pnt.y,3)
		);
	}

	// x,y are local coordinates
	public boolean isOnTheInterface(int x, int y)
	{
		TDiffusContainer container = (TDiffusContainer)parent;

		// A band m_layer_width tall centred on the liquid surface. At level 0.5 the surface is at
		// (int)(7 + 118*0.5) = 66, so the band starts at 66 - 1 = 65 and is 3 tall. It is built in
		// drawing coordinates and passed through globalRestore before x and y are tested.
		Rectangle rct = new Rectangle(
			m_border_width,
			(int)(
				m_border_width +
				m_inner_space.height * (1. - container.m_liquid_level)
			) - m_layer_width/2,
			m_inner_space.width,
			m_layer_width
		);

		globalRestore(rct);

		return rct.contains(x,y);
	}

	public boolean isUpper ( int x, int y )
	{
		return (
			checkHitIntoSocket(x,y,0) ||
			checkHitIntoSocket(x,y,1)
		);
	}

	// for overriding reasons
	public boolean moveHotSpot ( int index, Point mp )
	{
		// Reports success for any hot-spot move without changing anything.
		return true;
	}
	
	public void setRefPoint ( int x, int y )
	{
		if ( !m_isMoved ) {
			super.setRefPoint(x,y);
			m_isMoved = true;
		}
	}

	protected void Show ( Graphics gc )
	{
		super.Show(gc);

		TDiffusContainer container = (TDiffusContainer)parent;

		//***********************************************************
		//					LOWER PART
		//***********************************************************
		gc.setColor(container.getLowerColor());
		// The liquid fills from the bottom: its top is at border + height*(1 - level), and it is
		// height*level tall. At level 0.5 that gives y 66 and 59 pixels.
		gc.fillRect(
			m_border_width,
			(int)(
				m_border_width + m_inner_space.height * (1. - container.m_liquid_level)
			),
			m_inner_space.width,
			(int)(m_inner_space.height * container.m_liquid_level)
		);


		//***********************************************************
		//					UPPER PART
		//***********************************************************
		if (
			((TDiffusContainer)parent).containerType.getValue().
			equals(
				((Resources)SimInfo).getResource("OPEN_4")
			)
		) {
			// An open container leaves the upper region unfilled.
			return;
		}
		gc.setColor(container.getUpperColor());
		// At level 0.5 this covers y 6 through 65, directly above the lower fill that starts at
		// 66.
		gc.fillRect(
			m_border_width,
			m_border_width - 1,// -1 for the center line
			m_inner_space.width,
			(int)(m_inner_space.height * (1. - container.m_liquid_level)) + 1
		);
	}
}
