/*
 * Owns the optics Model and a flag-based redraw trigger for the simulator's elements. The
 * constructor registers a boundary rectangle covering the simulation area. Elements then register
 * their own objects through getModel, and recalcState recomputes the model only in run mode before
 * marking every element for redraw.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Component;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.Model;
import daltevex.intcpu.lnc.library.RectForBounds;

public class TThinker {

	private Model model; 
	private Vector frame = new Vector();
	private SimInfoCLASS SimInfo;

	public TThinker(SimInfoCLASS SimInfo) {
		this.SimInfo = SimInfo;
		model = new Model();
		
		int simWidth = ((Component) SimInfo.applet).getSize().width - 120;
		int simHeight = ((Component) SimInfo.applet).getSize().height - 50;
		
		// Centred on the simulation area and 2 pixels smaller than it: a 680x550 area gives centre
		// (340,275) and size 678x548.
		RectForBounds rectBounds = new RectForBounds(simWidth/2, simHeight/2, simWidth - 2, simHeight - 2, 0, 0, 1.0, 1.0);
		getModel().register(rectBounds);
	}

	public synchronized Model getModel() {
		return model;
	}

	public void recalcState() {
		// Outside run mode the model is left as it is, but the redraw still happens.
		if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
			model.recalcState();
		}
		redrawAll();
	}

	public void redrawAll() {
		// Sets the redraw flag on each element's sight for the current sight mode.
		Vector allElementsList = SimInfo.simulator.makeAllElementsList();
		for (int i = 0; i < allElementsList.size(); i++) {
			TElementBase el = (TElementBase) allElementsList.elementAt(i);
			((GEGraphObjectBase) el.getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
		}
	}
}
