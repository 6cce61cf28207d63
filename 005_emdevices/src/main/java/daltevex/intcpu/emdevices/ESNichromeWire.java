/*
 * Models a wire whose resistance is its length times a per-kind factor, with the kind chosen from
 * four labelled materials. The length and kind properties feed getResistance. Initialize,
 * changeProperties, rfPropertiesChanged and setState copy that value into the read-only resistance
 * property and, for a non-default instance, into the single TEcResistor built by CreateScheme.
 * Energy is tracked in three slots (electrical input, stored thermal, heat output).
 * getEnergyFactor picks the phase and the shares for each step, and makeAdditionEnergyChanges then
 * clamps or cools the thermal slot according to that phase. The slider in ESNichromeWireSight
 * calls setState, and rfPropertiesChanged moves the slider back to match the length.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

public class ESNichromeWire extends ESConsumerEnergyElementBase
{

	private TDoubleProperty resistance;

	public static final int ThickCopper   = 0;
	public static final int ThinCopper    = 1;
	public static final int ThickNichrome = 2;
	public static final int ThinNichrome  = 3;
	/**
	 * Ohms per unit of length, indexed by the four kind constants; for example the initial 181
	 * units of thin nichrome give 181*0.221 = 40.001 ohm, the resistance property's starting
	 * value.
	 */
	private static final double resistanceFactor[] = { 0.000833, 0.00335 , 0.0548, 0.221 };

	/**
	 * Filled from resources in the constructor; the order must match the kind constants because
	 * getResistanceKind turns a label's position into a factor index.
	 */
	private String labels[]   = null;

	private static final int initialLength = 181;

	public TIntegerProperty length;
	public TBoolswitchProperty kind;

	private static final int ENERGY_ELECTRICAL = 0;
	private static final int ENERGY_THERMAL    = 1;
	private static final int ENERGY_HEAT       = 2;

	private static final double THERMAL_SHARE = 0.7;
	private static final double HEAT_SHARE = 0.3;

	/**
	 * Set by getEnergyFactor on each call and read afterwards by makeAdditionEnergyChanges.
	 */
	private int phaseT = EquilibriumPhase; // 1 - heating, 2 - equilibrium, 3 - cooling
	
	/**
	 * Target thermal energy, recomputed from the present power on every getEnergyFactor call.
	 */
	private double energyTequil  = 0.0;
	/**
	 * Thermal energy recorded while not dissipating; it stays fixed during cooling, so the cooling
	 * rate per unit of time is constant until heating resumes.
	 */
	private double energyTlast   = 0.0;

	public ESNichromeWire(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName)
	{
		super(SimInfo, parent, esUniqueName);

		labels = new String[] {
		  ((Resources)SimInfo).getResource("Thick_copper_1"),
		  ((Resources)SimInfo).getResource("Thin_copper_2"),
		  ((Resources)SimInfo).getResource("Thick_nichrome_3"),
		  ((Resources)SimInfo).getResource("Thin_nichrome_4")
		};

        resistance = new TDoubleProperty( this, ((Resources)SimInfo).getResource("Resistance_(ohm)_5")
		      , "resistance", 0.0, 400.0, 0.01, initialLength*resistanceFactor[ThinNichrome]);

		// Shown for display only; setState enables it just long enough to write a new value.
		resistance.disable();

		length = new TIntegerProperty( this, ((Resources)SimInfo).getResource("Length_7"), "length", 0, 400, 1, initialLength);
		
		Vector vars = new Vector();
		for(int i=0; i<4; i++)
		{
		  vars.addElement( labels[i] );
		}
		
		// The default choice is the fourth label, thin nichrome, which matches the factor used for
		// the resistance's initial value.
		kind = new TBoolswitchProperty( this, ((Resources)SimInfo).getResource("Kind_9"), "kind",
		                                (String)vars.elementAt(3), vars, 2 );
		
		int type[] = new int[3];
		String strType[] = new String[3];
		Color color[] = new Color[3];

		type[ENERGY_ELECTRICAL] = InputEnergy;
		type[ENERGY_THERMAL] = ChangeEnergy;
		type[ENERGY_HEAT] = OutputEnergy;
		strType[ENERGY_ELECTRICAL] = "ELECTRICAL";
		strType[ENERGY_THERMAL] = "THERMAL";
		strType[ENERGY_HEAT] = "HEAT";
		color[ENERGY_ELECTRICAL] = Color.yellow;
		color[ENERGY_THERMAL] = Color.red;
		color[ENERGY_HEAT] = new Color(200,50, 50);

		setEnergyDescription(type,strType,strType,color);
	}
	
	public void changeProperties()
	{
	  // Resistance is recomputed from the current length and kind before the base class handles
	  // the change.
	  resistance.setValue( getResistance() );
	  super.changeProperties();
	}
	
	public TElementBase clone(TElementBase parent)
	{
		return new ESNichromeWire(SimInfo, parent, esUniqueName);
	}

	protected void CreateScheme(TEcCircuit circuit)
	{
		// The resistor starts with the current property value, and its two ends become pins 0 and
		// 1.
		ecElements.addElement( new TEcResistor(circuit, resistance.getValue()) );

		pins.addElement( getEcElement(0).GetInPin() );
		pins.addElement( getEcElement(0).GetOutPin() );
	}

    protected void fillSightVector()
    {
       	addSight( new ESNichromeWireSight(this) );
    }

	void fillTerminalsRects()
	{
	  // Indexed by [wire end][quarter turn]; the 180 and 270 degree entries reuse the 0 and 90
	  // degree rectangles.
	  terminalsRects = new Rectangle[2][4];
	  terminalsRects[0][0] = new Rectangle(-3,-31, 6,6);
	  terminalsRects[1][0] = new Rectangle(-3, 25, 6,6);
	  terminalsRects[0][1] = ESElementBase.rotateRect(terminalsRects[0][0], -Math.PI/2.);
	  terminalsRects[0][2] = terminalsRects[0][0];
	  terminalsRects[0][3] = terminalsRects[0][1];
	  terminalsRects[1][1] = ESElementBase.rotateRect(terminalsRects[1][0], -Math.PI/2.);
	  terminalsRects[1][2] = terminalsRects[1][0];
	  terminalsRects[1][3] = terminalsRects[1][1];
	}

	void fillTerminalsVector()
	{
		new ESTerminal(this, "Terminal_1", 0);
		new ESTerminal(this, "Terminal_2", 2);
	}

	ESImageInfo[] getAlterImagesNames()
	{
		ESImageInfo res[] = new ESImageInfo[2];
		res[0] = new ESImageInfo("nwireAlter.gif", true);
		res[1] = new ESImageInfo("nwireReal.gif", true);
		return res;
	}

	public EnergyHolderElement[] getElements()
	{
		return new EnergyHolderElement[] { this };
	}
	
	protected double[] getEnergyFactor(double I, double U)
	{
		// The equilibrium thermal energy is 14000 times the absolute power; for example U=4, I=0.1
		// gives 0.4 W and a target of 5600.
		energyTequil = 28000.*Math.abs(U*I)/2.;
		double k[] = new double[3];
		k[ENERGY_ELECTRICAL] = 1.0;
		k[ENERGY_THERMAL] = 0.0;
		k[ENERGY_HEAT] = 0.0;
		// Within 0.001 of the target, all input leaves as heat. Below it, 70% is stored and 30%
		// becomes heat. Above it, nothing is shared and the cooling is done in
		// makeAdditionEnergyChanges.
		if(Math.abs(energyTequil-energies[ENERGY_THERMAL]) < 0.001)
		{
		  k[ENERGY_HEAT]+=1.0;
		  phaseT = EquilibriumPhase;
		}
		else if(energies[ENERGY_THERMAL] < energyTequil)
		{
		  k[ENERGY_THERMAL]+=THERMAL_SHARE;
		  k[ENERGY_HEAT]+=HEAT_SHARE;
		  phaseT = TransientPhase;
		}
		else phaseT = DissipationPhase;
		return k;
	}
	
	public String getName()
	{
	  return getHumanUniqueName();
	}
	
	public double getResistance()
	{
		// For example, 100 units of thick copper give 100*0.000833 = 0.0833 ohm.
		return length.getValue() * resistanceFactor[getResistanceKind()];
	}

	public int getResistanceKind()
	{
		String l = kind.getValue();
		for(int i=0; i<4; i++)
		{
		  if(l.equals(labels[i])) return i;
		}
		// A label that matches none of the four falls back to thick copper.
		return ThickCopper;
	}
	
	public void Initialize()
	{
	  super.Initialize();
	  resistance.setValue( getResistance() );
	  
	  if(!isDefault())
	  {
		(( TEcResistor)getEcElement(0)).SetResistance( getResistance() );
	  }
	}

	public boolean isConsumer()
	{
	  return true;
	}
	
	protected void makeAdditionEnergyChanges(double I, double U, double dQ, long curTime, long dtime)
	{
	  // When heating overshoots the target, the excess moves into heat so the thermal slot sits
	  // exactly at the target.
	  if(phaseT == TransientPhase && energies[ENERGY_THERMAL] > energyTequil)
	  {
		double dT = energies[ENERGY_THERMAL]-energyTequil;
		energies[ENERGY_THERMAL] = energyTequil;
		energies[ENERGY_HEAT] += dT;
	  }
	  
	  if(phaseT != DissipationPhase)
	  {
		energyTlast = energies[ENERGY_THERMAL];
	  }
	  else
	  {
		// Removes (790*Tlast^3)^0.25 * dtime/5000. For Tlast=1000 that is about 943 * dtime/5000,
		// so about 9.4 for dtime=50. The clamp below keeps the thermal slot from going negative.
		double dT = Math.pow(790.*energyTlast*energyTlast*energyTlast, 0.25) * dtime/20000.*4.;
		
		if(dT > energies[ENERGY_THERMAL]) dT = energies[ENERGY_THERMAL];
		energies[ENERGY_THERMAL] -= dT;
		energies[ENERGY_HEAT] += dQ + dT;
	  }
	}

	public void rfPropertiesChanged()
	{
	  double min = length.getMin();
	  double max = length.getMax();
	  double len = length.getValue();
	  // Rate is 1 at the minimum length and 0 at the maximum; for example 181 in 0..400 gives
	  // 1-181/400 = 0.5475, which places the sight's key.
	  double rate = 1-(len-min)/(max-min);
	  ((ESNichromeWireSight)getSight(0)).setState(rate);

	  double res = getResistance();
	  if(!isDefault())
	  {
		(( TEcResistor)getEcElement(0)).SetResistance( res );
	  }
	}

	void setState(double rate)
	{
	  double min = length.getMin();
	  double max = length.getMax();
	  // Maps the slider rate straight to a length, truncated to an int; for example rate 0.5 in
	  // 0..400 gives 200.
	  double v = min + (max-min)*rate;
	  length.setValue( (int)v );

	  double res = getResistance();
	  if(!isDefault())
	  {
		(( TEcResistor)getEcElement(0)).SetResistance( res );
	  }

	  // The property is enabled only around the write and is left disabled, as the constructor set
	  // it.
	  resistance.enable();
	  resistance.setValue(res);
	  resistance.disable();
	}
}
