/*
 * Simulates water or methanol evaporating in a closed or open vessel. constructorBody creates four
 * switch properties (liquid, starting temperature, humidity, vessel type), and reset turns them
 * into temperatures, pressures and densities. Initialize starts a thread that steps the vapor
 * state every 200 ms while isRunned is set. addTemperature, the Heatable entry point, stops the
 * run when the liquid would freeze or boil. Instruments read the fields the thread updates through
 * the getters, and checkBornPossibility decides where each instrument type may be placed on sight
 * 0.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.common.TSpmDataSpeakerElement;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

public class TEvapContainer extends TSpmContainer implements 
		Heatable, TBornPossibilityController, Runnable {

	public TBoolswitchProperty iniTemperature;
	public TBoolswitchProperty containerType;
	public TBoolswitchProperty humidity;
	public TBoolswitchProperty liquid;
	
	/**
	 * Fraction passed to the sight as the liquid level on reset; in an open vessel run scales it
	 * down as vapor leaves.
	 */
	private double m_ini_liquid_level = 0.5;
	/**
	 * Set to 1 by reset; addTemperature rescales it as the ratio of the liquid temperature to the
	 * starting temperature in kelvin.
	 */
	public double m_air_pressure = 1; // atm
	/**
	 * Kept in units of m_pres_si; run converts vapor density to this pressure through R_si and
	 * m_pres_si.
	 */
	public double m_vapor_pressure = 1;
	public double m_liquid_temperature = 297; // k 
	public double m_gas_temperature = 297; // k
	public double m_air_density;
	public double m_vapor_density; // mol/m3
	public double m_open_vapor_density;
	/**
	 * Used only in open mode, where level = (1 - open vapor density / this) * initial level.
	 */
	public double m_liquid_density = 55.5555555555556*1000; // mol/m3
	/**
	 * Calorie-based gas constant, paired with boil heat in cal/g times molecular weight in the
	 * saturation exponent.
	 */
	public double R = 1.9858; 	// cal/mol/kelvin
	public static final double kBolts = 0.086171; // Boltzmann constant
	public static final double kBolts_si = 1.380662e-23; // Boltzmann constant [J/kelvin]
	public static final double NAvog = 6.0220943e23; // Avogadro const [1/mol]
	public static final double R_si = 8.314476760427; 	// J/mol/kelvin
	public static final double m_pres_si = 100000; 	// pa
	public static final double m_concCoef = 6.24E17;

	private double m_boilHeat = 539; 		// heat of evaporation [cal/g]
	/**
	 * Cached by reset from the chosen liquid; run and getLeavingRate keep these values until the
	 * next reset.
	 */
	private double m_boil_temp;
	private double m_molWeight;

	/**
	 * Scales each closed-vessel step of run; m_open_evapRate does the same for open vessels.
	 */
	private double m_evapRate = 0.01; 		// evaporation rate
	private double m_open_evapRate = 1; 		// open container evaporation rate

	private Thread m_thread;
	/**
	 * Set and cleared by rfChangeMode and stopElement, polled by the background thread.
	 */
	private boolean isRunned=false;

	public String m_tempMess = " ";
	
	/**
	 * Makes the freeze or boil message box appear once until reset clears it.
	 */
	private boolean m_boilMessage = false;

	public TEvapContainer(SimInfoCLASS p_SimInfo) {
		super(p_SimInfo);
		constructorBody();
	}
	
	public TEvapContainer(SimInfoCLASS p_SimInfo, TElementBase _parent) {
		super(p_SimInfo, _parent);
		constructorBody();
	}
	
	/**
	 * The limits are tested on the prospective temperature, so an out-of-range change is refused,
	 * not applied: water at 370 K plus 5 gives 375 > 373, so the run stops and the temperature
	 * stays at 370. Water allows 273..373 K and methanol 243..343 K inclusive.
	 */
	public void addTemperature(double _dt) {
		if (liquid.getValue().equals(SimInfo.getResource("water"))) 
			if (m_liquid_temperature+_dt<273) {
				m_tempMess = SimInfo.getResource("water_freezing");
				if (!m_boilMessage){
					new TMessageBox(SimInfo, 
								SimInfo.applet.getFrame(), 
								SimInfo.getResource("Message"), 
								SimInfo.getResource("water_freezing"));
					m_boilMessage = true;
				}
				((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
				stopSimulation();
				return;
			}
			else if (m_liquid_temperature+_dt>373) {
				m_tempMess = SimInfo.getResource("water_boiling");
				if (!m_boilMessage) {
					new TMessageBox(SimInfo, 
								SimInfo.applet.getFrame(), 
								SimInfo.getResource("Message"), 
								SimInfo.getResource("water_boiling"));
					m_boilMessage = true;
				}
				((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
				stopSimulation();
				return;
			}
		if (liquid.getValue().equals(SimInfo.getResource("methanol"))) 
			if (m_liquid_temperature+_dt<243) {
				m_tempMess = SimInfo.getResource("methanol_freezing");
				if (!m_boilMessage) {
					new TMessageBox(SimInfo, 
								SimInfo.applet.getFrame(), 
								SimInfo.getResource("Message"), 
								SimInfo.getResource("methanol_freezing"));
					m_boilMessage = true;
				}
				((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
				stopSimulation();
				return;
			}
			else if (m_liquid_temperature+_dt>343) {
				m_tempMess = SimInfo.getResource("methanol_boiling");
				if (!m_boilMessage) {
					new TMessageBox(SimInfo, 
								SimInfo.applet.getFrame(), 
								SimInfo.getResource("Message"), 
								SimInfo.getResource("methanol_boiling"));
					m_boilMessage = true;
				}
				((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
				stopSimulation();
				return;
			}
		// null marks no warning, while reset uses an empty string.
		m_tempMess=null;
		m_liquid_temperature += _dt;
		// Example: room start 297 K, liquid at 307 K gives 307 / 297 ≈ 1.034 atm.
		m_air_pressure = m_liquid_temperature / (273 + getIniTemp());
	}

	/** 
	 * Test whether the bornPoint is placed in appropriate place for them
	 * @param _name - name of the instrument class
	 * @param x - x coordinate of the probable point placements
	 * @param y - y coordinate of the probable point placements
	 * @return true or false
	 */
	
	public boolean checkBornPossibility(String _name, int x, int y) {
		// Each instrument name maps to a region of sight 0; the thermometer accepts either socket,
		// and any other name is refused.
		if (_name.equals("TEvapUltrascope"))
			return ((TEvapContainerSight)getSight(0)).isOnTheInterface(x, y);
		if (_name.equals("TEvapDMeter"))
			return ((TEvapContainerSight)getSight(0)).isOnUpperSocket(x, y);
		if (_name.equals("TEvapPMeter"))
			return ((TEvapContainerSight)getSight(0)).isOnUpperSocket(x, y);
		if (_name.equals("TEvapTMeter"))
			return ((TEvapContainerSight)getSight(0)).isOnUpperSocket(x, y) ||
				((TEvapContainerSight)getSight(0)).isOnLowerSocket(x, y);
		return false;
	}

	/**
	 * The copy gets the default property values from constructorBody.
	 */
	public TElementBase clone(TElementBase _elParent) {
		return new TEvapContainer(SimInfo, _elParent);
	}
  
	private void constructorBody() {
		// The getters compare against these same resource strings, so the options and defaults
		// here fix which branches they can take.
		Vector v = new Vector();
		v.addElement(SimInfo.getResource("cool_day"));
		v.addElement(SimInfo.getResource("room_temperature"));
		v.addElement(SimInfo.getResource("hot_day"));

		iniTemperature = new TBoolswitchProperty(this, 
										SimInfo.getResource("Initial_Temperature"), 
										"Initial Temperature", 
										SimInfo.getResource("room_temperature"), 
										v);

		v = new Vector();
		v.addElement(SimInfo.getResource("20%"));
		v.addElement(SimInfo.getResource("40%"));
		v.addElement(SimInfo.getResource("60%"));

		humidity = new TBoolswitchProperty(this, 
										SimInfo.getResource("Initial_Humidity"), 
										"Initial Humidity", 
										SimInfo.getResource("40%"), 
										v);

		v = new Vector();
		v.addElement(SimInfo.getResource("water"));
		v.addElement(SimInfo.getResource("methanol"));

		liquid = new TBoolswitchProperty(this, 
										SimInfo.getResource("Liquid"), 
										"Liquid", 
										SimInfo.getResource("water"), 
										v);

		v = new Vector();
		v.addElement(SimInfo.getResource("CLOSED"));
		v.addElement(SimInfo.getResource("OPEN"));

		containerType = new TBoolswitchProperty(this, 
										SimInfo.getResource("Container_Type"), 
										"Container Type", 
										SimInfo.getResource("CLOSED"), 
										v);
	}

  	/**
  	 * m_thread is created only by Initialize, which must have run before this.
  	 */
  	public boolean destroy() {
		m_thread.stop();
		return super.destroy();
  	}
  
	/**
	 * The single sight added here is index 0, which every getSight(0) cast in this class relies
	 * on.
	 */
	protected void fillSightVector() {
		addSight(new TEvapContainerSight(this));
	}
  
	public double getBoilHeat() {
		// Heat of evaporation in cal/g; an unrecognised liquid yields 0.
		if (liquid.getValue().equals(SimInfo.getResource("water"))) return 539;
		if (liquid.getValue().equals(SimInfo.getResource("methanol"))) return 400;
		return 0;
	}
  
	public double getBoilTemperature() {
		if (liquid.getValue().equals(SimInfo.getResource("water"))) return 373;
		if (liquid.getValue().equals(SimInfo.getResource("methanol"))) return 353;
		return 0;
	}
  
	public String getCurGasName() {
		return liquid.getValue();
	}

	public double getDensity() {
		return getDensity(SimInfo.getResource("vapor")) + 
				getDensity(SimInfo.getResource("air"));
	}

	/**
	 * Molar density in mol/m3 times g/mol, divided by 1000, gives kg/m3; 1 mol/m3 of water vapor
	 * gives 0.018.
	 */
	public double getDensity(String _ptype) {
		if (_ptype.equals(SimInfo.getResource("vapor")))
			return m_vapor_density * getMolecularWeight()/1000; 
		if (_ptype.equals(SimInfo.getResource("air")))
			return m_air_density * getMolecularWeight(SimInfo.getResource("air"))/1000; 
		return 0;
	}
	
	public double getEvapSpeed() {
		// 24.943430281281003 equals 3 * R_si, so this has the form sqrt(3RT/M) with M in g/mol.
		return Math.sqrt(24.943430281281003 * m_liquid_temperature / getMolecularWeight());
	}
	
	public double getGasTemperature() {
		return m_gas_temperature;
	}
	
	public double getHumidity() {
		if (humidity.getValue().equals(SimInfo.getResource("20%"))) return 0.2;
		if (humidity.getValue().equals(SimInfo.getResource("40%"))) return 0.4;
		if (humidity.getValue().equals(SimInfo.getResource("60%"))) return 0.6;
		return 0;
	}
  
	/**
	 * Celsius value; callers add 273 to get kelvin, so room temperature gives 297 K.
	 */
	public int getIniTemp() {
		if (iniTemperature.getValue().equals(SimInfo.getResource("cool_day"))) return 6;
		if (iniTemperature.getValue().equals(SimInfo.getResource("room_temperature"))) return 24;
		if (iniTemperature.getValue().equals(SimInfo.getResource("hot_day"))) return 41;
		return 0;
	}

	public double getLeavingRate() {		
		// The exponent is zero at the boiling temperature and negative below it; water at 297 K
		// gives 18 * 539 / 1.9858 * (1/373 - 1/297) ≈ -3.35, so saturation ≈ 0.035.
		double satVaporP = Math.exp(m_molWeight * this.m_boilHeat / R * (1 / m_boil_temp - 1 / this.m_liquid_temperature));
		// The same 0.25 * p / sqrt(...) form is used by getStickingRate with vapor pressure and by
		// getRejectingAirRate with air pressure at the gas temperature.
		double lr = 0.25 * satVaporP * m_pres_si / Math.sqrt(2.771492253475667 * this.m_liquid_temperature * m_molWeight);
		return lr;
	}
		

	public Color getLiquidsColor() {
		if (liquid.getValue().equals(SimInfo.getResource("water"))) return Color.gray;
		if (liquid.getValue().equals(SimInfo.getResource("methanol"))) return Color.darkGray;
		return Color.white;
	}	
	
	public double getMolecularWeight() {
		if (liquid.getValue().equals(SimInfo.getResource("water"))) return 18;
		if (liquid.getValue().equals(SimInfo.getResource("methanol"))) return 32;
		return 0;
	}

	public double getMolecularWeight(String _type) {
		if (_type.equals(SimInfo.getResource("water"))) return 18;
		if (_type.equals(SimInfo.getResource("air"))) return 29;
		if (_type.equals(SimInfo.getResource("methanol"))) return 32;
		return 0;
	}

	public double getPressure(String _ptype) {
		if (_ptype.equals(SimInfo.getResource("air"))) return m_air_pressure;
		if (_ptype.equals(SimInfo.getResource("vapor"))) return m_vapor_pressure;
		return 0;
	}

	public double getRejectingAirRate() {		
		return 0.25 * this.m_air_pressure * m_pres_si / Math.sqrt(2.771492253475667 * this.m_gas_temperature * 29);
	}
		

	public double getSpeed(String _type) {
		if (_type.equals(SimInfo.getResource("air")))
			return Math.sqrt(24.943430281281003 * m_gas_temperature/ 29 * 1000);
		if (_type.equals(liquid.getValue()))
			return Math.sqrt(24.943430281281003 * m_gas_temperature/ getMolecularWeight() * 1000);
		return 0;
	}

	public double getStickingRate() {		
		double sr = 0.25 * this.m_vapor_pressure * m_pres_si / Math.sqrt(2.771492253475667 * this.m_gas_temperature * m_molWeight);
		return sr;
	}

	public double getTemperature() {
		return m_liquid_temperature;
	}
	
	/**
	 * In an open vessel the upper sensor reads the ambient starting temperature, while in a closed
	 * one both sensors read the liquid.
	 */
	public double getTemperature(boolean _isUpper) {
		if (containerType.getValue().equals(SimInfo.getResource("CLOSED"))) {
			return m_liquid_temperature;			
		} else {			
			if (_isUpper) return getIniTemp() + 273;
			else return m_liquid_temperature;
		}		
	}

	/**
	 * Each call starts a new thread running run.
	 */
	public void Initialize() {
    	super.Initialize();
	    m_thread = new Thread(this);
	    m_thread.start();
	}
  
    /**
     * Order matters: liquid temperature must be set before the air density, and boil temperature,
     * molecular weight and boil heat before the vapor pressure that uses them.
     */
    public void reset(){
		m_tempMess = "";
		m_boilMessage = false;
		
		m_air_pressure = 1; // atm
		m_liquid_temperature = 273 + getIniTemp(); // k 
		m_gas_temperature = m_liquid_temperature; // k
		m_air_density = m_air_pressure * m_pres_si/R_si/m_gas_temperature;
		m_boil_temp = getBoilTemperature();
		m_molWeight = getMolecularWeight();
		m_boilHeat = getBoilHeat();
		// Humidity scales saturation pressure; 0.4 * 0.035 ≈ 0.014 for water at room temperature.
		this.m_vapor_pressure = getHumidity() * Math.exp(m_molWeight * this.m_boilHeat / R * (1 / m_boil_temp - 1 / this.m_liquid_temperature));
		// Ideal-gas molar density p / (R T), giving about 0.57 mol/m3 for the example above.
		m_vapor_density = this.m_vapor_pressure * m_pres_si/R_si/this.m_liquid_temperature;
		this.m_open_vapor_density = m_vapor_density;
		
		((TEvapContainerSight)getSight(0)).setLiquidLevel(m_ini_liquid_level);

      	updateDataListeners();
    }
    
    /**
     * Mode 1 is running; modes 0 (edit) and 2 (failure) both halt the thread's stepping.
     */
    public void rfChangeMode(int currentMode) {
    	super.rfChangeMode(currentMode);
		
		// running mode
		if (currentMode == 1) {
			isRunned = true;
		}
	    
		// edit mode
	  	if (currentMode == 0) {
	  		isRunned = false;
	  	}

		// system failure
	  	if (currentMode == 2) {
			isRunned = false;
		}	    
	}
  
  	// Resets the container and the other elements after the properties changed
  	public void rfPropertiesChanged() {
	  	super.rfPropertiesChanged();
	  	reset(); 
	  
		// reseting all elements
    	Vector v = SimInfo.simulator.makeAllElementsList();
    	for (int i=0; i<v.size(); i++) {
			TElementBase e = (TElementBase)(v.elementAt(i));
			if (!(e instanceof TEvapContainer))
				e.rfPropertiesChanged();
		}		
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);		
  	}

  	public void run(){
		// The loop never exits; while stopped it only sleeps.
		while (true) {
			try {
				if (isRunned){
					if (containerType.getValue().equals(SimInfo.getResource("CLOSED"))) {
						// The gas temperature follows the liquid temperature on each step in both
						// vessel types.
						this.m_gas_temperature = this.m_liquid_temperature;
						double satVaporP = Math.exp(m_molWeight * this.m_boilHeat / R * (1 / m_boil_temp - 1 / this.m_liquid_temperature));
						// Net flow is proportional to saturation minus current pressure, so vapor
						// approaches saturation; the example above gives 25000 * 0.021 /
						// sqrt(2.7715 * 297 * 18) * 0.01 ≈ 0.043 mol/m3 per step.
						double N = 25000 * (satVaporP - this.m_vapor_pressure) / Math.sqrt(2.771492253475667 * this.m_liquid_temperature * m_molWeight) * this.m_evapRate;
						this.m_vapor_density += N;
						this.m_vapor_pressure = this.m_vapor_density * R_si / m_pres_si * this.m_gas_temperature;
					}
					else {
						this.m_gas_temperature = this.m_liquid_temperature;
						double satVaporP = Math.exp(m_molWeight * this.m_boilHeat / R * (1 / m_boil_temp - 1 / this.m_liquid_temperature));
						// With no return term the open density only grows, so the liquid level
						// keeps falling.
						double N = 25000 * satVaporP / Math.sqrt(2.771492253475667 * this.m_liquid_temperature * m_molWeight) * this.m_open_evapRate;
						this.m_open_vapor_density += N;
						((TEvapContainerSight)getSight(0)).setLiquidLevel((1-this.m_open_vapor_density / this.m_liquid_density) * this.m_ini_liquid_level);					
					}					
					updateDataListeners();
				}
				Thread.sleep(200);
			}
			catch (InterruptedException _e) {
				// An interrupt is printed and the loop goes on.
				System.out.println("" + _e);
			}
		}			
	}
  
	public void stopElement() {
    	isRunned = false;
	}

  	/**
  	 * Besides this container, the ultrascope and the element named "Heater/Cooler" are stopped
  	 * when present.
  	 */
  	public void stopSimulation() {
    	stopElement();
    	TSpmUltrascope u = getUltrascope();
    	if (u != null)
			u.stopElement();

		TSpmHeater heater = (TSpmHeater)(
			SimInfo.simulator.getElementByName("Heater/Cooler"));
		if (heater != null)
			heater.stopElement();
  	}
}
