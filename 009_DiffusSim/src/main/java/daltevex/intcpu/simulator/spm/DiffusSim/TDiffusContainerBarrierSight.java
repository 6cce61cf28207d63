/*
 * Draws the barrier as an 88-pixel horizontal strip inside the container. It draws a solid line
 * when the parent's barrier type is the "imaginary_1" resource and a dashed line otherwise. It can
 * also draw a small blue imprint square marking where an ultrascope was set. The imprint position
 * and visibility are saved and restored with the sight, and only the first reference-point
 * placement takes effect.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TDiffusContainerBarrierSight extends TResizableSight
{
	private int m_dotLength = 5;
	/**
	 * Hit and bounds rectangle covering x 0..87 and y -2..4, around the line drawn at y 1;
	 * getRoughRect returns a new copy of it on each call.
	 */
	private Rectangle rect = new Rectangle(0,-2,88,7);
	private boolean isPlaced = false;

	protected Point m_ipos = new Point(0,0);
	private boolean m_showImprint = false;

	//********************************************************************
	//  resizable version
	public boolean Contains ( Point point )
	{
		return rect.contains(point.x,point.y);
	}

	public TDiffusContainerBarrierSight(TElementBase _parent)
	{
		super(_parent);
	}

	protected void drawDotLine ( Graphics gc )
	{
		// Draws dashes m_dotLength long with equal gaps. For width 88 and length 5 the dashes
		// start at 0, 10, ..., 80, and each end is clamped so it never passes the width.
		for ( int x=0; x<rect.width; x+=2*m_dotLength ) {
			gc.drawLine(
				x, 1,
				x+m_dotLength<rect.width?x+m_dotLength:rect.width, 1
			);
		}
	}
	
	protected Rectangle getMaxSightRect()
	{
		return getRoughRect();
	}
	
	protected Rectangle getMinSightRect()
	{
		return getRoughRect();
	}

	protected Rectangle getRoughRect ()
	{
		Rectangle r = new Rectangle(
			rect.x, rect.y, rect.width, rect.height
		);
		return r;
	}

	public void Externalize ( SaveRestoreManager srm )
	{
		super.Externalize(srm);
		srm.saveField("m_ipos_x",m_ipos.x);
		srm.saveField("m_ipos_y",m_ipos.y);
		srm.saveField("m_showImprint",m_showImprint);
	}

	public void Internalize ( SaveRestoreManager srm )
	{
		super.Internalize(srm);
		// The current field values are passed as the defaults for each key.
		m_ipos.x = srm.getInteger("m_ipos_x",m_ipos.x);
		m_ipos.y = srm.getInteger("m_ipos_y",m_ipos.y);
		m_showImprint = srm.getBoolean("m_showImprint",m_showImprint);
	}

	public void Initialize()
	{
		super.Initialize();
		if ( !parent.isDefault() ) {
			putOnScreen();
		}
	}

	// x,y are local coords
	public boolean setImprintPosition ( int x, int y )
	{
		Point pnt = new Point(x, y);
		// Converts the local point with globalPrepare before its x becomes the imprint x.
		globalPrepare(pnt);
		m_ipos.x = pnt.x;

		setImprintVisible(true);
		return true;
	}

	public void setImprintVisible ( boolean _b )
	{
		m_showImprint = _b;
		setRedrawFlag(true);
	}

	// overriden so that only the first setRefPoint call places the sight
	public void setRefPoint(int x, int y)
	{
		// Once the first call has set the point, later calls return without moving the sight.
		if (isPlaced) {
			return;
		}
		super.setRefPoint(x,y);
		isPlaced = true;
	}
	
	protected void Show (Graphics gc)
	{
		gc.setColor(Color.black);
		if (
			(
				(TDiffusBarrier)parent
			).barrierType.getValue().equals(
				((Resources)SimInfo).getResource("imaginary_1")
			)
		) {
			gc.drawLine(0,1,rect.width,1);
		} else {
			drawDotLine(gc);
		}
		if ( m_showImprint ) {
			gc.setColor(Color.blue);
			// A 3x3 outline whose corner is one pixel up and left of m_ipos.
			gc.drawRect(
				m_ipos.x-1,
				m_ipos.y-1,
				3,3
			);
		}
	}
}
