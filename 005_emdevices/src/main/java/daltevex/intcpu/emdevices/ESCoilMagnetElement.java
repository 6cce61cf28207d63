/*
 * Models a magnet moving through a coil as a source of electrical energy. The circuit is a cell in
 * series with a fixed 1.0 internal resistance. In run mode a background thread wakes every 50 ms,
 * recomputes amplitude and period from the current settings, sets the cell's EMF to a sine of the
 * tick count and advances the sight's animation frame. Settings reach the fields in two ways: from
 * the property sheet through rfPropertiesChanged, and from the on-screen controls through updateSN
 * and updateC, which also write the values back into the properties. The thread stops once running
 * goes false, either on leaving run mode or in destroy.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.emdevices.EcLib.TEcCell;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcRealCell;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.emdevices.control.CoilMagnetCoilsInput;
import daltevex.intcpu.emdevices.control.CoilMagnetContainer;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

public class ESCoilMagnetElement extends ESSourceEnergyElementBase implements Runnable
{
    protected ESTerminal negative_term = null, positive_term = null;

    // voltage source:
    protected TEcCell cell;

    // properties
    protected TBoolswitchProperty speedProp;
    protected TBoolswitchProperty numberOfMagnetsProp;
    protected TBoolswitchProperty coilsProp;
    protected TBoolsetProperty flipProp;

    private double resistance;
    /**
     * Only these five values set a period in prepareData, and they match the speed property's
     * choice strings.
     */
    private double magnetSpeed; // 0, 0.5, 1.0, 1.5, 2.0
    private int numberOfMagnets;
    private int coils;
    private boolean flip;

    /**
     * Computed in prepareData as 0.005 * speed * coils * magnets and negated when flip is set. For
     * example, 1.0 * 100 * 1 * 0.005 = 0.5, which becomes -0.5 with the default flip of true.
     */
    private double U_max; // U max at current speed, number of magneds and coils
    private double EMF_cur; // current EMF for cell

    private boolean running;

    // 20 frames per second -> 0.05 s between
    private long sleepTime = 50;
    // ----------------------------------------------
    // time statistics:
    private int tick = 0;
    /**
     * Computed as the period in ms divided by the sleep time. For example, 2000 / 50 gives 40
     * ticks at speed 1.0.
     */
    private int tickPerPeriod;
    private double omega; // circular frequency 2pi/tickPerPeriod
    // ----------------------------------------------

    protected CoilMagnetContainer coilmagnetCont;
    protected CoilMagnetCoilsInput coilsInput;

    /**
     * These indexes select the energy channels in the arrays built by the constructor and
     * getEnergyFactor.
     */
    private static final int eU = 0; // Electrical
    private static final int eM = 1; // Mechanical
    private static final int eT = 2; // Thermal
    private static final int eH = 3; // Heat
    private static final double _aTt = 0.7;
    private static final double _aHt = 0.3;
    private static final double _aHe = 1.0;

    private static final String threadName = "ESCoilMagnet work thread";

    public ESCoilMagnetElement(SimInfoCLASS SimInfo, TElementBase parent,
                               String esUniqueName)
    {
        super(SimInfo, parent, esUniqueName);

        // One list is reused for every property and is cleared before the next property's choices
        // are added.
        Vector names = new Vector();

        names.addElement("0");
        names.addElement("0.5");
        names.addElement("1.0");
        names.addElement("1.5");
        names.addElement("2.0");
        // The choice strings must parse as doubles, because rfPropertiesChanged reads them with
        // new Double.
        speedProp = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Speed_6"), "magnetspeed", "1.0", names);

        names.removeAllElements();
        names.addElement("1");
        names.addElement("2");
        names.addElement("3");
        names.addElement("4");
        names.addElement("5");
        numberOfMagnetsProp = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Number_of_magnets_14"), "numberofmagnets", "1", names);

        names.removeAllElements();
        names.addElement("10");
        names.addElement("50");
        names.addElement("100");
        names.addElement("200");
        coilsProp = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Number_of_coils_21"), "coils", "100", names);

        names.removeAllElements();
        // Flip starts true, so with default settings the computed amplitude is negative.
        flip = true;
        names.addElement(((Resources)SimInfo).getResource("Flip_magnets_24"));
        flipProp = new TBoolsetProperty(this, "", "flip", new boolean[]{flip}, names);

        names.removeAllElements();

        // internal resistance
        this.resistance = 1.0;
        this.magnetSpeed = 1.0;
        this.numberOfMagnets = 1;
        this.coils = 100;

        this.running = false;

        // Mechanical energy is declared as input, thermal as changing, and heat and electrical as
        // outputs. The same string array is passed for both name arguments.
        int[] type = new int[4];
        String[] strType = new String[4];
        Color[] color = new Color[4];

        type[eM] = InputEnergy;
        type[eT] = ChangeEnergy;
        type[eH] = OutputEnergy;
        type[eU] = OutputEnergy;

        strType[eU] = "ELECTRICAL";
        strType[eT] = "THERMAL";
        strType[eH] = "HEAT";
        strType[eM] = "MECHANICAL";

        color[eU] = Color.yellow;
        color[eT] = Color.red;
        color[eH] = new Color(200, 50, 50);
        color[eM] = Color.magenta;

        setEnergyDescription(type, strType, strType, color);
    }

    public TElementBase clone(TElementBase elParent)
    {
        // The copy is built by the constructor, so its settings start at the constructor defaults
        // rather than this element's values.
        return new ESCoilMagnetElement(SimInfo, elParent, esUniqueName);
    }

    public void Initialize()
    {
        super.Initialize();
        // The default (template) element only gets its display name. Its controls stay null, which
        // is why rfPropertiesChanged null-checks them and Internalize skips them.
        if (isDefault())
        {
            setUniqueName(((Resources)SimInfo).getResource("coilmagnet_un"));

            return;
        }

        coilmagnetCont = new CoilMagnetContainer(SimInfo, this);
        getCurrentSight().addGChild(coilmagnetCont);
        coilmagnetCont.gParent = getCurrentSight();
        coilmagnetCont.Initialize();
        // The new controls are seeded from the fields' current values.
        coilmagnetCont.setValues(magnetSpeed, numberOfMagnets, flip);

        coilsInput = new CoilMagnetCoilsInput(SimInfo, this);
        getCurrentSight().addGChild(coilsInput);
        coilsInput.gParent = getCurrentSight();
        coilsInput.Initialize();
        coilsInput.setValue(coils);

        ((EcSimulator)SimInfo.simulator).disableTools();
    }

    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);

        if (!isDefault())
        {
            // After a restore, the controls are repositioned relative to the sight, resynced with
            // the restored fields and put back on screen if they were removed.
            coilmagnetCont.setRefPoint(40, 70);
            coilsInput.setRefPoint(-100, 70);

            coilmagnetCont.setValues(magnetSpeed, numberOfMagnets, flip);
            coilsInput.setValue(coils);

            if (!coilmagnetCont.isOnScreen()) coilmagnetCont.putOnScreen();
            if (!coilsInput.isOnScreen()) coilsInput.putOnScreen();

            coilmagnetCont.setRedrawFlag(true);
            coilsInput.setRedrawFlag(true);
        }
    }

    protected void fillSightVector()
    {
        addSight(new ESCoilMagnetSight(this));
    }

    public EnergyHolderElement[] getElements()
    {
        return (new EnergyHolderElement[]{this});
    }

    protected double[] getEnergyFactor(double I, double U)
    {
        // Every channel factor is zero, whatever the current or voltage.
        double[] f = new double[4];

        f[eU] = 0.;
        f[eM] = 0.;
        f[eH] = 0.;
        f[eT] = 0.;

        return f;
    }

    protected void makeAdditionEnergyChanges(double current, double voltage, double dW, long curTime, long dt)
    {
    }

    protected void CreateScheme(TEcCircuit circuit)
    {
        // The cell starts with whatever U_max holds now, which is 0.0 until prepareData has run.
        // The run thread overwrites it through SetEMF on each tick.
        cell = new TEcRealCell(circuit, U_max);
        TEcResistor rInt = new TEcResistor(circuit, resistance);

        ecElements.addElement(cell);
        ecElements.addElement(rInt);

        // The resistor is joined in series after the cell. The element's two external pins are the
        // cell's input and the resistor's output.
        cell.GetOutPin().JoinTo(rInt.GetInPin());

        pins.addElement(cell.GetInPin());
        pins.addElement(rInt.GetOutPin());
    }

    public void run()
    {
        // The sight is fetched once, for the sight mode current when the thread starts.
        ESCoilMagnetSight sight = (ESCoilMagnetSight)getSight(SimInfo.simulator.sightMode);
        while (running)
        {
            // prepareData runs on every pass, so a property change takes effect on the next tick.
            prepareData();

            sight.setTicksPerPeriod(tickPerPeriod);

            // Computed before the wrap check. At speed 1.0 with 40 ticks, tick 10 gives sin(pi/2)
            // = 1 and so an EMF of U_max. At tick 40, sin(2pi) is about 0, the same as tick 0.
            EMF_cur = U_max * Math.sin(omega * tick);

            // At speed 0, tickPerPeriod is 0, so tick resets on every pass and the sight stays at
            // tick 0.
            if (tick >= tickPerPeriod) tick = 0;

            sight.tick(tick);
            sight.setRedrawFlag(true);

            tick++;

            // The cell is null until CreateScheme has run, so no EMF is set before that.
            if (cell != null) cell.SetEMF(EMF_cur);

            try
            {
                // 50 ms gives 20 updates per second. An interrupt is swallowed and the loop keeps
                // going while running is true.
                Thread.sleep(sleepTime);
            }
            catch (InterruptedException iex)
            { }
        }
        Thread.currentThread().stop();
    }

    protected void prepareData()
    {
        // Speeds 0 and 0.5 share the 2500 ms period.
        double periodTime = 0.;

        if (magnetSpeed == 0.0)
        {
            periodTime = 2500.;
        }
        if (magnetSpeed == 0.5)
        {
            periodTime = 2500.;
        }
        if (magnetSpeed == 1.0)
        {
            periodTime = 2000.;
        }
        if (magnetSpeed == 1.5)
        {
            periodTime = 1500.;
        }
        if (magnetSpeed == 2.0)
        {
            periodTime = 1000.; // 1 sec per circle
        }
        U_max = 0.005 * magnetSpeed * coils * numberOfMagnets;
        if (flip) U_max *= -1;

        // For example, 1500 / 50 gives 30 ticks at speed 1.5, so omega = 2pi/30.
        tickPerPeriod = (int)(periodTime / (double)sleepTime);
        omega = 2. * Math.PI / (double)tickPerPeriod;

        // a stopped magnet produces no EMF
        if (magnetSpeed == 0.0)
        {
            // A zero tick count also makes the sight's ticksPerFrame zero.
            tickPerPeriod = 0;
            omega = 0.;
        }
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();

        ESCoilMagnetSight sight = (ESCoilMagnetSight)getSight(SimInfo.simulator.sightMode);

        // The counts are parsed with new Integer, so the choice strings must be whole numbers.
        String val = numberOfMagnetsProp.getValue();
        numberOfMagnets = (new Integer(val)).intValue();
        sight.setNumberOfMagnets(numberOfMagnets);

        val = coilsProp.getValue();
        coils = (new Integer(val)).intValue();
        sight.setCoils(coils);

        val = speedProp.getValue();
        // Speed is not passed to the sight here. The run thread picks it up through prepareData.
        magnetSpeed = (new Double(val)).doubleValue();

        boolean[] f = flipProp.getValue();
        flip = f[0];
        sight.setMagnetDirection(flip);

        if (coilmagnetCont != null) coilmagnetCont.setValues(magnetSpeed, numberOfMagnets, flip);
        if (coilsInput != null) coilsInput.setValue(coils);

        sight.setRedrawFlag(true);
    }

    public void rfChangeMode(int currentMode)
    {
        super.rfChangeMode(currentMode);

        TSightBase sight = getSight(SimInfo.simulator.sightMode);
        // Without a sight the mode change is ignored, so the thread is neither started nor
        // stopped.
        if (sight == null) return;

        switch (currentMode)
        {
            case SimInfoCLASS.modeRun:
                // Each entry into run mode starts a new thread, with the tick count reset to 0.
                running = true;
                tick = 0;
                (new Thread(this, threadName)).start();
                break;

            default:
                // The loop exits after its current sleep ends, and the sight returns to frame 0.
                running = false;
                ((ESCoilMagnetSight)sight).reset();
                break;
        }
    }

    void fillTerminalsRects() {
        // Index 0 is the positive terminal on the left at x -45. Index 1 is at x 33. Both are 15
        // by 15 boxes.
        terminalsRects = new Rectangle[2][1]; // 2 terminals

        // first terminal is positive
        terminalsRects[0][0] = new Rectangle(-45, -68, 15, 15);
        terminalsRects[1][0] = new Rectangle(33, -68, 15, 15);
    }

    void fillTerminalsVector() {
        positive_term = new ESTerminal(this, "Terminal_Positive", 0);
        negative_term = new ESTerminal(this, "Terminal_Negative", 2);
    }

    ESImageInfo[] getAlterImagesNames() {
        ESImageInfo[] info = new ESImageInfo[]{
      new ESImageInfo("cellCAlter.gif", true),
      new ESImageInfo("cellCRealVu.gif", true)
      };
        return info;
    }

    public String getName()
    {
        return getHumanUniqueName();
    }

    /**
     * Writes speed, magnet count and flip into the fields and properties. Coils are handled by
     * updateC.
     */
    public void updateSN(double sp, int number, boolean f)
    {
        // update state & properties
        magnetSpeed = sp;
        numberOfMagnets = number;
        flip = f;

        if (magnetSpeed == 0.)
        {
            // ""+0.0 would give "0.0", which is not among the speed choices, so zero is written as
            // "0". The other speeds already match, for example ""+0.5 gives "0.5".
            speedProp.setValue("0");
        }
        else
        {
            speedProp.setValue("" + magnetSpeed);
        }
        numberOfMagnetsProp.setValue("" + numberOfMagnets);

        flipProp.setValue(new boolean[]{flip});

        ESCoilMagnetSight sight = (ESCoilMagnetSight)getSight(SimInfo.simulator.sightMode);
        sight.setNumberOfMagnets(numberOfMagnets);
        sight.setMagnetDirection(flip);

        sight.setRedrawFlag(true);
    }

    public void updateC(int c)
    {
        coils = c;

        // The property gets the count as a string, for example "50".
        coilsProp.setValue("" + coils);

        ESCoilMagnetSight sight = (ESCoilMagnetSight)getSight(SimInfo.simulator.sightMode);
        sight.setCoils(coils);

        sight.setRedrawFlag(true);
    }

    public boolean destroy()
    {
        // Clearing running ends the thread's loop. The tools disabled in Initialize are
        // re-enabled.
        running = false;
        
        ((EcSimulator)SimInfo.simulator).enableTools();
        
        TToolBorn compassBornTool = (TToolBorn)SimInfo.simulator.getTool("compass tool");
        // The last element the compass tool created is told that no coil magnet is attached.
        ESElementBase compass = (ESElementBase)compassBornTool.lastBornedElement;
        ((ESCompasses)compass).setCoilmagnetAttached(false);

        return super.destroy();
    }
}
