/*
 * Creates a new wire under the root element from a command array and records deleteWire as its
 * undo. The wire is added to the root, initialized and given the unique name in coms[0] before its
 * sight is read. Every point is stored relative to the reference point of the root's sight in the
 * current sight mode.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Point;

public class ActionBornWire extends TAction{
	public ActionBornWire(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	public void executeAction(String[] coms) {
		if(coms.length < 3){
			throw new IllegalArgumentException("Too small arguments");
		}
		
		// handled arguments
		int x = Integer.parseInt(coms[1]);
		int y = Integer.parseInt(coms[2]);
		
		//processing
		ESWire wire  = new ESWire(super.SimInfo, super.SimInfo.simulator.rootElement, "wire");
        super.SimInfo.simulator.rootElement.addChildElement(wire);   
        ((ESElementBase)wire).Initialize();
        ((TElementBase)wire).setUniqueName(coms[0]);
        
        // Subtracting this reference point turns the x and y values in coms into coordinates
        // relative to the root.
        Point p = ((TGraphObjectBase)super.SimInfo.simulator.rootElement.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
        
        ESWireSight st = (ESWireSight)((TElementBase)wire).getSight(super.SimInfo.simulator.sightMode);
    	((GEGraphObjectBase)((TSightBase)st).getHotSpot(0)).setRefPoint(x-p.x, y-p.y);
    	((GEGraphObjectBase)((TSightBase)st).getHotSpot(1)).setRefPoint(x-p.x, y-p.y);
    	st.addPoint(x-p.x, y-p.y);
		
    	
    	if (coms.length>4){
			// Extra points start at coms[4], and coms[3] is skipped, which fits the name that
			// ActionDeleteWire writes there. With 8 entries, i takes the values 2 and 3, so the
			// pairs (4,5) and (6,7) are read, and an odd trailing entry is ignored.
			for (int i=2;i<coms.length/2;i++){
				int cx = Integer.parseInt(coms[2*i]);
				int cy = Integer.parseInt(coms[2*i+1]);
				st.addPoint(cx-p.x,cy-p.y);
				
			}
		}
		
		wire.updateTerminalRect(0);
				
		String[] ucoms = new String[1];
		ucoms[0] = ((TElementBase)wire).getUniqueName();
		super.undo = new TActionInfo("deleteWire",ucoms);
	}
	
	public String getName(){
		return "bornWire";
	}
}
