/*
 * Provides the on-screen view of the diffusion ultrascope: a bordered frame with four yellow
 * sockets on its side borders, hit tests for those sockets, the free area left for gas particles,
 * and drawing of the separating barrier. Show first lets the base class paint the frame, then
 * draws gas velocity vectors when the gas is a MobileGas, then draws the barrier in the border
 * colour. Drawing reads the parent ultrascope's gas container and barrier element, so it only
 * works with a TDiffusUltrascope parent.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeSight;
import daltevex.intcpu.simulator.spm.gas2d.BarrierRectGasContainer;
import daltevex.intcpu.simulator.spm.gas2d.MobileGas;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class TDiffusUltrascopeSight extends TSpmUltrascopeSight           
{

  public TDiffusUltrascopeSight(TElementBase _parent, int x, int y) 
  {
  	super(_parent, 150, 230, 15, x, y);
  }
  
  public boolean checkSocketHit(int x, int y) 
  {
    Point pnt = new Point(x, y);
    // globalPrepare receives the Point itself, so the socket tests below use whatever coordinates
    // it leaves in pnt.
    globalPrepare(pnt);

    return (checkHitIntoSocket(pnt.x, pnt.y, 0) || checkHitIntoSocket(pnt.x,
        pnt.y, 1) || checkHitIntoSocket(pnt.x, pnt.y, 2) || checkHitIntoSocket(
        pnt.x, pnt.y, 3));

  }

  public void fillSocketsVector() 
  {
    // Each socket is a border-wide, 4-pixel-tall strip; for a height of 230 the pairs sit at y =
    // 57 and y = 172, due to integer division.
    addSocket(new TSpmRectSocket(0, m_height / 4,
        m_border_w, 4, Color.yellow));
    addSocket(new TSpmRectSocket(m_width - m_border_w, m_height / 4,
        m_border_w, 4, Color.yellow));
    addSocket(new TSpmRectSocket(0, m_height * 3 / 4,
        m_border_w, 4, Color.yellow));
    addSocket(new TSpmRectSocket(m_width - m_border_w, m_height * 3 / 4,
        m_border_w, 4, Color.yellow));
  }
  
  public int getBorderWidth() 
  {
    return this.m_border_w;
  }

  protected Image getCurrentImage() 
  {
    return null;
  }

  public Rectangle getGasRect(int _rad) 
  {
    // The gas area is inset by the border plus the particle radius on every side; with width 150,
    // border 15 and radius 3 this gives x = 18 and width 150 - 30 - 6 = 114.
    return new Rectangle(m_border_w + _rad, m_border_w + _rad, m_width - 2
        * m_border_w - 2 * _rad, m_height - 2 * m_border_w - 2 * _rad);
  }

  public void Initialize() 
  {
    super.Initialize();
    // Only non-default elements are placed on screen, and their loaded flag is cleared.
    if (!this.parent.isDefault())
    {
      putOnScreen();
      m_fAllLoaded = false;
    }
  }

  public boolean isUpper(int x, int y) 
  {
    // Sockets 0 and 1 are the pair at a quarter of the height; unlike checkSocketHit, x and y are
    // tested as given.
    return (checkHitIntoSocket(x, y, 0) || checkHitIntoSocket(x, y, 1));
  }

  public void Show(Graphics g) 
  {
    super.Show(g);
    TDiffusUltrascope u = (TDiffusUltrascope) this.parent;

	// Without both a gas and a barrier element only the base frame is drawn.
	if (((TSpmUltrascope)u).getGas() != null && u.m_container_bar != null) 
	{
		BarrierRectGasContainer bgc = (BarrierRectGasContainer)((TSpmUltrascope)u).getGas().getContainer();
		int bw = bgc.m_barrier_width;
		int br = (int) bgc.m_hole_rad;
	    
		TSpmUltrascope container = ((TSpmUltrascope) parent);
	    if (container.m_gascont != null && container.m_gascont.getGas() != null)
	    {      
	    	if(container.m_gascont.getGas() instanceof MobileGas)
	    		((MobileGas) (container.m_gascont.getGas())).paintVelocitiesVectors(g);
	    }
	    
		
		g.setColor(m_bordColor);
		
		// The barrier is drawn only while its switch shows the localised ON text, as a strip of
		// thickness bw centred on the mid-height line.
		if(((TDiffusBarrier)u.m_container_bar).switchImaginary.getValue().equals(((Resources)SimInfo).getResource("ON_21")))
			// a membrane leaves a hole of radius br in the middle of the barrier
			if(((TDiffusBarrier)u.m_container_bar).barrierType.getValue().equals(((Resources)SimInfo).getResource("membrane_2")))
			{
			  	// With inner width 120 and br 10, the left part spans 50 pixels from the border
			  	// and the right part starts 20 pixels further on.
			  	g.fillRect(m_border_w, m_height / 2 - bw / 2,    ((m_width - m_border_w * 2) / 2) - br,  bw);
			  	g.fillRect(m_border_w + (m_width - m_border_w * 2) / 2 + br,    m_height / 2 - bw / 2, ((m_width - m_border_w * 2) / 2) - br,  bw);
			}
		 	else
			  	g.fillRect(m_border_w, m_height / 2 - bw / 2,    m_width - m_border_w * 2,  bw);  
	
	}  
  }

}//class
