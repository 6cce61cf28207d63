/*
 * Draws the ultrascope view for the evaporation simulation and tests clicks against four yellow
 * sockets on its edges. A click point is copied into a Point, passed through globalPrepare, then
 * tested: sockets 0 and 1 count as the upper chamber, and sockets 2 and 3 count as the water
 * interface. Show paints the base view, then the water ball gas, then the velocity vectors of the
 * mobile gas. Position and reference point both come from the simulator's shared m_us_rfp.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeSight;
import daltevex.intcpu.simulator.spm.gas2d.GasContainer;
import daltevex.intcpu.simulator.spm.gas2d.MobileGas;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class TEvapUltrascopeSight extends TSpmUltrascopeSight {

    public TEvapUltrascopeSight ( TElementBase _parent, int _x,int _y ){
       super(_parent,162,250,15,_x,_y);
       super.m_additionalTitle = SimInfo.getResource("(x_~_6_millions)_1");
    }
   /** cheking the possibility to hit into the water container */
    public boolean checkInterfaceSocketHit(int x,int y){
       Point pnt = new Point(x,y);
       globalPrepare(pnt);
       return checkHitIntoSocket(pnt.x,pnt.y,2) || checkHitIntoSocket(pnt.x,pnt.y,3);
    }
   /** cheking the possibility to hit into the evaporating chamber */
    public boolean checkUpperSocketHit(int x,int y){
       Point pnt = new Point(x,y);
       globalPrepare(pnt);
       return checkHitIntoSocket(pnt.x,pnt.y,0) || checkHitIntoSocket(pnt.x,pnt.y,1);
    }
    public void fillSocketsVector()
    {
       // The hit checks refer to sockets 0 to 3 in this order: the left and right sockets at y 39
       // serve the upper chamber, and the pair at y 215 serves the interface.
       addSocket(new TSpmRectSocket(0,39,17,3,Color.yellow));
       addSocket(new TSpmRectSocket(145,39,17,3,Color.yellow));
       addSocket(new TSpmRectSocket(0,215,17,3,Color.yellow));
       addSocket(new TSpmRectSocket(145,215,17,3,Color.yellow));
    }
    public Point getPosition()
    {
		return ((EvapSimulator)SimInfo.simulator).m_us_rfp;
    }
    public void Initialize(){
	    super.Initialize();
	    // Only a non-default parent is put on screen as soon as it is initialized.
	    if(!parent.isDefault())
	       putOnScreen();
    }
    public void setRefPoint(int x,int y){
      if(!m_isPlaced){
         Point rfp = ((EvapSimulator)SimInfo.simulator).m_us_rfp;
         // Copies the shared reference point so that globalPrepare works on the copy and leaves
         // the simulator's m_us_rfp unchanged.
         rfp = new Point(rfp.x,rfp.y);
         globalPrepare(rfp);
         super.setRefPoint(rfp.x,rfp.y);
         m_isPlaced = true;
      }
    }
    public void Show (Graphics g){
        super.Show(g);
        // m_watercont stays null until the parent's createGas runs, so painting is skipped before
        // that.
        if(((TEvapUltrascope)parent).m_watercont != null){
           ((GasContainer)((TEvapUltrascope)parent).m_watercont).paintGas(g);
        }
        TSpmUltrascope container = (TSpmUltrascope)parent;
        if(container.m_gascont != null && container.m_gascont.getGas() != null &&
            (container.m_gascont.getGas() instanceof MobileGas)){
            ((MobileGas)container.m_gascont.getGas()).paintVelocitiesVectors(g);
        }
    }
}
