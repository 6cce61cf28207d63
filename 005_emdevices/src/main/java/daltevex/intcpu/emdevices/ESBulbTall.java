/*
 * Models a tall bulb in a socket as a circuit element with a selectable ideal or real resistance
 * and a four-way energy balance. The constructor wires a resistance-type switch that shows the
 * resistance field only in ideal mode. rfPropertiesChanged copies the chosen values into the
 * EcBulb that CreateScheme created. On each step, getEnergyFactor sets the thermal equilibrium
 * target and the phase (equilibrium, heating or cooling). makeAdditionEnergyChanges then uses that
 * phase to ramp thermal energy over transientTime or let it decay, moving the difference into
 * light and heat. burnOut makes the circuit bulb an ideal 1e11-ohm resistor.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.emdevices.EcLib.EcBulb;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class ESBulbTall extends ESBulbInSocket {

    protected double brightestCurrent = 0.11;
    /**
     * Stored in milliamperes. getBurnOutCurrent divides by 1000, so 110 becomes 0.11 A, equal to
     * brightestCurrent.
     */
    protected double burnOutCurrent = 110;
    private static final double burnOutResistance = 1.0e11;

    private TBoolswitchProperty propertyResistanceType = null;
    private String IDEAL_RESISTANCE = null;
    private String REAL_RESISTANCE = null;
    private TDoubleProperty propertyResistance;
    private double defaultResistance = 100.0;

    // Energy indices
    private static final int ENERGY_ELECTRICAL = 0;
    private static final int ENERGY_THERMAL = 1;
    private static final int ENERGY_LIGHT = 2;
    private static final int ENERGY_HEAT = 3;

    private static final double TRANSIENT_THERMAL_SHARE = 0.6;
    private static final double TRANSIENT_LIGHT_SHARE = 0.08;
    private static final double TRANSIENT_HEAT_SHARE = 0.32;
    private static final double LIGHT_EQUILIBRIUM_SHARE = 0.09333333;
    private static final double HEAT_EQUILIBRIUM_SHARE = 0.16;
    private static final double HEAT_INPUT_SHARE = 0.74666667;

    /**
     * Set by getEnergyFactor and read by makeAdditionEnergyChanges, so the factor call must come
     * first within a step.
     */
    private int phaseT = EquilibriumPhase;
    private double energyTequil = 0.0;
    /**
     * Thermal energy at the moment cooling began. It fixes the decay rate for the whole cooling
     * phase.
     */
    private double energyTlast = 0.0;

    private static final long transientTime = 1000;
    /**
     * A value of -1 means no ramp has started yet. Long.MAX_VALUE marks a ramp that has finished.
     */
    private long transStart = -1;
    private int lastPhaseT = phaseT;

    private EcBulb bulb;

    public ESBulbTall(SimInfoCLASS SimInfo, TElementBase parent,
                      String esUniqueName) {
        super(SimInfo, parent, esUniqueName, 30, 1.0, 100, 1.0);
        IDEAL_RESISTANCE = ( (Resources) SimInfo).getResource(
            "ideal_(ohmic)_1");
        REAL_RESISTANCE = ( (Resources) SimInfo).getResource("real_2");
        Vector names = new Vector();
        names.addElement(IDEAL_RESISTANCE);
        names.addElement(REAL_RESISTANCE);

        // The switch defaults to real. The resistance field below is hidden and disabled, fixed at
        // 100 ohm, until ideal is chosen.
        propertyResistanceType = new TBoolswitchProperty(this,
            ( (Resources) SimInfo).getResource("Resistance_type_3"),
            "Resistance type", REAL_RESISTANCE, names);

        propertyResistance = new TDoubleProperty(this,
            ( (Resources) SimInfo).getResource("Resistance_(ohm)_5"),
            "resistance", 1.0, 100.0, 1.0, defaultResistance);
        propertyResistance.setValue(100.0);
        propertyResistance.Hide();
        propertyResistance.disable();
        propertyResistance.updateControlByProperty();

        // Leaving ideal mode resets the resistance to 100 ohm. rfPropertiesChanged then passes
        // that value to the circuit bulb.
        propertyResistanceType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getItem().equals(IDEAL_RESISTANCE)) {
                    propertyResistance.Show();
                    propertyResistance.enable();
                }
                else {
                    propertyResistance.setValue(100.0);
                    propertyResistance.Hide();
                    propertyResistance.disable();
                    propertyResistance.updateControlByProperty();
                }
            }
        });

        // Energy description
        int[] type = new int[4];
        String[] strType = new String[4];
        Color[] color = new Color[4];
        type[ENERGY_ELECTRICAL] = InputEnergy;
        type[ENERGY_LIGHT] = OutputEnergy;
        type[ENERGY_HEAT] = OutputEnergy;
        type[ENERGY_THERMAL] = ChangeEnergy;
        strType[ENERGY_ELECTRICAL] = "ELECTRICAL";
        strType[ENERGY_THERMAL] = "THERMAL";
        strType[ENERGY_LIGHT] = "VISIBLE_LIGHT";
        strType[ENERGY_HEAT] = "HEAT";
        color[ENERGY_ELECTRICAL] = Color.yellow;
        color[ENERGY_THERMAL] = Color.red;
        color[ENERGY_LIGHT] = Color.cyan;
        color[ENERGY_HEAT] = new Color(200, 50, 50);

        setEnergyDescription(type, strType, strType, color);

    }

    public void burnOut() {
        bulb.setIdeal(true);
        // A 1e11-ohm ideal resistance leaves the open socket carrying almost no current.
        // rfPropertiesChanged skips burned-out bulbs, so this value is not overwritten.
        bulb.setResistance(burnOutResistance);
        super.burnOut();
    }

    public TElementBase clone(TElementBase parent) {
        // Builds a fresh element with the same SimInfo and name under the new parent. Property
        // values set on this instance are not carried over.
        return new ESBulbTall(SimInfo, parent, esUniqueName);
    }

    protected void CreateScheme(TEcCircuit circuit) {
        bulb = new EcBulb(circuit);

        ecElements.addElement(bulb);
        // Pins are added output first, then input.
        pins.addElement(bulb.GetOutPin());
        pins.addElement(bulb.GetInPin());
    }

    ESImageInfo[] getAlterImagesNames() {
        ESImageInfo[] info = new ESImageInfo[2];
        info[0] = new ESImageInfo("bulbTallAlter.gif", true);
        info[1] = new ESImageInfo("bulbTallRealV_S.gif", true);
        return info;
    }

    public double getBurnOutCurrent() {
        return Math.abs(burnOutCurrent / 1000);
    }

    protected double[] getEnergyFactor(double current, double voltage) {

        if (isResistanceIdeal()) {
            // In ideal mode, for example, 16 V across 16 ohm gives 44.5*4/2 = 89. In real mode,
            // 256 V gives 20*8 = 160.
            energyTequil = 44.5 * Math.pow(Math.abs(voltage), 0.5) /
                Math.pow(propertyResistance.getValue(), 0.25);
        }
        else {
            energyTequil = 20.0 * Math.pow(Math.abs(voltage), 0.375);
        }

        // Index 0 takes all the electrical input. The light and heat shares sum to 1.0 at
        // equilibrium and, together with thermal, to 1.0 while heating. Cooling leaves only
        // electrical.
        double[] f = new double[] {
            1.0, 0.0, 0.0, 0.0, 0.0};
        if (Math.abs(energyTequil - energies[ENERGY_THERMAL]) < 0.001) {
            // Thermal equilibrium reached
            f[ENERGY_LIGHT] = LIGHT_EQUILIBRIUM_SHARE;
            f[ENERGY_HEAT] = 0.90666667;
            phaseT = EquilibriumPhase;
        }
        else {
            if (energies[ENERGY_THERMAL] < energyTequil) {
                // Heating up
                f[ENERGY_THERMAL] = TRANSIENT_THERMAL_SHARE;
                f[ENERGY_LIGHT] = TRANSIENT_LIGHT_SHARE;
                f[ENERGY_HEAT] = TRANSIENT_HEAT_SHARE;
                phaseT = TransientPhase;
            }
            else {
                // Cooling down
                phaseT = DissipationPhase;
            }
        }

        return f;
    }

    public double getResistance() {
        return bulb.getResistance();
    }

    protected String getHumanName() {
        return ( (Resources) SimInfo).getResource("Bulb_10");
    }

    public double getMaxCurrent() {
        return brightestCurrent;
    }

    public boolean isResistanceIdeal() {
        return propertyResistanceType.getValue().equals(IDEAL_RESISTANCE);
    }

    protected void makeAdditionEnergyChanges(double current, double voltage,
        double dU, long curTime, long dt) {

        if (phaseT == TransientPhase) {

         	// After transientTime has passed since the backdated start, thermal snaps to
         	// equilibrium. The gap dT moves into light and heat, whose shares sum to 0.09333333 +
         	// 0.90666667 = 1.0, and Long.MAX_VALUE makes this elapsed-time test fail afterwards.
         	if ((transStart >= 0) && (curTime - transStart > transientTime)) {

                double dT = energies[ENERGY_THERMAL] - energyTequil;
                energies[ENERGY_THERMAL] = energyTequil;
                energies[ENERGY_LIGHT] += LIGHT_EQUILIBRIUM_SHARE * dT;
                energies[ENERGY_HEAT] += HEAT_EQUILIBRIUM_SHARE * dT +
                    HEAT_INPUT_SHARE * dT;

                transStart = Long.MAX_VALUE;
          	}
            else {
	           if (lastPhaseT != TransientPhase) {

	                // The start is shifted back by the already stored share of equilibrium
	                // energy, so a partly warm bulb finishes its ramp sooner.
	                transStart =
	                    curTime -
	                    (long) (energies[ENERGY_THERMAL] / energyTequil *
	                            transientTime);

	                lastPhaseT = TransientPhase;
     	      	}
    	        else {
 	               // The ramp counts in steps of a tenth of energyTequil. For example, with
 	               // energyTequil 160 and 500 elapsed, energyTE is 8 and energyT is 80.
 	               long maxTEnergy = Math.round(energyTequil / 10);
               	   long energyTE = (curTime - transStart) * maxTEnergy /
                    	transientTime;

                    double energyT;
                    if ((energyTE < maxTEnergy) && (energyTE >= 0)) {
                        energyT = energyTE * 10;
                    }
                    else {
                        // A negative or full-scale energyTE ends the ramp at equilibrium and marks
                        // the phase so the next heating restarts the ramp.
                        energyT = energyTequil;
                        transStart = Long.MAX_VALUE;
                        lastPhaseT = EquilibriumPhase;
                    }

                    double dE = energyT - energies[ENERGY_THERMAL];
                    energies[ENERGY_THERMAL] = energyT;
                    // The thermal gain dE is taken back from light and heat in the ratio 0.08/0.4
                    // = 0.2 to 0.32/0.4 = 0.8, so dE is removed in total and the balance holds.
                    energies[ENERGY_LIGHT] -= dE * TRANSIENT_LIGHT_SHARE /
                        (1.0 - TRANSIENT_THERMAL_SHARE);
                    energies[ENERGY_HEAT] -= dE * TRANSIENT_HEAT_SHARE /
                        (1.0 - TRANSIENT_THERMAL_SHARE);
                }
            }
        }

        if (phaseT != DissipationPhase) {
            energyTlast = energies[ENERGY_THERMAL];
        }
        else {

	        // The loss per step scales with dt, and with energyTlast to the power 3/4. The cap at
	        // the stored thermal energy keeps it from going negative.
	        double dT =
    	        Math.pow(23.3 * energyTlast * energyTlast * energyTlast, 1.0 / 4) *
        	    dt / 500.0 * 0.0625;

            if (dT > energies[ENERGY_THERMAL]) {
                dT = energies[ENERGY_THERMAL];
            }
            energies[ENERGY_THERMAL] -= dT;
            // Released heat dT and the input dU are shared 0.09333333 to light and 0.16 +
            // 0.74666667 to heat, which sums to 1.0.
            energies[ENERGY_LIGHT] += LIGHT_EQUILIBRIUM_SHARE * dU +
                LIGHT_EQUILIBRIUM_SHARE * dT;
            energies[ENERGY_HEAT] += HEAT_EQUILIBRIUM_SHARE * dU +
                HEAT_EQUILIBRIUM_SHARE * dT + HEAT_INPUT_SHARE * dU +
                HEAT_INPUT_SHARE * dT;

            // Records the cooling phase, so the next heating phase backdates transStart afresh.
            lastPhaseT = phaseT;
        }
    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();

        if (isDefault()) {
            return;
        }

        if (isBurnedOut()) {
            return;
        }

        // In real mode the value pushed here is the fixed 100 ohm that the switch listener
        // restores.
        bulb.setIdeal(isResistanceIdeal());
        bulb.setResistance(propertyResistance.getValue());
    }
}
