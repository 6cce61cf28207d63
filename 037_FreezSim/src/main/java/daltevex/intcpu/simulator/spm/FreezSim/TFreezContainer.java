/*
 * Simulates a container of one of four substances being heated or cooled through its melting
 * point. It tracks temperature, volume, density and four running energy totals, and hands
 * placement checks, colours and starting values to the rest of the simulator. addTemperature is
 * the core: it moves the state machine BEFORE_TRANSITION → TRANSITION → AFTER_TRANSITION. While
 * TRANSITION holds, the reported temperature is pinned at the melting point and the added heat
 * collects in m_melt_temp until it exceeds the melt range. rfPropertiesChanged picks the substance
 * from the strength property and then calls reset. A background thread started by Initialize finds
 * the heater and refreshes data listeners while the simulation runs.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.common.TSpmDataSpeakerElement;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

public class TFreezContainer extends TSpmContainer
        implements Runnable, TBornPossibilityController, Heatable, EnergyHolderElement {

    /**
     * Stage codes held in m_meltingProc and returned by getStage.
     */
    public static int  BEFORE_TRANSITION   = 0,
                   TRANSITION          = 1,
                   AFTER_TRANSITION    = 2;
    /**
     * Half-width, in kelvin, of the window around the melting point that starts a transition; also
     * scales the offset used when a transition ends.
     */
    public        double m_TResolution = 1;
    public TBoolswitchProperty         state;
    public TBoolswitchProperty         strength;
    private Vector                     m_substances;
    public TFreezSubstance             m_cur_substance;
    /**
     * Temperatures in this class are in kelvin, while substance melt points are added to 273
     * before being compared, so they are kept in Celsius.
     */
    double                             m_liquid_level   = 0.5;
    private double                     m_cur_pressure   = 1;
    public double                     m_cur_temperature     = 297;
    private double                     m_cur_density    = 1;
    private double                     m_cur_quantity   = 1;
    private double                     m_cur_volume     = 1;
    private double                     m_ini_volume     = 1;
    private TFreezHeater               m_heater;
    private int                        m_meltingProc    = BEFORE_TRANSITION;
    /**
     * During a transition, the temperature the substance would have if no heat went into melting;
     * its distance from m_cur_temperature measures progress.
     */
    private double                     m_melt_temp;
    /**
     * True when the transition was entered from below the melting point; it picks the starting
     * density of the water blend.
     */
    private boolean                    m_meltFromSolid;
    private Thread                     m_thread;
    private double                     m_inidT          = 50;
    public boolean               m_boilMessage;
    public String               m_tempMess       = ((Resources)SimInfo).
            getResource("Liquid_boiling");
    private double m_heatEnergy = 0;
    private double m_tempEnergy = 0;
    private double m_sepEnergy = 0;
    private double m_phaseEnergy = 0;
    private boolean isWater = false;


    public TFreezContainer(SimInfoCLASS a_SimInfo) {
        super(a_SimInfo);
        constructorBody();
    }

    public TFreezContainer(SimInfoCLASS a_SimInfo, TElementBase a_parent) {
        super(a_SimInfo, a_parent);
        constructorBody();
    }

    //по умолчанию in Kelvin
    private final double T0 = 273;
    /**
     * T and DENSITY are paired breakpoints for water's density curve. Entries 0 and 1 are ice, and
     * entries 2 to 4 are liquid water, so T0 appears twice with two densities.
     */
    private final double []T = {T0-4, T0, T0, T0+4, T0+10 };
    private final double []DENSITY = {0.919, 0.916,0.99985, 1, 0.9997 };
    private final double D0_I = DENSITY[1];
    private final double D0_W = DENSITY[2];

    /**
     * Applies a temperature step a_dt in kelvin. Inside a transition the step advances
     * m_melt_temp, and every energy goes to phase energy. Outside a transition it changes the real
     * temperature, volume and density, and splits the energy into temperature and separation
     * shares. Both paths end at the window check that may start a transition.
     */
    public void addTemperature(double a_dt) {

        if (m_meltingProc == TRANSITION) {

            double newt = m_melt_temp + a_dt;
            // Steps that would carry the hidden temperature outside 0..1500 K are dropped
            // silently, with no state change and no stop.
            if (newt < 0.0 || newt > 1500.0)
                return;

            if (isWater) {
                // The blend starts from the water density when the transition was entered from
                // the liquid side, and from the ice density when it was entered from the solid side.
                double d0 = (m_meltFromSolid?D0_I:D0_W);
                // Uses m_melt_temp from before this step. Example: from solid, a progress fraction
                // of 0.5 gives 0.916 + 0.08385 * 0.5 ≈ 0.958.
                m_cur_density = d0 + (D0_W - D0_I) * (m_melt_temp - m_cur_temperature) / getMeltTemperatureRange();
                m_cur_volume = 1. / m_cur_density;
            }
            m_melt_temp = newt;
            // All heat in a transition is booked as phase energy, so heat energy stays equal to
            // temperature + separation + phase energy.
            m_heatEnergy += m_cur_substance.expandHeat * a_dt;
            m_phaseEnergy += m_cur_substance.expandHeat * a_dt;

            // The transition ends once the hidden temperature has moved more than the melt range
            // from the pinned temperature, either above it or below it.
            if (Math.abs(m_cur_temperature - m_melt_temp) > getMeltTemperatureRange()) {
                m_meltingProc = AFTER_TRANSITION;
                // Re-enables the tool that was disabled when the transition began.
                SimInfo.simulator.getTool("select tool").enable();
                // Lands 2 * m_TResolution above the melting point when heating and 1.2 *
                // m_TResolution below it when cooling. Both offsets exceed m_TResolution, so the
                // window check at the end does not restart the transition at once. With resolution
                // 1, the values are meltPoint + 275 or meltPoint + 271.8.
                m_cur_temperature = m_cur_substance.meltPoint +
                                    273 + (a_dt>=0?(2 * m_TResolution): -(1.2 * m_TResolution));
                if (m_ultrascope != null) {
                    ((TFreezUltrascope) m_ultrascope).
                            synchronizeTransition(new TTransitionEvent(TTransitionEvent.END_TRANSITION));
                }
            }
            else {
                if (m_ultrascope != null) {
                    ((TFreezUltrascope) m_ultrascope).
                            synchronizeTransition(new TTransitionEvent(TTransitionEvent.DOSTEP_TRANSITION));
                }
            }
        }
        else {
            double newt = m_cur_temperature + a_dt;
            // Temperatures below absolute zero stop the whole simulation, and the temperature
            // keeps its previous value.
            if (newt < 0) {
                stopSimulation();
                return;
            }
            // Passing the boiling point stops the simulation, flags the sight for a redraw and
            // shows a message, without applying the step. If strength matches no known value, the
            // boiling temperature is 0, so any positive result counts as boiling.
            if (newt > getBoilingTemperature()) {
                stopSimulation();
                m_boilMessage = true;
                m_tempMess = ((Resources)SimInfo).
                            getResource("Liquid_boiling");
                ( (GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
                new TMessageBox(SimInfo, SimInfo.
                                applet.getFrame(),
                                ( (Resources) SimInfo)
                                .getResource("Message"),
                                ( (Resources) SimInfo)
                                .getResource("Liquid_boiling"));
                return;
            }
            m_cur_temperature = newt;
            // Old volume, kept for the density rescaling in the non-water branch.
            double v =  m_cur_volume;
            if (isWater) {
                int index0, index1;
                // Picks the table segment to interpolate over. Below T0 it is the ice pair, from
                // T0 to T0+4 the first water pair, and above that the last pair. Beyond T[0] or
                // T[4] the line is extrapolated.
                if (newt < T0)  {index0 = 0; index1 = 1;}
                else if (newt < T0+4)  {index0 = 2; index1 = 3;}
                else {index0 = 3; index1 = 4;}
                // Example at newt = 275 (T0+2): k = (1 - 0.99985) / 4 = 0.0000375, so density =
                // 0.99985 + 0.0000375 * 2 = 0.999925 and volume ≈ 1.000075.
                double k = (DENSITY[index1] - DENSITY[index0])/(T[index1] - T[index0]);
                m_cur_density = DENSITY[index0] + k*(newt - T[index0]);
                m_cur_volume = 1. / m_cur_density;
            }
            else {
                // Volume grows linearly with temperature. Density is scaled by old/new volume so
                // that density times volume stays constant. Example: with volume 1, density 1,
                // volExpand 0.001 and a_dt 10, volume becomes 1.01 and density 1/1.01 ≈ 0.990.
                m_cur_volume += m_cur_substance.volExpand * a_dt;
                m_cur_density *= (v / m_cur_volume);
            }
            m_heatEnergy += m_cur_substance.expandHeat * a_dt;
            // tsRatio splits each heat step between temperature energy and separation energy; the
            // two shares always add up to the heat step.
            m_tempEnergy += m_cur_substance.expandHeat * a_dt *  m_cur_substance.tsRatio;
            m_sepEnergy += m_cur_substance.expandHeat * a_dt *  (1 -  m_cur_substance.tsRatio);

        }

        // The window check runs after either branch, but it is skipped while a transition is in
        // progress. It also fires right after a temperature is set by reset or by a non-transition
        // step.
        if (Math.abs(m_cur_temperature - 273 -
                     m_cur_substance.meltPoint) < m_TResolution
            && m_meltingProc != TRANSITION) {
            m_meltFromSolid = m_cur_temperature < m_cur_substance.meltPoint + 273;
            // Snaps to the exact melting point, so m_melt_temp starts there and progress is
            // measured from zero.
            m_cur_temperature = m_cur_substance.meltPoint + 273;
            m_meltingProc = TRANSITION;
            m_melt_temp = m_cur_temperature;
            // The select tool stays disabled for the whole transition; it is enabled again at the
            // transition end or when the mode changes to stop.
            SimInfo.simulator.getTool("select tool").disable();
            if (m_ultrascope != null) {
                ( (TFreezUltrascope) m_ultrascope).
                        synchronizeTransition(new TTransitionEvent(TTransitionEvent.BEGIN_TRANSITION));
            }
        }
    }

    /**
     * Tells the simulator whether a new element of the named class may be placed at (x, y). The
     * ultrascope must sit on the container interface and the three meters on the upper socket; any
     * other name is refused.
     */
    public boolean checkBornPossibility(String a_elementName, int x, int y) {
        if (a_elementName.equals("TFreezUltrascope"))
            return ( (TFreezContainerSight) getSight(0)).
                    isOnTheInterface(x, y);
        else if (a_elementName.equals("TFreezDMeter"))
            return ( (TFreezContainerSight) getSight(0)).
                    isOnUpperSocket(x, y);
        else if (a_elementName.equals("TFreezVMeter"))
            return ( (TFreezContainerSight) getSight(0)).
                    isOnUpperSocket(x, y);
        else if (a_elementName.equals("TFreezTMeter"))
            return ( (TFreezContainerSight) getSight(0)).
                    isOnUpperSocket(x, y);
        return false;
    }

    /**
     * Makes a fresh container under the new parent; the current state is not copied, and the
     * constructor sets it up again.
     */
    public TElementBase clone(TElementBase a_elParent) {
        return new TFreezContainer(SimInfo, a_elParent);
    }

    /**
     * Shared by both constructors. It builds the four substances, whose list order matches the
     * strength choices used in rfPropertiesChanged, and makes the two switch properties. The first
     * substance is current until the properties change.
     */
    private void constructorBody() {

        m_substances = new Vector();
        m_substances.addElement(new TFreezSubstance(64, -73, 32.2, 0.0001));

        m_substances.
                addElement(new TFreezSubstance(60, 16.6, 46, 0.0005));

        m_substances.
                addElement(new TFreezSubstance(58, 800, 123.5, 0.001));

        m_substances.
                addElement(new TFreezSubstance(18, 0, 80, -0.000435));

        m_cur_substance = (TFreezSubstance) m_substances.elementAt(0);

        Vector v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("LIQUID"));
        v.addElement(((Resources) SimInfo).getResource("SOLID"));
        // State selects a liquid or solid start and is read by getIniTemperature and getTempRange.
        state = new TBoolswitchProperty(this, ( (Resources) SimInfo).
                                        getResource("State"), "State",
                                        ( (Resources) SimInfo).
                                        getResource("LIQUID"), v);

        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("LOW"));
        v.addElement(( (Resources) SimInfo).getResource("LOW/MEDIUM"));
        v.addElement(( (Resources) SimInfo).getResource("HIGH"));
        v.addElement(( (Resources) SimInfo).getResource("WATER/ICE"));
        // Strength selects the substance. It is compared against the same resource strings
        // throughout, so these labels and those comparisons must stay in step.
        strength = new TBoolswitchProperty(this,
                                           ( (Resources) SimInfo).
                                           getResource("Strength_of_Attraction"),
                                           "Strength of Attraction",
                                           ( (Resources) SimInfo).
                                           getResource("LOW"), v);
    }

    protected void fillSightVector() {
        addSight(new TFreezContainerSight(this));
    }

    /**
     * Boiling point in kelvin for the current strength; it is 0 when no strength label matches.
     */
    public double getBoilingTemperature() {
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW"))) {
            return 263;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW/MEDIUM"))) {
            return 391.5;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("HIGH"))) {
            return 1225;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("WATER/ICE"))) {
            return 373;
        }

        return 0;
    }

    public double getDensity() {
        return m_cur_density;
    }

    /**
     * Returns a density scale factor for the current strength. One set of values is used during
     * the transition and another set for every other stage. It returns 0 when no label matches.
     */
    public double getDensityCoef() {
        if (getStage() == TFreezContainer.TRANSITION) {
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("LOW"))) {
                return 1;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("LOW/MEDIUM"))) {
                return 1.2;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("HIGH"))) {
                return 1.3;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("WATER/ICE"))) {
                return 0.9;
            }
        }
        else {
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("LOW"))) {
                return 0.95;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("LOW/MEDIUM"))) {
                return 1.4;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("HIGH"))) {
                return 1.45;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("WATER/ICE"))) {
                return 1.0;
            }

        }
        return 0;
    }


    /**
     * The time arguments are ignored; it returns the cumulative totals since the last
     * resetEnergyChanges, in the fixed order heat, temperature, separation, phase.
     */
    public EnergyChange[] getEnergyChanges(long a_beginTime,
                                           long a_endTime) {
        EnergyChange[] chs = new EnergyChange[4];
        chs[0] = new EnergyChangeAdapter(
                m_heatEnergy, false,
                "Heat Energy","Heat Energy",
                Color.blue);
        chs[1] = new EnergyChangeAdapter(
                m_tempEnergy, true,
                "Temperature Energy","Temperature Energy",
                Color.red);
        chs[2] = new EnergyChangeAdapter(
                m_sepEnergy, true,
                "Separation Energy","Separation Energy",
                Color.green);
        chs[3] = new EnergyChangeAdapter(
                m_phaseEnergy, true,
                "Phase Energy","Phase Energy",
                Color.pink);

        return chs;
    }


    /**
     * Starting density for the current strength, scaled by m_ini_volume / m_cur_volume. It must be
     * called after m_cur_volume is set. Example: LOW with a current volume of 1.02 gives 1.049 /
     * 1.02 ≈ 1.028 times m_ini_volume.
     */
    public double getIniDensity() {
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW"))) {
            return 1.049 / m_cur_volume * m_ini_volume;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW/MEDIUM"))) {
            return 1.434 / m_cur_volume * m_ini_volume;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("HIGH"))) {
            return 2.165 / m_cur_volume * m_ini_volume;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("WATER/ICE"))) {
            return 0.99978 / m_cur_volume * m_ini_volume;
        }
        return 0;
    }

    /**
     * Starting temperature in kelvin, chosen by state and strength. Solid starts lie below liquid
     * starts for each strength. If neither property matches, it falls back to the melt point
     * value, which is not in kelvin.
     */
    public double getIniTemperature() {
        if (state.getValue().equals( ( (Resources) SimInfo).
                                     getResource("SOLID"))) {
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("LOW"))) {
                return 150;
            }
            if (strength.getValue().
                equals(( (Resources) SimInfo).getResource("LOW/MEDIUM"))) {
                return 240;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("HIGH"))) {
                return 1025;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("WATER/ICE"))) {
                return 223;
            }
        }
        if (state.getValue().equals( ( (Resources) SimInfo).
                                     getResource("LIQUID"))) {
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("LOW"))) {
                return 230;
            }
            if (strength.getValue().
                equals(( (Resources) SimInfo).getResource("LOW/MEDIUM"))) {
                return 340;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("HIGH"))) {
                return 1125;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("WATER/ICE"))) {
                return 323;
            }
        }
        return m_cur_substance.meltPoint;
    }

    /**
     * Same formula reset uses for non-water volume: 1 at the melting point, extrapolated linearly
     * to the starting temperature.
     */
    public double getInitVolume() {
        return 1 + m_cur_substance.volExpand * getTempRange();
    }

    public Color getLiquidsColor() {
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("WATER/ICE"))) {
            return new Color(0x77, 0x77, 0x77);
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW"))) {
            return new Color(0xbb, 0xbb, 0xbb);
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW/MEDIUM"))) {
            return new Color(0x88, 0x88, 0x88);
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("HIGH"))) {
            return new Color(0x55, 0x55, 0x55);
        }
        return Color.white;
    }

    /**
     * Number of heater steps needed to cross the melt range, rounded to the nearest integer. It
     * returns 0 until the background thread has found the heater.
     */
    public int getMeltStepNum() {
        if (m_heater != null) {
            // For example, a range of 8 with a heater step of 0.5 gives 16 steps.
            return (int) Math.round(getMeltTemperatureRange() / m_heater.getTempStep());
        }
        return 0;
    }

    /**
     * Width of the transition, in the same kelvin units as a_dt. It grows with both fusion heat
     * and molecular weight.
     */
    public double getMeltTemperatureRange() {
        return m_cur_substance.fusHeat * m_cur_substance.molWeight * 0.01;
    }

    public Color getMoleculesColor() {
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("WATER/ICE"))) {
            return Color.blue;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW"))) {
            return Color.yellow;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW/MEDIUM"))) {
            return Color.green;
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("HIGH"))) {
            return Color.red;
        }
        return null;
    }

    /**
     * Label for the current process, as shown by the stage: phase change during the transition and
     * volume change otherwise.
     */
    public String getName() {
        return (m_meltingProc == TFreezContainer.TRANSITION ?
                "Phase Change"
                : "Volume Change");
    }

    public int getStage() {
        return m_meltingProc;
    }

    public double getTemperature() {
        return m_cur_temperature;
    }

    /**
     * Signed distance, in kelvin, from the melting point to the starting temperature given by
     * getIniTemperature. For a melt point of 0, the WATER/ICE solid start gives 223 - 0 - 273 =
     * -50. Like getIniTemperature, it falls back to the melt point value when nothing matches.
     */
    public double getTempRange() {
        if (state.getValue().equals( ( (Resources) SimInfo).
                                     getResource("SOLID"))) {
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("LOW"))) {
                return 150 - m_cur_substance.meltPoint - 273;
            }
            if (strength.getValue().
                equals(( (Resources) SimInfo).getResource("LOW/MEDIUM"))) {
                return 240 - m_cur_substance.meltPoint - 273;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("HIGH"))) {
                return 1025 - m_cur_substance.meltPoint - 273;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("WATER/ICE"))) {
                return 223 - m_cur_substance.meltPoint - 273;
            }
        }
        if (state.getValue().equals( ( (Resources) SimInfo).
                                     getResource("LIQUID"))) {
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("LOW"))) {
                return 230 - m_cur_substance.meltPoint - 273;
            }
            if (strength.getValue().
                equals(( (Resources) SimInfo).getResource("LOW/MEDIUM"))) {
                return 340 - m_cur_substance.meltPoint - 273;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("HIGH"))) {
                return 1125 - m_cur_substance.meltPoint - 273;
            }
            if (strength.getValue().equals( ( (Resources) SimInfo).
                                            getResource("WATER/ICE"))) {
                return 323 - m_cur_substance.meltPoint - 273;
            }
        }

        return m_cur_substance.meltPoint;
    }

    /**
     * Transition progress as a fraction of the melt range: positive while heating, negative while
     * cooling. Its size reaches just over 1 when the transition ends.
     */
    public double getTransitionCoef() {
        return (m_melt_temp-m_cur_temperature)/getMeltTemperatureRange();
    }

    public double getVolume() {
        return m_cur_volume;
    }

    /**
     * The listener thread starts only after the base class is initialized.
     */
    public void Initialize() {
        super.Initialize();
        m_thread = new Thread(this);
        m_thread.start();
    }

    /**
     * Returns the container to its starting state for the current properties. Volume must be set
     * before getIniDensity, which divides by it. Water ignores the linear volume formula and uses
     * a fixed 1.01. m_melt_temp and m_meltFromSolid are left as they are, since a new transition
     * sets them again.
     */
    public void reset() {
        m_liquid_level = 0.5;
        m_cur_pressure = 1;
        m_cur_volume = 1+ m_cur_substance.volExpand * getTempRange();
        if (isWater) m_cur_volume = 1.01;
        m_cur_temperature = getIniTemperature();
        m_cur_density = getIniDensity();
        m_cur_quantity = 1;
        m_meltingProc = BEFORE_TRANSITION;
        m_boilMessage = false;
        resetEnergyChanges();
        updateDataListeners();
        ( (GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
    }

    public void resetEnergyChanges() {
        m_heatEnergy = 0;
        m_tempEnergy = 0;
        m_sepEnergy = 0;
        m_phaseEnergy = 0;
    }

    /**
     * A transition disables the select tool, so the tool is re-enabled whenever the mode changes
     * to stop, even if the stop comes mid-transition.
     */
    public void rfChangeMode(int a_mode) {
        super.rfChangeMode(a_mode);
        if (a_mode == SimInfoCLASS.modeStop) {
            SimInfo.simulator.getTool(
                    "select tool").enable();
        }
    }

    /**
     * Picks the substance matching the strength label; water is the only choice that switches on
     * the table-driven density. reset must come after the substance is chosen, because it reads
     * the substance's expansion and melt point.
     */
    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
        isWater = false;
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW"))) {
            m_cur_substance = (TFreezSubstance) m_substances.elementAt(0);
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("LOW/MEDIUM"))) {
            m_cur_substance = (TFreezSubstance) m_substances.elementAt(1);
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("HIGH"))) {
            m_cur_substance = (TFreezSubstance) m_substances.elementAt(2);
        }
        if (strength.getValue().equals( ( (Resources) SimInfo).
                                        getResource("WATER/ICE"))) {
            m_cur_substance = (TFreezSubstance) m_substances.elementAt(3);
            isWater = true;
        }
        reset();
        if (m_ultrascope != null) {
            m_ultrascope.rfPropertiesChanged();
        }
        ( (GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
    }

    /**
     * Polls every 100 ms until the heater element exists. Then it refreshes data listeners every
     * 200 ms while running. An interrupt only prints itself, and the outer loop restarts the inner
     * one, so the thread never ends.
     */
    public void run() {
        try {
            while (m_heater == null) {
                m_heater = (TFreezHeater)
                           SimInfo.simulator.getElementByName(
                        "Heater/Cooler");
                // An interrupt here leaves the waiting loop, possibly with no heater, and
                // getMeltStepNum then returns 0.
                Thread.sleep(100);
            }
        }
        catch (InterruptedException _e) {
            System.out.println("" + _e);
        }
        for (; ; ) {
            try {
                for (; ; ) {
                    if (isRunned) {
                        updateDataListeners();
                    }
                    Thread.sleep(200);
                }
            }
            catch (InterruptedException _e) {
                System.out.println("" + _e);
            }
        }
    }

    public void startMeasure(long a_time) {
    }

    public void stopMeasure(long a_time) {
    }

    /**
     * Stops this element, then the attached ultrascope and the heater if they exist, so that no
     * part keeps stepping after a limit is reached.
     */
    public void stopSimulation() {
        stopElement();
        TSpmUltrascope u = getUltrascope();
        if (u != null)
            u.stopElement();
        TSpmHeater heater = (TSpmHeater) SimInfo.simulator.getElementByName(
                "Heater/Cooler");
        if (heater != null)
            heater.stopElement();
    }

}
