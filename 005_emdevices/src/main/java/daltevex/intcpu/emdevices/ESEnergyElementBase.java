/*
 * Accumulates energy totals per category for a two-terminal circuit element and reports them as
 * energy changes over time intervals. Each tick, rfClock reads the voltage across pins 0 and 1 and
 * the current, and computes |I·U|·dt. addValue then spreads that amount over the categories by the
 * factors from getEnergyFactor, lets makeAdditionEnergyChanges adjust the totals, and records
 * every running total with its time. Subclasses must call setEnergyDescription first, because it
 * sizes all per-category arrays. rfStartSimulation zeroes the totals and reseeds the recorders.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyChangesIsNotAvailableExcpetion;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.recoder.RecordIsNotFoundException;
import daltevex.intcpu.recoder.SerialValueRecoder;
import daltevex.intcpu.recoder.ValueRecoder;

import java.awt.Color;

/**
 * This class is base class for energy systems
 */

public abstract class ESEnergyElementBase extends ESElementBase implements EnergyHolderElement, EnergySystem {
    /**
     * Number of energy categories. It stays 0 until setEnergyDescription sets it, so until then
     * every loop here does nothing.
     */
    private int energyCount = 0;
    /**
     * Running total for each category, indexed like the description arrays; subclasses read and
     * change it directly.
     */
    protected double energies[] = new double[0];
    /**
     * One recorder per category, holding the running total at each tick time; getEnergyChanges
     * casts these to SerialValueRecoder to read values back by time.
     */
    protected Integrator recoders[] = new Integrator[0];
    /**
     * Simulator time of the previous tick, used to compute dt; rfStartSimulation resets it so the
     * first tick measures from the start.
     */
    private long lastTime = 0;

    public ESEnergyElementBase(SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName) {
        super(SimInfo, _parent, esUniqueName);

    }

    /**
     * Order matters. Factors are computed first, so a subclass can set phase state there for
     * makeAdditionEnergyChanges to read; recording comes last, so recorders see totals after both
     * steps. Example: baseEnergy 4.5 with factors {1, 0.2} adds 4.5 and 0.9.
     */
    protected final void addValue(double current, double voltage, double baseEnergy, long curTime, long dt) {
        double[] factors = getEnergyFactor(current, voltage);
        for (int i = 0; i < energyCount; i++)
            energies[i] += baseEnergy * factors[i];
        makeAdditionEnergyChanges(current, voltage, baseEnergy, curTime, dt);
        for (int i = 0; i < energyCount; i++)
            recoders[i].addValue(energies[i], curTime);
    }

    /**
     * For each category, the change is the recorded total at endTime minus the total at beginTime,
     * scaled by 0.001. If either time has no record, the exception is printed and that category
     * reports 0.
     */
    public synchronized EnergyChange[] getEnergyChanges(long beginTime, long endTime) throws
            EnergyChangesIsNotAvailableExcpetion {
        EnergyChange[] changes = new EnergyChange[energyCount];
        for (int i = 0; i < energyCount; i++) {
            double value = 0;
            try {
                value = (
                        ((SerialValueRecoder) recoders[i]).getValue(endTime)
                        -
                        ((SerialValueRecoder) recoders[i]).getValue(beginTime)
                ) * 0.001;
            } catch (RecordIsNotFoundException e) {
                System.out.println(e);
            }
            // Output categories are negated, and ChangeEnergy categories are flagged to the
            // adapter.
            if (dEnergyType[i] == OutputEnergy) value = -value;
            changes[i] = new EnergyChangeAdapter(this.SimInfo, value, dEnergyType[i] == ChangeEnergy, dEnergyStrType[i], dEnergyLabel[i], dEnergyColor[i]);
        }
        return changes;
    }

    /**
     * Both branches give 0, so a subclass that does not override this accumulates nothing.
     */
    protected double[] getEnergyFactor(double current, double voltage) {
        double a[] = new double[energyCount];
        for (int i = 0; i < energyCount; i++) {
            if (i == InputEnergy)
                a[i] = 0.0;
            else
                a[i] = 0.0;
        }
        return a;
    }

    /**
     * Hook called after the factor step and before recording; it is empty by default.
     */
    protected void makeAdditionEnergyChanges(double current, double voltage, double baseEnergy, long curTime, long dt) {
    }

    /**
     * dt is the simulator time since the previous tick or since rfStartSimulation. Example: ticks
     * at 100 and 110 give dt 10.
     */
    synchronized void rfClock() throws Exception {
        super.rfClock();
        double voltage = getPotentialDifference(0, 1);
        double current = getCurrent(0);
        long newTime = ((EcSimulator) SimInfo.simulator).getCurrentTime();
        long dt = newTime - lastTime;
        lastTime = newTime;
        rfClock(current, voltage, newTime, dt);
    }

    /**
     * Base energy is |current × voltage| × dt, so polarity does not matter. Example: current 0.15
     * and voltage 3 over dt 10 give 4.5.
     */
    protected void rfClock(double current, double voltage, long newTime, long dt) {
        addValue(current, voltage, Math.abs(current * voltage) * dt, newTime, dt);
    }

    /**
     * Clears each recorder and seeds it with 0 at the start time, so getEnergyChanges finds a
     * record from the start onward.
     */
    public void rfStartSimulation() {
        super.rfStartSimulation();
        long curTime = ((EcSimulator) SimInfo.simulator).getCurrentTime();
        lastTime = curTime;
        for (int i = 0; i < energyCount; i++) {
            energies[i] = 0.0;
            ((ValueRecoder) recoders[i]).clear();
            recoders[i].addValue(0.0, curTime);
        }
        isMeasure = true;
    }

    public void rfStopSimulation() {
        super.rfStopSimulation();
        isMeasure = false;
    }

    /**
     * Category type codes, stored per category in dEnergyType and read by getEnergyChanges.
     */
    public static final int InputEnergy = 0;
    public static final int OutputEnergy = 1;
    public static final int ChangeEnergy = 2;
    private int dEnergyType[] = new int[0];
    private String dEnergyStrType[] = new String[0];
    private String dEnergyLabel[] = new String[0];
    private Color dEnergyColor[] = new Color[0];

    /**
     * The four arrays are indexed by category and should have the same length. A mismatch only
     * prints a message, and the count comes from type.length. This call replaces energies and
     * recoders with fresh arrays, which drops any earlier totals.
     */
    protected void setEnergyDescription(int type[], String strType[], String label[], Color color[]) {
        if (type.length != strType.length ||
                strType.length != label.length ||
                label.length != color.length) System.err.println("Error in setEnergyDescription");
        energyCount = type.length;
        energies = new double[energyCount];
        recoders = new Integrator[energyCount];
        this.dEnergyType = type;
        this.dEnergyStrType = strType;
        this.dEnergyLabel = label;
        this.dEnergyColor = color;
        for (int i = 0; i < energyCount; i++)
            recoders[i] = new Integrator();
    }

    public abstract String getName();

    public abstract EnergyHolderElement[] getElements();

    public synchronized void startMeasure(long curTime) {
    }

    public void stopMeasure(long time) {
    }

    protected boolean isMeasure = false;

    /**
     * Phase codes that ESFan uses to track whether a stored energy is rising toward its
     * equilibrium value, at it, or falling from it.
     */
    protected static final int TransientPhase = 1;
    protected static final int EquilibriumPhase = 2;
    protected static final int DissipationPhase = 3;
}
