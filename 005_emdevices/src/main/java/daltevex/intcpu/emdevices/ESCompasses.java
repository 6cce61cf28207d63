/*
 * Models a compass meter as a circuit element whose scheme is a near-zero resistor in series with
 * a zero-EMF cell, so getCurrent(0) reads the current through its two pins. It keeps a wire count
 * and a deflection value derived from the root element's compassesDeflect setting. updateWires
 * recomputes the deflection and pushes the count to the sight, the on-screen wires input and any
 * open ESCompassesBox. The simulation callbacks repaint that box when the current changes. Besides
 * the base fields, only the box size index is saved and restored.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.EcLib.TEcCell;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.emdevices.control.CompassWiresInput;

import java.awt.Rectangle;

public class ESCompasses extends ESMeasurementElement {
	ESCompassesBox compassesBox = null;
	
	protected TEcCell cell;
	/**
	 * At 1e-12 the meter adds practically no resistance to the branch it is wired into.
	 */
	protected double resistance = 1e-12;
	/**
	 * Current at the last repaint of the box; rfClock compares new readings against it.
	 */
	double oldCurrent = 0;
	
	// size can be 0 or 1
	public static final int MIN_CompassesBox = 0;
	public static final int MAX_CompassesBox = 1;
	/**
	 * Index into ESCompassesBox's parallel sizes and radiuses arrays, so only 0 or 1 is valid.
	 */
	private int sizeCompassesBox = MIN_CompassesBox;
	
	private CompassWiresInput wiresInput;
	private int wires;
	private boolean specialMode;
	private boolean coilmagAttached;
	private double currentDeflect;
	
public ESCompasses(SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName) {
		super(SimInfo, _parent, esUniqueName);
		// Starts at the configured one-wire deflection, the same value updateWires(0) gives unless
		// that exceeds the maximum.
		currentDeflect = ((ESRootElement)SimInfo.simulator.rootElement).compassesDeflect.getValue();
		this.wires = 0;
		specialMode = false;
	}

	public void Initialize() {
		super.Initialize();
		// wiresInput is created here rather than in the constructor because it is attached to the
		// current sight; Internalize, toggleControl and updateWires dereference it and so need
		// Initialize to have run first.
		wiresInput = new CompassWiresInput(SimInfo, this);
		((GEGraphObjectBase)getCurrentSight()).addGChild(wiresInput);
		wiresInput.gParent = getCurrentSight();
		wiresInput.Initialize();
		wiresInput.setValue(wires);
		// The sight for the active sight mode may be missing, in which case only the input
		// receives the wire count.
		ESCompassesSight sight = (ESCompassesSight)getSight(SimInfo.simulator.sightMode);
		if (sight != null) {
			sight.setWires(wires);
		}
	}

	public void changeProperties() {
		SimInfo.simulator.executeAction("openCompasses", new String[]{getUniqueName()});
	}
	public TElementBase clone(TElementBase _elParent) {
		return new ESCompasses(SimInfo, _elParent, esUniqueName);
	}
	public void closeCompassesBox() {
		if (compassesBox != null) {
			compassesBox.destroy();
			compassesBox = null;
		}
	}
	/**
	 * The resistor's in-pin is joined to the cell's out-pin, and the two free pins become the
	 * element's terminals, giving a series chain whose cell contributes 0 EMF.
	 */
	protected void CreateScheme(TEcCircuit circuit) {
		TEcResistor res = new TEcResistor(circuit, resistance);
		cell = new TEcCell(circuit, 0.);
		
		ecElements.addElement(res);
		ecElements.addElement(cell);

		res.GetInPin().JoinTo(cell.GetOutPin());
		   
		pins.addElement(res.GetOutPin());
		pins.addElement(cell.GetInPin());

	      
	}
	protected boolean destroy() {
		closeCompassesBox();
		return super.destroy();
	}
	public void Externalize(SaveRestoreManager srm) {
	    super.Externalize(srm);
	    srm.saveField("sizeCompassesBox", sizeCompassesBox);
	}
	protected void fillSightVector() {
		addSight(new ESCompassesSight(this));
	}
	void fillTerminalsRects() {
		terminalsRects = new Rectangle[2][1];
		terminalsRects[0][0] = new Rectangle(-47, 8, 15, 17);
		terminalsRects[1][0] = new Rectangle(35, -34, 15, 15);
	}
	void fillTerminalsVector() {
		new ESTerminal(this, "Terminal_1", 3);
		new ESTerminal(this, "Terminal_2", 1);
	}
	ESImageInfo[] getAlterImagesNames() {
		return new ESImageInfo[] { new ESImageInfo("sorry.gif", true) };
	}
	public int getSizeCompassesBox() {
		return sizeCompassesBox;
	}

	public int getWires() {
		return wires;
	}

	public void openCompassesBox() {
		if (compassesBox == null) {
			compassesBox = new ESCompassesBox(SimInfo, this);
		}
	}public void Internalize(SaveRestoreManager srm) {
	    super.Internalize(srm);
	    sizeCompassesBox = srm.getInteger("sizeCompassesBox", sizeCompassesBox);
	    // Only non-default elements get the wires input placed at a fixed offset and forced on
	    // screen.
	    if (!isDefault()) {
			wiresInput.setRefPoint(-65,36);
			if (!wiresInput.isOnScreen())
				wiresInput.putOnScreen();
	    }
	}
	void rfClock() throws Exception {
		super.rfClock();
		if (compassesBox!=null) {
			double c = getCurrent(0);
			// Repaints only when the reading moves by more than 0.001, so a change from 0.0100 to
			// 0.0105 is skipped, while 0.0100 to 0.0120 repaints and becomes the new reference.
			if (Math.abs(c-oldCurrent)>1./1000.) {
				oldCurrent = c;
				compassesBox.repaint();
			}		
		}
	}
	void rfStartSimulation() {
		super.rfStartSimulation();
		if (compassesBox!=null) {
 			// Seeds the reference with the starting current so the first clock tick compares
 			// against it rather than against 0.
 			oldCurrent = getCurrent(0);
			compassesBox.repaint();
		}
	}
	void rfStopSimulation() {
		super.rfStopSimulation();
		// The box draws zero current outside run mode, so the reference is reset to match.
		oldCurrent = 0;
		if (compassesBox!=null) {
			compassesBox.repaint();
		}
	}
	public void setSizeCompassesBox(int newSizeCompassesBox) {
		sizeCompassesBox = newSizeCompassesBox;
	}

	public boolean isCoilmagnetAttached() {
		return coilmagAttached;
	}
	public void setCoilmagnetAttached(boolean val) {
		// Attaching turns on special mode and reapplies the current wire count; detaching turns it
		// off and resets the count to 0.
		coilmagAttached = val;
		if (val) {
			specialMode = true;
			updateWires(wires);
		} else {
			specialMode = false;
			updateWires(0);
		}
	}
	public boolean isSpecialMode() {
		return specialMode;
	}
	public void setSpecialMode(boolean val) {
    	specialMode = val;
    	if (compassesBox != null) {
    		compassesBox.repaint();
    	}
	}

	public void toggleControl(boolean val) {
		wiresInput.setMinimized(val);
		wiresInput.setRedrawFlag(true);
	}
	double getCurrentDeflect() {
		return currentDeflect;
	}
	public void updateWires(int nw) {
		wires = nw;
		double oneWireDeflect = ((ESRootElement)SimInfo.simulator.rootElement).compassesDeflect.getValue();
        // Each wire adds 2 to the one-wire deflection, so with a one-wire value of 10 and 3 wires
        // this gives 16, before the cap on the next line.
        double deflect = oneWireDeflect + wires * 2;
		// never exceed the configured maximum deflection
		currentDeflect = Math.min(deflect, ((ESRootElement)SimInfo.simulator.rootElement).compassesDeflect.getMax());
		
		ESCompassesSight sight = (ESCompassesSight)getSight(SimInfo.simulator.sightMode);
		// Without a sight the method stops here, so wires and currentDeflect are updated but the
		// input and box are not refreshed.
		if (sight == null)
			return;
		// nw serves as an index into the sight's five-image array, so it must be 0 to 4.
		sight.setWires(nw);
		sight.setRedrawFlag(true);
		wiresInput.setValue(nw);
		wiresInput.setRedrawFlag(true);
		if (compassesBox != null) {
			compassesBox.repaint();
		}
	}
}
