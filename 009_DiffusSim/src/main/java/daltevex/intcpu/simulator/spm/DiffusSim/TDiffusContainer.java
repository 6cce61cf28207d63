/*
 * Simulates two gases mixing between the upper and lower halves of a chamber. Gas 2 (the upper
 * particle type, fields m_*_g2_*) starts in the upper half and gas 1 (the lower type, m_*_g1_*)
 * starts in the lower half, each at m_ini_density. constructorBody builds the choice properties,
 * and reset turns the current choices into starting amounts and pressures. Initialize resets and
 * starts a thread whose run method first polls for the heater, then every 200 ms in run mode moves
 * gas across the boundary and recomputes pressures. The getters turn these amounts into densities,
 * counts, pressures and blended colours, while rfChangeMode and rfPropertiesChanged lock, unlock
 * and reset the settings.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

import java.awt.Color;
import java.util.Vector;

// Выбор типа молекул для верхней и нижней частей камеры, в том числе
// "голубых" молекул.
// Выбор типа камеры (закрытая / открытая) и начальной температуры.
//
public class TDiffusContainer extends TSpmContainer implements Runnable, TBornPossibilityController, Heatable
{
	public double m_liquid_level = 0.5;

	// Параметры камеры
	public TBoolswitchProperty containerType;
	/**
	 * Values are localized resource strings, and every lookup in this class compares getValue()
	 * with getResource(...) text, so the choice lists and the comparisons must use the same keys.
	 */
	public TBoolswitchProperty upperParticlesType;
	public TBoolswitchProperty lowerParticlesType;
	public TBoolswitchProperty upperBlueParticles;
	public TBoolswitchProperty lowerBlueParticles;
	public TBoolswitchProperty iniTemperature;

	/**
	 * m_ini_temperature is overwritten by reset with 273 plus 0, 30 or 60. m_ini_density is each
	 * gas's starting amount in its own half, and it is also the divisor of the colour blend.
	 */
	public double m_ini_pressure = 1.0;
	public double m_ini_temperature = 300.0;
	public double m_ini_density = 1.25;

	public double m_cur_temperature = 300.0;
	
	/**
	 * Pass fractions through the membrane, set by setMembraneCoeff. A value of 0 stops that gas
	 * from crossing.
	 */
	private double m_uMembraneCoeff = 0;
	private double m_lMembraneCoeff = 0;

	/**
	 * Computed once when the field is initialized: 1.0 / 1.25 = 0.8. Later changes to
	 * m_ini_pressure or m_ini_density do not update it.
	 */
	public double presConst = m_ini_pressure / m_ini_density;
	
	/**
	 * P is pressure and n is amount. g1 is the lower-type gas and g2 the upper-type gas, and the
	 * suffix _u or _l names the half where that share currently is.
	 */
	public double m_P_g1_u;
	public double m_n_g1_u;
	public double m_P_g1_l;
	public double m_n_g1_l;
	public double m_P_g2_u;
	public double m_n_g2_u;
	public double m_P_g2_l;
	public double m_n_g2_l;

	public double m_cur_quantity = 1.;
	public double m_cur_volume = 1.;

	/**
	 * Neither flag is set in this class. The run loop moves gas only while at least one of them is
	 * true.
	 */
	public boolean m_membrane = false;
	public boolean m_barrierOn = false;

	public static final double kBolts = 1.0;
	/**
	 * Static, so it is shared by every container. constructorBody lowers it to 0.0005 in liquid
	 * mode, which makes each transfer step four times smaller.
	 */
	public static double m_diffConst = 0.002;



	// Нагреватель
	private TDiffusHeater m_heater;

	// Локальные переменные
	private Thread m_thread;
	/**
	 * Set by rfChangeMode. The run loop keeps sleeping without updating while this is false.
	 */
	private boolean isRunned;

	// Ссылка на перегородку
	public TDiffusContainerBarrier m_barrier;



	public TDiffusContainer(SimInfoCLASS SimInfo, TElementBase _parent)
	{
		super(SimInfo, _parent);
		
		constructorBody();
	}



	/**
	 * Changes only the current temperature, then notifies listeners. The new value feeds both the
	 * transfer rate (through sqrt(T/M)) and the pressures on the next iteration.
	 */
	public void addTemperature(double _dt)
	{
		m_cur_temperature += _dt;

		updateDataListeners();
	}

	/**
	 * Decides whether a newly placed element of the given name may appear at x, y. Both checks use
	 * the sight at index 0, and any other name is refused.
	 */
	public boolean checkBornPossibility(String _name, int x, int y)
	{
		if (_name.equals("TDiffusUltrascope"))
		{
			return ((TDiffusContainerSight) getSight(0)).isOnTheInterface(x, y);
		}

		else if (_name.equals("TDiffusMeter"))
		{
			return ((TDiffusContainerSight) getSight(0)).isOnSockets(x, y);
		}

		return false;
	}

	public TElementBase clone(TElementBase _elParent)
	{
		return new TDiffusContainer(SimInfo, _elParent);
	}

	private void constructorBody()
	{
		// Runs for each new container, so constructing any container in liquid mode changes the
		// shared rate for all of them.
		if (DiffusSimulator.liquidDiffusionSimulator == true)
		{
			m_diffConst = 0.0005;
		}

		// Each property gets its own new Vector of choices. The defaults are closed chamber,
		// medium temperature, medium upper particles, small lower particles and blue marking off
		// for both.
		Vector values;

		values = new Vector();
		values.addElement(((Resources) SimInfo).getResource("CLOSED_3"));
		values.addElement(((Resources) SimInfo).getResource("OPEN_4"));

		containerType = new TBoolswitchProperty(
			this, ((Resources) SimInfo).getResource("Container_Type_5"), "Container_Type", ((Resources) SimInfo).getResource("CLOSED_3"), values
		);

		values = new Vector();
		values.addElement(((Resources) SimInfo).getResource("low_8"));
		values.addElement(((Resources) SimInfo).getResource("medium_9"));
		values.addElement(((Resources) SimInfo).getResource("high_10"));

		iniTemperature = new TBoolswitchProperty(
			this, ((Resources) SimInfo).getResource("Initial_Temprature_11"), "Initial_Temprature", ((Resources) SimInfo).getResource("medium_9"), values
		);

		values = new Vector();
		values.addElement(((Resources) SimInfo).getResource("small_14"));
		values.addElement(((Resources) SimInfo).getResource("medium_15"));
		values.addElement(((Resources) SimInfo).getResource("large_16"));

		upperParticlesType = new TBoolswitchProperty(
			this, ((Resources) SimInfo).getResource("Upper_Particles_Type_17"), "Upper_Particles_Type", ((Resources) SimInfo).getResource("medium_15"), values
		);

		values = new Vector();
		values.addElement(((Resources) SimInfo).getResource("OFF_20"));
		values.addElement(((Resources) SimInfo).getResource("ON_21"));

		upperBlueParticles = new TBoolswitchProperty(
			this, ((Resources) SimInfo).getResource("Blue_Upper_Particles_22"), "Blue_Upper_Particles", ((Resources) SimInfo).getResource("OFF_20"), values
		);

		values = new Vector();
		values.addElement(((Resources) SimInfo).getResource("small_14"));
		values.addElement(((Resources) SimInfo).getResource("medium_15"));
		values.addElement(((Resources) SimInfo).getResource("large_16"));

		lowerParticlesType = new TBoolswitchProperty(
			this, ((Resources) SimInfo).getResource("Lower_Particles_Type_28"), "Lower_Particles_Type", ((Resources) SimInfo).getResource("small_14"), values
		);

		values = new Vector();
		values.addElement(((Resources) SimInfo).getResource("OFF_20"));
		values.addElement(((Resources) SimInfo).getResource("ON_21"));

		lowerBlueParticles = new TBoolswitchProperty(
			this, ((Resources) SimInfo).getResource("Blue_Lower_Particles_33"), "Blue_Lower_Particles", ((Resources) SimInfo).getResource("OFF_20"), values
		);

	}
	
	
	/**
	 * Interrupting the worker wakes it from Thread.sleep, and run then returns, ending the thread.
	 */
	public boolean destroy()
	{
		 if (m_thread != null)
		 {
			 m_thread.interrupt();
		 }

		 return super.destroy();
	 }


	protected void fillSightVector()
	{
		addSight(new TDiffusContainerSight(this));
	}

	/**
	 * Returns the amount scaled by molecular weight relative to the small weight 28. For example,
	 * medium particles (56) with an amount of 0.5 give 0.5 * 56 / 28 = 1.0. When both gases share
	 * a type, only the first match is returned, which is the half's own original gas.
	 */
	public double getDensity(String _type, boolean _isUpper)
	{
		if (_isUpper == true)
		{
			if (upperParticlesType.getValue().equals(_type))
			{
				return (m_n_g2_u * getMolecularWeight(_type) / 28.0);
			}

			if (lowerParticlesType.getValue().equals(_type))
			{
				return (m_n_g1_u * getMolecularWeight(_type) / 28.0);
			}
		}

		else
		{
			if (lowerParticlesType.getValue().equals(_type))
			{
				return (m_n_g1_l * getMolecularWeight(_type) / 28.0);
			}

			if (upperParticlesType.getValue().equals(_type))
			{
				return (m_n_g2_l * getMolecularWeight(_type) / 28.0);
			}
		}

		return 0;
	}

	/**
	 * Maps the lower particle type to a shade, darker for larger molecules. It returns null when
	 * the value matches none of the three types.
	 */
	public Color getIniLowerColor()
	{
		String ptype = lowerParticlesType.getValue();

		if (ptype.equals(((Resources) SimInfo).getResource("small_14")))
		{
			return Color.lightGray;
		}

		if (ptype.equals(((Resources) SimInfo).getResource("medium_15")))
		{
			return Color.gray;
		}

		if (ptype.equals(((Resources) SimInfo).getResource("large_16")))
		{
			return Color.darkGray;
		}

		return null;
	}
	
	/**
	 * Returns a Celsius offset for the chosen starting temperature: 0, 30 or 60. An unmatched
	 * value gives 0. reset adds 273 to get kelvin.
	 */
	public int getIniTemp()
	{
		String itemp = iniTemperature.getValue();
		
		if(itemp.equals(((Resources) SimInfo).getResource("low_8")))
		{
			return 0;
		}
		
		if(itemp.equals(((Resources) SimInfo).getResource("medium_9")))
		{
			return 30;
		}
		
		if(itemp.equals(((Resources) SimInfo).getResource("high_10")))
		{
			return 60;
		}
		
		return 0;
	}
	
	/**
	 * Kelvin counterpart of the choice names. reset and run pass the "low" key to get 273 as the
	 * reference temperature for pressure.
	 */
	public int getIniTemp(String _str)
	{
		if(_str.equals(((Resources) SimInfo).getResource("low_8")))
		{
			return 273;
		}
		
		if(_str.equals(((Resources) SimInfo).getResource("medium_9")))
		{
			return 303;
		}
		
		if(_str.equals(((Resources) SimInfo).getResource("high_10")))
		{
			return 333;
		}
		
		return 273;
	}

	public Color getIniUpperColor()
	{
		String ptype = upperParticlesType.getValue();

		if (ptype.equals(((Resources) SimInfo).getResource("small_14")))
		{
			return Color.lightGray;
		}

		if (ptype.equals(((Resources) SimInfo).getResource("medium_15")))
		{
			return Color.gray;
		}

		if (ptype.equals(((Resources) SimInfo).getResource("large_16")))
		{
			return Color.darkGray;
		}

		return null;
	}



	/**
	 * Blends the two starting colours, weighting each by its amount in the lower half divided by
	 * m_ini_density. For example, with 0.625 each of lightGray (192) and gray (128), the red value
	 * is (128 * 0.625 + 192 * 0.625) / 1.25 = 160.
	 */
	public Color getLowerColor()
	{
		Color upper = getIniUpperColor();
		Color lower = getIniLowerColor();

		int r1 = upper.getRed();
		int g1 = upper.getGreen();
		int b1 = upper.getBlue();

		int r2 = lower.getRed();
		int g2 = lower.getGreen();
		int b2 = lower.getBlue();

		int r = (int) Math.round((r1 * m_n_g2_l + r2 * m_n_g1_l) / m_ini_density);
		int g = (int) Math.round((g1 * m_n_g2_l + g2 * m_n_g1_l) / m_ini_density);
		int b = (int) Math.round((b1 * m_n_g2_l + b2 * m_n_g1_l) / m_ini_density);

		return new Color(r, g, b);
	}

	public int getLowerMolRad()
	{
		return getMolRadius(lowerParticlesType.getValue());
	}

	/**
	 * Weights 28, 56 and 84 for small, medium and large, and 1 for anything else. These scale
	 * densities and slow the transfer through sqrt(T/M).
	 */
	public int getMolecularWeight(String _mtype)
	{
		if (_mtype.equals(((Resources) SimInfo).getResource("small_14")))
		{
			return 28;
		}

		if (_mtype.equals(((Resources) SimInfo).getResource("medium_15")))
		{
			return 56;
		}

		if (_mtype.equals(((Resources) SimInfo).getResource("large_16")))
		{
			return 84;
		}

		return 1;
	}

	/**
	 * Radii 1, 2 and 3 for small, medium and large. setMembraneCoeff compares the membrane value
	 * against these radii.
	 */
	public int getMolRadius(String _type)
	{
		if (_type.equals(((Resources) SimInfo).getResource("small_14")))
		{
			return 1;
		}

		if (_type.equals(((Resources) SimInfo).getResource("medium_15")))
		{
			return 2;
		}

		if (_type.equals(((Resources) SimInfo).getResource("large_16")))
		{
			return 3;
		}

		return 0;
	}

	/**
	 * Counts the amount of a type in one half. A gas marked blue is reported only under the blue
	 * key and never under its own type.
	 */
	public double getNumber(String _type, boolean _isUpper)
	{
		double num = 0;

		// For the blue key, the result sums every gas whose blue switch is ON, whatever its
		// particle type.
		if (_type.equals(((Resources) SimInfo).getResource("blue_54")))
		{
			if (_isUpper)
			{
				if (upperBlueParticles.getValue().equals(((Resources) SimInfo).getResource("ON_21")))
				{
					num += m_n_g2_u;
				}

				if (lowerBlueParticles.getValue().equals(((Resources) SimInfo).getResource("ON_21")))
				{
					num += m_n_g1_u;
				}

				return num;
			}

			else
			{
				if (lowerBlueParticles.getValue().equals(((Resources) SimInfo).getResource("ON_21")))
				{
					num += m_n_g1_l;
				}

				if (upperBlueParticles.getValue().equals(((Resources) SimInfo).getResource("ON_21")))
				{
					num += m_n_g2_l;
				}

				return num;
			}
		}

		// For an ordinary type, a gas counts only if its type matches and its blue switch is OFF.
		// When both gases share the type, both amounts are added.
		if (_isUpper)
		{
			if (upperParticlesType.getValue().equals(_type))
			{
				if (upperBlueParticles.getValue().equals(((Resources) SimInfo).getResource("OFF_20")))
				{
					num += m_n_g2_u;
				}
			}

			if (lowerParticlesType.getValue().equals(_type))
			{
				if (lowerBlueParticles.getValue().equals(((Resources) SimInfo).getResource("OFF_20")))
				{
					num += m_n_g1_u;
				}
			}

			return num;
		}

		else
		{
			if (lowerParticlesType.getValue().equals(_type))
			{
				if (lowerBlueParticles.getValue().equals(((Resources) SimInfo).getResource("OFF_20")))
				{
					num += m_n_g1_l;
				}
			}

			if (upperParticlesType.getValue().equals(_type))
			{
				if (upperBlueParticles.getValue().equals(((Resources) SimInfo).getResource("OFF_20")))
				{
					num += m_n_g2_l;
				}
			}

			return num;
		}
	}

	/**
	 * Reads the stored pressure of the gas of the given type in the chosen half. As in getDensity,
	 * the half's own original gas wins when both types are equal, and an unmatched type gives 0.
	 */
	public double getPressure(String _type, boolean _isUpper)
	{
		if (_isUpper == true)
		{
			if (upperParticlesType.getValue().equals(_type))
			{
				return m_P_g2_u;
			}

			if (lowerParticlesType.getValue().equals(_type))
			{
				return m_P_g1_u;
			}
		}

		else
		{
			if (lowerParticlesType.getValue().equals(_type))
			{
				return m_P_g1_l;
			}

			if (upperParticlesType.getValue().equals(_type))
			{
				return m_P_g2_l;
			}
		}

		return 0;
	}

	public double getTemperature()
	{
		return m_cur_temperature;
	}

	public Color getUpperColor()
	{
		Color upper = getIniUpperColor();
		Color lower = getIniLowerColor();

		int r1 = upper.getRed();
		int g1 = upper.getGreen();
		int b1 = upper.getBlue();

		int r2 = lower.getRed();
		int g2 = lower.getGreen();
		int b2 = lower.getBlue();

		int r = (int) Math.round((r1 * m_n_g2_u + r2 * m_n_g1_u) / m_ini_density);
		int g = (int) Math.round((g1 * m_n_g2_u + g2 * m_n_g1_u) / m_ini_density);
		int b = (int) Math.round((b1 * m_n_g2_u + b2 * m_n_g1_u) / m_ini_density);

		return new Color(r, g, b);
	}

	public int getUpperMolRad()
	{
		return getMolRadius(upperParticlesType.getValue());
	}

	public void Initialize()
	{
		super.Initialize();

		if (DiffusSimulator.liquidDiffusionSimulator == true)
		{
			containerType.disable();
		}

		reset();
		m_thread = new Thread(this);
		m_thread.start();
	}

	/**
	 * Puts all of gas 2 in the upper half and all of gas 1 in the lower half at m_ini_density.
	 * Both get the same pressure, m_ini_pressure * T / 273.
	 */
	public void reset()
	{
		m_ini_temperature = getIniTemp() + 273;

		m_cur_temperature = m_ini_temperature;

		m_P_g1_u = 0;
		// For example, the medium setting gives T = 303, so the pressure is 1.0 * 303 / 273 ≈
		// 1.11. This equals run's formula at the start amount: 1.25 * 0.8 * 303 / 273.
		m_P_g2_u = m_ini_pressure * m_ini_temperature / getIniTemp(((Resources) SimInfo).getResource("low_8"));
		m_P_g1_l = m_P_g2_u;
		m_P_g2_l = 0;

		m_n_g1_u = 0;
		m_n_g2_u = m_ini_density;
		m_n_g1_l = m_ini_density;
		m_n_g2_l = 0;

		((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);

		// The ultrascope is optional, and it is reset and redrawn only when attached.
		if (super.m_ultrascope != null)
		{
			super.m_ultrascope.reset();

			((GEGraphObjectBase) ((TElementBase) super.m_ultrascope).getSight(0)).setRedrawFlag(true);
		}

		updateDataListeners();
	}

	public void rfChangeMode(int currentMode)
	{
		super.rfChangeMode(currentMode);

		// Mode 1 locks the settings while running. The upper gas settings are locked here only if
		// the container is closed, since an open container has them locked already.
		if (currentMode == SimInfoCLASS.modeRun)
		{
			iniTemperature.disable();

			if (containerType.getValue().equals(((Resources) SimInfo).getResource("CLOSED_3")))
			{
				upperParticlesType.disable();
				upperBlueParticles.disable();
			}
			lowerParticlesType.disable();
			lowerBlueParticles.disable();
			containerType.disable();
			isRunned = true;
		}

		if (currentMode == SimInfoCLASS.modeStop)
		{
			iniTemperature.enable();

			if (containerType.getValue().equals(((Resources) SimInfo).getResource("CLOSED_3")))
			{
				upperParticlesType.enable();
				upperBlueParticles.enable();
			}
			lowerParticlesType.enable();
			lowerBlueParticles.enable();
			containerType.enable();

			isRunned = false;

			reset();
		}

		// Pausing only stops the iterations. Unlike stop, it keeps the current amounts, so
		// resuming continues from them.
		if (currentMode == SimInfoCLASS.modePause)
		{
			isRunned = false;
		}
	}

	/**
	 * An open chamber forces the upper gas to small, blue-marked particles and unmarks the lower
	 * gas, then locks the upper choices. Closing the chamber unlocks them again.
	 */
	public void rfPropertiesChanged()
	{
		if (containerType.getValue().equals(((Resources) SimInfo).getResource("OPEN_4")))
		{
			upperParticlesType.setValue(((Resources) SimInfo).getResource("small_14"));
			upperBlueParticles.setValue(((Resources) SimInfo).getResource("ON_21"));

			lowerBlueParticles.setValue(((Resources) SimInfo).getResource("OFF_20"));

			upperParticlesType.disable();
			upperBlueParticles.disable();

		}

		if (containerType.getValue().equals(((Resources) SimInfo).getResource("CLOSED_3")))
		{
			upperParticlesType.enable();
			upperBlueParticles.enable();
		}


		super.rfPropertiesChanged();

		((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);

		// Any property change restarts the simulation from the starting amounts, and the heater is
		// then told to refresh its own properties.
		reset();

		if (m_heater != null)
		{
			((TSpmHeater) m_heater).rfPropertiesChanged();
		}

	}

	public void run()
	{
		// Получаем нагреватель
		try
		{
			// The heater may not exist yet when the thread starts, so the name lookup is retried
			// every 100 ms. An interrupt during this wait ends the thread.
			while (m_heater == null)
			{
				m_heater = (TDiffusHeater) SimInfo.simulator.getElementByName(((Resources) SimInfo).getResource("Heater_Cooler"));
				Thread.sleep(100);
			}
		}

		catch (InterruptedException _e)
		{
			System.out.println("" + _e);
			return;
		}

		// Итерации процесса
		double lowIniTemp = getIniTemp(((Resources) SimInfo).getResource("low_8"));

		// lowIniTemp (273) is computed once before the loop and used as the reference temperature
		// in every pressure calculation.
		while (true)
		{
			try
			{
				if (isRunned)
				{
					// This condition is the same as m_barrierOn || m_membrane.
					if (m_barrierOn || (!m_barrierOn && m_membrane))
					{
						// The flow is proportional to the difference in amounts between the
						// halves. For example, at the start of a closed chamber with no membrane,
						// small particles and 303 K: 1.25 * 0.002 * sqrt(303 / 28) ≈ 0.0082 moves
						// from the lower half up per step.
						double N = (m_n_g1_l - m_n_g1_u) * (m_membrane ? m_lMembraneCoeff : 1) * m_diffConst * Math.sqrt(m_cur_temperature / getMolecularWeight(lowerParticlesType.getValue()));
	
						m_n_g1_l -= N;
	
						// A closed chamber conserves gas, so what leaves the lower half arrives in
						// the upper half.
						if (containerType.getValue().equals(((Resources) SimInfo).getResource("CLOSED_3")))
						{
							m_n_g1_u += N;
						}
	
						else
						{
							// An open chamber does not carry N over. Instead, the upper amount is
							// held at 1% of what remains below.
							m_n_g1_u = 0.01 * m_n_g1_l;
						}
					}

					// Pressure follows the ideal-gas form n * 0.8 * T / 273. With all 1.25 of gas
					// 1 at 303 K, that gives ≈ 1.11.
					m_P_g1_l = m_n_g1_l * presConst * m_cur_temperature / lowIniTemp;
					m_P_g1_u = m_n_g1_u * presConst * m_cur_temperature / lowIniTemp;

					if (m_barrierOn || (!m_barrierOn && m_membrane))
					{
						// Gas 2 starts with 0 below and 1.25 above, so this N is negative at
						// first. Subtracting it raises the lower amount and lowers the upper
						// amount.
						double N = (m_n_g2_l - m_n_g2_u) * (m_membrane ? m_uMembraneCoeff : 1) * m_diffConst * Math.sqrt(m_cur_temperature / getMolecularWeight(upperParticlesType.getValue()));
	
						m_n_g2_l -= N;
	
						if(containerType.getValue().equals(((Resources) SimInfo).getResource("CLOSED_3")))
						{
							m_n_g2_u += N;
						}
	
						else
						{
							m_n_g1_u = 0.01 * m_n_g1_l;
						}
					}

					m_P_g2_l = m_n_g2_l * presConst * m_cur_temperature / lowIniTemp;
					m_P_g2_u = m_n_g2_u * presConst * m_cur_temperature / lowIniTemp;

					((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
					updateDataListeners();
				}

				// The pause applies in every mode, so the loop polls isRunned five times a second
				// even when not running.
				Thread.sleep(200);
			}

			catch (InterruptedException _e)
			{
				System.out.println("" + _e);
				return;
			}
		}
	}

	public void setBarrier(TDiffusContainerBarrier _b)
	{
		m_barrier = _b;
	}

	/**
	 * Both coefficients are r/100, so r = 2 gives 0.02. Each is then zeroed for a gas whose radius
	 * is at least r. For example, with r = 2, medium upper particles (radius 2) are blocked, while
	 * small lower particles (radius 1) keep 0.02.
	 */
	public void setMembraneCoeff(double r)
	{
		m_uMembraneCoeff = r/100;
		m_lMembraneCoeff = r/100;

		// Молекулы с радиусом не меньше r через мембрану не проходят
		if(r <= getUpperMolRad()) m_uMembraneCoeff = 0.0;
		if(r <= getLowerMolRad()) m_lMembraneCoeff = 0.0;
	}
}
