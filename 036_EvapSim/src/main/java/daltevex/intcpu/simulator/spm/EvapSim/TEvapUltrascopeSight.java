/*
 * Draws the ultrascope window with four meter sockets at a reference point held by the simulator.
 * It also paints the liquid ball gas over the usual view. The upper sockets 0 and 1 sit at y 39 on
 * the left and right edges. The lower sockets 2 and 3 sit at y 215, level with the liquid.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeSight;
import daltevex.intcpu.simulator.spm.gas2d.GasContainer;

public class TEvapUltrascopeSight extends TSpmUltrascopeSight {
	public TEvapUltrascopeSight(TElementBase _parent,int x, int y) {
		super(_parent,162,250,15,x,y);
		m_additionalTitle = ((Resources)SimInfo).getResource("(x_~_6_millions)");
	}
	/**
	 * The point is converted on a copy with globalPrepare before the socket hit test, so the
	 * caller's coordinates stay unchanged.
	 */
	public boolean checkInterfaceSocketHit(int x, int y) {
		Point pnt = new Point(x,y);
		globalPrepare(pnt);
		return checkHitIntoSocket(pnt.x,pnt.y,2) || checkHitIntoSocket(pnt.x,pnt.y,3);
	}
	public boolean checkUpperSocketHit(int x, int y) {
		Point pnt = new Point(x,y);
		globalPrepare(pnt);
		return checkHitIntoSocket(pnt.x,pnt.y,0) || checkHitIntoSocket(pnt.x,pnt.y,1);
	}
	public void fillSocketsVector() {
		addSocket(new TSpmRectSocket(0,39,17,3,Color.yellow));
		// At x 145 with width 17, the socket reaches the window's right edge at 162.
		addSocket(new TSpmRectSocket(145,39,17,3,Color.yellow));
		addSocket(new TSpmRectSocket(0,215,17,3,Color.yellow));
		addSocket(new TSpmRectSocket(145,215,17,3,Color.yellow));
	}
	public Point getPosition() {
		return ((EvapSimulator)SimInfo.simulator).m_us_rfp;
	}
	public void Initialize() {
		super.Initialize();
		if(!parent.isDefault()) putOnScreen();
	}
	/**
	 * The window is placed only once. The shared reference point is copied so that globalPrepare
	 * does not change the simulator's point.
	 */
	public void setRefPoint(int x, int y) {
		if(!m_isPlaced) {
			Point rfp = ((EvapSimulator)SimInfo.simulator).m_us_rfp;
			rfp = new Point(rfp.x,rfp.y);
			globalPrepare(rfp);
			super.setRefPoint(rfp.x,rfp.y);
			m_isPlaced = true;
		}
	}
		
	public void Show(Graphics g) {
		super.Show(g);
		if(((TEvapUltrascope)parent).m_watercont != null)
			((GasContainer)((TEvapUltrascope)parent).m_watercont).paintGas(g);
	}
}
