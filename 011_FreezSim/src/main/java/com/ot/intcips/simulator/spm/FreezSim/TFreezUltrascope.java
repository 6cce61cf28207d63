/*
 * Runs a particle simulation inside a freezing container and turns it into liquid and solid
 * readings. createGas builds a LiquidSolidBody in the sight's rectangle and registers this object
 * for its transition events. run then steps the gas forever while the simulation is running. The
 * container's temperature, density, stage and transition coefficient drive particle speed,
 * particle count and the readings, and transition events switch which state counts as current.
 */
package com.ot.intcips.simulator.spm.FreezSim;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmUltrascope;
import com.ot.intcips.simulator.spm.gas2d.CountableGas;
import com.ot.intcips.simulator.spm.gas2d.Gas;
import com.ot.intcips.simulator.spm.gas2d.IdealBallGas;
import com.ot.intcips.simulator.spm.gas2d.IdealGas;
import com.ot.intcips.simulator.spm.gas2d.RectGasContainer;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.util.Vector;

public class TFreezUltrascope extends TSpmUltrascope implements
		TTransitionListener {
	public TFreezContainer m_evapcont;

	private LiquidSolidBody m_lsbody;

	private IdealGas m_curgas;

	public static final double energy2SI = 1.60220e-22;

	public static final double NAvogadro = 6.0220943E23;

	public static final double speedConst = 64.32399658306667;

	/**
	 * The area in which particles are counted for getDensity; createGas sets it from the sight's
	 * visible area.
	 */
	private Rectangle m_count_rect = new Rectangle(0, 0, 0, 0);

	public static final double kBolts = 0.086171;

	/**
	 * Multiplies the container density to give the particle count passed in reset; for example, a
	 * density of 4 gives 100 particles.
	 */
	private double m_densConst = 25;

	private double m_energy;

	private double m_densM;

	/**
	 * The energy at the last speed change, which updateData compares against.
	 */
	private double m_oldEnergy;

	private double m_speedScale = 0.4;

	/**
	 * The state that getDensity and getEnergy treat as current; setCurState and transition events
	 * update it.
	 */
	private String m_curStateName = ((Resources) SimInfo)
			.getResource("Liquid_1");

	private Vector m_image_vector = new Vector();

	private boolean m_fAllLoaded;

	protected RectGasContainer l_gascont = null;

	public TFreezUltrascope(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, ((Resources) SimInfo).getResource("Container_1"));
		constructorBody();
	}

	/**
	 * Only a TFreezUMeter dropped on the sight's socket is accepted.
	 */
	public boolean checkBornPossibility(String _name, int x, int y) {
		if (_name.equals("TFreezUMeter")) {
			TFreezUltrascopeSight sight = (TFreezUltrascopeSight) getSight(0);
			if (sight.checkSocketHit(x, y)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TFreezUltrascope(SimInfo, _elParent);
	}

	private void constructorBody() {
		m_rand = Math.random();
	}

	/**
	 * The gas container uses the whole sight rectangle, but particles are drawn in a rectangle
	 * inset 8 pixels on each side; for example, 100x80 at (0,0) becomes 84x64 at (8,8).
	 */
	protected Gas createGas() {
		TFreezUltrascopeSight sight = (TFreezUltrascopeSight) getSight(0);
		Rectangle r = sight.getRoughRect();
		final int off = 8;
		Rectangle visrect = new Rectangle(r.x + off, r.y + off, r.width - 2
				* off, r.height - 2 * off);
		m_count_rect = sight.getVisibleArea();

		l_gascont = new RectGasContainer(r);
		m_lsbody = new LiquidSolidBody(SimInfo, l_gascont, 50, Color.cyan, 1, 8, 16);
		((IdealBallGas) m_lsbody).setVisibleRect(visrect);
		m_lsbody.setTransitionStepNum(((TFreezContainer) m_cont)
				.getMeltStepNum());
		m_lsbody.addListener(this);

		return m_lsbody;
	}

	public boolean destroy() {
		((TFreezContainerSight) ((TElementBase) m_cont).getSight(0))
				.switchIndicator(false);
		return super.destroy();
	}

	public void fillParentTypesVector() {
		addParentType("com.ot.intcips.simulator.spm.FreezSim.TFreezContainer");
	}

	protected void fillSightVector() {
		TFreezUltrascopeSight sight = new TFreezUltrascopeSight(this,
				((FreezSimulator) SimInfo.simulator).m_us_rfp.x,
				((FreezSimulator) SimInfo.simulator).m_us_rfp.y);
		addSight(sight);
	}

	/**
	 * Counts the particles in m_count_rect and scales the count by initial volume over current
	 * volume, times the density coefficient for solid. The transition coefficient is negated for
	 * solid and clamped to magnitude 1. Outside a transition, only the current state reads
	 * nonzero. During a transition, the current state reads count*(1+coef) and the other state
	 * count*coef. For example, liquid as the current state, 40 particles, ratio 1 and coef 0.3
	 * gives 52.
	 */
	public double getDensity(String _type) {
		double scale_count = ((TFreezContainer) m_cont).getInitVolume()
				/ ((TFreezContainer) m_cont).getVolume();
		if (_type.equals(((Resources) SimInfo).getResource("Solid_1")))
			scale_count *= ((TFreezContainer) m_cont).getDensityCoef();

		double expand_coef = ((TFreezContainer) m_cont).getTransitionCoef();
		if (_type.equals(((Resources) SimInfo).getResource("Solid_1")))
			expand_coef = -expand_coef;

		if (Math.abs(expand_coef) > 1) {
			expand_coef = expand_coef / Math.abs(expand_coef);
		}

		if (_type.equals(m_curStateName)) {
			if (((TFreezContainer) m_cont).getStage() != TFreezContainer.TRANSITION) {
				return makeMeteringError(((CountableGas) getGas())
						.countMolNumber(m_count_rect))
						* scale_count;
			} else {
				return makeMeteringError((int) (((CountableGas) getGas())
						.countMolNumber(m_count_rect) * scale_count)
						* (1 + expand_coef));
			}
		} else {
			if (((TFreezContainer) m_cont).getStage() == TFreezContainer.TRANSITION) {
				return makeMeteringError((int) (((CountableGas) getGas())
						.countMolNumber(m_count_rect) * scale_count)
						* expand_coef);
			} else {
				return 0;
			}
		}
	}

	/**
	 * Uses the same state logic as getDensity, but without clamping. Outside a transition, the
	 * current state gives m_energy. During a transition, energy comes from the temperature times
	 * (1+coef), or, for the other state, from the temperature plus the melt range, times coef.
	 */
	public double getEnergy(String _type) {
		TFreezContainer frzcont = ((TFreezContainer) m_cont);
		double expand_coef = ((TFreezContainer) m_cont).getTransitionCoef();
		if (_type.equals(((Resources) SimInfo).getResource("Solid_1"))) {
			expand_coef = -expand_coef;
		}
		if (_type.equals(m_curStateName)) {
			if (((TFreezContainer) m_cont).getStage() != TFreezContainer.TRANSITION) {
				return makeMeteringError(m_energy);
			} else {
				return makeMeteringError(getEnergyFromTemperature(frzcont.m_cur_temperature * (1 + expand_coef)));
			}
		} else {
			if (((TFreezContainer) m_cont).getStage() == TFreezContainer.TRANSITION) {
				return makeMeteringError(getEnergyFromTemperature((frzcont.m_cur_temperature + frzcont
						.getMeltTemperatureRange())
						* expand_coef));
			} else {
				return 0;
			}
		}
	}

	/**
	 * For example, 300 gives about 38.78; run uses the same literal for m_oldEnergy.
	 */
	public double getEnergyFromTemperature(double temperature) {
		// 1.5 * kBolts
		return 0.1292565 * temperature;
	}

	/**
	 * Maps the strength value to an entry of m_image_vector: low gives 0, low/medium gives 1, high
	 * gives 2, and any other value gives 3.
	 */
	public int getImageIndex(String _str) {
		if (_str.equals(((Resources) SimInfo).getResource("LOW_1"))) {
			return 0;
		}
		if (_str.equals(((Resources) SimInfo).getResource("LOW/MEDIUM_1"))) {
			return 1;
		}
		if (_str.equals(((Resources) SimInfo).getResource("HIGH_1"))) {
			return 2;
		}
		return 3;
	}

	public int getMolNumber() {
		return 200;
	}

	/**
	 * Computes sqrt(energy × speedConst / molWeight), so heavier molecules move more slowly at the
	 * same energy.
	 */
	public double getSpeed(String _type) {
		return Math.sqrt(getEnergy(_type) * speedConst
				/ ((TFreezContainer) m_cont).m_cur_substance.molWeight);

	}

    public String getHumanName () {
    	return ((Resources) SimInfo).getResource("Ultrascope_1");
    }

	/**
	 * The order of the four single-image vectors must match getImageIndex. This blocks until
	 * loading ends; an interrupt leaves m_fAllLoaded false.
	 */
	public void Initialize() {
		MediaTracker mt = new MediaTracker(SimInfo.applet);
		Vector v = new Vector();
		Image hlp = SimInfo.getImage("ypart1.gif");
		mt.addImage(hlp, 0);
		v.addElement(hlp);
		m_image_vector.addElement(v);
		v = new Vector();
		hlp = SimInfo.getImage("gpart1.gif");
		mt.addImage(hlp, 0);
		v.addElement(hlp);
		m_image_vector.addElement(v);
		v = new Vector();
		hlp = SimInfo.getImage("redpart1.gif");
		mt.addImage(hlp, 0);
		v.addElement(hlp);
		m_image_vector.addElement(v);
		v = new Vector();
		hlp = SimInfo.getImage("bpart1.gif");
		mt.addImage(hlp, 0);
		v.addElement(hlp);
		m_image_vector.addElement(v);
		try {
			mt.waitForAll();
			m_fAllLoaded = !mt.isErrorAny();
		} catch (InterruptedException _e) {
			System.out.println("Image loading error");

		}
		if (isDefault()) {
			setUniqueName("Ultrascope");
		}
		super.Initialize();
	}

	/**
	 * Adds a relative error of up to half of _error either way, using m_rand, which run redraws
	 * each step. For example, a value of 10 with an error of 0.1 and m_rand 0.8 gives 10.3; when
	 * stopped, the value is unchanged.
	 */
	public double makeMeteringError(double _val, double _error) {
		if (super.isRunned)
			return _val + _val * _error * (m_rand - 0.5);
		else
			return _val;
	}

	/**
	 * Only states 3 and 4 update the state name, which is read from the body's current phase.
	 */
	public void onTransitionEvent(TTransitionEvent _evt) {
		if ((_evt.getState() == 3)
				|| (_evt.getState() == 4)) {
			if (m_lsbody.isLiquid()) {
				m_curStateName = ((Resources) SimInfo).getResource("Liquid_1");
			} else {
				m_curStateName = ((Resources) SimInfo).getResource("Solid_1");
			}
		}
	}

	/**
	 * Does nothing before createGas has run; otherwise it refills the body with m_densConst ×
	 * density particles.
	 */
	public void reset() {
		if (m_lsbody == null)
			return;
		setCurState();
		double dens = 0;
		if (m_cont != null) {
			dens = ((TFreezContainer) m_cont).getDensity();
			m_lsbody.reset((int) (m_densConst * dens),
					((TFreezContainer) m_cont).strength.getValue());

		}

	}

	/**
	 * Images and the step count are applied only once the gas exists and all images have loaded.
	 */
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		if ((m_cont != null) && (getGas() != null)) {
			if (m_fAllLoaded) {
				m_lsbody.setImageVector((Vector) m_image_vector
						.elementAt(getImageIndex(((TFreezContainer) m_cont).strength
								.getValue())));
				m_lsbody.setTransitionStepNum(((TFreezContainer) m_cont)
						.getMeltStepNum());
			}
		}
		reset();
		((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);

	}

	/**
	 * The initial speed comes from the container temperature. The thread then waits for the body
	 * (only if the images loaded), assigns images and steps every m_refreshTime ms while isRunned
	 * is set.
	 */
	public void run() {
		super.run();
		m_evapcont = (TFreezContainer) m_cont;
		m_oldEnergy = 0.1292565 * m_evapcont.m_cur_temperature;
		((IdealGas) getGas()).setSpeed(getSpeed(m_curStateName) * m_speedScale);
		while (m_fAllLoaded && (m_lsbody == null)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException _e) {
				System.out.println("" + _e);
			}
		}
		m_lsbody.setImageVector((Vector) m_image_vector.elementAt(getImageIndex(((TFreezContainer) m_cont).strength
				.getValue())));
		((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);

		while (true) {
			try {
				if (isRunned) {
					m_gascont.doStepGas();
					((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
					m_rand = Math.random();
				}
				Thread.sleep(m_refreshTime);
			} catch (InterruptedException _e) {
				System.out.println("" + _e);
			}
		}
	}

	/**
	 * Maps the container's upper-case state keys to the lower-case names that readings compare
	 * against; any other value leaves the state unchanged.
	 */
	public void setCurState() {
		TFreezContainer fc = (TFreezContainer) m_cont;
		if (fc != null) {
			String type = fc.state.getValue();
			if (type
					.equals(((Resources) SimInfo).getResource("SOLID_1"))) {
				m_curStateName = ((Resources) SimInfo).getResource("Solid_1");
				m_lsbody.setSolidState();
			}
			if (type
					.equals(((Resources) SimInfo).getResource("LIQUID_1"))) {
				m_curStateName = ((Resources) SimInfo).getResource("Liquid_1");
				m_lsbody.setLiquidState();
			}
		}
	}

	public void synchronizeTransition(TTransitionEvent _evt) {
		m_lsbody.doTransition(_evt);
	}

	/**
	 * Speed is reset only after a change of more than 2% from m_oldEnergy, and never while
	 * m_oldEnergy is 0. For example, going from 38.78 to 40 is about 3.1%, so it triggers a reset.
	 */
	public void updateData() {
		TFreezContainer freezContainer = (TFreezContainer) m_cont;

		m_energy = getEnergyFromTemperature(freezContainer.m_cur_temperature);
		if ((Math.abs(m_oldEnergy - m_energy) / m_oldEnergy) >  0.02 && m_oldEnergy !=0) {
			((IdealGas) getGas())
					.setSpeed(getSpeed(m_curStateName) * m_speedScale);
			m_oldEnergy = m_energy;
		}
		updateDataListeners();
	}

}
