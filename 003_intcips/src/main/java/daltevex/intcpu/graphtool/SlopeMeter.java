package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TStringProperty;

/**
 * Slope meter is a tool that measures the slope of the graph at the given point.
 * The meter measures only values provided by the Graph Element's producer and knows nothing 
 * about functions that were used to generate graph values.
 * 
 * 
 */
public class SlopeMeter extends TElementBase {

	/**
	 * Units of measurement for the slope.
	 */
	TStringProperty units;

	public SlopeMeter(SimInfoCLASS SimInfo, TElementBase parent) {
		super(SimInfo, parent);

		units = new TStringProperty(this, SimInfo.getResource("Units_1"), "units", SimInfo.getResource("default_3"));

	}

	/**
	 * @see daltevex.intcpu.cs.TElementBase#clone(daltevex.intcpu.cs.TElementBase)
	 */
	public TElementBase clone(TElementBase newParent) {
		return new SlopeMeter(SimInfo, newParent);
	}

	/**
	 * Returns measured slope value.
	 * 
	 * @return Slope value.
	 */
	public double differentiate() {
		// Requires the sight for the current mode to be a SlopeMeterSight; otherwise a
		// ClassCastException is thrown.
		return ((SlopeMeterSight) getSight(SimInfo.simulator.sightMode)).differentiate();
	}

	/**
	 * Fills list of possible <code>parent</code> classes.
	 * 
	 * @see daltevex.intcpu.cs.TElementBase#fillParentTypesVector()
	 */
	protected void fillParentTypesVector() {
		// The meter can only be placed inside a TGraphElement.
		addParentType("daltevex.intcpu.graphtool.TGraphElement");
	}

	/**
	 * Fills sight vector with sights.
	 * 
	 * @see daltevex.intcpu.cs.TElementBase#fillSightVector()
	 */
	protected void fillSightVector() {
		addSight(new SlopeMeterSight(this));
	}

	public void Initialize() {

		super.Initialize();
		// A default instance only receives a name. Others compute a first slope, and any failure
		// is ignored so initialization still completes.
		if (isDefault())
			setUniqueName("Slope Meter");
		else {
			try {
				differentiate();
			}
			catch (Exception e) {
				// do nothing
			}
		}

	}

	/**
	 * @return <code>true</code>
	 * @see daltevex.intcpu.cs.TElementBase#isDeletable()
	 */
	public boolean isDeletable() {
		return true;
	}

	/**
	 * @see daltevex.intcpu.cs.TElementBase#isSelectable()
	 */
	public boolean isSelectable() {
		return true;
	}

	/**
	 * Tells new mode to the sight.
	 * 
	 * @see daltevex.intcpu.cs.TElementBase#rfChangeMode(int)
	 */
	public void rfChangeMode(int newMode) {
		// Mode 1 hides the slopes and shows the undefined label. Modes 0 and 2 recompute and show
		// them; other modes change nothing.
		SlopeMeterSight sight = (SlopeMeterSight) getSight(0); // there is only one sight
		if (newMode == SimInfoCLASS.modeRun) {
			sight.label = SimInfo.getResource("undefined_6");
			sight.hideSlopes();
			sight.setRedrawFlag(true);
		}
		if (newMode == SimInfoCLASS.modeStop || newMode == SimInfoCLASS.modePause) {
			// differentiate uses the simulator's sight mode, not index 0 as used here.
			differentiate();
			sight.unhideSlopes();
			sight.setRedrawFlag(true);
		}

	}

	/**
	 * Updates units label.
	 * 
	 * @see daltevex.intcpu.cs.TElementBase#rfPropertiesChanged()
	 */
	public void rfPropertiesChanged() {
		SlopeMeterSight sight = (SlopeMeterSight) getSight(0); // there is only one sight
		// The units property is the source of the sight's units label, which is refreshed on every
		// property change.
		String unitsLabel = units.getValue();
		sight.setUnitsLabel(unitsLabel);
	}

}
