/*
 * Simulates a container of water or methanol with air and vapor above it, for an evaporation
 * model. reset derives the starting temperatures, pressures and densities from the chosen
 * properties. A background thread started by Initialize runs a 200 ms step loop: in a closed
 * container it moves vapor toward saturation, and in an open one it lowers the liquid level.
 * addTemperature and the step loop add to four energy counters, which getEnergyChanges reports.
 * rfChangeMode and stopElement gate the loop, and destroy ends the thread.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyChangesIsNotAvailableExcpetion;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

import java.awt.Color;
import java.util.Vector;

public class TEvapContainer extends TSpmContainer implements Heatable, TBornPossibilityController, Runnable, EnergyHolderElement
{
	/**
	 * Each property is picked from the list built in constructorBody, and the getters turn the
	 * chosen resource string back into a number, so the lists and those mappings must match.
	 */
	public TBoolswitchProperty iniTemperature;
	public TBoolswitchProperty containerType;
	public TBoolswitchProperty humidity;
	public TBoolswitchProperty liquid;
	public TBoolswitchProperty energyUnit;
	
	private double m_ini_liquid_level = 0.5;
	/**
	 * Temperatures are in kelvin, pressures in atm-like units that are multiplied by m_pres_si to
	 * get pascals, and densities in mol/m**3; 55555.56 is 1000 kg/m**3 divided by 0.018 kg/mol.
	 */
	public double m_air_pressure = 1.0, m_vapor_pressure = 1.0, m_liquid_temperature = 297.0, m_gas_temperature = 297.0, m_air_density, m_vapor_density, m_open_vapor_density, m_liquid_density = 55555.55555555556;// mol/m**3 of water
	/**
	 * Cached from the liquid by reset and used by the rate formulas and the step loop; it is 0.0
	 * until reset runs.
	 */
	private double m_molWeight;

	public double R = 1.9858;
	public static final double kBolts = 0.086171;
	public static final double kBolts_si = 1.380662e-23;//in joules
	public static final double NAvog = 6.0220943E23;
	public static final double R_si = 8.314476760427;//in J/mol/K
	public static final double m_pres_si = 100000;//1 bar in Pa
	public static final double m_concCoef = 6.24E17;

	/**
	 * Scale factors applied to each step's evaporation amount, the first for a closed container
	 * and the second for an open one.
	 */
	private double m_evapRate = 0.01;
	private double m_open_evapRate = 1.0;
	/**
	 * The step thread checks that it is still this thread; destroy sets it to null to end the
	 * loop.
	 */
	private Thread m_thread;
	/**
	 * Set and cleared by rfChangeMode and stopElement; while it is false the thread only sleeps.
	 */
	private boolean isRunned = false;

	public String m_tempMess = " ";

	public TEvapContainer (SimInfoCLASS SimInfo, TElementBase _parent)
	{
		super(SimInfo, _parent);

		constructorBody();
	}

	/**
	 * Declines any step that would leave the liquid's range (273–373 K for water, 243–343 K for
	 * methanol), with no partial step; an end point itself is allowed. Energy is heat capacity ×
	 * dT × moles, so +1 K of water gives 75.2 × 1 × 55.56 ≈ 4178 J thermal, 464 J shape and 4642 J
	 * heat.
	 */
	public void addTemperature (double _dt)
	{
		if (liquid.getValue().equals(SimInfo.getResource("water_2")))//check for temperature excession for w
		{
			if (m_liquid_temperature + _dt < 273.0) return;
			if (m_liquid_temperature + _dt > 373.0) return;
		}

		if (liquid.getValue().equals(SimInfo.getResource("methanol_9")))//check for temperature excession for m
		{
			if (m_liquid_temperature + _dt < 243.0) return;
			if (m_liquid_temperature + _dt > 343.0) return;
		}

		m_tempMess = null;

		m_liquid_temperature += _dt;
		// Treats air pressure as 1.0 at the initial temperature and scales it with liquid
		// temperature, so heating from 297 K to 307 K gives about 1.034.
		m_air_pressure = m_liquid_temperature / (273 + getIniTemp());
		
		double dte = getTermCapacity() * _dt * getLiquidQuantity();
		
		m_tempEnergy += dte;
		m_shpEnergy += dte / 9.0;
		m_heatEnergy += (dte + (dte / 9.0));
	}

	/**
	 * Allows a child element at (x, y) only where the container's sight geometry allows it. Any
	 * other name is refused; sight 0 must be the TEvapContainerSight added by fillSightVector.
	 */
	public boolean checkBornPossibility (String _name, int x, int y)
	{
		if (_name.equals("TEvapUltrascope"))
			return ((TEvapContainerSight)getSight(0)).isOnTheInterface(x, y);

		if (_name.equals("TEvapDMeter"))
			return ((TEvapContainerSight)getSight(0)).isOnUpperSocket(x, y);

		if (_name.equals("TEvapPMeter"))
			return ((TEvapContainerSight)getSight(0)).isOnUpperSocket(x, y);

		if (_name.equals("TEvapTMeter"))
			return ((TEvapContainerSight)getSight(0)).isOnUpperSocket(x, y) || ((TEvapContainerSight)getSight(0)).isOnLowerSocket(x, y);

		return false;
	}

	/**
	 * Builds a new container from SimInfo and the given parent only, so none of this instance's
	 * property values or state are passed on.
	 */
	public TElementBase clone (TElementBase _elParent)
	{
		return new TEvapContainer(SimInfo, _elParent);
	}

	private void constructorBody ()
	{
		Vector v = new Vector();
		v.addElement(SimInfo.getResource("cool_day_20"));
		v.addElement(SimInfo.getResource("room_temperature_21"));
		v.addElement(SimInfo.getResource("hot_day_22"));

		iniTemperature = new TBoolswitchProperty(this, SimInfo.getResource("Initial_Temperature_11"), "Initial_Temperature", SimInfo.getResource("room_temperature_21"), v);

		v = new Vector();
		v.addElement(SimInfo.getResource("20%_26"));
		v.addElement(SimInfo.getResource("40%_27"));
		v.addElement(SimInfo.getResource("60%_28"));

		humidity = new TBoolswitchProperty(this, SimInfo.getResource("Initial_Humidity_29"), "Initial_Humidity", SimInfo.getResource("40%_27"), v);

		v = new Vector();
		v.addElement(SimInfo.getResource("water_2"));
		v.addElement(SimInfo.getResource("methanol_9"));

		liquid = new TBoolswitchProperty(this, SimInfo.getResource("Liquid_34"), "Liquid", SimInfo.getResource("water_2"), v);

		v = new Vector();
		v.addElement(SimInfo.getResource("J"));
		v.addElement(SimInfo.getResource("kJ"));

		energyUnit = new TBoolswitchProperty(this, SimInfo.getResource("EnergyUnit"), "EnergyUnit", SimInfo.getResource("kJ"), v);

		v = new Vector();
		v.addElement(SimInfo.getResource("CLOSED_3"));
		v.addElement(SimInfo.getResource("OPEN_4"));

		containerType = new TBoolswitchProperty(this, SimInfo.getResource("Container_Type_5"), "Container_Type", SimInfo.getResource("CLOSED_3"), v);
	}

	/**
	 * m_thread is set to null before the interrupt so that the outer loop test in run fails once
	 * the interrupt is caught; otherwise the loop would start again.
	 */
	public boolean destroy ()
	{
		if (m_thread != null)
		{
			Thread t = m_thread;
			m_thread = null;
			t.interrupt();// ask the simulation thread to end
		}
		return super.destroy();
	}

	protected void fillSightVector ()
	{
		addSight(new TEvapContainerSight(this));
	}

	public String getCurGasName ()
	{
		return liquid.getValue();
	}

	public double getDensity ()
	{
		return getDensity(SimInfo.getResource("vapor_46")) + getDensity(SimInfo.getResource("air_24"));
	}

	/**
	 * Converts mol/m**3 × g/mol to kg/m**3; air at 297 K and 1.0 gives 100000 / 8.3145 / 297 ≈
	 * 40.5 mol/m**3 × 0.029 ≈ 1.17.
	 */
	public double getDensity (String _ptype)
	{
		if (_ptype.equals(SimInfo.getResource("vapor_46")))
		{
			return m_vapor_density * getMolecularWeight() / 1000.0;
		}
		else
		{
			if (_ptype.equals(SimInfo.getResource("air_24")))
			{
				return m_air_density * getMolecularWeight(SimInfo.getResource("air_24")) / 1000.0;
			}
			else
			{
				return 0.0;
			}
		}
	}

	/**
	 * Uses the molecular weight in g/mol as it is; water at 297 K gives sqrt(3 × 8.3145 × 297 /
	 * 18) ≈ 20.3.
	 */
	public double getEvapSpeed ()
	{
		return Math.sqrt(3.0 * R_si * m_liquid_temperature / getMolecularWeight());
	}

	public double getGasTemperature ()
	{
		return m_gas_temperature;
	}

	public double getHumidity ()
	{
		if (humidity.getValue().equals(SimInfo.getResource("20%_26"))) return 0.20;
		else if (humidity.getValue().equals(SimInfo.getResource("40%_27"))) return 0.40;
		else if (humidity.getValue().equals(SimInfo.getResource("60%_28"))) return 0.60;
		else return 0.0;
	}

	/**
	 * Returns degrees Celsius, and callers add 273; an unmatched value gives 0.
	 */
	public int getIniTemp ()
	{
		if (iniTemperature.getValue().equals(SimInfo.getResource("cool_day_20"))) return 6;
		else if (iniTemperature.getValue().equals(SimInfo.getResource("room_temperature_21"))) return 24;
		else if (iniTemperature.getValue().equals(SimInfo.getResource("hot_day_22"))) return 41;
		else return 0;
	}

	/**
	 * Relies on m_molWeight from reset and on the atm value from getSatPressure.
	 */
	public double getLeavingRate ()
	{
		return 0.25 * getSatPressure() * m_pres_si / Math.sqrt(2.771492253475667 * m_liquid_temperature * m_molWeight);
	}

	public Color getLiquidsColor ()
	{
		if (liquid.getValue().equals(SimInfo.getResource("water_2"))) return Color.gray;
		else if (liquid.getValue().equals(SimInfo.getResource("methanol_9"))) return Color.darkGray;
		else return Color.white;
	}

	/**
	 * Antoine equation giving kPa, divided by 101.325 to get atm; water at 373 K gives exp(16.5362
	 * − 3985.44 / 334.0) ≈ 99.9 kPa ≈ 0.986 atm. Any other liquid gives 0.
	 */
	public double getSatPressure ()// in atm
	{
		double A, B, C, atmkPa;
		atmkPa = 101.325;
		A = 16.5362;// this A,B and C are for water
		B = 3985.44;
		C = -38.9974;

		if (liquid.getValue().equals(SimInfo.getResource("water_2")))
		{
			return Math.exp(A - B / (C + m_liquid_temperature)) / atmkPa;
		}

		A = 16.4948;// this A,B and C are for methanol
		B = 3593.39;
		C = -35.2249;

		if (liquid.getValue().equals(SimInfo.getResource("methanol_9")))
		{
			return Math.exp(A - B / (C + m_liquid_temperature)) / atmkPa;
		}
		else
		{
			return 0.0;
		}
	}

	public double getMolecularWeight ()
	{
		if (liquid.getValue().equals(SimInfo.getResource("water_2"))) return 18.0;// water
		else if (liquid.getValue().equals(SimInfo.getResource("methanol_9"))) return 32.0;// methanol
		else return 0.0;
	}

	/**
	 * Linear thermal expansion from 293 K with a doubled coefficient. Water at 313 K gives 0.5 ×
	 * (1 + 0.0004 × 20) = 0.504, and methanol gives 0.524. Any liquid other than water uses the
	 * methanol coefficient.
	 */
	public double getClosedVolLevel ()
	{
		double b;
		
		if (liquid.getValue().equals(SimInfo.getResource("water_2"))) b = 0.00020;// result of change of mol.volume with T
		else b = 0.0012;
		
		b *= 2;//hypertrophied
		
		return m_ini_liquid_level * (1.0 + b * (m_liquid_temperature - 293.0));//volumetric extension of a liquid
	}

	public double getMolecularWeight (String _type)
	{
		if (_type.equals(SimInfo.getResource("water_2"))) return 18.0;// water
		else if (_type.equals(SimInfo.getResource("air_24"))) return 29.0;// air
		else if (_type.equals(SimInfo.getResource("methanol_9"))) return 32.0;// methanol
		else return 0.0;
	}

	public double getPressure (String _ptype)
	{
		if (_ptype.equals(SimInfo.getResource("air_24")))
		{
			return m_air_pressure;
		}
		else
		{
			if (_ptype.equals(SimInfo.getResource("vapor_46"))) return m_vapor_pressure;
			else return 0.0;
		}
	}

	public double getRejectingAirRate ()
	{
		double molwair = 29.0;
		return 0.25 * m_air_pressure * m_pres_si / Math.sqrt(2.771492253475667 * m_gas_temperature * molwair);
	}

	/**
	 * Multiplying by 1000 turns g/mol into kg/mol; air at 297 K gives about 505 m/s. Only the
	 * current liquid's name gets a vapor speed; any other name returns 0.
	 */
	public double getSpeed (String _type)// in m/s
	{
		if (_type.equals(SimInfo.getResource("air_24")))
		{
			
			return Math.sqrt(3.0 * R_si * m_gas_temperature/ 29.0 * 1000.0);
		}
		else
		{
			if (_type.equals(liquid.getValue())) return Math.sqrt(3.0 * R_si * m_gas_temperature / getMolecularWeight() * 1000.0);
			else return 0.0;
		}
	}

	public double getStickingRate ()// see getRejectingAirRate
	{
		return 0.25 * m_vapor_pressure * m_pres_si / Math.sqrt(2.771492253475667 * m_gas_temperature * m_molWeight);
	}

	public double getTemperature ()
	{
		return m_liquid_temperature;
	}

	/**
	 * An open container's upper reading is the ambient initial temperature in kelvin. Lower
	 * readings, and every reading in a closed container, are the liquid temperature.
	 */
	public double getTemperature (boolean _isUpper)
	{
		if (containerType.getValue().equals(SimInfo.getResource("CLOSED_3"))) return m_liquid_temperature;
		else
		{
			if (_isUpper) return getIniTemp() + 273;
			else return m_liquid_temperature;
		}
	}

	/**
	 * Each call starts a new thread and makes it the one that run keeps looping for.
	 */
	public void Initialize ()
	{
		super.Initialize();

		m_thread = new Thread(this);
		m_thread.start();
	}

	/**
	 * Temperature must be set before getSatPressure, which reads it. For water at room
	 * temperature, saturation is 0.0293 atm, so vapor pressure is 0.4 × 0.0293 ≈ 0.0117 and vapor
	 * density is about 0.475 mol/m**3. Sight 0 must already exist.
	 */
	public void reset ()
	{
		m_tempMess = "";

		m_air_pressure = 1.0;
		m_liquid_temperature = 273 + getIniTemp();
		m_gas_temperature = m_liquid_temperature;
		m_air_density = m_air_pressure * m_pres_si / R_si / m_gas_temperature;//in mol / m**3
		m_molWeight = getMolecularWeight();
		m_vapor_pressure = getHumidity() * getSatPressure();
		m_vapor_density = m_vapor_pressure * m_pres_si / R_si / m_liquid_temperature;//in mol/m**3
		m_open_vapor_density = m_vapor_density;

		//liquid level shown in the sight
		double level;
		if (containerType.getValue().equals(SimInfo.getResource("CLOSED_3"))) level = getClosedVolLevel(); else level = m_ini_liquid_level;
		((TEvapContainerSight)getSight(0)).setLiquidLevel(level);

		//Reset counters:
		resetEnergyChanges();
		
		updateDataListeners();
	}

	/**
	 * Modes other than run, stop and pause leave isRunned as it was.
	 */
	public void rfChangeMode (int currentMode)
	{
		super.rfChangeMode(currentMode);

		// only mode 1 lets the simulation thread work
		if (currentMode == SimInfoCLASS.modeRun)
		{
			isRunned = true;
		}

		if (currentMode == SimInfoCLASS.modeStop)
		{
			isRunned = false;
		}

		if (currentMode == SimInfoCLASS.modePause)
		{
			isRunned = false;
		}
	}

	/**
	 * The new properties are applied through reset before the other elements refresh. An open
	 * container turns energy reporting off. Containers are skipped in the loop because calling
	 * this method on itself would re-enter it without end. An unknown liquid keeps its previous
	 * density.
	 */
	public void rfPropertiesChanged ()
	{
		super.rfPropertiesChanged();
		reset();
		
		isEnergySysBroken = containerType.getValue().equals(SimInfo.getResource("OPEN_4"));

		//to update graphics in all elements, except this
		Vector v = SimInfo.simulator.makeAllElementsList();
		for ( int i = 0; i < v.size(); i++)
		{
			TElementBase e = (TElementBase)v.elementAt(i);
			if ( !(e instanceof TEvapContainer) )
				e.rfPropertiesChanged();
		}

		if (liquid.getValue().equals(SimInfo.getResource("water_2")))
		{
			m_liquid_density = 55555.55555555556;// mol/m**3 of water
		}
		else
		{
			if (liquid.getValue().equals(SimInfo.getResource("methanol_9")))
			{
				m_liquid_density = 25000.0;// mol/m**3 of methanol
			}
		}
		
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

	/**
	 * Each step in a closed container adds vapor in proportion to saturation pressure minus vapor
	 * pressure, so it slows toward equilibrium. Starting from water at 297 K and 40%, N ≈ 25000 ×
	 * 0.0176 / 121.7 × 0.01 ≈ 0.036 mol/m**3, and phase energy grows by about 1.5 J.
	 */
	public void run ()
	{
		// The outer loop restarts the stepping loop after an interrupt, until destroy has cleared
		// m_thread.
		while (m_thread == Thread.currentThread())
		{
			try
			{
				while (true)
				{
					if (isRunned)
					{
						if (containerType.getValue().equals(SimInfo.getResource("CLOSED_3")))
						{
							m_gas_temperature = m_liquid_temperature;

							// net evaporation per step
							double N = 25000.0 * (getSatPressure() - m_vapor_pressure) / Math.sqrt(2.771492253475667 * m_liquid_temperature * m_molWeight) * m_evapRate;
							m_vapor_density += N;//molar volume growth
							m_vapor_pressure = m_vapor_density * R_si / m_pres_si * m_gas_temperature;//P=nRT, n in mol/m**3
						
							double dpe = getEvapEnergy() * N * 0.001;
							
							m_phaseEnergy += dpe;
							m_heatEnergy += dpe;
							
							((TEvapContainerSight)getSight(0)).setLiquidLevel(getClosedVolLevel());
							
						}
						else
						{
							m_gas_temperature = m_liquid_temperature;
							// The open container has no back-pressure term, so N stays positive
							// and the liquid level keeps falling as m_open_vapor_density grows
							// toward m_liquid_density, where it stops at zero.
							double N = 25000.0 * getSatPressure() / Math.sqrt(2.771492253475667 * m_liquid_temperature * m_molWeight) * m_open_evapRate;
							m_open_vapor_density = Math.min(m_open_vapor_density + N, m_liquid_density);

							((TEvapContainerSight)getSight(0)).setLiquidLevel((1.0 - m_open_vapor_density / m_liquid_density) * m_ini_liquid_level);
						}

						updateDataListeners();
					}

					// The sleep also runs while paused, so the thread polls isRunned five times a
					// second, and an interrupt during the sleep ends in the catch.
					Thread.sleep(200);
				}

			} catch (InterruptedException _e)
			{
				// After this, the outer loop either restarts the steps or, if m_thread was set to
				// null, lets the thread end.
				System.out.println("" + _e);
			}
		}

	}

	/**
	 * Joules per mole, scaled in run by 0.001 m**3, the same volume used in getLiquidQuantity.
	 */
	public double getEvapEnergy()
	{
	if (liquid.getValue().equals(SimInfo.getResource("water_2"))) return 42000.0;
	else
	{
		if (liquid.getValue().equals(SimInfo.getResource("methanol_9"))) return 35000.0;
		else
		return 0;
	}
	}

	/**
	 * Molar heat capacity in J/(mol·K), multiplied in addTemperature by getLiquidQuantity.
	 */
	public double getTermCapacity()
	{
	if (liquid.getValue().equals(SimInfo.getResource("water_2"))) return 75.2;//s.heat
	else
	{
		if (liquid.getValue().equals(SimInfo.getResource("methanol_9"))) return 81.6;
		else
		return 0;
	}
	}

	public double getLiquidQuantity()
	{
	// About 55.56 mol for water and 25 mol for methanol.
	return m_liquid_density * 0.001;//moles in 0.001 m**3 of liquid
	}
	
	/**
	 * Only stops the stepping; the thread stays alive and keeps polling.
	 */
	public void stopElement()
	{
		isRunned = false;
	}

	/**
	 * The heater is found by its resource name, and the cast fails if an element of that name is
	 * not a TSpmHeater.
	 */
	public void stopSimulation()
	{
		stopElement();

		TSpmUltrascope u = getUltrascope();
		if (u != null)
			u.stopElement();
		
		//the heater stops together with the container
		TSpmHeater h = (TSpmHeater) ( SimInfo.simulator.getElementByName(SimInfo.getResource("Heater_Cooler")) );
		if (h != null) h.stopElement();
	}

	/**
	 * True for an open container, which makes getEnergyChanges return null.
	 */
	private boolean isEnergySysBroken = false;
	/**
	 * Running totals in joules, added to by addTemperature and run and zeroed by
	 * resetEnergyChanges.
	 */
	private double m_heatEnergy = 0, m_tempEnergy = 0, m_shpEnergy = 0, m_phaseEnergy = 0;
	/**
	 * Both measure calls do nothing, so the totals keep adding up whatever time window is asked
	 * for.
	 */
	public void startMeasure( long startTime )
	{}
	
	public void stopMeasure( long stopTime )
	{}

	/**
	 * Ignores the time bounds and returns the running totals in the order heat, thermal, shape,
	 * phase, divided by 1000 when kJ is chosen; +1 K of water shows thermal ≈ 4.18 kJ.
	 */
	public EnergyChange[] getEnergyChanges( long beginTime, long endTime )
		throws EnergyChangesIsNotAvailableExcpetion
	{
		if ( isEnergySysBroken ) return null;
		
		EnergyChange[] changes = new EnergyChange[4];

		// recalculate to proper energy units
		double he = m_heatEnergy, te = m_tempEnergy, she = m_shpEnergy, phe = m_phaseEnergy;
		if ( this.energyUnit.getValue().equals( SimInfo.getResource("kJ") ) )
		{
			he /= 1000;
			te /= 1000;
			she /= 1000;
			phe /= 1000;
		}
		
		changes[0] = new EnergyChangeAdapter(
												SimInfo, he,
												false,
												"HEAT",
												"HEAT",
												Color.blue
											);
		changes[1] = new EnergyChangeAdapter(
												SimInfo, te,
												true,
												"THERMAL",
												"THERMAL",
												Color.red
											);
		changes[2] = new EnergyChangeAdapter(
												SimInfo, she,
												true,
												"Internal_(Shape",
												"Internal_(Shape",
												Color.green
											);
		changes[3] = new EnergyChangeAdapter(
												SimInfo, phe,
												true,
												"Internal_(Phase)",
												"Internal_(Phase)",
												Color.pink
											);
		return changes;
	}

	/**
	 * The unit is added to the name only when kJ is chosen.
	 */
	public String getName()
	{
		return SimInfo.getResource( "Evaporation_Change" ) + 
			( energyUnit.getValue().equals( SimInfo.getResource( "kJ" ) ) ?
				(" (" + SimInfo.getResource( "kJ" ) + ")") : ""
			);
	}

	/**
	 * Called from reset, so every property change starts the totals from zero.
	 */
	public void resetEnergyChanges()
	{
		m_heatEnergy = m_tempEnergy = m_shpEnergy = m_phaseEnergy = 0;
	}
}
