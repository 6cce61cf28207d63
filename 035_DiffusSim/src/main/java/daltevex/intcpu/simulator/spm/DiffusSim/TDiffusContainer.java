/*
 * Simulates two gases (or liquids) diffusing between the upper and lower halves of a container.
 * reset puts gas 1 in the lower half and gas 2 in the upper half at equal density and pressure. A
 * background thread started by Initialize waits for the heater element. Then, every 200 ms while
 * the run mode is set, it moves an amount proportional to each gas's density difference across the
 * divider and recomputes the four partial pressures. addTemperature, the membrane coefficients and
 * the barrier flags feed that tick, and the density, number, pressure and colour getters read the
 * same eight fields back.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

public class TDiffusContainer extends TSpmContainer implements Runnable, TBornPossibilityController, Heatable {

public static final double kBolts = 1;
/**
 * Partial pressure (m_P) and density (m_n) of gas 1, which reset places in the lower half; _u is
 * the upper half and _l the lower half.
 */
public double m_P_g1_u, m_n_g1_u, m_P_g1_l, m_n_g1_l;
/**
 * Same quantities for gas 2, which reset places in the upper half.
 */
public double m_P_g2_u, m_n_g2_u, m_P_g2_l, m_n_g2_l;
public double m_cur_quantity = 1;
public double m_ini_pressure = 1;
public double m_ini_temperature = 300;
public double m_ini_density = 1.25;
public double m_cur_temperature = 300;

public double m_cur_volume = 1;
public TDiffusContainerBarrier m_barrier;
public boolean m_barrierOn = false;
private double m_uMembraneCoeff = 0;
private double m_lMembraneCoeff = 0;
public boolean m_membrane = false;
/**
 * Computed once from the field initialisers, so it is 1 / 1.25 = 0.8; later changes to
 * m_ini_pressure or m_ini_density do not update it.
 */
public double presConst = m_ini_pressure / m_ini_density;
private boolean isRunned;
public TBoolswitchProperty containerType;
public TBoolswitchProperty upperParticlesType;
public TBoolswitchProperty lowerParticlesType;
public TBoolswitchProperty upperBlueParticles;
public TBoolswitchProperty lowerBlueParticles;


public TBoolswitchProperty iniTemperature;
/**
 * Static, so the liquid-simulator value set in constructorBody applies to every instance created
 * afterwards.
 */
public static double m_diffConst =2* 1e-3;

public double m_liquid_level = 0.5;
private TDiffusHeater m_heater;


private Thread	m_thread	= null;

public TDiffusContainer (SimInfoCLASS SimInfo) {
	super(SimInfo);
	constructorBody();
}
public TDiffusContainer (SimInfoCLASS SimInfo, TElementBase _parent) {
	super(SimInfo, _parent);
	constructorBody();
}
/**
 * Called through Heatable; the new temperature is used by the next tick of run, both in the
 * diffusion rate and in the pressures.
 */
public void addTemperature (double _dt) {
	m_cur_temperature += _dt;
	updateDataListeners();
}
/**
 * Decides whether a named element may be placed at (x, y): the ultrascope must land on the
 * interface and the meter on the sockets, as judged by the first sight; any other name is refused.
 */
public boolean checkBornPossibility(String _name, int x, int y) {
	if (_name.equals("TDiffusUltrascope"))
		return ((TDiffusContainerSight)((TElementBase)this).getSight(0)).isOnTheInterface(x,y);
	if (_name.equals("TDiffusMeter"))
		return ((TDiffusContainerSight)((TElementBase)this).getSight(0)).isOnSockets(x,y);

	return false;
}
/**
 * Builds a fresh container under the given parent; its properties start at the constructor
 * defaults.
 */
public TElementBase clone(TElementBase _elParent) {
	return new TDiffusContainer(((TElementBase)this).SimInfo, _elParent);
}
private void constructorBody () {
	// The liquid simulator uses a diffusion constant four times smaller (5e-4 instead of 2e-3).
	if (DiffusSimulator.liquidDiffusionSimulator) m_diffConst = 5*1e-4;

	// Each switch gets its localised choices in a Vector, and the default is passed as the
	// localised string, so later comparisons must also use Resources strings.
	Vector v = new Vector();
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("CLOSED"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("OPEN"));
	containerType =    new TBoolswitchProperty(this, ((Resources)((TElementBase)this).SimInfo).getResource("Container_Type"), "Container Type", ((Resources)((TElementBase)this).SimInfo).getResource("CLOSED"),v);

	v = new Vector();
 	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("low"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("medium"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("high"));
	iniTemperature = new TBoolswitchProperty(this, ((Resources)((TElementBase)this).SimInfo).getResource("Initial_Temprature"), "Initial Temprature", ((Resources)((TElementBase)this).SimInfo).getResource("medium"),v);



 	v = new Vector();
 	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("small"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("medium"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("large"));
	upperParticlesType = new TBoolswitchProperty(this, ((Resources)((TElementBase)this).SimInfo).getResource("Upper_Particles_Type"), "Upper Particles Type", ((Resources)((TElementBase)this).SimInfo).getResource("medium"),v);



 	v = new Vector();
 	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("OFF"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("ON"));
	upperBlueParticles = new TBoolswitchProperty(this, ((Resources)((TElementBase)this).SimInfo).getResource("Blue_Upper_Particles"), "Blue Upper Particles", ((Resources)((TElementBase)this).SimInfo).getResource("OFF"),v);

 	v = new Vector();
 	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("small"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("medium"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("large"));
	lowerParticlesType = new TBoolswitchProperty(this, ((Resources)((TElementBase)this).SimInfo).getResource("Lower_Particles_Type"), "Lower Particles Type", ((Resources)((TElementBase)this).SimInfo).getResource("small"),v);


	v = new Vector();
 	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("OFF"));
	v.addElement(((Resources)((TElementBase)this).SimInfo).getResource("ON"));
	lowerBlueParticles = new TBoolswitchProperty(this, ((Resources)((TElementBase)this).SimInfo).getResource("Blue_Lower_Particles"), "Blue Lower Particles", ((Resources)((TElementBase)this).SimInfo).getResource("OFF"),v);

	}

 	public boolean destroy() {
		// Depends on Initialize having created and started the thread.
		m_thread.stop();
		return super.destroy();
	}
	protected void fillSightVector() {
			((TElementBase)this).addSight(new TDiffusContainerSight(this));
	}

/**
 * The else binds to the inner if, so the second if runs as a separate statement. The result is
 * molar weight relative to the small type (28): a medium gas at density 1.25 gives 1.25 * 56 / 28
 * = 2.5. When both halves hold the same type, the first matching branch wins. Unknown types give
 * 0.
 */
public double getDensity(String _type, boolean _isUpper) {
	if (_isUpper == true)
	 	if (upperParticlesType.getValue().equals(_type))
	 		return  m_n_g2_u * getMolecularWeight(_type) / 28;
	 	else if (lowerParticlesType.getValue().equals(_type))
			return m_n_g1_u * getMolecularWeight(_type) / 28;
	 		if (_isUpper == false)
				if (lowerParticlesType.getValue().equals(_type))
	 				return m_n_g1_l * getMolecularWeight(_type) / 28;
				else if (upperParticlesType.getValue().equals(_type))
					return m_n_g2_l * getMolecularWeight(_type) / 28;
			return 0;
}
public Color getIniLowerColor() {

	String ptype = lowerParticlesType.getValue();
	if (ptype.equals(((Resources)((TElementBase)this).SimInfo).getResource("small"))) return Color.lightGray;
	if (ptype.equals(((Resources)((TElementBase)this).SimInfo).getResource("medium"))) return Color.gray;
	if (ptype.equals(((Resources)((TElementBase)this).SimInfo).getResource("large"))) return Color.darkGray;
	return null;
}
/**
 * Returns the Celsius offset above 273 for the chosen setting: 0, 30 or 60.
 */
public int getIniTemp () {
	String itemp = iniTemperature.getValue();
	if (itemp.equals(((Resources)((TElementBase)this).SimInfo).getResource("low"))) return 0;
	if (itemp.equals(((Resources)((TElementBase)this).SimInfo).getResource("medium"))) return 30;
	if (itemp.equals(((Resources)((TElementBase)this).SimInfo).getResource("high"))) return 60;
	return 0;
}
/**
 * Same lookup as absolute temperature: 273, 303 or 333; unknown strings fall back to 273.
 */
public int getIniTemp (String _str) {

	if (_str.equals(((Resources)((TElementBase)this).SimInfo).getResource("low"))) return 273;
	if (_str.equals(((Resources)((TElementBase)this).SimInfo).getResource("medium"))) return 273+30;
	if (_str.equals(((Resources)((TElementBase)this).SimInfo).getResource("high"))) return 273+60;
	return 273;
}
public Color getIniUpperColor() {

	String ptype = upperParticlesType.getValue();
	if (ptype.equals(((Resources)((TElementBase)this).SimInfo).getResource("small"))) return Color.lightGray;
	if (ptype.equals(((Resources)((TElementBase)this).SimInfo).getResource("medium"))) return Color.gray;
	if (ptype.equals(((Resources)((TElementBase)this).SimInfo).getResource("large"))) return Color.darkGray;
	return null;
}
	/**
	 * Expects both particle types to be one of the three sizes, since the initial-colour helpers
	 * return null otherwise.
	 */
	public Color getLowerColor() {
	Color upper = getIniUpperColor();
	Color lower = getIniLowerColor();

	int r1 = upper.getRed();
	int g1 = upper.getGreen();
	int b1 = upper.getBlue();

	int r2 = lower.getRed();
	int g2 = lower.getGreen();
	int b2 = lower.getBlue();

	// Blends the two initial colours by each gas's share of the lower half. With the upper gas
	// gray (128) and the lower lightGray (192) at 0.625 each, the channel is (128 * 0.625 + 192 *
	// 0.625) / 1.25 = 160.
	int r = (int)Math.round(((double)r1*m_n_g2_l + (double)r2*m_n_g1_l)/m_ini_density);
    int g = (int)Math.round(((double)g1*m_n_g2_l + (double)g2*m_n_g1_l)/m_ini_density);
    int b = (int)Math.round(((double)b1*m_n_g2_l + (double)b2*m_n_g1_l)/m_ini_density);

    return new Color(r,g,b);

}
	public int getLowerMolRad () {
		return getMolRadius(lowerParticlesType.getValue());
	}
	/**
	 * The small type's weight of 28 is the unit that getDensity divides by; unknown types weigh 1.
	 */
	public int getMolecularWeight(String _mtype) {
	if (_mtype.equals(((Resources)((TElementBase)this).SimInfo).getResource("small"))) return 28;
	if (_mtype.equals(((Resources)((TElementBase)this).SimInfo).getResource("medium"))) return 56;
	if (_mtype.equals(((Resources)((TElementBase)this).SimInfo).getResource("large"))) return 84;
	return 1;
}
	/**
	 * These radii are compared with the membrane size in setMembraneCoeff.
	 */
	public int getMolRadius (String _type) {

	if (_type.equals(((Resources)((TElementBase)this).SimInfo).getResource("small"))) return 1;
	if (_type.equals(((Resources)((TElementBase)this).SimInfo).getResource("medium"))) return 2;
	if (_type.equals(((Resources)((TElementBase)this).SimInfo).getResource("large"))) return 3;
	return 0;
}
	/**
	 * The "blue" type counts only gases whose blue switch is ON. Any other type counts only
	 * matching gases whose blue switch is OFF, so a gas marked blue is reported under "blue" and
	 * not under its size.
	 */
	public double getNumber(String _type, boolean _isUpper) {
	double num = 0;
	if (_type.equals(((Resources)((TElementBase)this).SimInfo).getResource("blue"))) {
		if (_isUpper == true) {
				if (upperBlueParticles.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("ON")))
					num+= m_n_g2_u;
				if (lowerBlueParticles.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("ON")))
					num+= m_n_g1_u;
			return num;
		}
		if (_isUpper == false) {

				if (lowerBlueParticles.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("ON")))
					num+= m_n_g1_l;
				if (upperBlueParticles.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("ON")))
					num+= m_n_g2_l;
			return num;
		}
		return 0;
	}
	if (_isUpper == true) {
		if (upperParticlesType.getValue().equals(_type)&&upperBlueParticles.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("OFF")))
	 		num+= m_n_g2_u;
	 	if ((lowerParticlesType.getValue().equals(_type))&&(lowerBlueParticles.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("OFF"))))
			num+= m_n_g1_u;
	 	return num;
	}
	if (_isUpper == false) {

			if (lowerParticlesType.getValue().equals(_type)&&lowerBlueParticles.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("OFF")))
	 			num+= m_n_g1_l;
            if (upperParticlesType.getValue().equals(_type)&&upperBlueParticles.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("OFF")))
	 			num+= m_n_g2_l;
			return num;

	}
	return 0;
}
/**
 * Same dangling-else structure as getDensity: in each half the partial pressure of the first gas
 * whose type matches is returned, else 0.
 */
public double getPressure(String _type, boolean _isUpper) {
	if (_isUpper == true)
	 	if (upperParticlesType.getValue().equals(_type))
	 		return  m_P_g2_u;
	 	else if (lowerParticlesType.getValue().equals(_type))
			return m_P_g1_u;
	 		if (_isUpper == false)
				if (lowerParticlesType.getValue().equals(_type))
	 				return m_P_g1_l;
				else if (upperParticlesType.getValue().equals(_type))
					return m_P_g2_l;
			return 0;
}
public double getTemperature () {
	return m_cur_temperature;
}



/**
 * Same blend as getLowerColor, weighted by the upper-half densities; before any diffusion it
 * equals the initial upper colour.
 */
public Color getUpperColor() {


	Color upper = getIniUpperColor();
	Color lower = getIniLowerColor();

	int r1 = upper.getRed();
	int g1 = upper.getGreen();
	int b1 = upper.getBlue();

	int r2 = lower.getRed();
	int g2 = lower.getGreen();
	int b2 = lower.getBlue();

	int r = (int)Math.round(((double)r1*m_n_g2_u + (double)r2*m_n_g1_u)/m_ini_density);
    int g = (int)Math.round(((double)g1*m_n_g2_u + (double)g2*m_n_g1_u)/m_ini_density);
    int b = (int)Math.round(((double)b1*m_n_g2_u + (double)b2*m_n_g1_u)/m_ini_density);


    return new Color(r,g,b);

}
	public int getUpperMolRad () {
		return getMolRadius(upperParticlesType.getValue());
	}

public void Initialize () {
	super.Initialize();
	// The container type cannot be changed in the liquid simulator.
	if (DiffusSimulator.liquidDiffusionSimulator)
		containerType.disable();
	reset();


	// Started once per Initialize; run then polls forever, and destroy stops it.
	m_thread = new Thread(this);
	m_thread.start();

	}


public void reset () {
		m_ini_temperature = getIniTemp()+273;
		m_cur_temperature = m_ini_temperature;
		m_P_g1_u = 0;
		// Pressure scales with absolute temperature over 273: at medium (303 K), 1 * 303 / 273 ≈
		// 1.11, and the lower gas starts at the same value.
		m_P_g2_u = m_ini_pressure * m_ini_temperature / getIniTemp(((Resources)((TElementBase)this).SimInfo).getResource("low"));
		m_P_g1_l = m_P_g2_u;
		m_P_g2_l = 0;
		m_n_g1_u = 0;
		// Each gas starts wholly in its own half at m_ini_density.
		m_n_g2_u = m_ini_density;
		m_n_g1_l = m_ini_density;
		m_n_g2_l = 0;

	((GEGraphObjectBase)((TElementBase)this).getSight(0)).setRedrawFlag(true);
	// The ultrascope is reset and redrawn too, so its display matches the restored densities.
	if (super.m_ultrascope != null) {
		super.m_ultrascope.reset();
		((GEGraphObjectBase) ((TElementBase)super.m_ultrascope).getSight(0)).setRedrawFlag(true);
		}
		updateDataListeners();
	}
public void rfChangeMode(int currentMode) {
	super.rfChangeMode(currentMode);
	// mode 1: simulation running, properties locked
	if (currentMode == 1) {
		iniTemperature.disable();
		// Upper properties are unlocked only for a closed container, because rfPropertiesChanged
		// keeps them disabled while the container is open.
		if (containerType.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("CLOSED"))) {
			upperParticlesType.disable();
			upperBlueParticles.disable();
		}
		lowerParticlesType.disable();
		lowerBlueParticles.disable();
		containerType.disable();
		isRunned = true;
	}
	// mode 0: properties editable, state reset
	if (currentMode == 0) {
		iniTemperature.enable();
		if (containerType.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("CLOSED"))) {
			upperParticlesType.enable();
			upperBlueParticles.enable();
		}
		lowerParticlesType.enable();
		lowerBlueParticles.enable();
		containerType.enable();
		isRunned = false;
		// Returning to edit mode puts the densities and pressures back to their initial values.
		reset();
	}
	// mode 2: simulation halted
	if (currentMode == 2) {
		isRunned = false;
	}


}
public void rfPropertiesChanged() {
	// An open container forces the upper gas to small with blue ON and the lower blue OFF, and
	// locks both upper switches.
	if (containerType.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("OPEN"))) {
		upperParticlesType.setValue(((Resources)((TElementBase)this).SimInfo).getResource("small"));
		upperBlueParticles.setValue(((Resources)((TElementBase)this).SimInfo).getResource("ON"));

		lowerBlueParticles.setValue(((Resources)((TElementBase)this).SimInfo).getResource("OFF"));
		upperParticlesType.disable();
		upperBlueParticles.disable();
	}
	if (containerType.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("CLOSED"))) {
		upperParticlesType.enable();
		upperBlueParticles.enable();
	}
		super.rfPropertiesChanged();

		((GEGraphObjectBase)((TElementBase)this).getSight(((TElementBase)this).SimInfo.simulator.sightMode)).setRedrawFlag(true);

		// Any property change restarts the state from reset, then lets the heater react.
		reset();
		if (m_heater != null) m_heater.rfPropertiesChanged();
}
public void run () {
	try {
		// Polls every 100 ms until the simulator has an element named "Heater/Cooler"; an
		// interrupt is only printed, and polling goes on.
		while (m_heater == null) {
			m_heater = (TDiffusHeater)(((TElementBase)this).SimInfo.simulator.getElementByName("Heater/Cooler"));
			Thread.sleep(100);
			}
	} catch (InterruptedException _e) {
		System.out.println(""+_e);
	}
	// Fixed at 273, the reference temperature used in every pressure below.
	double lowIniTemp = getIniTemp(((Resources)((TElementBase)this).SimInfo).getResource("low"));
	while (true) {
		try {
			if (isRunned == true) {
				// one diffusion step per tick: flow is proportional to the concentration difference
				if (m_barrierOn || (m_membrane == true && m_barrierOn == false)) {
					// Flow runs from higher to lower density and is faster for hotter, lighter
					// gas. With lower 1.25, upper 0, no membrane, 2e-3, 303 K and weight 28: 1.25
					// * 0.002 * sqrt(303 / 28) ≈ 0.0082 per tick.
					double N = (m_n_g1_l - m_n_g1_u) * (m_membrane?m_lMembraneCoeff:1) * m_diffConst * Math.sqrt( m_cur_temperature/getMolecularWeight(lowerParticlesType.getValue()));
					m_n_g1_l -= N;
					// A closed container keeps the gas that crosses; an open one holds the upper
					// amount at 1% of the lower.
					if (containerType.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("CLOSED")))
						m_n_g1_u +=N;
					else m_n_g1_u = 0.01 * m_n_g1_l;
				}
				// Pressure is density * 0.8 * T / 273, so 1.25 at 303 K gives about 1.11, matching
				// reset.
				m_P_g1_l = m_n_g1_l * presConst * m_cur_temperature / lowIniTemp;
				m_P_g1_u = m_n_g1_u * presConst * m_cur_temperature / lowIniTemp;


				if (m_barrierOn || (m_membrane == true && m_barrierOn == false)) {
					// For gas 2 the difference starts negative (lower 0, upper 1.25), so N is
					// negative and the gas moves downward.
					double N = (m_n_g2_l - m_n_g2_u) * (m_membrane?m_uMembraneCoeff:1) * m_diffConst *Math.sqrt( m_cur_temperature/getMolecularWeight(upperParticlesType.getValue()));
					m_n_g2_l -= N;
					if (containerType.getValue().equals(((Resources)((TElementBase)this).SimInfo).getResource("CLOSED")))
						m_n_g2_u += N;
					else m_n_g1_u = 0.01 * m_n_g1_l;
				}
				m_P_g2_l = m_n_g2_l * presConst * m_cur_temperature/lowIniTemp;
				m_P_g2_u = m_n_g2_u * presConst * m_cur_temperature/lowIniTemp;
				((GEGraphObjectBase)((TElementBase)this).getSight(0)).setRedrawFlag(true);
				updateDataListeners();
			}



			// One tick every 200 ms whether running or not; an interrupt only prints and the loop
			// continues.
			Thread.sleep(200);
		} catch (InterruptedException _e) {
			System.out.println(""+_e);
		}
	}
}

public void setBarrier(TDiffusContainerBarrier _b) {
	m_barrier = _b;
}
	/**
	 * Each gas passes with coefficient r/100 only if r exceeds its molecule's radius. With r = 2,
	 * a medium gas (radius 2) is blocked (0) and a small one (radius 1) gets 0.02.
	 */
	public void setMembraneCoeff (double r) {
		m_uMembraneCoeff = r/100;
		m_lMembraneCoeff = r/100;
		if (r <= getUpperMolRad())
			m_uMembraneCoeff = 0;
		if (r <= getLowerMolRad())
			m_lMembraneCoeff = 0;
	}

}
