/*
 * Adds a single prism to the scene and ties it to a TrPrism object in the thinker's model.
 * Initializing a placed prism disables the beam tool, narrows every beam, moves each beam sight to
 * its standard position and registers a 200x200 prism. Destroying it deletes a beam, re-enables
 * both tools and widens the beams again. Rotation from the sight reaches the model through
 * setAngle.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.TrPrism;

public class TTrPrismElement extends TLNCElementBase {

	public TTrPrismElement(SimInfoCLASS simInfo,
			TElementBase _parent, TThinker thinker) {
		super(simInfo, _parent, thinker);
	}
	
	/**
	 * Set by the simulator's Internalize and overwritten by the beam scan in destroy.
	 */
	public String beamName;
	
	public TElementBase clone(TElementBase _elParent) {
		return new TTrPrismElement(SimInfo, _elParent, thinker);
	}

	protected boolean destroy() {
		// While the whole applet is shutting down, the beam deletion and tool changes are skipped.
		if (SimInfo.applet.isDestroyGoing) {
			return super.destroy();
		}

		TLNCSimulator simulator = (TLNCSimulator) SimInfo.simulator;
		// Keeps the name of the last beam in the element list; with no beam found, the earlier
		// value is kept.
		Enumeration e = SimInfo.simulator.makeAllElementsList().elements();
    	while (e.hasMoreElements()) {
    		TElementBase el = (TElementBase) e.nextElement();
    		if (el instanceof TBeamElement) {
    			beamName = el.getUniqueName();
    		}
    	}
    	if (beamName != null) {
			String[] coms = { this.beamName };
			SimInfo.simulator.executeAction("deleteElement", coms);
    	}
    	// Both tools are re-enabled and the beams widened, undoing what Initialize did for a
    	// placed prism.
    	simulator.enableBeamBornTool();
    	simulator.enablePrismBornTool();
    	simulator.setWideBeam(true);
    	return super.destroy();
	}

	protected void fillParentTypesVector() {
		// A prism can only be placed directly under the root element.
		addParentType("daltevex.intcpu.lnc.simulator5.TLNCRootElement");
	}

	protected void fillSightVector() {
		addSight(new TTrPrismSight(this));
	}

	public void Initialize() {
		super.Initialize();
		// The palette prototype only gets its names and registers nothing with the model.
		if (isDefault()) {
			setUniqueName("Prism");
			setHumanName(((Resources) SimInfo).getResource("Prism"));	
		} else {		
	        TLNCSimulator simulator = ((TLNCSimulator) SimInfo.simulator);
	        // While a prism exists, no more beams can be created, and the beams are made narrow.
	        simulator.disableBeamBornTool();
	        simulator.setWideBeam(false);
	        
	        Vector allElementsList = SimInfo.simulator.makeAllElementsList();
			for (int i = 0; i < allElementsList.size(); i++) {
				TElementBase el = (TElementBase) allElementsList.elementAt(i);
				if (el instanceof TBeamElement) 
					((TBeamSight) el.getSight(SimInfo.simulator.sightMode)).
						setInStandartPosition();
			}
			
			// A fixed 200x200 prism with refraction indices 1.7 and 1.0; the size matches the
			// sight's rect.
			int width = 200;
			int height = 200;
			int typeOut = 1;
			int typeIn = 1;
			double refIndexOut = 1.7;
			double refIndexIn = 1.0;
			Point ref = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).
				getRefPoint();
			
			object = new TrPrism(ref.x, ref.y, width, height, typeOut, typeIn,
					refIndexOut, refIndexIn, false);
			// Registration with the shared model makes the prism take part in recalcState.
			thinker.getModel().register(object);
		}
	}

	public boolean isSelectable() {
		return true;
	}

	public void setAngle(double angle) {
		((TrPrism)object).rotate(angle);
		// Rotates the model object and then recomputes the element so the beams follow the new
		// angle.
		recalc();
	}
}
