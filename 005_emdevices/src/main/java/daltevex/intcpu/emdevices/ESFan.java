/*
 * Models a fan as a 20-ohm resistor between two terminals, whose electrical input energy is split
 * into thermal, motion, sound and heat categories. Each tick, getEnergyFactor compares the motion
 * and thermal totals with equilibrium targets that grow with the square of the voltage, picks
 * transient, equilibrium or dissipation factors, and records the phase. makeAdditionEnergyChanges
 * then clips any overshoot and drains stored energy during dissipation. rfClock also switches the
 * blade animation and picks a looping motor sound by voltage band. On stop, the time for motion
 * energy to drain is estimated, and a background thread turns the animation off at that time.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Rectangle;

/**
 * This class represents fan
 */

public class ESFan extends ESConsumerEnergyElementBase {
    /**
     * Motor clips, one per voltage band, loaded in Initialize; sound holds the clip now looping,
     * or null.
     */
    protected AudioClip[] sounds = new AudioClip[4];
    protected AudioClip sound = null;

    /**
     * Constructor
     *
     * @param SimInfo      simulation information
     * @param parent       owner of this element
     * @param esUniqueName unique name
     */
    public ESFan(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName) {
        super(SimInfo, parent, esUniqueName);
        // The polling thread runs until destroy clears isThreadRunning.
        stopper.start();

        // Six categories: electrical input; thermal and motion-1 as stored change energies; and
        // motion-2, sound and heat as outputs. The type names are also passed as the labels.
        int type[] = new int[6];
        String strType[] = new String[6];
        Color color[] = new Color[6];
        type[eU] = InputEnergy;
        strType[eU] = "ELECTRICAL";
        type[eT] = type[eK1] = ChangeEnergy;
        type[eK2] = type[eS] = type[eH] = OutputEnergy;
        strType[eT] = "THERMAL";
        strType[eK1] = "MOTION_1";
        strType[eK2] = "MECHANICAL_(MOTION)_2";
        strType[eS] = "MECHANICAL_(SOUND)_3";
        strType[eH] = "HEAT";
        color[eU] = Color.yellow;
        color[eT] = Color.red;
        color[eK1] = color[eK2] = Color.blue;
        color[eS] = new Color(200, 200, 255);
        color[eH] = new Color(200, 50, 50);
        ((ESEnergyElementBase) this).setEnergyDescription(type, strType, strType, color);
    }

    private static final double resistance = 20.0; //Ohms

    private static final int eU = 0; //Input electrical energy index
    private static final int eT = 1;  //Thermal energy index
    private static final int eK1 = 2; //Mechanical energy index
    private static final int eK2 = 3;
    private static final int eS = 4;
    private static final int eH = 5;

    /**
     * In the transient phase the five output fractions sum to 1.0 (0.5+0.2+0.18+0.02+0.1). In
     * equilibrium the three output fractions also sum to 1.0 (0.63+0.07+0.3).
     */
    private static final double _aK1t = 0.5;  //Part of mechanical energy in transient phase
    private static final double _aTt = 0.2;   //Part of thermal energy in transient phase
    private static final double _aK2t = 0.18; //Part of supported mechanical energy in transient phase
    private static final double _aSt = 0.02;  //Part of losses by sound into electric energy for transient phase
    private static final double _aHt = 0.1;   //Part of heat lossesinto electric energy for transient phase
    private static final double _aK2e = 0.63; //Part of supported mechanical energy in equilibrium phase
    private static final double _aSe = 0.07;  //Part of losses by sound into electric energy for equilibrium phase
    private static final double _aHe = 0.3;   //Part of heat losses into electric energy for equilibrium phase

    /**
     * Wall-clock time in ms at which the stopper ends the animation; 0 means none is pending.
     * rfStopSimulation sets it.
     */
    long stopTime = 0;
    boolean isThreadRunning = true;

    /**
     * Checks every 100 ms. Once stopTime has passed, it resets stopTime to 0 so it acts only once,
     * then stops the current sight's animation.
     */
    private Thread stopper = new Thread() {
        public void run() {
            try {
                while (isThreadRunning) {
                    Thread.sleep(100);
                    if (stopTime > 0 && System.currentTimeMillis() >= stopTime) {
                        stopTime = 0;
                        ESFanSight sight = (ESFanSight) getCurrentSight();
                        if (sight != null) sight.turnAnimation(false);
                    }
                }
            } catch (InterruptedException e) {
            }
        }
    }; //of new Thread

    /**
     * Creates a fresh fan with the same unique name; no energy state is carried over.
     */
    public TElementBase clone(TElementBase parent) {
        return new ESFan(SimInfo, parent, esUniqueName);
    }

    /**
     * The resistor's output pin is added first and its input pin second; the base class reads the
     * voltage between pins 0 and 1.
     */
    protected void CreateScheme(TEcCircuit circuit) {
        TEcResistor res = new TEcResistor(circuit, resistance);
        ecElements.addElement(res);
        pins.addElement(res.GetOutPin());
        pins.addElement(res.GetInPin());
    }

    /**
     * Ends the polling thread's loop and the animation before the base teardown.
     */
    public boolean destroy() {
        isThreadRunning = false;
        TSightBase sight = getSight(SimInfo.simulator.sightMode);
        if (sight != null)
            ((ESFanSight) sight).turnAnimation(false);
        return super.destroy();
    }


    protected void fillSightVector() {
        addSight(new ESFanSight(this));
    }

    /**
     * One rectangle per terminal, both above the origin, each 10 wide and 17 high.
     */
    protected void fillTerminalsRects() {
        terminalsRects = new Rectangle[2][1];
        terminalsRects[0][0] = new Rectangle(-16, -36, 10, 17);
        terminalsRects[1][0] = new Rectangle(4, -36, 10, 17);
    }

    /**
     * Fills list of terminals for all modes
     */
    protected void fillTerminalsVector() {
        new ESTerminal(this, "Terminal_1", 3);
        new ESTerminal(this, "Terminal_2", 1);
    }

    ESImageInfo[] getAlterImagesNames() {
        return new ESImageInfo[]{new ESImageInfo("sorry.gif", true)};
    }

    /**
     * Revolutions from getSpeedByVoltage times 2π. Example: 6 V gives 3 × 2π ≈ 18.85.
     */
    public double getAngularVelocity() {
        return getSpeedByVoltage(getPotentialDifference(0, 1)) * 2 * Math.PI;
    }

    public EnergyHolderElement[] getElements() {
        return new EnergyHolderElement[]{this};

    }

    private double energyKequil = 0, energyTequil = 0;
    private double energyKlast = 0, energyTlast = 0;
    private int phaseK1 = EquilibriumPhase, phaseT = EquilibriumPhase;

    /**
     * Targets are 66.7·U² for motion and 24·U² for thermal; U = 3 gives 600.3 and 216. Input
     * always takes the full base energy. A total within 0.001 of its target counts as equilibrium.
     * Below the target is transient, where part of the energy goes into storage. Above it is
     * dissipation, where the factors stay 0 and makeAdditionEnergyChanges drains instead. The
     * phases set here are read by makeAdditionEnergyChanges in the same tick.
     */
    protected double[] getEnergyFactor(double I, double U) {
        energyKequil = 66.7 * U * U;
        energyTequil = 24.0 * U * U;

        double f[] = {1, 0, 0, 0, 0, 0};
        if (Math.abs(energyKequil - energies[eK1]) < 0.001) {
            f[eK2] = _aK2e;
            f[eS] = _aSe;
            phaseK1 = EquilibriumPhase;
        } else if (energies[eK1] < energyKequil) {
            f[eK1] = _aK1t;
            f[eK2] = _aK2t;
            f[eS] = _aSt;
            phaseK1 = TransientPhase;
        } else {
            phaseK1 = DissipationPhase;
        }
        if (Math.abs(energyTequil - energies[eT]) < 0.001) {
            f[eH] = _aHe;
            phaseT = EquilibriumPhase;
        } else if (energies[eT] < energyTequil) {
            f[eT] = _aTt;
            f[eH] = _aHt;
            phaseT = TransientPhase;
        } else {
            phaseT = DissipationPhase;
        }
        return f;
    }

    public String getHumanName() {
        return ((Resources) SimInfo).getResource("Fan_27");
    }

    public String getName() {
        return getHumanUniqueName();
    }

    /**
     * Calculates rotation velocity of fan
     *
     * @param _V voltage of the fan
     * @return rotation velocity
     */
    public static double getSpeedByVoltage(double _V) {
        // Linear in voltage: 0.5 × 6 = 3.
        return 0.5 * _V;
    }

    /**
     * Initializes the element(Initialisation)
     */
    public void Initialize() {
        super.Initialize();
        sounds[0] = SimInfo.getAudioClip("motor1.au");
        sounds[1] = SimInfo.getAudioClip("motor2.au");
        sounds[2] = SimInfo.getAudioClip("motor3.au");
        sounds[3] = SimInfo.getAudioClip("motor4.au");
        sound = null;
    }

    /**
     * Indicates: is this element emits the sound now
     * @return true if the element emits the sound
     */
    public boolean isSounded() {
        // Uses the same 0.75 threshold below which rfClock stops the sound.
        double u = Math.abs(((NonLinearResistor) getEcElement(0)).GetVoltage());
        return u >= 0.75;
    }

    /**
     * Runs after this tick's factor shares have been added.
     */
    protected void makeAdditionEnergyChanges(double current, double voltage, double dU, long curTime, long dt) {
        double dK1, dT;
        // If a transient step pushed motion-1 past its target, the excess is clipped back and
        // split 0.63 to 0.07, that is 90% to motion-2 and 10% to sound.
        if (phaseK1 == TransientPhase && energies[eK1] > energyKequil) {
            dK1 = energies[eK1] - energyKequil;
            energies[eK1] = energyKequil;
            energies[eK2] += dK1 * _aK2e / (_aK2e + _aSe);
            energies[eS] += dK1 * _aSe / (_aK2e + _aSe);
        }
        // energyKlast keeps the last motion-1 total before dissipation began, which fixes the
        // drain rate for the whole dissipation.
        if (phaseK1 != DissipationPhase) {
            energyKlast = energies[eK1];
        } else {
            // Drain per tick is 4·(150·Klast³)^¼·dt/5000, capped so the total cannot go below
            // zero. Example: Klast 600 and dt 10 give about 3.39. This tick's base energy still
            // adds 0.63 and 0.07 of itself to motion-2 and sound.
            dK1 = Math.pow(150 * energyKlast * energyKlast * energyKlast, 0.25) * dt / 5000.0 * 4;
            if (dK1 > energies[eK1]) dK1 = energies[eK1];
            energies[eK1] -= dK1;
            energies[eK2] += _aK2e * dU + dK1 * _aK2e / (_aK2e + _aSe);
            energies[eS] += _aSe * dU + dK1 * _aSe / (_aK2e + _aSe);
        }
        // Same clipping for thermal energy, with all of the excess going to heat.
        if (phaseT == TransientPhase && energies[eT] > energyTequil) {
            dT = energies[eT] - energyTequil;
            energies[eT] = energyTequil;
            energies[eH] += dT;
        }
        if (phaseT != DissipationPhase) {
            energyTlast = energies[eT];
        } else {
            // Thermal drain uses 54 in place of 150. Heat receives the drained amount plus 0.3 of
            // this tick's base energy.
            dT = Math.pow(54 * energyTlast * energyTlast * energyTlast, 0.25) * dt / 5000.0 * 4;
            if (dT > energies[eT]) dT = energies[eT];
            energies[eT] -= dT;
            energies[eH] += _aHe * dU + dT;
        }
    }

    /**
     * Stops the sound on entering pause mode, but only when a sight exists for the current sight
     * mode.
     */
    public void rfChangeMode(int currentMode) {
        super.rfChangeMode(currentMode);
        TSightBase sight = getSight(SimInfo.simulator.sightMode);
        if (sight == null) return;//if it is not possible to show the element
        if (currentMode == SimInfoCLASS.modePause && sound != null) sound.stop();
    }

    /**
     * Animation runs while motion-1 energy exceeds 0.01. The voltage magnitude picks a clip: below
     * 0.75 is silence, and the bands split at 2.25, 3.75 and 5.25, so 3 V plays the second clip.
     * The same clip is stopped and looped again on every tick.
     */
    public synchronized void rfClock() throws Exception {
        super.rfClock();
        double u = Math.abs(getEcElement(0).GetVoltage());
        if (getCurrentSight() != null) ((ESFanSight) getCurrentSight()).turnAnimation(energies[eK1] > 0.01);
        if (u >= 0.75 && u < 2.25) {
            if (sound != sounds[0]) {
                if (sound != null) sound.stop();
                sound = sounds[0];
                sound.loop();
            } else {
                sound.stop();
                sound.loop();
            }
        } else if (u >= 2.25 && u < 3.75) {
            if (sound != sounds[1]) {
                if (sound != null) sound.stop();
                sound = sounds[1];
                sound.loop();
            } else {
                sound.stop();
                sound.loop();
            }
        } else if (u >= 3.75 && u < 5.25) {
            if (sound != sounds[2]) {
                if (sound != null) sound.stop();
                sound = sounds[2];
                sound.loop();
            } else {
                sound.stop();
                sound.loop();
            }
        } else if (u >= 5.25) {
            if (sound != sounds[3]) {
                if (sound != null) sound.stop();
                sound = sounds[3];
                sound.loop();
            } else {
                sound.stop();
                sound.loop();
            }
        } else {
            if (sound != null) sound.stop();
        }
    }

    public void rfStartSimulation() {
        super.rfStartSimulation();
    }

    /**
     * d is the dissipation drain per 5000 time units, so energies[2] / d × 5000 gives the ms
     * needed to empty motion-1. Example: Klast 600 gives d ≈ 1697 and about 1768 ms. If d is 0.01
     * or less, no stop is scheduled.
     */
    public synchronized void rfStopSimulation() {
        double d = 4 * Math.pow(150 * energyKlast * energyKlast * energyKlast, 0.25);
        if (d > 0.01) {
            long at = Math.round(energies[2] / d * 5000);
            stopTime = System.currentTimeMillis() + at;
        }
        super.rfStopSimulation();
        if (sound != null) sound.stop();
    }//of rfStopSimulation method

}
