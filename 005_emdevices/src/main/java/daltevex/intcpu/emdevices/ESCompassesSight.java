/*
 * Provides the board image for a compass element and swaps it among five wire-count pictures when
 * the element calls setWires. It redraws on simulation start and stop, and it places itself on
 * screen only for non-default elements.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Graphics;
import java.awt.Image;

public class ESCompassesSight extends ESUnrotatableSight {
	private int wires;
 	private Image[] m_compImgs = new Image[5];
 	
	public ESCompassesSight(ESElementBase _parent) {
		super(_parent);
        m_compImgs[0] = SimInfo.getImage("compass_imgs/compass01wire.gif");
        m_compImgs[1] = SimInfo.getImage("compass_imgs/compass02wires.gif");
        m_compImgs[2] = SimInfo.getImage("compass_imgs/compass04wires.gif");
        m_compImgs[3] = SimInfo.getImage("compass_imgs/compass08wires.gif");
        m_compImgs[4] = SimInfo.getImage("compass_imgs/compass16wires.gif");
	}
	ESImageInfo getImageName() {
		return new ESImageInfo("compass.gif", true);
	}
	public void Initialize() {
		super.Initialize();
		if (!((TElementBase)super.parent).isDefault()) {
			putOnScreen();
		}
	}
	public void rfStartSimulation() {
		super.rfStartSimulation();
		setRedrawFlag(true);
	}
	public void rfStopSimulation() {
		super.rfStopSimulation();
		setRedrawFlag(true);
	}
	public synchronized void setRefPoint(int x, int y) {
		super.setRefPoint(x,y);
	}
	protected void Show(Graphics gc) {
		super.Show(gc);
	}
	/**
	 * Sets the wires.
	 * @param nw index of the wire image to show
	 */
	protected void setWires(int nw) {
		// nw must be 0 to 4; 0 selects the one-wire picture and 4 the sixteen-wire one.
		wires = nw;
		super.cImage = m_compImgs[wires];
	}

}
