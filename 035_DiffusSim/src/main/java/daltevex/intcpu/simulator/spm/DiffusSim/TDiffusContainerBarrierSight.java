/*
 * Draws the barrier as an 88-pixel horizontal line, plus an optional small blue imprint square
 * marking where an ultrascope was placed. The line is solid when the parent's barrierType equals
 * the "imaginary" resource and dashed otherwise. Externalize and Internalize save and restore the
 * imprint position and visibility under fixed field names. The minimum and maximum sight
 * rectangles are the same rectangle, and the reference point can be set only once.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

public class TDiffusContainerBarrierSight extends TResizableSight {
	/**
	 * Length of both each dash and each gap in the dashed line.
	 */
	private int m_dotLength = 5;
	/**
	 * Local hit and size rectangle; its width of 88 equals the container sight's inner width.
	 */
	private Rectangle rect = new Rectangle(0, -2, 88, 7);
	private boolean isPlaced = false;
   	protected Point m_ipos = new Point(0, 0); // imprint position
    private boolean m_showImprint = false;

	public TDiffusContainerBarrierSight (TElementBase _parent) {
		super(_parent);
	}

	public boolean Contains(Point point) {
		return rect.contains(point.x, point.y);
	}

	protected void drawDotLine(Graphics gc) {
		// With width 88, dashes start at x = 0, 10, …, 80, and each ends 5 pixels later. The
		// conditional cuts off any dash that would run past the right edge.
		for(int x = 0; x < rect.width; x += 2*m_dotLength) {
			gc.drawLine(x, 1, x + m_dotLength < rect.width? x + m_dotLength: rect.width, 1);
		}
	}

	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm); 
		srm.saveField("m_ipos_x", m_ipos.x);
		srm.saveField("m_ipos_y", m_ipos.y);
		srm.saveField("m_showImprint", m_showImprint);
	}

	protected Rectangle getMaxSightRect() {
		return getRoughRect();
	}

	protected Rectangle getMinSightRect() {
		return getRoughRect();
	}

	/**
	 * Returns a copy, so callers cannot change the stored rectangle.
	 */
	protected Rectangle getRoughRect() {
		return new Rectangle(rect.x, rect.y, rect.width, rect.height);
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm); 
		m_ipos.x = srm.getInteger("m_ipos_x", m_ipos.x);
		m_ipos.y = srm.getInteger("m_ipos_y", m_ipos.y);
		m_showImprint = srm.getBoolean("m_showImprint", m_showImprint);
	}
	
    public void Initialize() {
		super.Initialize();
		if(!parent.isDefault())
			putOnScreen();
	}

    /**
     * The global point is converted to local coordinates and only its x is stored, so the imprint
     * keeps its current y. The method always reports success.
     */
    public boolean setImprintPosition(int x, int y) {
		Point pnt = new Point(x, y);
		globalPrepare(pnt);  // convert to local coordinates
		m_ipos.x = pnt.x;
		setImprintVisible(true);
		return true;
    }

	public void setImprintVisible( boolean _b) {
		m_showImprint = _b;
		setRedrawFlag(true);
	}

	/**
	 * The first call fixes the position; later calls are ignored. isPlaced is not saved by
	 * Externalize.
	 */
	public void setRefPoint(int x, int y) {
		if (isPlaced)
			return;
		super.setRefPoint(x, y);
		isPlaced = true;
	}

	protected void Show(Graphics gc) {
		gc.setColor(Color.black);
		if(((TDiffusBarrier)parent).barrierType.getValue().equals(((Resources)SimInfo).getResource("imaginary")))
			gc.drawLine(0, 1, rect.width, 1);
		else 
			drawDotLine(gc);
    	// The 3×3 square is centred on m_ipos, covering m_ipos−1 to m_ipos+1 on each axis.
    	if(m_showImprint) {
			gc.setColor(Color.blue);
			gc.drawRect(m_ipos.x - 1, m_ipos.y - 1, 3, 3);
    	}	
	}
}
