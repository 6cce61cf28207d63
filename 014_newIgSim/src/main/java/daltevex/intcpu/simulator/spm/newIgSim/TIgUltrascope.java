/*
 * Simulates a magnified view into a gas container. It builds an ideal-ball gas inside the sight's
 * rectangle, and run steps that gas. Every few steps run resamples particle count, pressure,
 * energy and speed from the container's sight, adding ±3% noise. Speed and energy read 0 whenever
 * no molecule lies in the visible rectangle. Property or mode changes reset the gas and toggle
 * velocity arrows, which show only while the simulation is stopped. updateData and initOldValues
 * dereference m_cont without checking it, so they need an attached container.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.gas2d.AdjustableIdealBallGas;
import daltevex.intcpu.simulator.spm.gas2d.CountableGas;
import daltevex.intcpu.simulator.spm.gas2d.Gas;
import daltevex.intcpu.simulator.spm.gas2d.MobileGas;
import daltevex.intcpu.simulator.spm.gas2d.RectGasContainer;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

public class TIgUltrascope extends TSpmUltrascope {

	/**
	 * Filled by updateData. They are read by the getters, the meters and the gas reset.
	 */
	public double			m_pressure, m_volume, m_partNum, m_speed, m_energy;
	/**
	 * The literal 0.1292565 used for energy below equals 1.5 * kBolts.
	 */
	public static final double kBolts = 0.086171, energy2SI = 1.6022e-22,
			NAvogadro = 6.0220943e23,
			impulse_const = 0.002208533997881767,
			speedConst1 = 50.32397823811,
			speedConst = 162900.70053460202;
	/**
	 * Converts m_speed into the speed handed to the gas.
	 */
	public double			m_speedScale = 0.003974248598822845;
	/**
	 * Turns density over molar mass into a particle count; density 0.5 and mass 10 give 100
	 * particles before noise.
	 */
	private double			m_densCoeff = 2.0e3;
	public TBoolsetProperty	showVectors;
	/**
	 * The speed the gas was last adjusted to; run compares it with m_speed against a 1% threshold.
	 */
	private double			m_oldSpeed;
	static Class			tIgGasContainerClass;

	public TIgUltrascope(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, "Gas Container");
		constructorBody();
	}

	private void constructorBody() {
		Vector _varNames = new Vector();
		_varNames.addElement(((Resources) SimInfo)
				.getResource("Show_Velocities_Vectors_3"));
		// A single flag, initially false because a new boolean array is all false.
		showVectors = new TBoolsetProperty(this,
				((Resources) SimInfo)
						.getResource("Velicities_Vectors_4"),
				"ShowVectors", new boolean[1], _varNames);
	}

	public boolean checkBornPossibility(String _name, int x, int y) {
		// Only meters named "TIgUMeter" may be created, and only at a point that hits a socket on
		// the sight.
		if (_name.equals("TIgUMeter"))
			return ((TIgUltrascopeSight) getSight(0)).checkSocketHit(x, y);
		else
			return false;
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TIgUltrascope(SimInfo, _elParent);
	}

	/**
	 * Creates a gas for the simulation, initializes its parameters and
	 * returns it. Waits until the sight's view type is set.
	 */
	protected synchronized Gas createGas() {
		TIgUltrascopeSight sight = ((TIgUltrascopeSight) getSight(0));
		try {
			// Polls every 100 ms. An interrupt ends the wait, and the gas is built with whatever
			// view type is current.
			while (sight.m_viewType == TIgGasContainer.UNDETECTED)
				Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		RectGasContainer gascont = new RectGasContainer(sight.getGasRect(4));
		// Particle count and speed come from the last sampled fields. recreateGas follows this
		// with reset, which resamples them and re-seeds the gas.
		AdjustableIdealBallGas gas = new AdjustableIdealBallGas(SimInfo,
				gascont, (int) m_partNum, Color.cyan, m_speed * m_speedScale,
				2, 4, sight.getVisRect());
		Rectangle rct = ((TSpmSocketContainerSight) sight).getRoughRect();
		((MobileGas) gas).setArrowRect(new Rectangle(rct.x + 15, rct.y + 15,
				rct.width - 30, rct.height - 30));
		return gas;
	}

	public boolean destroy() {
		// Switches the container's indicator off before the standard teardown.
		if (m_cont != null)
			((TIgGasContainerSight) m_cont.getSight(0)).switchIndicator(false);
		return super.destroy();
	}

	protected void fillParentTypesVector() {
		addParentType((tIgGasContainerClass == null ? (tIgGasContainerClass = classForName("daltevex.intcpu.simulator.spm.newIgSim.TIgGasContainer")) : tIgGasContainerClass)
				.getName());
	}

	protected void fillSightVector() {
		addSight(new TIgUltrascopeSight(this, ((IgSimulator)SimInfo.simulator).m_us_rfp.x,
				((IgSimulator)SimInfo.simulator).m_us_rfp.y));
	}

	/**
	 * Returns the number of molecules in the visible rectangle.
	 */
	public double getDensity() {
		return ((CountableGas) getGas())
				.countMolNumber(((TIgUltrascopeSight) getSight(0))
						.getVisRect());// amount density
	}

	public double getEnergy() {
		// Energy is 0 when the view is empty; otherwise it is the last sampled m_energy.
		if (((CountableGas) getGas()).countMolNumber(((TIgUltrascopeSight)
				getSight(0)).getVisRect()) == 0)
			return 0;
		return m_energy;
	}

	public double getImpulse() {
		// Grows with the square root of energy times molar mass, and is 0 whenever getEnergy is 0.
		return impulse_const
				* Math.sqrt(getEnergy() * speedConst
						* ((TIgGasContainer) m_cont).getMassperMol());
	}

	public int getMolNumber() {
		return (int) m_partNum;
	}

	public double getPressure() {
		return m_pressure;
	}

	public double getSpeed() {
		if (((CountableGas) getGas()).countMolNumber(((TIgUltrascopeSight)
				getSight(0)).getVisRect()) == 0)
			return 0;
		return m_speed;
	}

	public void Initialize() {
		super.Initialize();
	}

	/**
	 * Synchronized like createGas, so a rebuild and its reset are not interleaved with another
	 * rebuild.
	 */
	public synchronized void recreateGas() {
		setGas(createGas());
		reset();
	}

	public void reset() {
		if (m_cont == null) return;
		// Resampling first gives the gas a fresh count and speed. initOldValues then re-bases
		// m_oldSpeed, so run does not readjust immediately.
		updateData();
		if (getGas() != null) {
			((AdjustableIdealBallGas) getGas()).reset((int) m_partNum,
					m_speed * m_speedScale);
			((AdjustableIdealBallGas) getGas()).setColor(
					((TIgGasContainer) m_cont).getGasColor(), ((TIgGasContainer) m_cont)
				.getGasBoundColor());
		}
		initOldValues();
		if (getSight(0) != null) getSight(0).setRedrawFlag(true);
	}

	public void rfChangeMode(int currentMode) {
		super.rfChangeMode(currentMode);
		if (getGas() != null) {
			// Arrows appear only when the flag is set and the simulation is not running.
			if (showVectors.isSet(((Resources) SimInfo)
					.getResource("Show_Velocities_Vectors_3"))
					&& !isRunned)
				((MobileGas) getGas()).showVectors(true);
			else
				((MobileGas) getGas()).showVectors(false);

		}
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		reset();
		if (getGas() != null) {
			if (showVectors.isSet(((Resources) SimInfo)
					.getResource("Show_Velocities_Vectors_3"))
					&& !isRunned)
				((MobileGas) getGas()).showVectors(true);
			else
				((MobileGas) getGas()).showVectors(false);
		}
		getSight(0).setRedrawFlag(true);
	}

	public void run() {
		super.run();
		int updateStep = 4, count = 0;
		AdjustableIdealBallGas gas;
		initOldValues();
		getSight(0).setRedrawFlag(true);
		// The loop never ends. It does work only while isRunned, but it sleeps m_refreshTime on
		// every pass. An interrupt is printed and the loop continues.
		while (true) {
			try {
				if (isRunned) {
					gas = (AdjustableIdealBallGas) getGas();
					gas.setMoleculesIdealNum((int) m_partNum);
					// readjust the gas when the target speed changed by more than 1%
					if (Math.abs(m_speed - m_oldSpeed) / m_oldSpeed > 0.01) {
						// For example, with an old speed of 400 and a new one of 405, the change
						// is 5/400 = 0.0125 > 0.01, so the gas adjusts and 405 becomes the new
						// baseline.
						gas.adjustAverageSpeed();
						gas.setSpeed(m_speed * m_speedScale);
						m_oldSpeed = m_speed;
					}
					m_gascont.doStepGas();
					// With the initial step of 4, the first resample happens on the fifth pass.
					// Afterwards the interval is a random 0..10, and a 0 resamples on the very
					// next pass.
					if (count == updateStep) {
						updateData();
						updateStep = (int) Math.round(10 * Math.random());
						count = 0;
					} else
						count++;
					updateDataListeners();
					getSight(0).setRedrawFlag(true);
					m_rand = Math.random();
				}
				Thread.sleep(super.m_refreshTime);
			} catch (InterruptedException _e) {
				System.out.println("Exception in spm: " + _e);
			}
		}

	}

	public void initOldValues() {
		TIgGasContainerSight cs = (TIgGasContainerSight) m_cont.getSight(0);
		// Energy is 1.5 k T; at T = 300 it is about 38.78. The factor 0.06 * (random - 0.5) adds
		// up to ±3%, about ±1.16 here.
		double help = 0.1292565 /* 1.5 * kBolts */
				* cs.getTemperature();
		m_energy = help + help * 0.06 * (Math.random() - 0.5);
		// Uses the same speed formula as updateData.
		m_oldSpeed = Math.sqrt(m_energy * speedConst
				/ ((TIgGasContainer) m_cont).getMassperMol());
	}

	public void updateData() { // values from the container, with +-3% noise
		TIgGasContainer c = (TIgGasContainer) m_cont;
		TIgGasContainerSight cs = (TIgGasContainerSight) m_cont.getSight(0);
		// Energy is sampled before speed because speed is derived from the noisy energy, so the
		// two stay consistent.
		double help = cs.getDensity() / c.getMassperMol() * m_densCoeff;
		m_partNum = help + help * 0.06 * (Math.random() - 0.5);
		help = cs.getPressure();
		m_pressure = help + help * 0.06 * (Math.random() - 0.5);
		help = 0.1292565 /* 1.5 * kBolts */
				* cs.getTemperature();
		m_energy = help + help * 0.06 * (Math.random() - 0.5);
		m_speed = Math.sqrt(m_energy * speedConst / c.getMassperMol());
		updateDataListeners();
	}
	 /**
	  * Same wrapper as in TIgUMeter: a missing class raises NoClassDefFoundError.
	  */
	 static Class classForName(String className) {
	 try {
	 return Class.forName(className);
	 } catch (ClassNotFoundException e) {
	 throw new NoClassDefFoundError(e.getMessage());
	 }
	 }
}
