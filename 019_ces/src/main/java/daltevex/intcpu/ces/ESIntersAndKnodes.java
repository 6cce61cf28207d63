/*
 * Keeps the wire-crossing marks (inters) and wire-junction dots (knodes) that the map engine
 * computes, and draws them as one overlay at level 2000. The map engine clears both lists with
 * removeAll, refills them through addInter and addKnode, and then asks for a redraw. Show draws
 * each crossing as a half-circle hop and each junction as a small dot. In run mode, each mark is
 * coloured from the absolute potential on the terminal of the element it belongs to.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

// class used to contain intersections end node points info
public class ESIntersAndKnodes extends GEGraphObjectBase { // level=2000
	 /**
	  * Each entry keeps its element and terminal, which Show needs to colour the mark in run mode.
	  */
	 Vector inters = new Vector();
	 Vector knodes = new Vector();
 	    
	 public ESIntersAndKnodes(SimInfoCLASS SimInfo){
		this.SimInfo=SimInfo;
	 }
	 
	 /**
	  * other_wire_index is always passed as 0 here; only the point, orientation, element and
	  * terminal are read later.
	  */
	 void addInter(ESElementBase el,int term, int x, int y,boolean is_vertical) {
		   ESIntersectionInfo inf= new ESIntersectionInfo(0,is_vertical,x,y);
		   inf.element=el;
		   inf.terminal=term;
		 inters.addElement(inf);
	 }
	  
	/**
	 * Junction dots have no orientation, so is_vertical is fixed at false.
	 */
	void addKnode(ESElementBase el, int term, int x, int y) {
		   ESIntersectionInfo inf= new ESIntersectionInfo(0,false,x,y); 
		   inf.element=el;
		   inf.terminal=term;
		 knodes.addElement(inf);
	  }



	@Override 
	public boolean Contains(Point _point) {
		// Returning false keeps clicks from ever hitting this overlay.
		return false;
	}
	
	@Override
	public double getGlobalLevel() {
		return 2000;
	}


	 @Override 
	 public Rectangle getRoughRect(){
		 // Uses the root sight's local rough rect, so the overlay's redraw area covers the whole
		 // board.
		 return ((GEGraphObjectBase)SimInfo.simulator.rootElement.getSight(1)).getLocalRoughRect();
	 }


	 

	void removeAll() {
		inters.removeAllElements();
		knodes.removeAllElements();
	}



	@Override
	public void Show(Graphics gc) {
        // Black is used outside run mode; in run mode each mark sets its own colour before it is
        // drawn.
        gc.setColor(Color.black);
        for (int i=0;i<inters.size();i++) {
        	ESIntersectionInfo inf=(ESIntersectionInfo)inters.elementAt(i);
	        int currentMode = SimInfo.simulator.getCurrentMode();
		    if (currentMode == SimInfoCLASS.modeRun) {
		        // Taking the absolute value gives equal positive and negative potentials the same
		        // colour.
		        double press = Math.abs(inf.element.getEcPin(inf.terminal).GetTerminal().GetPotential());
		        Color col=((EcSimulator)SimInfo.simulator).electricEngine.getColorByPressure(press);
		          gc.setColor(col);
		      }
             Point p=inf.iner_point;
             // The arc is 6x6 and centred on the point with a 180 degree sweep: a start of -90
             // draws the right half, and a start of 180 draws the lower half.
             if (inf.is_vertical) gc.drawArc(p.x-3,p.y-3,6,6,-90,180);
             else   gc.drawArc(p.x-3,p.y-3,6,6,180,180);
         }
        for (int i=0;i<knodes.size();i++) {
        	ESIntersectionInfo inf=(ESIntersectionInfo)knodes.elementAt(i);
	        int currentMode = SimInfo.simulator.getCurrentMode();
		    if (currentMode == SimInfoCLASS.modeRun) {
		        double press = Math.abs(inf.element.getEcPin(inf.terminal).GetTerminal().GetPotential());
		        Color col=((EcSimulator)SimInfo.simulator).electricEngine.getColorByPressure(press);
		          gc.setColor(col);
		      }
             Point p=inf.iner_point;
             // A 3x3 oval starting at p-1 is a dot centred on p.
             gc.fillOval(p.x-1,p.y-1,3,3);
        }
		
	}

	 

}
