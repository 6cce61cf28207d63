/*
 * Models a solar cell that runs in one of two modes, sun or lamp, chosen through a switch
 * property. Sun mode gives 4 V and 0.345 A, lamp mode gives 3.3 V and 0.17 A. In the circuit it is
 * an EcSolarCell in series with a 1-ohm internal resistor. It keeps five energy channels:
 * electrical out, light in, thermal, heat and light out. getEnergyFactor picks a thermal phase
 * that makeAdditionEnergyChanges then follows. Mode changes go through setMode or the property to
 * rfPropertiesChanged, which updates the cell and the sight.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.EcLib.EcSolarCell;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.awt.Rectangle;
import java.util.Vector;

public class SolarBattery extends ESSourceEnergyElementBase {

	protected TBoolswitchProperty propType = null;

	public static final int SUN_MODE = 0;

	public static final int LAMP_MODE = 1;

	private final double resistance = 1.0;

	private EcSolarCell solarCell;

	/**
	 * Indexes into the five-slot arrays given to setEnergyDescription and into energies.
	 */
	private static final int eU = 0;

	private static final int eM = 1;

	private static final int eT = 2;

	private static final int eH = 3;

	private static final int eL = 4;

	/**
	 * Shares given by getEnergyFactor: while warming up, 0.7 goes to thermal and 0.3 to heat,
	 * summing to 1; at equilibrium all of it goes to heat.
	 */
	private static final double _aTt = 0.7;

	private static final double _aHt = 0.3;

	private static final double _aHe = 1.;

	/**
	 * Set by the latest getEnergyFactor call and read by makeAdditionEnergyChanges.
	 */
	private int phaseT = EquilibriumPhase;

	private double energyTequil = 0.;

	/**
	 * Thermal level saved before dissipation begins; the cooling rate is computed from it, not
	 * from the falling current level.
	 */
	private double energyTlast = 0.;

	public SolarBattery(SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName) {

		super(SimInfo, _parent, esUniqueName);

		Vector options = new Vector();
		options.addElement(((Resources) SimInfo).getResource("sun_(outdoors)"));
		options.addElement(((Resources) SimInfo).getResource("lamp_(indoors)"));

		// The switch starts on the lamp option.
		propType = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("intensity_3"), "intensity",
				((Resources) SimInfo).getResource("lamp_(indoors)"), options);

		// Light enters as input eM; electrical, heat and light out are outputs, and thermal is the
		// changing store.
		int[] type = new int[5];
		String[] strType = new String[5];
		String[] label = new String[5];
		java.awt.Color[] color = new java.awt.Color[5];

		type[eM] = InputEnergy;
		type[eT] = ChangeEnergy;
		type[eL] = OutputEnergy;
		type[eH] = OutputEnergy;
		type[eU] = OutputEnergy;

		strType[eU] = "ELECTRICAL";
		label[eU] = "ELECTRICAL";

		strType[eT] = "THERMAL";
		label[eT] = "THERMAL";

		strType[eH] = "HEAT";
		label[eH] = "HEAT";

		label[eM] = "VISIBLE_LIGHT";
		strType[eM] = "LightIn";

		strType[eL] = "VISIBLE_LIGHT";
		label[eL] = "VISIBLE_LIGHT";

		color[eU] = java.awt.Color.yellow;
		color[eT] = java.awt.Color.red;
		color[eH] = new java.awt.Color(200, 50, 50);
		color[eM] = java.awt.Color.lightGray;
		color[eL] = java.awt.Color.lightGray;

		super.setEnergyDescription(type, strType, label, color);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new SolarBattery(SimInfo, _elParent, esUniqueName);
	}

	/**
	 * The cell's out pin joins the resistor, so the element's two pins are, in this order, the
	 * cell's in pin and the resistor's out pin.
	 */
	protected void CreateScheme(TEcCircuit circuit) {
		solarCell = new EcSolarCell(circuit, getVoltage(), getCurrent());
		TEcResistor rInt = new TEcResistor(circuit, resistance);
		ecElements.addElement(solarCell);
		ecElements.addElement(rInt);

		solarCell.GetOutPin().JoinTo(rInt.GetInPin());

		pins.addElement(solarCell.GetInPin());
		pins.addElement(rInt.GetOutPin());
	}

	protected void fillSightVector() {
		addSight(new SolarBatterySight(this));
	}

	protected void fillTerminalsRects() {
		terminalsRects = new Rectangle[2][1];
		terminalsRects[0][0] = new Rectangle(-4, -15, 14, 10);
		terminalsRects[1][0] = new Rectangle(15, -15, 14, 10);
	}

	protected void fillTerminalsVector() {
		ESTerminal terminal1 = new ESTerminal(this, "Terminal_1", 3);
		ESTerminal terminal2 = new ESTerminal(this, "Terminal_2", 1);
	}

	ESImageInfo[] getAlterImagesNames() {
		return new ESImageInfo[]{ new ESImageInfo("sorry.gif", true) };
	}

	private double getCurrent() {
		return isInSunMode() ? 0.345 : 0.17;
	}

	public EnergyHolderElement[] getElements() {
		EnergyHolderElement[] elements = new EnergyHolderElement[1];
		elements[0] = this;
		return elements;
	}

	protected double[] getEnergyFactor(double I, double U) {
		double P = Math.abs(I) * resistance;
		// The target is |I| times resistance times 880; for example, I = 0.1 A gives P = 0.1 and a
		// target of 88.
		energyTequil = P * 880.0;
		double[] energyFactor = { 0., 0., 0., 0., 0. };
		// Within 0.001 of the target counts as equilibrium; below the target the cell warms up,
		// and above it the cell dissipates with all factors zero.
		if (Math.abs(energyTequil - super.energies[eT]) < 0.001) {
			energyFactor[eH] = _aHe;
			phaseT = EquilibriumPhase; // T == Tequil
		} else if (super.energies[eT] < energyTequil) {
			energyFactor[eT] = _aTt;
			energyFactor[eH] = _aHt;
			phaseT = TransientPhase; // T < Tequil
		} else {
			phaseT = DissipationPhase; // T > Tequil
		}
		return energyFactor;
	}

	public double getMaxCurrent() {
		if (isInSunMode()) {
			return 0.2;
		} else if (isInLampMode()) {
			return 0.05;
		} else {
			return 0.;
		}
	}

	public String getName() {
		return getHumanUniqueName();
	}

	private double getVoltage() {
		return isInSunMode() ? 4. : 3.3;
	}

	public boolean isInLampMode() {
		return propType.getValue().equals(((Resources) super.SimInfo).getResource("lamp_(indoors)"));
	}

	public boolean isInSunMode() {
		return propType.getValue().equals(((Resources) super.SimInfo).getResource("sun_(outdoors)"));
	}

	protected void makeAdditionEnergyChanges(double current, double voltage, double powerUse, long time, long dt) {
		// A warming step that overshot the target is clamped to it, and the excess moves to heat;
		// for example, thermal 90 against a target of 88 leaves 88 and adds 2 to heat.
		if (phaseT == TransientPhase && super.energies[eT] > energyTequil) {
			double dT = super.energies[eT] - energyTequil;
			super.energies[eT] = energyTequil;
			super.energies[eH] += dT;
		}

		if (phaseT != DissipationPhase) {
			energyTlast = super.energies[eT];
		} else {
			double T0 = isInSunMode() ? 117.0 : 100.0;
			// Cooling is dT = (T0·Tlast³)^0.25·dt/15000·4; with T0 = 100, Tlast = 100 and dt = 150
			// this is 100·0.01·4 = 4, and the clamp keeps thermal from going below zero.
			double dT = Math.pow(T0 * energyTlast * energyTlast * energyTlast, 0.25) * dt / 15000.0 * 4.0;
			if (dT > super.energies[eT])
				dT = super.energies[eT];
			super.energies[eT] = super.energies[eT] - dT;
			super.energies[eH] += powerUse + dT;
		}

		// Light out is the incoming light left after electrical output and resistor loss; in lamp
		// mode with dt = 10, I = 0.1 and U = 3, the step is 40 − 3 − 0.1 = 36.9.
		double dU = Math.abs(current * voltage * dt);
		super.energies[eU] += dU;

		double dM = (isInSunMode() ? 6.0 : 4.0) * dt;
		super.energies[eM] += dM;

		super.energies[eL] += dM - dU - powerUse;
	}

	protected void rfClock(double current, double voltage, long time, long dt) {
		// Resistor loss over the step is I²·R·dt.
		double powerUse = current * current * resistance * dt;
		super.addValue(current, voltage, powerUse, time, dt);
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// Only non-default elements push the new mode's voltage and current into the cell; the
		// sight always rebuilds its images and is flagged for redraw.
		if (!isDefault()) {
			solarCell.changeParams(getVoltage(), getCurrent());
		}
		((SolarBatterySight) super.getCurrentSight()).prepareImages();
		((GEGraphObjectBase) super.getCurrentSight()).setRedrawFlag(true);
	}

	public void rfStopSimulation() {
		super.rfStopSimulation();
	}

	public void setMode(int mode) {
		// An unknown mode value leaves the property unchanged but still runs the refresh.
		switch (mode) {
		case SUN_MODE:
			propType.setValue(((Resources) super.SimInfo).getResource("sun_(outdoors)"));
			break;
		case LAMP_MODE:
			propType.setValue(((Resources) super.SimInfo).getResource("lamp_(indoors)"));
			break;
		}
		rfPropertiesChanged();
	}
}
