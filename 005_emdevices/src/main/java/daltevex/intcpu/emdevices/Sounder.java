/*
 * Models a buzzer as a circuit element whose single EcSounder supplies the two pins. Electrical
 * input energy is split among motion, thermal, sound and heat stores. getEnergyFactor recomputes
 * the motion and thermal equilibrium targets from the voltage and records a phase for each store.
 * makeAdditionEnergyChanges then reads those phases and targets to clamp overshoot or decay a
 * store. On every clock the voltage magnitude picks one of four looping clips and the current
 * sight is flagged for redraw. Initialize must run before rfClock, because it creates the sounds
 * array that rfClock indexes.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.EcLib.EcSounder;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcElement;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Rectangle;

public class Sounder extends ESConsumerEnergyElementBase {

	/**
	 * Slots of the five-entry energy arrays; the constructor's descriptions and the factor array
	 * from getEnergyFactor use the same order.
	 */
	private static final int ELECTRICAL_INDEX = 0;
	private static final int MOTION_INDEX = 1;
	private static final int THERMAL_INDEX = 2;
	private static final int MECHANICAL_INDEX = 3;
	private static final int HEAT_INDEX = 4;
	
	/**
	 * Active factors apply while a store is still below its equilibrium target.
	 */
	private static final double KINETIC_ACTIVE_FACTOR = 0.35;
	private static final double THERMAL_ACTIVE_FACTOR = 0.35;
	private static final double SOUND_ACTIVE_FACTOR = 0.06;
	private static final double KINETIC_HEAT_FACTOR = 0.09;
	private static final double THERMAL_HEAT_FACTOR = 0.15;
	
	/**
	 * Equilibrium factors; the ratios 0.2/(0.2+0.3)=0.4 and 0.3/0.5=0.6 split surplus motion
	 * energy between sound and heat.
	 */
	private static final double SOUND_EQUIL_FACTOR = 0.2;
	private static final double KINETIC_EQUIL_HEAT_FACTOR = 0.3;
	private static final double THERMAL_EQUIL_HEAT_FACTOR = 0.5;
	
	
	/**
	 * Slots 0..3 hold one clip for each voltage band; sound is the clip currently looping, or null
	 * when none has started.
	 */
	protected AudioClip[] sounds;
	protected AudioClip sound = null;
	
	// phase 1: rising towards equilibrium, 2: at equilibrium, 3: above it and decaying
	private int phaseK = EquilibriumPhase;
	private int phaseT = EquilibriumPhase;
	/**
	 * Targets recomputed from the voltage on each getEnergyFactor call.
	 */
	private double energyKequil = 0;
	private double energyTequil = 0;
	/**
	 * Store levels captured while a store is not dissipating; they stay fixed during decay and set
	 * its rate.
	 */
	private double energyKlast = 0;
	private double energyTlast = 0;

	public Sounder(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName) {
		super(SimInfo, parent, esUniqueName);
		// Electrical is the input, motion and thermal are stores that change, and sound and heat
		// are outputs; the same label array serves as both name arrays.
		int type[] = new int[5];
		String strType[] = new String[5];
		Color color[] = new Color[5];
		type[ELECTRICAL_INDEX] = InputEnergy;
		type[MOTION_INDEX] = ChangeEnergy;
		type[THERMAL_INDEX] = ChangeEnergy;
		type[HEAT_INDEX] = OutputEnergy;
		type[MECHANICAL_INDEX] = OutputEnergy;
		strType[ELECTRICAL_INDEX] = "ELECTRICAL";
		strType[THERMAL_INDEX] = "THERMAL";
		strType[MOTION_INDEX] = "MOTION_1";
		strType[MECHANICAL_INDEX] = "MECHANICAL_(SOUND)_3";
		strType[HEAT_INDEX] = "HEAT";
		color[ELECTRICAL_INDEX] = Color.yellow;
		color[THERMAL_INDEX] = Color.red;
		color[MOTION_INDEX] = Color.blue;
		color[MECHANICAL_INDEX] = new Color(200, 200, 255);
		color[HEAT_INDEX] = new Color(200, 50, 50);
		setEnergyDescription(type, strType, strType, color);
	}

	public TElementBase clone(TElementBase parent) {
		return new Sounder(SimInfo, parent, esUniqueName);
	}

	protected void CreateScheme(TEcCircuit circuit) {
		ecElements.addElement(new EcSounder(circuit));
		// The in and out pins of element 0 become this element's first and second pins.
		pins.addElement(getEcElement(0).GetInPin());
		pins.addElement(getEcElement(0).GetOutPin());
	}
	
	public void fillSightVector() {
		addSight(new SounderSight(this));
	}
	
	protected void fillTerminalsRects() {
		// The first index is the terminal and the second picks one of four layouts; the layouts
		// alternate between 18x10 and 10x18 rectangles.
		terminalsRects =
			new Rectangle[2][4];
		terminalsRects[0][1] = new Rectangle(-40, -21, 18, 10);
		terminalsRects[1][1] = new Rectangle(-40,  11, 18, 10);

		terminalsRects[0][2] = new Rectangle( 11,-40, 10, 18);
		terminalsRects[1][2] = new Rectangle(-21, -40, 10, 18);

		terminalsRects[0][3] = new Rectangle(22,  11, 18, 10);
		terminalsRects[1][3] = new Rectangle(22, -21, 18, 10);

		terminalsRects[0][0] = new Rectangle(-21,  22, 10, 18);
		terminalsRects[1][0] = new Rectangle( 11,  22, 10, 18);
	}
	
	protected void fillTerminalsVector() {
		new ESTerminal(this, "Terminal_1", 3);
		new ESTerminal(this, "Terminal_2", 1);
	}
	
	ESImageInfo[] getAlterImagesNames() {
		return new ESImageInfo[]{new ESImageInfo("sorry.gif",true)};
	}

	public EnergyHolderElement[] getElements() {
		return new EnergyHolderElement[]{this};
	}

	/**
	 * Targets grow faster than linearly: U=1 gives 5.4 and 4.1, U=2 gives about 15.27 and 18.84;
	 * the sign of U is dropped.
	 */
	protected double[] getEnergyFactor(double I, double U) {
		U = Math.abs(U);
        energyKequil = 5.4*Math.pow(U, 1.5);
		energyTequil = 4.1*Math.pow(U, 2.2);
		
		// Electrical gets 1. In all four mixes of the equilibrium and below-target cases, the
		// other factors sum to 1.0; for example, both below gives {1, 0.35, 0.35, 0.06, 0.24}.
		double k[] = {1,0,0,0,0};
		// A 0.001 tolerance counts the store as at equilibrium, so U=0 with an empty store lands
		// here.
		if (Math.abs(energyKequil - energies[MOTION_INDEX]) < 0.001) {
			k[MECHANICAL_INDEX] = SOUND_EQUIL_FACTOR;
			k[HEAT_INDEX] = KINETIC_EQUIL_HEAT_FACTOR;
			phaseK = EquilibriumPhase;
		}
		else if (energies[MOTION_INDEX] < energyKequil) {
			k[MOTION_INDEX] = KINETIC_ACTIVE_FACTOR;
			k[MECHANICAL_INDEX] = SOUND_ACTIVE_FACTOR;
			k[HEAT_INDEX] = KINETIC_HEAT_FACTOR;
			phaseK = TransientPhase;
		}
		else {
			// Above target, motion, sound and heat get no share from input;
			// makeAdditionEnergyChanges drains the store instead.
			phaseK = DissipationPhase;
		}

		if (Math.abs(energyTequil - energies[THERMAL_INDEX]) < 0.001) {
			// Heat is added to, not assigned, because the motion branch may already have set it.
			k[HEAT_INDEX] += THERMAL_EQUIL_HEAT_FACTOR;
			phaseT = EquilibriumPhase;
		}
		else if (energies[THERMAL_INDEX] < energyTequil) {
			k[THERMAL_INDEX] = THERMAL_ACTIVE_FACTOR;
			k[HEAT_INDEX] += THERMAL_HEAT_FACTOR;
			phaseT = TransientPhase;
		}
		else {
			phaseT = DissipationPhase;
		}
		return k;
	}

	public String getHumanName() {
		return ((Resources)SimInfo).getResource("Buzzer_35");
	}
	
	public String getName() {
		return this.getHumanUniqueName();
	}

	/**
	 * Reads the voltage through element 0 cast to NonLinearResistor.
	 */
	public double getU() {
		return ((NonLinearResistor)ecElements.elementAt(0)).U();
	}
	
	public void Initialize() {
		super.Initialize();
		// Loads sounder1.au..sounder4.au into slots 0..3.
		sounds = new AudioClip[4];
		for(int i = 1; i <= 4; ++i)
			sounds[i-1] = SimInfo.getAudioClip("sounder" + i + ".au");
		sound = null;
	}
	
	public boolean isSounded() {
		// Uses the same 1 V threshold as the quietest band in rfClock.
		double u = Math.abs(getEcElement(0).GetVoltage());
		return u >= 1;
	}
	
	protected void makeAdditionEnergyChanges(double I, double U, double drop_U, long curTime,
			long dt_ms) {
		double E = 0;
		
		// Overshoot within one step is clamped to the target, and the surplus is split 40/60 into
		// sound and heat: motion 6.0 against target 5.4 gives E=0.6, sound +0.24, heat +0.36.
		if (phaseK == TransientPhase && energies[MOTION_INDEX] > energyKequil) {
			E = energies[MOTION_INDEX] - energyKequil;
			energies[MOTION_INDEX] = energyKequil;
			energies[MECHANICAL_INDEX] = energies[MECHANICAL_INDEX] + E*SOUND_EQUIL_FACTOR/(SOUND_EQUIL_FACTOR+KINETIC_EQUIL_HEAT_FACTOR);
			energies[HEAT_INDEX] = energies[HEAT_INDEX] + E*KINETIC_EQUIL_HEAT_FACTOR/(SOUND_EQUIL_FACTOR+KINETIC_EQUIL_HEAT_FACTOR);
		}
		if (phaseK == DissipationPhase) {
			// Rate is (10*last^3)^0.25*dt/200; last=5.4 and dt_ms=100 give about 6.30*0.5=3.15.
			// The clamp keeps the store from going negative.
			E = Math.pow(10*energyKlast*energyKlast*energyKlast, 1/4.0)*dt_ms/800.0*4;
			if (E > energies[MOTION_INDEX])
				E = energies[MOTION_INDEX] ;
			energies[MOTION_INDEX] -= E;
			// drop_U is also split into sound and heat with the equilibrium factors.
			energies[MECHANICAL_INDEX] = energies[MECHANICAL_INDEX] + SOUND_EQUIL_FACTOR*drop_U + E*SOUND_EQUIL_FACTOR/(SOUND_EQUIL_FACTOR+KINETIC_EQUIL_HEAT_FACTOR);
			energies[HEAT_INDEX] = energies[HEAT_INDEX] + KINETIC_EQUIL_HEAT_FACTOR*drop_U + E*KINETIC_EQUIL_HEAT_FACTOR/(SOUND_EQUIL_FACTOR+KINETIC_EQUIL_HEAT_FACTOR);
		}
		else
			energyKlast = energies[MOTION_INDEX];
		if (phaseT == TransientPhase && energies[THERMAL_INDEX] > energyTequil) {
			E = energies[THERMAL_INDEX] - energyTequil;
			energies[THERMAL_INDEX] = energyTequil;
			// The whole thermal surplus goes to heat.
			energies[HEAT_INDEX] = energies[HEAT_INDEX] + E;
		}
		if (phaseT == DissipationPhase) {
			// Thermal decay uses the same formula and clamp as motion, and all of it goes to heat
			// along with 0.5*drop_U.
			E = Math.pow(10*energyTlast*energyTlast*energyTlast, 1/4.0)*dt_ms/800.0*4;
			if (E > energies[THERMAL_INDEX])
				E = energies[THERMAL_INDEX] ;
			energies[THERMAL_INDEX] -= E;
			energies[HEAT_INDEX] = energies[HEAT_INDEX] + THERMAL_EQUIL_HEAT_FACTOR*drop_U + E;
		}
		else
			energyTlast = energies[THERMAL_INDEX];
	}
	
	public void rfChangeMode(int newMode) {
		super.rfChangeMode(newMode);
		// Pausing silences the clip but leaves it selected, so the next clock restarts it.
		if (newMode == SimInfoCLASS.modePause && sound != null)
			sound.stop();
	}
	
	public synchronized void rfClock() throws Exception {
		super.rfClock();
		TEcElement el = getEcElement(0);
		double u = Math.abs(el.GetVoltage());
		// Bands use |U|: [1,2.5), [2.5,4), [4,5.5) and 5.5 or more pick slots 0..3, so u=3 picks
		// slot 1. Switching clips stops the old one first, so at most one loops. The same clip is
		// stopped and restarted on every tick.
		if (u >= 1 && u < 2.5) {
			if (sound != sounds[0]) {
				if (sound != null)
					sound.stop();
				sound = sounds[0];
				sound.loop();
			}
			else {
				sound.stop();
				sound.loop();
			}
		}
		else
		if (u >= 2.5  && u < 4.0) {
			if (sound != sounds[1]) {
				if (sound != null)
					sound.stop();
				sound = sounds[1];
				sound.loop();
			}
			else {
				sound.stop();
				sound.loop();
			}
		}
		else
		if (u >= 4.0  && u < 5.5) {
			if (sound != sounds[2]) {
				if (sound != null)
					sound.stop();
				sound = sounds[2];
				sound.loop();
			}
			else {
				sound.stop();
				sound.loop();
			}
		}
		else
		if (u >= 5.5) {
			if (sound != sounds[3]) {
				if (sound != null)
					sound.stop();
				sound = sounds[3];
				sound.loop();
			}
			else {
				sound.stop();
				sound.loop();
			}
		}
		else {
			if (sound != null)
				sound.stop();
		}
		
		
		// Marks the sight for redraw, so the sound image follows isSounded.
		GEGraphObjectBase r = (GEGraphObjectBase)getCurrentSight();
		r.setRedrawFlag(true);
	}
	
	public synchronized void rfStopSimulation() {
		super.rfStopSimulation();
		if (sound != null)
			sound.stop();
	}
}
