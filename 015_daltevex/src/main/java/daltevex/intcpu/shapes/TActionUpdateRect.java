/*
 * Moves a named shape to a new point in every one of its sights and records an undo action that
 * puts it back at the old point.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionUpdateRect extends TAction{

	public TActionUpdateRect(SimInfoCLASS inf){
		super(inf);
	}

	/**
	 * coms is the element name, x and y. The element must be a TShapeBase, and a bad count, name
	 * or number leaves undo null.
	 */
	public void executeAction(String[] coms){
		undo = null;
		if (coms.length != 3){
			System.err.println("Invalid coms[] length in TActionUpdateRect.executeAction");
			return;
		}

		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		if (el == null || !(el instanceof TShapeBase)){
			System.err.println("Null reference or bad subclass of TShapeBase in TActionUpdateRect.executeAction");
			return;
		}
		int x,y;
		try{
			x = Integer.parseInt(coms[1]);
			y = Integer.parseInt(coms[2]);
		}catch (NumberFormatException exc){
			System.err.println("Bad number in TActionUpdateRect.executeAction");
			return;
		}
		int undo_x,undo_y;
		// The undo point comes only from the sight of the current sightMode. Running the undo
		// "updateRect" action then applies that old point to all sights.
		TShapeSightBase sight = (TShapeSightBase)el.getSight(SimInfo.simulator.sightMode);
		undo_x = sight.getAntyClick().x;
		undo_y = sight.getAntyClick().y;
		String[] undo_coms = {coms[0],""+undo_x,""+undo_y};
		undo = new TActionInfo("updateRect",undo_coms);

		for (int i = 0; i < el.elementSights.size(); i++){
			TShapeSightBase s = (TShapeSightBase)el.getSight(i);
			s.updateRect(x, y);
			// Hot spots are placed again after the rectangle changes so that they follow its new
			// position.
			s.placeHotSpots();
		    s.setRedrawFlag(true);
		}
	}

	public String getName(){
		return "updateRect";
	}
}
