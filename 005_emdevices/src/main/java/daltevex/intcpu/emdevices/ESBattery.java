/*
 * Battery element: its circuit model is an EMF cell in series with a 1.2 internal resistor, and it
 * tracks four energy stores (electrical, chemical, thermal and heat) for the energy tool. Each
 * clock tick passes the resistor's Joule loss to addValue. getEnergyFactor chooses a thermal phase
 * by comparing the stored thermal energy with an equilibrium that grows with current, and
 * makeAdditionEnergyChanges moves energy between the stores for that phase. The hidden voltage
 * property is pushed into the cell whenever properties change on a non-default battery.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.emdevices.EcLib.TEcCell;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.awt.Color;
import java.awt.Rectangle;

public class ESBattery extends ESSourceEnergyElementBase {
	private double resistance = 1.2;

	protected TDoubleProperty voltage = null;

	protected ESTerminal negative_term = null;
	protected ESTerminal positive_term = null;

	public ESBattery(
		SimInfoCLASS SimInfo,
		TElementBase _parent,
		String esUniqueName,
		double volt) {

		super(SimInfo, _parent, esUniqueName);

		voltage =
			new TDoubleProperty(
				this,
				((Resources) SimInfo).getResource("Voltage_of_the_source_1"),
				"voltage",
				1.0,
				1000.0,
				0.5,
				volt);
		((TPropertyBase) voltage).Hide();
		int t[] = new int [4];
		String s[] = new String[4];
		Color c[] = new Color[4];		
		
		// These arrays are indexed by the eU/eM/eT/eH constants declared below, and the same label
		// array is passed for both name arguments.
		t[eM] = ChangeEnergy;
		t[eT] = ChangeEnergy;
		t[eH] = OutputEnergy;
		t[eU] = OutputEnergy;
		
		s[eU] = "ELECTRICAL";
		s[eT] = "THERMAL";
		s[eH] = "HEAT"; 
		s[eM] = "CHEMICAL";

		c[eU] = Color.yellow;
		c[eT] = Color.red;
		c[eH] = new Color(200, 50, 50);
		c[eM] = Color.cyan;
		
		setEnergyDescription(t, s, s, c);		
	}

	public TElementBase clone(TElementBase _elParent) {
		return new ESBattery(
			SimInfo,
			_elParent,
			esUniqueName,
			voltage.getValue());
	}

	protected void CreateScheme(TEcCircuit circuit) {
		TEcResistor R1 = new TEcResistor(circuit, resistance);
		TEcCell Ein1 = new TEcCell(circuit, voltage.getValue());

		ecElements.addElement(R1);
		ecElements.addElement(Ein1);

		// The resistor's input joins the cell's output, so pin 0 is the resistor's free end and
		// pin 1 is the cell's input: the battery's two terminals.
		R1.GetInPin().JoinTo(Ein1.GetOutPin());

		pins.addElement(R1.GetOutPin());
		pins.addElement(Ein1.GetInPin());
	}

	protected void fillSightVector() {
		addSight(new ESBatterySight(this));
	}

	void fillTerminalsRects() {
		// Indexed [terminal][orientation]; only orientations 0 and 3 get rectangles, so entries 1
		// and 2 remain null.
		terminalsRects = new Rectangle[2][4];

		terminalsRects[0][0] = new Rectangle(-10, -34, 20, 6);
		terminalsRects[1][0] = new Rectangle(-20, 32, 40, 6);

		terminalsRects[0][3] = new Rectangle(-38, -8, 4, 16);
		terminalsRects[1][3] = new Rectangle(23, -20, 12, 40);
	}

	void fillTerminalsVector() {
		positive_term = new ESTerminal(this, "Terminal_Positive", 0);
		negative_term = new ESTerminal(this, "Terminal_Negative", 2);
	}

	ESImageInfo[] getAlterImagesNames() {
		ESImageInfo info[] =
			{
				new ESImageInfo("cellCAlter.gif", true),
				new ESImageInfo("cellCRealVu.gif", true)
				};

		return info;
	}

	public EnergyHolderElement[] getElements() {
		return new EnergyHolderElement[] { this };
	}

	private int phaseT = EquilibriumPhase;

	private static final int eU = 0; // useful (electrical) energy

	private static final int eM = 1; // energy stored chemically

	private static final int eT = 2; // thermal

	private static final int eH = 3; // heating of the battery

	private static final double _aTt = 0.7;
	private static final double _aHt = 0.3;
	private static final double _aHe = 1.0;

  
	private double energyTequil = 0.0;
	private double energyTlast = 0.0;

	protected double[] getEnergyFactor(
		double I,
		double U) {
		// The equilibrium thermal level is linear in |I|: 1330 * |I| * 1.2, so 0.5 gives 798.
		energyTequil = 1330.0 * Math.abs(I) * resistance;
		double[] f = { 0.0, 0.0, 0.0, 0.0 };
		// Within 0.001 of equilibrium, all of the heat factor goes to eH; below it, 70% warms eT
		// and 30% goes to eH; above it, every factor is zero and the store cools in
		// makeAdditionEnergyChanges.
		if (Math.abs(energyTequil - energies[eT]) < 0.001) {
			f[eH] = _aHe;
			phaseT = EquilibriumPhase;
		} else if (energies[eT] < energyTequil) {
			f[eT] = _aTt;
			f[eH] = _aHt;
			phaseT = TransientPhase;
		} else {
			phaseT = DissipationPhase;
		}
		return f;
	}
	
	public String getName() {
		return getHumanUniqueName();
	}

	protected void makeAdditionEnergyChanges(
		double current,
		double voltage,
		double dW,
		long curTime,
		long dt) {

		// If warming overshoots the equilibrium, the thermal store is clamped to it and the excess
		// moves to eH.
		if (phaseT == TransientPhase && energies[eT] > energyTequil) {
			double dT = energies[eT] - energyTequil;
			energies[eT] = energyTequil;
			energies[eH] += dT;
		}
		// energyTlast holds the thermal level from before cooling began, so the cooling rate stays
		// fixed for the whole dissipation phase.
		if (phaseT != DissipationPhase) {
			energyTlast = energies[eT];
		} else {
			// Cooling per tick is (60*T^3)^0.25 * dt / 9000 * 4, capped at what remains; with
			// T=100 and dt=100 that is about 88.0 * 100 / 9000 * 4 ≈ 3.9.
			double dT = 
				Math.pow (60*energyTlast*energyTlast*energyTlast,0.25) * dt / 9000.0 * 4.0;
			if( dT > energies[eT]){
				dT = energies[eT];				
			}
			energies[eT] -= dT;
			energies[eH] += dW + dT;
		}
		// The delivered energy |I*U*dt| is added to eU, and it is drawn, together with the loss
		// dW, from the chemical store eM.
		double dU = Math.abs(current * voltage * dt);
		energies[eU] += dU;
		energies[eM] -= dU + dW;
	}

	protected void rfClock(
		double current,
		double voltage,
		long newTime,
		long dt) {

		// The loss passed on is R*I²*dt, using the 1.2 internal resistance.
		addValue(current, voltage, resistance * current * current * dt,
			newTime, dt);
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// Only a non-default battery pushes the new voltage into its cell, which is element 1 in
		// the list built by CreateScheme.
		if (!isDefault()) {
			((TEcCell) getEcElement(1)).SetEMF(voltage.getValue());
		}
	}
}
