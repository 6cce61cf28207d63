/*
 * Draws the parent display's picture centered on its reference point, with the value text in
 * yellow. A fixed 68 by 58 rectangle serves as hit area and as both size limits, so the sight
 * keeps one size. Initialize loads the image synchronously through MediaTracker. Show draws
 * nothing unless that load finished without error.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

public class TMpMeterDisplaySight extends TResizableSight {
	
	private Image m_meter_img;
	
    /**
     * Centered box: 68 by 58 spans (-34,-29) to (34,29).
     */
    private int m_width=68, m_height=58;

	/**
	 * Stays false if loading fails or is interrupted, leaving the display blank.
	 */
	boolean m_fAllLoaded;
		
	public TMpMeterDisplaySight(TElementBase _parent) {
		super(_parent);
	} 

	public boolean Contains(Point point) {
		return getRoughRect().contains(point.x,point.y);
	}

	protected Rectangle getMaxSightRect() {
		return getRoughRect();
	}

	protected Rectangle getMinSightRect() {
		return getRoughRect();
	}

	protected Rectangle getRoughRect() {
		return new Rectangle(-m_width/2,-m_height/2,m_width,m_height);
	}

	public void Initialize() {
        super.Initialize();
		MediaTracker mt = new MediaTracker(super.SimInfo.applet);
		m_meter_img = super.SimInfo.applet.getImage(super.SimInfo.applet.getDocumentBase(),
			((TMpMeterDisplay)super.parent).fileName);
		mt.addImage(m_meter_img,0);
		try {
            // Blocks until the image has loaded or failed.
            mt.waitForAll();
			m_fAllLoaded = !mt.isErrorAny();
        } catch (InterruptedException _e) {
			System.out.println("Image loading error");
		}
	}




	protected void Show(Graphics gc) {
		if (m_fAllLoaded) {
			gc.drawImage(m_meter_img,-m_width/2,-m_height/2,null);
			gc.setColor(Color.yellow);
			// Text begins 15 left of center on baseline y 0.
			gc.drawString(((TMpMeterDisplay)super.parent).m_value,-15,0);
		}	
	}
    
}
