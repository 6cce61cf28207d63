/*
 * Models the gas container element. It holds two switch properties: a gas type from five localized
 * choices and a wall type, fixed or movable. It derives the gas's gamma, molar mass and colours
 * from the selected string. Runtime state lives in sight 0, a TIgGasContainerSight, and
 * temperature, reset, density and energy requests are forwarded to it. A property change rebuilds
 * the ultrascope gas, resets the state, refreshes the static text and resets any attached
 * push-pull element. getEnergyChanges reports energy flows, picking its set from the heater's
 * push-pull state.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.StaticTextElement;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

import java.awt.Color;
import java.util.Vector;

public class TIgGasContainer extends TSpmContainer implements
		TBornPossibilityController, Heatable, EnergyHolderElement {

	
	public TBoolswitchProperty gasType;

	public TBoolswitchProperty containerType;

	public final static int LEFT = 1;
	public final static int RIGHT = 2;
	public final static int BOTTOM = 3;
	public final static int TOP = 4;
	public final static int INSIDE = 5;
	public final static int UNDETECTED = -1;

	protected StaticTextElement m_statText;

	

	public void addStaticText(StaticTextElement _el) {
		m_statText = _el;
	}

	public void addTemperature(double _dt) {
		((TIgGasContainerSight) getSight(0)).addTemperature(_dt);
	}

	/**
	 * Position checks are delegated to the sight only for the ultrascope and the heat changer. A
	 * push-pull is allowed anywhere, and any other element name is refused.
	 */
	public boolean checkBornPossibility(String _name, int x, int y) {
		if (_name.equals("TIgUltrascope"))
			return ((TIgGasContainerSight) getSight(0))
					.checkUltrascopeBorn(x, y);
		if (_name.equals("TIgQChanger"))
			return ((TIgGasContainerSight) getSight(0)).checkQChangeBorn(x, y);
		if (_name.equals("TIgPushPull"))
			return true;
		
		return false;
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TIgGasContainer(SimInfo, _elParent);
	}

	public TIgGasContainer(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent);
		constructorBody();
	}

	/**
	 * The Vector order sets the order of the choices. The defaults are nitrogen and movable walls.
	 * Every later comparison matches against these same resource strings.
	 */
	private void constructorBody() {
		Vector v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("nitrogen_1"));
		v.addElement(((Resources) SimInfo).getResource("oxygen_1"));
		v.addElement(((Resources) SimInfo).getResource("helium_1"));
		v.addElement(((Resources) SimInfo)
				.getResource("carbon_dioxide_1"));
		v.addElement(((Resources) SimInfo).getResource("chlorine_1"));
		gasType = new TBoolswitchProperty(this, ((Resources) SimInfo)
				.getResource("Gas_Type_8"), "Gas_Type",
				((Resources) SimInfo).getResource("nitrogen_1"), v);
		v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("Fixed,_Rigid_Walls_11"));
		v.addElement(((Resources) SimInfo)
				.getResource("Movable,_Rigid_Walls_11"));
		containerType = new TBoolswitchProperty(this, ((Resources) SimInfo)
				.getResource("Container_Type_5"), "Container_Type",
				((Resources) SimInfo).getResource("Movable,_Rigid_Walls_11"), v);
	}

	@Override
	public String getHumanName() {
		return ((Resources) SimInfo).getResource("Gas_Container_1");
	}

	protected void fillSightVector() {
		addSight(new TIgGasContainerSight(this));
	}

	@Override
	public EnergyChange[] getEnergyChanges(long beginTime, long endTime) {
		EnergyChange[] changes;
		TIgGasContainerSight sight = (TIgGasContainerSight) getSight(0);
		TIgHeater heater = (TIgHeater) (SimInfo.simulator
				.getElementByName(((Resources) SimInfo)
						.getResource("Heater_Cooler")));
		if (heater == null)
			return null;
		// The branch follows the heater's push-pull setting, not this container's
		// isPushPullEnabled.
		if ( heater.isPushPullEnabled()) {
			changes = new EnergyChange[5];

			changes[0] = new EnergyChangeAdapter(SimInfo,
					(sight).getMechPPEnergy(), false, "MechPP",
					"MECHANICAL", Color.green);

			changes[1] = new EnergyChangeAdapter(SimInfo,
					(sight).getMechReturnEnergy(), false, "MechRet",
					"MECHANICAL", Color.green);
			changes[2] = new EnergyChangeAdapter(SimInfo,
					(sight).getHeatPPEnergy(), false, "HeatPP", "HEAT",
					Color.blue);

			changes[3] = new EnergyChangeAdapter(SimInfo,
					(sight).getHeatReturnEnergy(), false, "HeatRet", "HEAT",
					Color.blue);

			changes[4] = new EnergyChangeAdapter(SimInfo,
					(sight).getTermalEnergy(), true, "THERMAL_ENERGY",
					"THERMAL_ENERGY", Color.red);}
		else{
		changes = new EnergyChange[3];
		if (sight == null)
			return null;
		changes[0] = new EnergyChangeAdapter(SimInfo,
				sight.GetInputEnergy(), false, "HEAT", "HEAT",
				Color.blue);
		changes[1] = new EnergyChangeAdapter(SimInfo, sight
				.GetHeatEnergy(), true, "THERMAL_ENERGY",
				"THERMAL_ENERGY", Color.red);

		// For fixed walls slot 2 stays null while the array length is still 3.
		if ( !isFixed())
			changes[2] = new EnergyChangeAdapter(SimInfo, sight
				.GetMechEnergy(), false, "MECHANICAL", "MECHANICAL",
				Color.green);
		}
		return changes;
	}

	public double getGamma() {
		// Helium gets 5/3; chlorine, nitrogen and oxygen get 1.4; every other gas uses 4/3.
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("helium_1"))))
			return 5.0 / 3.0;
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("chlorine_1")))
				|| gasType.getValue().equals(
						(((Resources) SimInfo).getResource("nitrogen_1")))
				|| gasType.getValue().equals(
						(((Resources) SimInfo).getResource("oxygen_1"))))
			return 1.4;
		return 4.0 / 3.0;
	}

	/**
	 * These are darker tones used for the gas boundary; each gas's fill colour comes from
	 * getGasColor.
	 */
	public Color getGasBoundColor() {
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("nitrogen_1"))))
			return new Color(0, 153, 0);
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("oxygen_1"))))
			return new Color(125, 106, 37);
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("helium_1"))))
			return new Color(86, 111, 144);
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("carbon_dioxide_1"))))
			return new Color(144, 144, 104);
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("chlorine_1"))))
			return new Color(147, 99, 123);
		return Color.white;

	}

	public Color getGasColor() {
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("nitrogen_1"))))
			return Color.green;
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("oxygen_1"))))
			return Color.orange;
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("helium_1"))))
			return new Color(166, 204, 255);
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("carbon_dioxide_1"))))
			return Color.yellow;
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("chlorine_1"))))
			return new Color(255, 153, 204);
		return Color.white;
	}

	/**
	 * These are molar masses in grams per mole for each gas. An unmatched type gives 0.
	 */
	public double getMassperMol() {
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("chlorine_1"))))
			return 70.906;
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("nitrogen_1"))))
			return 28.0134;
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("oxygen_1"))))
			return 31.998;
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("helium_1"))))
			return 4.0026;
		if (gasType.getValue().equals(
				(((Resources) SimInfo).getResource("carbon_dioxide_1"))))
			return 44.009;
		return 0;
	}

	public String getName() {
		if (isFixed())
			return ((Resources) SimInfo)
					.getResource("Gas_in_Fixed_Wall_Container_11");
		else
			return ((Resources) SimInfo)
					.getResource("Gas_in_Movable_Wall_Container_11");

	}

	public double getTemperature() {
		return ((TIgGasContainerSight) getSight(0)).getTemperature();
	}

	/**
	 * Exact string match against the localized "Fixed" resource; any other value counts as
	 * movable.
	 */
	boolean isFixed() {
		return containerType.getValue().equals(
				(((Resources) SimInfo).getResource("Fixed,_Rigid_Walls_11")
						));
	}

	/**
	 * The sight is reset before the ultrascope, and each is skipped when absent.
	 */
	public void reset() {
		if (getSight(0) != null)
			((TIgGasContainerSight) getSight(0)).reset();
		TSpmUltrascope u = getUltrascope();
		if (u!=null)
			u.reset();
	}

	/**
	 * The ultrascope's gas is rebuilt for the new gas type before reset runs. After that come the
	 * text refresh, the redraw and the push-pull reset.
	 */
	@Override
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		TIgUltrascope u = (TIgUltrascope) getUltrascope();
		if (u != null)
			u.recreateGas();
		reset();
		if (m_statText != null)
			m_statText.update();
		TIgGasContainerSight _gcs = (TIgGasContainerSight) getSight(0);
		_gcs.setRedrawFlag(true);
		if (pp!=null)
			pp.reset();
	}

	/**
	 * Starting a measurement clears the sight's energy counters; stopping one does nothing.
	 */
	public void startMeasure(long time) {
		TIgGasContainerSight sight = (TIgGasContainerSight) getSight(0);
		if (sight != null)
			sight.resetEnergy();
	}

	public void stopMeasure(long time) {

	}

	private TIgPushPull pp=null;
	
	public TIgPushPull getPp() {
		return pp;
	}

	public void setPp(TIgPushPull pp) {
		this.pp = pp;
	}
	/**
	 * True exactly when the wall type is the movable resource; with only two choices this is the
	 * inverse of isFixed.
	 */
	public boolean isPushPullEnabled() {
		return containerType.getValue().equals(
				(((Resources) SimInfo).getResource("Movable,_Rigid_Walls_11")
						));
		
	}
}
