/*
 * Models a rotating electrical source as an EMF cell in series with a fixed internal resistor. The
 * EMF follows a signed speed built from a direction switch and a speed property. Each clock step
 * reports current, voltage and ohmic loss to the base class, which calls getEnergyFactor for the
 * shares and then makeAdditionEnergyChanges. These split energy into mechanical input, electrical
 * output, stored thermal energy and released heat. Non-default instances own an on-screen control,
 * created in Initialize and placed in Internalize, which updateControlValue and updateFromControl
 * keep in step with the properties.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.emdevices.EcLib.TEcCell;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcRealCell;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.emdevices.control.GeneratorContainer;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

public class Generator extends ESSourceEnergyElementBase{
  protected String CCW_string = null;
  protected String CW_string = null;
  private final double resistance = 1;
  protected TBoolswitchProperty directionProperty;
  protected TDoubleProperty speedProperty;
  protected TEcCell cell;
  protected GeneratorContainer controlGEObject = null;
  public static final double Min_Value = 0.0;
  public static final double Max_Value  = 2.6;
  public static final double Step_Value = 0.2;
  public static final double Init_Value  = 1;
  private static final int ELECTRICAL_INDEX = 0;
  private static final int MECHANICAL_INDEX = 1;
  private static final int THERMAL_INDEX = 2;
  private static final int HEAT_INDEX = 3;
  private static final double THERMAL_SHARE = 0.7;
  private static final double HEAT_SHARE = 0.3;
  private static final double HEAT_UNIT_SHARE = 1;
  /**
   * Set by getEnergyFactor and read in makeAdditionEnergyChanges, so a step's factor call must
   * come before that step's energy update.
   */
  private int phaseT=EquilibriumPhase;
  private double energyTequil=0;
  private double energyTlast=0;
  public Generator(SimInfoCLASS SimInfo, TElementBase parent,String esUniqueName) {
    super(SimInfo,parent,esUniqueName);
    CCW_string = ((Resources)SimInfo).getResource("CCW_1");
    CW_string = ((Resources)SimInfo).getResource("CW_1");
    Vector names = new Vector();
    names.addElement(CW_string);
    names.addElement(CCW_string);
    directionProperty = new TBoolswitchProperty(this,((Resources)SimInfo).getResource("Direction_3"),"directrion",CW_string,names);
    speedProperty = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Speed_5"),"speed", Min_Value, Max_Value, Step_Value, Init_Value);
    int[] type = new int[4];
        String[] strType = new String[4];
        Color[] color = new Color[4];

        // Mechanical energy flows in, electrical energy and heat flow out, and thermal energy is
        // the store that changes; the names are passed as both the second and third arguments of
        // setEnergyDescription.
        type[MECHANICAL_INDEX] = InputEnergy;
        type[THERMAL_INDEX] = ChangeEnergy;
        type[HEAT_INDEX] = OutputEnergy;
        type[ELECTRICAL_INDEX] = OutputEnergy;
        strType[ELECTRICAL_INDEX] = "ELECTRICAL";
        strType[THERMAL_INDEX] = "THERMAL";
        strType[HEAT_INDEX] = "HEAT";
        strType[MECHANICAL_INDEX] = "MECHANICAL";

        color[ELECTRICAL_INDEX] = Color.yellow;
        color[THERMAL_INDEX] = Color.red;
        color[HEAT_INDEX] = new Color(200, 50, 50);
        color[MECHANICAL_INDEX] = Color.magenta;

        setEnergyDescription(type, strType, strType, color);
  }

  public TElementBase clone(TElementBase parent) {
    return new Generator(SimInfo, parent,esUniqueName);
  }

  protected void CreateScheme(TEcCircuit circuit) {
    cell = new TEcRealCell(circuit, getVoltageBySpeed(getSpeed()));
    TEcResistor rInt = new TEcResistor(circuit,resistance);
    ecElements.addElement(cell);
    ecElements.addElement(rInt);
    // Joins the cell and the resistor in series; the element's two external pins are the cell's
    // input and the resistor's output, in that order.
    cell.GetOutPin().JoinTo(rInt.GetInPin());
    pins.addElement(cell.GetInPin());
    pins.addElement(rInt.GetOutPin());
  }

  public boolean destroy() {
    TSightBase sight = getSight(SimInfo.simulator.sightMode);
    if (sight != null) ((GeneratorSight)sight).turnAnimation(false);
    return super.destroy();
  }

  protected void fillSightVector() {
    addSight(new GeneratorSight(this));
  }

  protected void fillTerminalsRects() {
    terminalsRects = new Rectangle[2][1];
    terminalsRects[1][0] = new Rectangle(44,-16,9,9);
    terminalsRects[0][0] = new Rectangle(44,-5,9,9);
  }

  protected void fillTerminalsVector() {
       new ESTerminal(this, "Terminal_1", 3);
       new ESTerminal(this, "Terminal_2", 1);
  }

  ESImageInfo[] getAlterImagesNames() {
    return new ESImageInfo[]{new ESImageInfo("sorry.gif",true),new ESImageInfo("sorry.gif",true)};
  }

  public double getAngularVelocity() {
    // Turns the signed speed into radians per second: speed 0.5 gives 0.5 * 2 * π ≈ 3.14, and
    // counter-clockwise gives the negative value.
    return getSpeed() * 2 * Math.PI;
  }

  public EnergyHolderElement[] getElements() {
    return new EnergyHolderElement[] { this };
  }

  protected double[] getEnergyFactor(double I, double U) {
    // The target thermal energy grows with the current: at I = 0.5 and resistance 1 it is 820 *
    // 0.5 * 1 = 410.
    energyTequil = 820 * Math.abs(I) * resistance;
		double[] f = {0,0,0,0};
		// Within 0.001 of the target, all loss goes to heat. Below it, 70% fills the store and 30%
		// escapes as heat. Above it, the factors stay zero and the store cools in
		// makeAdditionEnergyChanges.
		if (Math.abs(energyTequil - energies[THERMAL_INDEX]) < 0.001) {
			f[HEAT_INDEX] = HEAT_UNIT_SHARE;
			phaseT = EquilibriumPhase;
		}
		else {
			if (energies[THERMAL_INDEX] < energyTequil) {
				f[THERMAL_INDEX] = THERMAL_SHARE;
				f[HEAT_INDEX] = HEAT_SHARE;
				phaseT = TransientPhase;
			}
			else {
				phaseT = DissipationPhase;
			}
		}
		return f;
  }

  public String getName() {
    return this.getHumanUniqueName();
  }

  public double getSpeed() {
    // Clockwise keeps the speed positive and any other value negates it: speed 1.2
    // counter-clockwise gives -1.2.
    return (directionProperty.getValue().equals(CW_string)?1:-1)*speedProperty.getValue();

  }

  public double getVoltageBySpeed(double speed) {
    // Scales the current signed speed by Max_Value: -1.2 gives -1.2 * 2.6 = -3.12, and full
    // clockwise speed 2.6 gives 6.76.
    return getSpeed() * Max_Value;
  }

  public void Initialize() {
    super.Initialize();
    // The default instance only gets its resource name; every other instance builds a control and
    // attaches it to the current sight, ready for Internalize.
    if (isDefault()) {
      setUniqueName(((Resources)SimInfo).getResource("Generator_un"));
    }
    else {
      controlGEObject = new GeneratorContainer(SimInfo,this);
      ((GEGraphObjectBase)getCurrentSight()).addGChild(controlGEObject);
      controlGEObject.gParent = getCurrentSight();
      controlGEObject.Initialize();
    }
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    if (!isDefault()) {
      controlGEObject.setRefPoint(-15,-44);
      updateControlValue();

      if (!controlGEObject.isOnScreen()) controlGEObject.putOnScreen();
      controlGEObject.setRedrawFlag(true);
    }
  }

  protected void makeAdditionEnergyChanges(double current,double voltage,double dW, long curTime,long dt) {
    // If a transient step overshot the target, the excess moves from the store to heat, so thermal
    // energy stops at equilibrium while heating.
    if (phaseT == TransientPhase && energies[THERMAL_INDEX] > energyTequil) {
      double dT = energies[THERMAL_INDEX] - energyTequil;
      energies[THERMAL_INDEX] = energyTequil;
      energies[HEAT_INDEX] += dT;
    }
    if (phaseT != DissipationPhase) {
      // Remembers the last level before cooling, so the cooling rate below stays fixed for the
      // whole dissipation phase.
      energyTlast=energies[THERMAL_INDEX];

    } else {
      // The cooling amount is the fourth root of 96 * energyTlast³, times dt / 15000 * 4:
      // energyTlast = 6 gives a root of 12, and dt = 1000 gives 12 * 1000 / 15000 * 4 = 3.2. It is
      // capped at the stored amount so the store cannot go negative.
      double dT = Math.pow(96 * energyTlast*energyTlast*energyTlast, 1/4.0) * dt / 15000.0*4;
      if (dT > energies[THERMAL_INDEX]) { dT = energies[THERMAL_INDEX]; }
      energies[THERMAL_INDEX] -= dT;
      energies[HEAT_INDEX] += dW+dT;
    }

    // Electrical output takes the absolute power over dt, and the mechanical input adds the loss
    // dW on top of it.
    double dU = Math.abs(current*voltage * dt);
    energies[ELECTRICAL_INDEX] += dU;
    energies[MECHANICAL_INDEX] += dU + dW;
  }

  public void rfChangeMode(int currentMode) {
    super.rfChangeMode(currentMode);
    TSightBase sight = getSight(SimInfo.simulator.sightMode);
    if (sight==null) return;
    switch (currentMode) {
      case SimInfoCLASS.modeRun :
        ((GeneratorSight)sight).turnAnimation(true);
        break;
      default:
        ((GeneratorSight)sight).turnAnimation(false);
        break;
    }
  }

  protected void rfClock(double current, double voltage, long newTime, long dt) {
    // The third argument is the ohmic loss I²·R·dt: 2 A with dt = 10 gives 4 * 1 * 10 = 40.
    addValue(current,voltage,current*current*resistance*dt, newTime,dt);
  }

  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    // The cell exists only once CreateScheme has run; until then only the control is refreshed.
    if( cell != null) cell.SetEMF(getVoltageBySpeed(getSpeed()));
    updateControlValue();
  }

  public void updateControlValue() {

    if( controlGEObject == null)
      return;

    controlGEObject.setValue(speedProperty.getValue());
    if (directionProperty.getValue().equals(CW_string)) controlGEObject.setCCW(false);
    else controlGEObject.setCCW(true);
  }

  public void updateFromControl() {
    // Requires the control built in Initialize. After its values are copied, rfPropertiesChanged
    // updates the EMF and writes the values back to the control.
    speedProperty.setValue(controlGEObject.getValue());
    if (controlGEObject.isCCW()) directionProperty.setValue(CCW_string);
    else directionProperty.setValue(CW_string);
    rfPropertiesChanged();
  }
}
