/*
 * Simulates a close-up view of the gas inside its parent container. It samples the container
 * sight's density, pressure and temperature, adds up to 3% random noise, and drives a ball-gas
 * animation whose particle count and speed follow those samples. The run loop seeds the values,
 * then on each frame steps the gas and re-samples through updateData every few frames. It pushes a
 * new count or speed into the gas only when the change since the last applied value is large
 * enough. reset and recreateGas bring the gas and the recorded values back in step after property
 * changes.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.gas2d.AdjustableIdealBallGas;
import daltevex.intcpu.simulator.spm.gas2d.CountableGas;
import daltevex.intcpu.simulator.spm.gas2d.Gas;
import daltevex.intcpu.simulator.spm.gas2d.RectGasContainer;

public class TIgUltrascope extends TSpmUltrascope {
	public double m_pressure;
	public double m_volume;
	public double m_partNum;
	public double m_speed, m_energy;
	public static final double kBolts = 8.6171e-2; // in meV/K
	public static final double energy2SI = 1.6022e-22; //in SI units
	public static final double NAvogadro = 6.0220943e23;
	public static final double impulse_const = 2.208533997881767e-3;
	public static final double speedConst1 = 50.32397823811;
	public static final double speedConst = 162900.70053460202;

	/**
	 * Multiplies the physical speed before it is handed to the gas animation.
	 */
	public double m_speedScale = 0.003974248598822845;
	/**
	 * Last speed and particle count pushed into the gas; run compares against these to decide when
	 * the gas must be adjusted.
	 */
	private double m_oldSpeed;

	private double m_oldPartnum;

	/**
	 * Turns density divided by molar mass into a particle count.
	 */
	private double m_densCoeff = 2000;



	public TIgUltrascope(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, "Gas Container");
	}


	/**
	 * Only a TIgUMeter may be placed here, and only where the point hits the sight's socket.
	 */
	public boolean checkBornPossibility(String _name, int x, int y) {
		if (_name.equals("TIgUMeter")) {
			return ((TIgUltrascopeSight) getSight(0)).checkSocketHit(x, y);
		} else {
			return false;
		}
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TIgUltrascope(SimInfo, _elParent);
	}

	protected synchronized Gas createGas() {


		TIgUltrascopeSight sight = (TIgUltrascopeSight) getSight(0);
		// Polls every 100 ms until the sight's view type is known; an interrupt only prints the
		// trace and then goes on to build the gas.
		try {
			// wait until the sight has its view type set up
			while (sight.m_viewType == TIgGasContainer.UNDETECTED) Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The gas lives in the sight's gas rectangle and starts with the current sampled particle
		// count and the scaled speed.
		RectGasContainer gascont = new RectGasContainer(sight.getGasRect(4));
				Gas gas = new AdjustableIdealBallGas(gascont, (int) m_partNum, Color.cyan,
		 m_speed * m_speedScale, 2,
		4, sight.getVisRect());


		return gas;
	}

	public boolean destroy() {
		((TIgGasContainerSight) m_cont.getSight(0)).switchIndicator(false);
		return super.destroy();
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.IgSim.TIgGasContainer");
	}

	protected void fillSightVector() {
		addSight(new TIgUltrascopeSight(this, ((IgSimulator) SimInfo.simulator).m_us_rfp.x,
								((IgSimulator) SimInfo.simulator).m_us_rfp.y));
	}

	public double getDensity() {
		return ((CountableGas) getGas()) .countMolNumber(
				 ((TIgUltrascopeSight) getSight(0)).getVisRect());
	}

	/**
	 * Energy and speed both read as 0 while no molecule is inside the visible rectangle, so meters
	 * show nothing for an empty view.
	 */
	public double getEnergy() {
		if (((CountableGas) getGas()) .countMolNumber(
					((TIgUltrascopeSight) getSight(0)).getVisRect()) == 0) return 0;
		return m_energy;
	}

	/**
	 * Built from the noisy energy and the container's molar mass.
	 */
	public double getImpulse() {
		return impulse_const*Math.sqrt(getEnergy()*speedConst*
									   ((TIgGasContainer) m_cont).getMassperMol());
	}

	public int getMolNumber() {
		return (int) m_partNum;
	}

	public double getPressure() {
		return m_pressure;
	}

	public double getSpeed() {
		if (((CountableGas) getGas()) .countMolNumber(
					((TIgUltrascopeSight) getSight(0)).getVisRect()) == 0) return 0;
		return m_speed;
	}

	public void Initialize() {
		super.Initialize();
	}


	public synchronized void recreateGas() {
		setGas(createGas());
		reset();
	}

	/**
	 * Does nothing before a container is attached. Sampling first and only then recording the old
	 * values keeps the run loop from seeing a jump and adjusting the gas a second time.
	 */
	public void reset() {
		if (m_cont == null) return;
		updateData();
		m_oldPartnum = m_partNum;
		m_oldSpeed = m_speed;
		if (getGas() != null) {
			((AdjustableIdealBallGas) getGas()).reset((int) m_partNum, m_speed * m_speedScale);
			((AdjustableIdealBallGas) getGas()).setColor(
					((TIgGasContainer) m_cont).getGasColor(),
					((TIgGasContainer) m_cont).getGasBoundColor());
		}
		if (getSight(0) != null) getSight(0).setRedrawFlag(true);
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		reset();
		getSight(0).setRedrawFlag(true);
	}

	/**
	 * Seeds the particle count and the energy before the loop, each with the same plus or minus 3%
	 * noise that updateData uses.
	 */
	public void run() {
		super.run();
		int updateStep = 4;
		int count = 0;
		TIgGasContainerSight cs =
				(TIgGasContainerSight) (m_cont).getSight(0);
		{
			double help = (cs.getDensity() / ((TIgGasContainer) m_cont).getMassperMol()) * m_densCoeff;
			// 0.06*(random-0.5) spans -0.03 to 0.03, so a base of 100 particles becomes a value
			// from 97 to 103.
			m_oldPartnum = help + help * 0.06 * (Math.random() - 0.5);
			m_partNum = m_oldPartnum;
		}
		{
			// mean kinetic energy, 3/2 kT
			double help = 0.1292565 * cs.getTemperature();
			m_energy = help + help * 0.06 * (Math.random() - 0.5);
			m_oldSpeed = Math.sqrt(m_energy*speedConst /
								   ((TIgGasContainer) m_cont).getMassperMol());
		}
		getSight(0).setRedrawFlag(true);
		while (true) {
			try {
				while (true) {
					if (isRunned) {
						AdjustableIdealBallGas gas = (AdjustableIdealBallGas) getGas();
						// The count is re-applied only after a drift of more than 10% from the
						// last applied value; a move from 100 to 115 passes 15.
						if (Math.abs(m_partNum - m_oldPartnum) / m_oldPartnum > 0.1) {
							gas.addMoleculesBeyond((int)(m_partNum - m_oldPartnum));
							m_oldPartnum = m_partNum;
						}
						// Speed is re-applied only after a drift above 1%.
						if (Math.abs(m_speed - m_oldSpeed) / m_oldSpeed > 0.01) {
							gas.adjustAverageSpeed();
							gas.setSpeed(m_speed*m_speedScale);
							m_oldSpeed = m_speed;
						}

						m_gascont.doStepGas();
						// Full re-sampling happens only every few frames: first on the fifth pass,
						// then after a random 1 to 11 passes, since updateStep becomes a random 0
						// to 10 and count restarts at 0.
						if (count == updateStep) {
							updateData();
							updateStep = (int) Math.round(10 * Math.random());
							count = 0;
						} else count++;
						updateDataListeners();

						getSight(0).setRedrawFlag(true);
						m_rand = Math.random();
					}
					Thread.sleep(m_refreshTime);
				}
			}
			catch (InterruptedException _e) {
				System.out.println("Exception in spm: "+_e);
			}
		}
	}

	/**
	 * Samples the container sight's density, pressure and temperature, adds up to 3% noise to
	 * each, derives the speed from the energy and the molar mass, and notifies listeners.
	 */
	public void updateData() {
		double help;
		TIgGasContainer c = (TIgGasContainer) m_cont;
		TIgGasContainerSight cs =
				(TIgGasContainerSight) (m_cont).getSight(0);
		help = (cs.getDensity() / c.getMassperMol()) * m_densCoeff;
		m_partNum = help + help * 0.06 * (Math.random() - 0.5);
		help = cs.getPressure();
		m_pressure = help + help * 0.06 * (Math.random() - 0.5);
		// mean kinetic energy, 3/2 kT
		help = 0.1292565 * cs.getTemperature();
		m_energy = help + help * 0.06 * (Math.random() - 0.5);
		m_speed = Math.sqrt(m_energy*speedConst / c.getMassperMol());
		updateDataListeners();
	}
}
