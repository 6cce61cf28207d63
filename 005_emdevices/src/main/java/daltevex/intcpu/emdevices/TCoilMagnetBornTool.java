/*
 * Places a coil magnet together with a compass and wires them up in one click. It drives the
 * "compass tool" to create the compass 160 px above, then creates the magnet at the click through
 * the "bornElementByTool" action. It then replays press, drag and release on the "select tool" to
 * draw two wires: magnet terminal 0 to compass terminal 0, and terminal 1 to terminal 1. Finally
 * it presses "select tool" again. It depends on those named tools, and on the compass and magnet
 * each having at least two terminals.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class TCoilMagnetBornTool extends TToolBorn {

	private Point wRefPoint = new Point(0, 0);
	private ESWire child;

	public TCoilMagnetBornTool(TToolPaletteBase parent, String[] imageName,
			TElementBase bornElement, int counter) {
		super(parent, imageName, bornElement, counter);
	}

	public TCoilMagnetBornTool(TToolPaletteBase parent, String imageName,
			TElementBase bornElement, int counter) {
		super(parent, imageName, bornElement, counter);
	}

	public TToolBase clone(TToolPaletteBase _parent) {
		return new TCoilMagnetBornTool(_parent, imageName, 
				bornElement.clone((TElementBase)null), counter);
	}

	public boolean smouseDown(MouseEvent evt, int x, int y) {
		if (!isEnabled())
			return false;
		// A zero counter blocks placement.
		if (counter == 0)
			return false;
		
		// create compass
		int rx = x + 2, ry = y - 160;
		TToolBorn ctb = (TToolBorn)SimInfo.simulator.getTool("compass tool");
		ctb.smouseDown(evt, rx, ry);
		ESElementBase comp = (ESElementBase)ctb.lastBornedElement;
		// The compass is read back from the compass tool's last created element.
		if (comp == null)
			return false;
		
		// create coil magnet
	    String uName = getUniqueNameForNextElement();
	    if (uName == null)
	      return false;

	    // Action arguments: the magnet's class name, the click position, its new unique name and
	    // this tool's name; the magnet is then found by that name.
	    String com[] = 
	    {bornElement.getClass().getName(), "" + x, 
	     "" + y, uName, getUniqueName()};

	    SimInfo.simulator.executeAction("bornElementByTool", com);			
		lastBornedElement = SimInfo.simulator.getElementByName(uName);
		
		ESElementBase coilmag = (ESElementBase)lastBornedElement;

		Point r1 = coilmag.getSight(SimInfo.simulator.sightMode).getRefPoint();
		ESTerminal t11 = coilmag.getTerminal(0);
		ESTerminal t12 = coilmag.getTerminal(1);

		Point r2 = comp.getSight(SimInfo.simulator.sightMode).getRefPoint();
		ESTerminal t21 = comp.getTerminal(0);
		ESTerminal t22 = comp.getTerminal(1);
		
		ESToolWire wt = (ESToolWire)SimInfo.simulator.getTool("select tool");

		// Terminal centre = sight ref point + rect offset + half size; ref (100,50) with rect
		// (22,11,18,10) gives (131,66).
		int tx1 = r1.x + t11.t_rect.x + t11.t_rect.width/2, 
			ty1 = r1.y + t11.t_rect.y + t11.t_rect.height/2,
			tx2 = r2.x + t21.t_rect.x + t21.t_rect.width/2, 
			ty2 = r2.y + t21.t_rect.y + t21.t_rect.height/2;
		wt.smouseDown(evt, tx1, ty1);
		// A drag to the midpoint comes before the release, so the wire tool gets the full press,
		// drag and release sequence.
		wt.smouseDrag(evt, (tx1+tx2)/2, (ty1+ty2)/2);
		wt.smouseUp(evt, tx2, ty2);
		
		tx1 = r1.x + t12.t_rect.x + t12.t_rect.width/2;
		ty1 = r1.y + t12.t_rect.y + t12.t_rect.height/2;
		tx2 = r2.x + t22.t_rect.x + t22.t_rect.width/2;
		ty2 = r2.y + t22.t_rect.y + t22.t_rect.height/2;

		wt.smouseDown(evt, tx1, ty1);
		wt.smouseDrag(evt, (tx1+tx2)/2, (ty1+ty2)/2);
		wt.smouseUp(evt, tx2, ty2);
		
		// Leaves the palette with the select tool active.
		TAction ptAct = SimInfo.simulator.getAction("pressTool");
		ptAct.executeAction(new String[]{"select tool"});
		return true;
	}
	
}
