/*
 * Models a wire between two elements as a 0.0001 resistor, whose two ends are hot spots the user
 * can move. Moving an end recentres that terminal's rectangle on the hot spot's point. The four
 * terminal rectangles are saved and loaded by name, and the terminals are rebuilt after loading.
 * On destroy, the wire removes itself from the wire lists of the elements at both ends.
 */
package daltevex.intcpu.ces;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class ESWire extends ESElementBase {		// проволока, соединяющая разные элементы
	/**
	 * Elements at each end, each keeping this wire in its wires list; null when that end is
	 * unattached.
	 */
	ESElementBase eParent1, eParent2;
	int termIndex1, termIndex2;
	public ESWire (SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName) {
		super(SimInfo, _parent, esUniqueName);
	}
	public TElementBase clone(TElementBase _elParent) {
		// A clone always gets the name "wire" and fresh terminal rectangles, not this wire's
		// current ends.
		return new ESWire(SimInfo, _elParent, "wire");									
	}	
	protected void CreateScheme(TEcCircuit circuit) {
    // A near-zero resistance, so the wire joins its two pins with almost no voltage drop.
    ecElements.addElement(new TEcResistor(circuit,0.0001));
    pins.addElement(getEcElement(0).GetInPin());
    pins.addElement(getEcElement(0).GetOutPin());	
  }		
  public boolean destroy() {
  	// Unregisters from both end elements before the base teardown, so they keep no reference to a
  	// destroyed wire.
  	if (eParent1!=null) eParent1.wires.removeElement(this);
  	if (eParent2!=null) eParent2.wires.removeElement(this);
  	return super.destroy();
  }
  public void Externalize (SaveRestoreManager srm) {
	 super.Externalize(srm);
	 // Keys map as termRectAB to terminalsRects[A-1][B-1][0].
	 srm.saveField("termRect11", terminalsRects[0][0][0]);
	 srm.saveField("termRect12", terminalsRects[0][1][0]);
	 srm.saveField("termRect21", terminalsRects[1][0][0]);
	 srm.saveField("termRect22", terminalsRects[1][1][0]);
  }	     
	protected void fillSightVector(){
		addSight(new ESWireSight(this));
		addSight(new ESWireSight(this));		
	}	
	void fillTerminalsRects() {
		terminalsRects = new Rectangle[2][2][1];	
		// Every end starts on the same spot; the real positions come from Internalize or
		// updateTerminalRect.
		terminalsRects[0][0][0] = new Rectangle(-4,-10,6,6);
		terminalsRects[0][1][0] = new Rectangle(-4,-10,6,6);			
		terminalsRects[1][0][0] = new Rectangle(-4,-10,6,6);
		terminalsRects[1][1][0] = new Rectangle(-4,-10,6,6);									
	}
	void fillTerminalsVector() {
		// Cleared first, so calling it again from Internalize rebuilds the two terminals instead
		// of keeping the old ones.
		terminals.removeAllElements();
		new ESTerminal(this, "Terminal_1",0);			
		new ESTerminal(this, "Terminal_2",0);		
	}
	ESImageInfo[] getAlterImagesNames() {		
		ESImageInfo[] info = {new ESImageInfo ("wireAlter.gif", false),
											new ESImageInfo ("wireAlter1.gif", false)}; 
		return info;						
	}			
  public void Internalize (SaveRestoreManager srm) {
 		super.Internalize(srm);
 		// The current rectangle is passed as the second argument of each load.
 		terminalsRects[0][0][0] = srm.getRectangle("termRect11", terminalsRects[0][0][0]);
 		terminalsRects[0][1][0] = srm.getRectangle("termRect12", terminalsRects[0][1][0]);
 		terminalsRects[1][0][0] = srm.getRectangle("termRect21", terminalsRects[1][0][0]);
 		terminalsRects[1][1][0] = srm.getRectangle("termRect22", terminalsRects[1][1][0]);
 		// Terminals are rebuilt only after the loaded rectangles are in place.
 		fillTerminalsVector();
	}	 
	/**
	 * who picks both the terminal and the hot spot, and sm picks the sight.
	 */
	void updateTerminalRect(int who, int sm) {
		Point p = ((TGraphObjectBase)getSight(sm).getHotSpot(who)).getRefPoint();
		// Centres the rectangle on the hot spot: a point (30, 12) with a 6x6 rectangle gives x=27,
		// y=9.
		terminalsRects[who][sm][0].x = p.x-terminalsRects[who][sm][0].width/2;
		terminalsRects[who][sm][0].y = p.y-terminalsRects[who][sm][0].height/2;			
	}
}
