/*
 * Simulates one body in a force-diagram simulation. It keeps references to its child force
 * elements (net, gravity, velocity, acceleration, normal, friction and elastic), adds them into a
 * net force in refine(), and moves the body one timer step at a time in makeMotion(). Each step
 * also updates the work done by applied forces and by friction, and the kinetic, gravitational and
 * elastic energies. getGraphValues() and getEnergyChanges() expose these values to graph and
 * energy tools. rfChangeMode() records snapshots in parallel arrays through saveNextState(), and
 * takePrevState() uses them to step back. changeElParent() moves the body and its sight between
 * tracks, springs, launchers and exploders. bornNetForce() has to run before motion starts,
 * because refine() returns early while Net is missing.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.ge.GEInterface;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TStringProperty;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.graphtool.ColorGraphValueAdapter;
import daltevex.intcpu.graphtool.DoublePoint;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.graphtool.XScale;
import daltevex.intcpu.graphtool.YScale;

//---------------------------------------------------------------------------
// This class implements force diagram body element
//---------------------------------------------------------------------------
public class TFMBodyElement extends TFMElementBase implements StateSaver, GraphValueProducer, DViewProducer, EnergyHolderElement 
{
    /**
     * Mass in kilograms, shown with the label "Mass,_kg". It is the divisor for every
     * acceleration: the graph adapters, makeMotion, and the length of the acceleration arrow.
     */
    public TDoubleProperty mass;
    /**
     * Holds the localized name of the body colour. rfPropertiesChanged turns it into a
     * java.awt.Color through getColorByString.
     */
    public TBoolswitchProperty color;
    public TStringProperty Label;
    /**
     * Two flags read in rfPropertiesChanged: [0] shows the position vector and [1] shows the body
     * name label.
     */
    public TBoolsetProperty PositionVector;
    /**
     * Two one-shot flags: [0] pastes an image from the clipboard and [1] restores the normal view.
     * rfPropertiesChanged acts on them and then sets both back to false.
     */
    public TBoolsetProperty Clip;
    public TBoolsetProperty kjoules;
    /**
     * When element [0] is set, getEnergyChanges reports friction work as positive thermal energy
     * instead of as negative work.
     */
    public TBoolsetProperty heatEnergy;
    /**
     * Cached display name such as "Body 3". bornNetForce fills it and Externalize/Internalize save
     * and restore it. getName and the diagram title fall back to it when Label is empty.
     */
    String humanedUniqueName   = "";

    /**
     * References to child force elements, found by effort id in bornNetForce and Internalize, or
     * created there when missing.
     */
    TFMVelocity Velocity;
    TFMAcceleration Acceleration;
    TGravity Gravitation;
    Force Reaction;
    Force Friction;
    Force Elastic;
    /**
     * Net force components in newtons. refine() writes them and makeMotion reads them to get the
     * acceleration.
     */
    protected double forcex;
    protected double forcey;
    /**
     * Position in world units (metres, matching the Xcoord and Ycoord graph units).
     * setDoublePosition converts them to screen points through the root scales.
     */
    protected double xpos;
    protected double ypos;
    /**
     * Velocity components in m/s. They are copied into the Velocity element after every step.
     */
    protected double velx;
    protected double vely;
    protected double impulsivex;
    protected double impulsivey;
    
    /**
     * Timer time of the previous step in milliseconds. makeMotion takes the step length from time
     * minus ptime.
     */
    protected long ptime;
    protected long time;
    protected Thread Mover;
    protected TFMTimer Timer;
    /**
     * Per-axis motion switches set by setConstrains. When one is false, that coordinate stops
     * changing but its velocity is still integrated.
     */
    protected boolean xen = true;
    protected boolean yen = true;

    protected boolean gr_borned = false;
    /**
     * Velocity increments computed in initMotion from a launcher or exploder. makeMotion adds them
     * once, on the first step.
     */
    protected double launched_vx = 0;
    protected double launched_vy = 0;
    /**
     * Vector visibility flags. initMotion replaces this array with the root's VectorsShow value,
     * and index 6 decides whether the acceleration arrow is handled.
     */
    boolean[] show = { true, true, true };
    /**
     * Sign of the x velocity before and after the latest step, always +1 or -1. makeMotion counts
     * a zero velocity as -1, while initMotion counts it as +1.
     */
    int prevSign = 0;
    int nextSign = 0;
    /**
     * Running totals in joules. workDone is the work of applied forces and workDoneByFriction is
     * the work of friction. Both are reset in initMotion and saved in snapshots.
     */
    double workDone = 0;
    double workDoneByFriction = 0;
    /**
     * Current energies, recomputed by calculateKinetic, calculatePotential and calculateElastic
     * after each step.
     */
    double kineticEnergy = 0;
    double potentialEnergy = 0;
    double elasticEnergy = 0;
    protected int thrusterCount = 0;
    /**
     * Set by rfThrusterBorned and persisted by Externalize/Internalize.
     */
    protected boolean thrusterBorned;

    /**
     * True while the body sits on a launcher or holds an exploder slot. initMotion then computes a
     * launch velocity for it.
     */
    protected boolean isLaunched = false;

    /**
     * Optional force-diagram window. invalidate() does nothing while this is null.
     */
    protected TDiagramFrame Diagram;
    /**
     * The body's picture inside the force diagram. Initialize creates it and invalidate registers
     * it at the centre of the diagram field.
     */
    protected DBodySight dsight;
    /**
     * Diagram content selector. 0 draws every effort with its label. 1 draws the net force without
     * a label, plus impulsive forces and thrusters.
     */
    protected int diagramMode = 0;

    /**
     * Set by initMotion for launched bodies, used up by the first makeMotion step, and stored in
     * snapshots so stepping back can re-arm the launch.
     */
    protected boolean needSetLaunchedVelocity;
    /**
     * Mode before the latest rfChangeMode call. It tells a fresh run from a resume after pause,
     * and is persisted.
     */
    public int prevMode;

    //strober
    protected final int DOT = 0;
    /**
     * Strobe styles: a dot, a copy of the body picture, a velocity arrow, or an acceleration
     * arrow.
     */
    protected final int PIC = 1;
    protected final int VEL = 2;
    protected final int ACC = 3;
    protected int strobeStyle = DOT;
    /**
     * A strobe is drawn when stepCounter % dotRefresh == 0. Drawn strobes are kept in strobes so
     * they can be removed later.
     */
    protected boolean strobesEnabled = false;
    protected int stepCounter = 0;
    protected int dotRefresh = 1;
    protected Vector strobes = new Vector();

    //arrays of saved states
    TNetForce Net;
    /**
     * Number of stored snapshots. Slot i < n of every parallel array below belongs to snapshot i.
     * The arrays start with 10 slots and grow by 10 together.
     */
    int n = 0;
    double [] Xforces = new double[10];
    double [] Yforces = new double [10];
    double [] Xvels = new double[10];
    double [] Yvels = new double[10];
    double [] Xposes = new double[10];
    double [] Yposes = new double[10];
    long [] ptimes = new long[10];
    int[] rpx =new int[10];
    int[] rpy = new int[10];
    int [] lastsec = new int[10];
    boolean[] needSetLaunchedVelocities = new boolean[10];
    int [] strobesnumber = new int[10];
    int[] prevSigns = new int[10];
    int[] nextSigns = new int[10];
    /**
     * Unique name of the parent at snapshot time. takePrevState looks the parent up by this name
     * to move the body back onto it.
     */
    String[] parentNames = new String[10];
    double[] alphas = new double[10];
    double [] workDones = new double[10];
    double [] workDoneByFrictions = new double[10];
    
    double[] kinetics = new double[10];
    double[] potentials = new double[10];
    double[] elastics = new double[10];

    /**
     * Stop request and message stored by stopAtRun() and cleared by cancelStopAtRun().
     */
    boolean stopAtRun = false;
    public boolean m_updateForcesFlag;
    String stopMessage = "";
    
    //graph values
    GraphValueAdapter Xcoord        = new GraphValueAdapter( -10, 10, ((Resources)SimInfo).
        getResource("m"), "") {
        public String getName() {
            return ((Resources)SimInfo).getResource("Position_(X_coordinate)");
        }

        public String getShortName() {
            return "X";
        }

        public double getValue() {
            return xpos;
        }
    };

    GraphValueAdapter Ycoord        = new GraphValueAdapter( -100, 100, ((Resources)SimInfo).
        getResource("m"), "") {
        public String getName() {
            return ((Resources)SimInfo).getResource("Position_(Y_coordinate)");
        }

        public String getShortName() {
            return "Y";
        }

        public double getValue() {
            return ypos;
        }
    };

    /**
     * Speed is the length of the velocity vector. For example, vx=3 and vy=4 give 5 m/s.
     */
    ColorGraphValueAdapter Vel         = new ColorGraphValueAdapter( 0, 10, ((Resources)SimInfo).getResource("m/s"), 
        "", Color.red) {
        public String getName() {
            return ((Resources)SimInfo).getResource("Velocity");
        }

        public String getShortName() {
            return "V";
        }

        public double getValue() {
            return Math.sqrt(velx * velx + vely * vely);
        }
    };

    ColorGraphValueAdapter Vely         = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("m/s"), 
        "", Color.red) {
        public String getName() {
            return ((Resources)SimInfo).getResource("Y_velocity_component");
        }

        public String getShortName() {
            return "Vy";
        }

        public double getValue() {
            return vely;
        }
    };

    ColorGraphValueAdapter Velx         = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("m/s"), 
        "", Color.red) {
        public String getName() {
            return ((Resources)SimInfo).getResource("X_velocity_component");
        }

        public String getShortName() {
            return "Vx";
        }

        public double getValue() {
            return velx;
        }
    };

    /**
     * Acceleration magnitude is the net force magnitude from TVectorElements.modul divided by
     * mass, so a zero mass would break it.
     */
    ColorGraphValueAdapter Acc         = new ColorGraphValueAdapter( 0, 10, ((Resources)SimInfo).getResource("m/s*s"), 
        "", Color.blue) {
        public String getName() {
            return ((Resources)SimInfo).getResource("Acceleration");
        }

        public String getShortName() {
            return "A";
        }

        public double getValue() {
            double fmod = TVectorElements.modul(forcex, forcey);
            return fmod / mass.getValue();
        }
    };

    ColorGraphValueAdapter Accx        = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("m/s*s"), 
        "", Color.blue) {
        public String getName() {
            return ((Resources)SimInfo).getResource("X_acceleration_component");
        }

        public String getShortName() {
            return "Ax";
        }

        public double getValue() {
            return forcex / mass.getValue();
        }
    };

    ColorGraphValueAdapter Accy        = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("m/s*s"), 
        "", Color.blue) {
        public String getName() {
            return ((Resources)SimInfo).getResource("Y_acceleration_component");
        }

        public String getShortName() {
            return "Ay";
        }

        public double getValue() {
            return forcey / mass.getValue();
        }
    };

    /**
     * Straight-line distance from the first snapshot position Xposes[0]/Yposes[0], not the length
     * of the travelled path. A body that goes from (0,0) to (3,4) and back to (0,0) reports 0.
     */
    ColorGraphValueAdapter Dist         = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("m"), 
        "", Color.green) {
        public String getName() {
            return ((Resources)SimInfo).getResource("Path");
        }

        public String getShortName() {
            return "S";
        }

        public double getValue() {
            double xstart = Xposes[0];
            double ystart = Yposes[0];
            double d = Math.sqrt((xstart - xpos) * (xstart - xpos) + (ystart - ypos) *
                        (ystart - ypos));
            return d;
        }
    };

    ColorGraphValueAdapter Force        = new ColorGraphValueAdapter( 0, 10, ((Resources)SimInfo).getResource("N"), 
        "", Color.black) {
        public String getName() {
            return ((Resources)SimInfo).getResource("Force");
        }

        public String getShortName() {
            return "F";
        }

        public double getValue() {
            return TVectorElements.modul(forcex, forcey);
        }
    };

    ColorGraphValueAdapter Forcex       = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("N"), 
        "", Color.black) {
        public String getName() {
            return ((Resources)SimInfo).getResource("X_force_component");
        }

        public String getShortName() {
            return "Fx";
        }

        public double getValue() {
            return forcex;
        }
    };

    ColorGraphValueAdapter Forcey       = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("N"), 
        "", Color.black) {
        public String getName() {
            return ((Resources)SimInfo).getResource("Y_force_component");
        }

        public String getShortName() {
            return "Fy";
        }

        public double getValue() {
            return forcey;
        }
    };

    /**
     * The energy adapters return fields that initMotion and makeMotion keep up to date. They do no
     * computation of their own.
     */
    ColorGraphValueAdapter kinEnergy       = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("kJ"), 
            "", Color.blue) {
            public String getName() {
                return ((Resources)SimInfo).getResource("Kinetic_energy");
            }

            public String getShortName() {
                return "E_kin.";
            }

            public double getValue() {
                return kineticEnergy;
            }
        };

    ColorGraphValueAdapter potEnergy       = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("kJ"), 
            "", Color.green) {
            public String getName() {
                return ((Resources)SimInfo).getResource("Gravitational_potential_energy");
            }

            public String getShortName() {
                return "E_pot.";
            }

            public double getValue() {
                return potentialEnergy;
            }
        };

    ColorGraphValueAdapter elasEnergy       = new ColorGraphValueAdapter( -10, 10, ((Resources)SimInfo).getResource("kJ"), 
            "", Color.gray) {
            public String getName() {
                return ((Resources)SimInfo).getResource("Elastic_potential_energy");
            }

            public String getShortName() {
                return "E_elast.";
            }

            public double getValue() {
                return elasticEnergy;
            }
        };


// Process Variables
    XScale xscale;
    /**
     * Screen scales copied from the root sight in initMotion.
     */
    YScale yscale;
    /**
     * When true, makeMotion resizes the body's own acceleration arrow after each step. It is used
     * only when no acceleration element is attached.
     */
    boolean updateAcc = false;
    /**
     * Section index stored by setLastSection and kept in snapshots.
     */
    int lastSection = 0;
    double react = 0;
    /**
     * Guard state for changeElParent. It stops a body that left a spring for a track from being
     * put straight back on that same spring. resetAntyDeadlock, rfChangeMode and takePrevState
     * clear it.
     */
    private TElementBase previousParent = null;
    private boolean eliminateDeadlock = false;
    private int notSpringParent = 0;


    //--------------------------------constructor-------------------------------------

    public TFMBodyElement(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        // Builds the editable properties. The force references stay null until bornNetForce or
        // Internalize links or creates them.
        super(SimInfo, _parent);
        mass = new TDoubleProperty(this,((Resources)SimInfo).getResource("Mass,_kg"), ".mass", 0.2, 20., 0.2, 5.);
        // Six colour choices offered to the user, with Cyan as the default. getColorByString also
        // maps other names.
        Vector ColorList = new Vector();

        ColorList.addElement(((Resources)SimInfo).getResource("Black"));
        ColorList.addElement(((Resources)SimInfo).getResource("Blue"));
        ColorList.addElement(((Resources)SimInfo).getResource("Green"));
        ColorList.addElement(((Resources)SimInfo).getResource("Red"));
        ColorList.addElement(((Resources)SimInfo).getResource("White"));
        ColorList.addElement(((Resources)SimInfo).getResource("Cyan"));
        color = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Color"), ".color",
            ((Resources)SimInfo).getResource("Cyan"), ColorList);
        Label = new TStringProperty(this, ((Resources)SimInfo).getResource("Body_name"), ".name", "");
        // Both display options start off.
        boolean[] wis = {false, false};
        Vector list = new Vector();

        list.addElement(((Resources)SimInfo).getResource("show_position_vector"));
        list.addElement(((Resources)SimInfo).getResource("show_body_name"));
        PositionVector = new TBoolsetProperty(this, "", ".positionvector", wis, list);
        Vector clipname = new Vector();

        clipname.addElement(((Resources)SimInfo).getResource("paste_image_from_clipboard"));
        clipname.addElement(((Resources)SimInfo).getResource("normal_view"));
        boolean[] cis = {false, false};
        Clip =  new TBoolsetProperty(this, "", ".clip", cis, clipname);
        Vector kj = new Vector();
        // The property keys "kjoules" and "countAsThermal" are the names the values are saved
        // under, so changing them breaks restoring saved scenes.
        kj.addElement(((Resources)SimInfo).getResource("plot_energy_values_in_joul"));
        boolean [] kjb = {false};
        kjoules = new TBoolsetProperty(this, "", "kjoules", kjb, kj);
        Vector heat = new Vector();
        heat.addElement(((Resources)SimInfo).getResource("work_done_by_friction_as_t"));
        boolean [] countAsThermal = {false};
        heatEnergy = new TBoolsetProperty(this, "", "countAsThermal", countAsThermal, heat);
        Velocity = null;
        Acceleration = null;
        Diagram = null;
        Reaction = null;
        Friction = null;
        Elastic = null;
    }

    //--------------------------------public functions--------------------------------

    public void bornNetForce()
    {
        // Links existing force children by id, then creates each missing one through the
        // "bornElement" action at the body's screen position. It sets gravity to (0, -m·g) and
        // finally calls refine() so Net holds the sum.
        humanedUniqueName = getHumanedUniqueName();
        // New force elements are born at the body's global reference point, so they appear
        // attached to it.
        Point p = ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getGlobalRefPoint();
        Timer = ((TFMSimulator)SimInfo.simulator).Timer;

        // When several children share an id, the last one in childElements wins.
        for(int i = 0; i < this.childElements.size(); i++)
        {
            TElementBase child = (TElementBase)this.childElements.elementAt(i);
            if(!(child instanceof VariableForce)) continue;
            VariableForce vf = (VariableForce)child;
            int id = vf.getId();
            if(id == TFMEffort.NET)
                Net = (TNetForce)vf;
            if(id == TFMEffort.GRV)
                Gravitation = (TGravity)vf;
            if(id == TFMEffort.VEL)
                Velocity = (TFMVelocity)vf;
            if(id == TFMEffort.ACC)
                Acceleration = (TFMAcceleration)vf;
            if(id == TFMEffort.RCT)
                Reaction = (Force)vf;
            if(id == TFMEffort.FRC)
                Friction = (Force)vf;
            if(id == TFMEffort.VAR) {
                Elastic = (Force)vf;
            }
        }

        if(Net == null)
        {
            // The bornElement command takes [class name, x, y, unique name]. The new element is
            // then fetched back by that name.
            String name = this.SimInfo.getNextUniqueName(this.SimInfo.getElementByName("TNetForce"));
            String coms[] = {
                "TNetForce", "" + p.x, "" + p.y, name
            };
            SimInfo.simulator.getAction("bornElement").
                executeAction(coms);
            Net = (TNetForce)SimInfo.simulator.getElementByName(name);
            if(Net == null)
            {
                System.out.println("Net force was not born!!!");
            }
        }
        if(Velocity == null)
        {
            String vname = this.SimInfo.getNextUniqueName(this.SimInfo.getElementByName("TFMVelocity"));
            String vcoms[] = {
                "TFMVelocity", "" + p.x, "" + p.y, vname
            };
            SimInfo.simulator.getAction("bornElement").
                executeAction(vcoms);
            Velocity = (TFMVelocity)SimInfo.simulator.getElementByName(vname);
            if(Velocity == null)
                System.err.println("Velocity was not born!!!");
        }

        if(Gravitation == null)
        {
            String gname = this.SimInfo.getNextUniqueName(this.SimInfo.getElementByName("TGravity"));
            String gcoms[] = {
                "TGravity", "" + p.x, "" + p.y, gname
            };
            SimInfo.simulator.getAction("bornElement").
                executeAction(gcoms);
            Gravitation = (TGravity)SimInfo.simulator.getElementByName(gname);
            if(Gravitation == null)
                System.err.println("Gravitation was not born!!!");
        }
        // Gravity is recomputed from the current mass. For example, 5 kg with g = 9.8 gives the
        // vector (0, -49).
        double g = ((TFMRootElement)SimInfo.simulator.rootElement).getG();
        ((TFMEffort)Gravitation).setVector(0, -mass.getValue() * g);
        ((TFMEffort)Gravitation).Name.setValue(((Resources)SimInfo). 
            getResource("Gravitational_Force"));
        ((TFMEffort) Gravitation).rfPropertiesChanged();

        if(Reaction == null)
        {
            // Generic Force elements are created here and then given the RCT, FRC or VAR id.
            // refine() routes forces by that id, so the id decides whether a force is treated as
            // normal, friction or elastic.
            String rname = this.SimInfo.getNextUniqueName("Force");
            String rcoms[] = {
                "Force", "" + p.x, "" + p.y, rname
            };
            SimInfo.simulator.getAction("bornElement").
                executeAction(rcoms);
            Reaction = (Force)SimInfo.simulator.getElementByName(rname);
            if(Reaction == null)
                System.err.println("Reaction force was not born!!!");
            Reaction.id = TFMEffort.RCT;
            Reaction.Name.setValue(((Resources)SimInfo).getResource("Normal_force"));
        }

        if(Friction == null)
        {
            String fname = this.SimInfo.getNextUniqueName("Force");
            String fcoms[] = {
                "Force", "" + p.x, "" + p.y, fname
            };
            SimInfo.simulator.getAction("bornElement").
                executeAction(fcoms);
            Friction = (Force)SimInfo.simulator.getElementByName(fname);
            if(Friction == null)
                System.err.println("Friction force was not born!!!");
            Friction.id = TFMEffort.FRC;
            Friction.Name.setValue(((Resources)SimInfo).getResource("Friction_force"));
        }

        if(Elastic == null)
        {
            String ename = this.SimInfo.getNextUniqueName("Force");
            String ecoms[] = {
                "Force", "" + p.x, "" + p.y, ename
            };
            SimInfo.simulator.getAction("bornElement").
                executeAction(ecoms);
            Elastic = (Force)SimInfo.simulator.getElementByName(ename);
            if(Elastic == null)
                System.err.println("Elastic force was not born!!!");
            Elastic.id = TFMEffort.VAR;
            Elastic.Name.setValue(((Resources)SimInfo).getResource("Elastic_force"));
        }
        // Recomputes the net force now that every reference is set.
        refine();
    }

    
    /**
     * Elastic energy k·x²/2, using the parent spring's rigidity and the displacement its sight
     * reports. For example, k=100 and x=0.2 give 2 J. It is 0 when the parent is not a spring. The
     * two spring kinds use different sight classes.
     */
    public double calculateElastic()
    {
       if (elParent instanceof SpringBase) 
       {
            double r = ((SpringBase)elParent).Rigidity.getValue();
            double displ = ((SpringSight)elParent.getSight(0)).getDisplacement();
            return r * displ * displ / 2;
       } 
       else
       if (elParent instanceof Spring) 
       {
            double r = ((Spring)elParent).rigidity.getValue();
            double displ = ((RotatableSpringSight)elParent.getSight(0)).getDisplacement();
            return r * displ * displ / 2;
       } else
       {
            return 0;
       }
    }

    /**
     * Kinetic energy m·v²/2. For example, m=2 and v=(3,4) give 25 J.
     */
    public double calculateKinetic()
    {
       return mass.getValue() * (velx * velx + vely * vely) / 2;
    }
    
    /**
     * Gravitational energy relative to the nearest zero level: m·g·(y − zero). For example, m=2,
     * g=9.8, y=3 and zero=1 give 39.2 J.
     */
    public double calculatePotential() 
    {
      double g = ((TFMRootElement)SimInfo.simulator.rootElement).getG();
      double zeroLevel = getZeroLevel();
      return mass.getValue() * g * (ypos - zeroLevel); 
    }

    /**
     * Walks up the ancestors to the first BodyHolder whose current sight is a GravityLevelHolder.
     * A BodyHolder without such a sight does not stop the walk. If the walk reaches the top, the
     * root's zero level is used.
     */
    private double getZeroLevel() {
        double zeroLevel = 0;
        TElementBase parent = getElParent();
        while (parent != null) 
        {
            if (parent instanceof BodyHolder) {
                TSightBase sight = parent.getSight(SimInfo.simulator.sightMode);
                if (sight instanceof GravityLevelHolder) {
                    zeroLevel = ((GravityLevelHolder)sight).getZeroLevel(); 
                    break;
                }    
            }
            parent = parent.getElParent();
        }
        if (parent == null) 
        {
            zeroLevel = ((TFMRootElement)SimInfo.simulator.rootElement).getZeroLevel();
        }
        return zeroLevel;
    }

    public void cancelStopAtRun()
    {
        stopAtRun = false;
    }
    
    /**
     * Moves the body under a new parent in both the element tree and the sight tree, keeping its
     * screen position. It updates exploder slots and the anti-bounce guard, then restarts the
     * graph engine and lets a spring parent adjust its bodies.
     */
    public void changeElParent(TElementBase parent)
    {
        // If the body recently left a spring for a track (guard armed), a move back to that same
        // spring is refused. A move to a different spring clears the guard.
        if(parent instanceof Spring) 
        {
           if ((previousParent instanceof Spring) && eliminateDeadlock) 
           {
               if (previousParent == parent) 
               {
                   return;
               }
               previousParent = parent;
               notSpringParent = 0;
               eliminateDeadlock = false;
           }
            ((Spring)parent).bodiesCount = 1;    
        }
        //eliminaion of deadlock
        if(elParent instanceof Spring) 
        {
            // Leaving a spring for a track records that spring and arms the guard.
            if (parent instanceof Track) 
            {
                previousParent = elParent;            
                eliminateDeadlock = true;
            }
        } else 
        {
            // From a non-spring parent the guard survives one move and is cleared on the second,
            // because the counter goes 0 → 1, then resets.
            if (notSpringParent > 0) 
            {
                notSpringParent = 0;
                eliminateDeadlock = false;
                previousParent = null;
            }
            else
                notSpringParent++;
        }
        // Index 0 sights of the old parent, the new parent and the body.
        TSightBase lpsight = elParent.getSight(0);
        TSightBase fpsight = parent.getSight(0);
        TSightBase sight = getSight(0);
        ((GEGraphObjectBase)sight).removeFromScreenTree();
        ((GEGraphObjectBase)sight).setRedrawFlag(false);
        ((GEGraphObjectBase)lpsight).setRedrawFlag(false);
        ((GEGraphObjectBase)fpsight).setRedrawFlag(false);
        // The global reference point is captured before the move and passed through the new
        // parent's globalPrepare. superSetRefPoint then applies it, so the body does not jump on
        // screen.
        Point rp = ((GEGraphObjectBase) sight).getGlobalRefPoint();
        ((TGraphObjectBase) fpsight).globalPrepare(rp);
        ((TGraphObjectBase) lpsight).removeGChild(sight);
        ((TGraphObjectBase) sight).gParent = fpsight;
        ((GEGraphObjectBase) fpsight).addGChild(sight);
        ((TFMBodySight) sight).superSetRefPoint(rp.x, rp.y);
        // The graph children are copied out first because the list is cleared before they are
        // added back. Each one is re-added with this sight as its gParent.
        Vector oldGChilds = new Vector();
        for (int i = 0; i < ((TGraphObjectBase) sight).gChildren.size(); i++)
        {
           oldGChilds.addElement(((TGraphObjectBase) sight).gChildren.elementAt(i));
        }   
        ((TGraphObjectBase) sight).gChildren.removeAllElements();   
        for (int i = 0; i < oldGChilds.size(); i++) {
           TGraphObjectBase newGChild = (TGraphObjectBase)oldGChilds.elementAt(i);
           newGChild.gParent = sight;
           ((GEGraphObjectBase)sight).addGChild(newGChild);
        }
        ((GEGraphObjectBase)sight).setRedrawFlag(false);
        ((GEGraphObjectBase)lpsight).setRedrawFlag(false);
        ((GEGraphObjectBase)fpsight).setRedrawFlag(false);
        // Redraw flags stay off while the trees are being rearranged and are switched back on
        // afterwards.
        elParent.excludeChildElement(this);
        parent.addChildElement(this);
        // elParent still names the old parent here. If that is an exploder, the slot this body
        // held is freed and the body stops counting as launched.
        if (this.elParent instanceof TExploder) 
        {
            TExploder expl = (TExploder)this.elParent;
            if (expl.isFirstBody(this)) 
            {
                expl.body1 = null;
                expl.firstBodyBorned = false;
                isLaunched = false;
            } else
            if (expl.isSecondBody(this)) 
            {
                expl.body2 = null;
                expl.secondBodyBorned = false;
                isLaunched = false;
            }
        }
        
        this.elParent = parent;
        // A new exploder parent gives the body its first free slot. If both slots are taken, the
        // body is attached but not launched.
        if (parent instanceof TExploder) 
        {
           TExploder expl = (TExploder)parent;
           if (!expl.firstBodyBorned) 
           {
              expl.body1 = this;
              expl.firstBodyBorned = true;
              isLaunched = true;
           } else
           if (!expl.secondBodyBorned) 
           {
              expl.body2 = this;
              expl.secondBodyBorned = true;
              isLaunched = true;
           }
        }
        ((GEGraphObjectBase)sight).setRedrawFlag(true);
        ((GEGraphObjectBase)lpsight).setRedrawFlag(true);
        ((GEGraphObjectBase)fpsight).setRedrawFlag(true);
        // Puts the body back on the screen tree, which was removed at the start of the move.
        sight.putOnScreenTree();
        this.SimInfo.graphEngine.Start();
        // A spring parent is given the chance to correct its bodies after the move.
        if (getElParent() instanceof Spring)
            ((Spring)getElParent()).correctBodies();
    }



    /**
     * Starts an empty snapshot history with fresh 10-slot arrays. The kinetics, potentials and
     * elastics arrays are left as they are.
     */
    public void clearStates() {
        Xforces = new double[10];
        Yforces = new double[10];
        Xvels = new double[10];
        Yvels = new double[10];
        Xposes = new double[10];
        Yposes = new double[10];
        rpx = new int[10];
        rpy = new int[10];
        ptimes = new long[10];
        needSetLaunchedVelocities = new boolean[10];
        strobesnumber = new int[10];
        lastsec = new int[10];
        prevSigns = new int[10];
        nextSigns = new int[10];
        parentNames = new String[10];
        alphas = new double[10];
        workDones = new double[10];
        workDoneByFrictions = new double[10];
        n = 0;
    }

    /**
     * Takes every strobe off the screen before forgetting them, so none stay drawn.
     */
    public void clearStrobes()
    {
        for(int i = 0;i < strobes.size();i++)
        {
            GEGraphObjectBase ge = (GEGraphObjectBase)strobes.elementAt(i);
            ge.removeFromScreen();
        }

        strobes.removeAllElements();
    }

    /**
     * Creates a new default body under the given parent. Property values are not copied here.
     */
    public TElementBase clone(TElementBase _elParent) {
        return new TFMBodyElement(SimInfo, _elParent);
    }
    
    /**
     * Forces the five energy changes to add up to zero. Order: kinetic, potential, elastic, −work,
     * −friction work. The leftover error is subtracted evenly from the entries that changed by
     * more than 0.1 since the previous raw set; potential is skipped when the body is on a track.
     * Example: current [10,−5,0,−4.6,0], old [8,−5,0,−3,0] give error 0.4 and two changed entries,
     * so each loses 0.2. The local n hides the snapshot counter field.
     */
    protected boolean correctEnergyChanges(double[] currentChanges, double[] oldChanges) {
        int size = currentChanges.length;
        double error = 0;
        double precision = 0.1;
        for (int i = 0; i < size; ++i) {
            error += currentChanges[i];
        }
        if (error == 0) {
            return true;
        }
        boolean isOnTrack = (elParent instanceof Track);
        int n = 0;
        for (int i = 0; i < size; ++i) {
            if ((i == 1) && isOnTrack) {
                continue;
            }
            if (Math.abs(currentChanges[i] - oldChanges[i]) > precision) {
                ++n;
            }
        }
        // With no other entry changed, the whole error goes to potential if potential changed.
        // Otherwise it returns false and the caller repeats the last reported set.
        if (n == 0) {
            if (Math.abs(currentChanges[1] - oldChanges[1]) > precision) {
                currentChanges[1] -= error; 
                return true;
            } else {
                return false;
            }
        }
        for (int i = 0; i < size; ++i) {
            if ((i == 1) && isOnTrack) {
                continue;
            }
            if (Math.abs(currentChanges[i] - oldChanges[i]) > precision) {
                currentChanges[i] -= error / n;                
            }
        }
        return true;                
    }

    /**
     * Closes this body's diagram through the "removeDiagram" action, which takes the unique name
     * and window title. Then it removes strobes before the base class destroys the element.
     */
    public boolean destroy() {
        if (Diagram != null) {
            String [] coms = {getUniqueName(), Diagram.getTitle()};
            SimInfo.simulator.executeAction("removeDiagram", coms);
        }
        
        clearStrobes();
        return super.destroy();
    }

    
    /**
     * Runs when the mode switches to stop. Depending on show[6], it either puts the acceleration
     * element's arrow back on screen or removes the body's own acceleration arrow. It writes the
     * final velocity into the Velocity element and recomputes forces.
     */
    public void endMotion()
    {
        ((TFMBodySight)getSight(SimInfo.simulator.sightMode)).isDragging = false;
        time = 0;
        if(!show[6])
        {
            if(Acceleration != null)
            {
                TFMEffortSight asight = (TFMEffortSight)((TElementBase)Acceleration).
                    getSight(SimInfo.simulator.sightMode);
                if(((TGraphObjectBase)asight).isHidden())
                    ((GEGraphObjectBase)asight).putOnScreen();
            }
        } else
        if(Acceleration == null)
        {
            DEffortSight acc = ((TFMBodySight)getCurrentSight()).acc;

            acc.length = 0.0;
            acc.label.showLabel = false;
            ((TGraphObjectBase)getSight(0)).removeGChild(acc);
            if(!((TGraphObjectBase)acc).isHidden())
                ((GEGraphObjectBase)acc).removeFromScreen();
            updateAcc = false;
        }
        if(Velocity != null)
        {
            ((TFMEffort)Velocity).setVector(velx, vely);
            ((GEGraphObjectBase)((TElementBase)Velocity).getSight(0)).setRedrawFlag(true);
        }
        ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
        refine();
    }

    /**
     * Saves the body-specific fields. The keys must match those read in Internalize.
     */
    public void Externalize(SaveRestoreManager srm) 
    {
        super.Externalize(srm);
        srm.saveField(".prevMode", prevMode);
        srm.saveField(".isLaunched", isLaunched);
        srm.saveField(".thrusterBorned", thrusterBorned);
        srm.saveField("humanedName", humanedUniqueName);
    }

    /**
     * Allowed parent classes, named by fully qualified class name, so renaming a class breaks this
     * list.
     */
    protected void fillParentTypesVector() {
        addParentType("daltevex.intcpu.fmsimulator.TFMLauncherBase");
        addParentType("daltevex.intcpu.fmsimulator.TFMRootElement");
        addParentType("daltevex.intcpu.fmsimulator.TExploder");
        addParentType("daltevex.intcpu.fmsimulator.SpringBase");
        addParentType("daltevex.intcpu.fmsimulator.Spring");        
        addParentType("daltevex.intcpu.fmsimulator.Track");
    }

    protected void fillSightVector() {
        addSight(new TFMBodySight(this));
    }

    /**
     * Compares the localized colour name with each resource string. Unknown names fall back to
     * black. It maps ten names, more than the six the colour property offers.
     */
    public Color getColorByString(String name)
    {
        if(name.equals(((Resources)SimInfo).getResource("Black")))
            return Color.black;
        if(name.equals(((Resources)SimInfo).getResource("Blue")))
            return Color.blue;
        if(name.equals(((Resources)SimInfo).getResource("Cyan")))
            return Color.cyan;
        if(name.equals(((Resources)SimInfo).getResource("Dark_Gray")))
            return Color.darkGray;
        if(name.equals(((Resources)SimInfo).getResource("Gray")))
            return Color.gray;
        if(name.equals(((Resources)SimInfo).getResource("Green")))
            return Color.green;
        if(name.equals(((Resources)SimInfo).getResource("Light_Gray")))
            return Color.lightGray;
        if(name.equals(((Resources)SimInfo).getResource("Red")))
            return Color.red;
        if(name.equals(((Resources)SimInfo).getResource("White")))
            return Color.white;
        if(name.equals(((Resources)SimInfo).getResource("Yellow")))
            return Color.yellow;
        else
            return Color.black;
    }

    public TDiagramFrame getDiagram()
    {
        return Diagram;
    }
    
    public DoublePoint getDoublePosition() {
        return new DoublePoint(xpos, ypos);
    }
    
    /**
     * Elastic force from the parent spring as k·x. A SpringBase acts only along y, for example
     * k=50 and x=0.1 give (0,5). A Spring acts only along x. Other parents give (0,0).
     */
    public DoublePoint getElasticForce() 
    {
       if (elParent instanceof SpringBase) 
       {
            double r = ((SpringBase)elParent).Rigidity.getValue();
            double displ = ((SpringSight)elParent.getSight(0)).getDisplacement();
            return new DoublePoint(0, r * displ);
       } 
       else
       if (elParent instanceof Spring) 
       {
            double r = ((Spring)elParent).rigidity.getValue();
            double displ = ((RotatableSpringSight)elParent.getSight(0)).getDisplacement();
            return new DoublePoint(r * displ, 0);
       } else
       {
            return new DoublePoint(0, 0);
       }
    }
    
    /**
     * Energy and work baselines captured in initMotion. getEnergyChanges reports values relative
     * to these.
     */
    double kineticInitial = 0; // initial value of kinetic energy
    double potentialInitial = 0;
    double elasticInitial = 0;
    double workDoneInitial = 0;
    double workDoneByFrictionInitial = 0;

    // buffers used by getEnergyChanges() to smooth the reported energy changes
    protected double[] changes = new double[5];
    /**
     * lastChanges holds the last reported set and is reused when correction gives up. oldChanges
     * holds the previous raw, uncorrected set. tempChanges keeps the raw copy while changes is
     * corrected.
     */
    protected double[] lastChanges = new double[5];
    protected double[] oldChanges = new double[5];
    protected double[] tempChanges = new double[5];

    /**
     * Returns changes of mechanical energies since the motion was initialized.
     * @return list of changes of energy
     */
    public EnergyChange[] getEnergyChanges(final long beginTime, final long endTime)
    {
        // Changes since initMotion. With m=2 going from rest to 3 m/s, the kinetic change is 9 J.
        double kineticChange = kineticEnergy - kineticInitial;
        double potentialChange = potentialEnergy - potentialInitial;
        double elasticChange = elasticEnergy - elasticInitial;
        double workDoneChange = workDone - workDoneInitial;
        double workDoneByFrictionChange = workDoneByFriction - workDoneByFrictionInitial;

        // The work entries are negated so that ΔK + ΔU + ΔE − W − Wfriction is zero when energy
        // balances. correctEnergyChanges enforces exactly that sum.
        changes[0] = kineticChange;
        changes[1] = potentialChange;
        changes[2] = elasticChange;
        changes[3] = -workDoneChange;            
        changes[4] = -workDoneByFrictionChange; //Work done by friction is really heat energy
                                              //That must be excluded from total energy

        System.arraycopy(changes, 0, tempChanges, 0, 5);
        if (!correctEnergyChanges(changes, oldChanges))
        {
            System.arraycopy(lastChanges, 0, changes, 0, 5);
        }
        System.arraycopy(tempChanges, 0, oldChanges, 0, 5);
        System.arraycopy(changes, 0, lastChanges, 0, 5);
        EnergyChangeAdapter kinAdapter = 
                new EnergyChangeAdapter(changes[0], 
                                        true, 
                                        "KINETIC",
                                        ((Resources)SimInfo).getResource("KINETIC"), 
                                        Color.blue);
        EnergyChangeAdapter potAdapter = 
                new EnergyChangeAdapter(changes[1], 
                                        true, 
                                        "POTENTIAL",
                                        ((Resources)SimInfo).getResource("GRAV._POT."), 
                                        Color.green);
        EnergyChangeAdapter elasAdapter = 
                new EnergyChangeAdapter(changes[2], 
                                        true, 
                                        "Elastic",
                                        ((Resources)SimInfo).getResource("ELAS._POT."), 
                                        Color.gray);
        // The work adapter negates its entry back, so positive work by applied forces is shown as
        // positive.
        EnergyChangeAdapter doneAdapter = 
                new EnergyChangeAdapter(- changes[3], 
                                        false, 
                                        "WORK DONE",
                                        ((Resources)SimInfo).getResource("WORK_DONE"), 
                                        Color.red);
       // Friction work is usually negative, so with asHeat the stored −Wfriction gives positive
       // thermal energy. Without asHeat the negative friction work is shown.
       boolean asHeat = heatEnergy.getValue()[0];                        
       EnergyChangeAdapter doneByFrictionAdapter = 
                new EnergyChangeAdapter(asHeat ? changes[4] : - changes[4],                                        
                                        asHeat,
                                        asHeat ? "THERMAL ENERGY" : "WORK DONE BY FRICTION",
                                        asHeat ? ((Resources)SimInfo).getResource("THERMAL_ENERGY") : ((Resources)SimInfo).getResource("WORK_DONE_BY_FRICTION"), 
                                        Color.red);
        return new EnergyChange[] {kinAdapter, potAdapter, elasAdapter, doneAdapter, doneByFrictionAdapter};
    }

    /**
     * The order of this array is the order the graph tool lists the values in.
     */
    public GraphValue[] getGraphValues()
    {
        return new GraphValue[] {
                Xcoord, Ycoord, 
                Vel, Velx, Vely, 
                Acc, Accx, Accy, 
                Force, Forcex, Forcey, 
                Dist, kinEnergy, potEnergy, elasEnergy
        };
    }

    /**
     * Turns a unique name such as "Body_3" into "Body 3". A name without an underscore comes back
     * unchanged. Only the first underscore splits the name, and the rest is parsed as an integer,
     * so "Body_07" gives "Body 7".
     */
    public String getHumanedUniqueName()
    {
        String name = getHumanUniqueName();
        int index = name.indexOf('_');

        if(index == -1)
            return "" + name;
        String result = name.substring(0, name.indexOf('_'));
        String number = name.substring(index + 1, name.length());
        int num = 0;

        num = Integer.parseInt(number);
        return result + " " + num;
    }

    public String getHumanName() {
        return ((Resources)SimInfo).getResource("Body");
    }

    public int getLastSection()
    {
        return lastSection;
    }

    /**
     * Prefers the user label and uses the humanized unique name when the label is empty.
     */
    public String getName()
    {
        return (Label.getValue().equals("")) ? humanedUniqueName : 
            Label.getValue();
    }

    /**
     * Synchronized like makeMotion, so a reader does not see velx in the middle of a step.
     */
    public synchronized double getVelx()
    {
        return velx;
    }

    /**
     * Diagram view for DViewProducer, created in Initialize.
     */
    public GEGraphObjectBase getView() { return dsight; }

    /**
     * Returns a copy longer by delta, with the extra slots holding the type default (0, false or
     * null). The overloads let saveNextState grow all snapshot arrays the same way.
     */
    static double[] IncreaseRange(int delta, double[] source)
    {
        double tmp[] = new double[source.length + delta];

        for(int i = 0; i < source.length; i++)
            tmp[i] = source[i];

        return tmp;
    }

    static int[] IncreaseRange(int delta, int[] source)
    {
        int tmp[] = new int[source.length + delta];

        for(int i = 0; i < source.length; i++)
            tmp[i] = source[i];

        return tmp;
    }

    static long[] IncreaseRange(int delta, long[] source)
    {
        long tmp[] = new long[source.length + delta];

        for(int i = 0; i < source.length; i++)
            tmp[i] = source[i];

        return tmp;
    }

    static String[] IncreaseRange(int delta, String[] source)
    {
        String tmp[] = new String[source.length + delta];

        for(int i = 0; i < source.length; i++)
            tmp[i] = source[i];

        return tmp;
    }

    static boolean[] IncreaseRange(int delta, boolean[] source)
    {
        boolean tmp[] = new boolean[source.length + delta];

        for(int i = 0; i < source.length; i++)
            tmp[i] = source[i];

        return tmp;
    }

    /**
     * Reads the strobe settings from the root and creates the diagram picture. The lower-cased
     * style is compared with each resource string as it stands, so a style that matches none keeps
     * the current strobeStyle. A default instance gets the unique name "Body".
     */
    public void Initialize()
    {
        super.Initialize();
        dsight = new DBodySight(new Point(0, 0), SimInfo);
        TFMRootElement root = (TFMRootElement)SimInfo.simulator.rootElement;

        strobesEnabled = root.DotDrawer.getValue()[0];
        String style = root.DotRepresent.getValue().toLowerCase();
        if(style.equals(((Resources)SimInfo).getResource("dot")))
            strobeStyle = DOT;

        if (style.equals(((Resources) SimInfo).getResource("picture")))
            strobeStyle = PIC;
        if(style.equals(((Resources)SimInfo).getResource("velocity")))
            strobeStyle = VEL;
        if(style.equals(((Resources)SimInfo).getResource("acceleration")))
            strobeStyle = ACC;
        dotRefresh = root.DotRefresh.getValue();
        if(isDefault())
            setUniqueName("Body");
    }

    /**
     * Prepares a run. It resets the kinematic state, reads the start velocity, sets up the
     * acceleration arrow, sets the energy baselines, and computes any launch velocity. Net must
     * already exist because it is used without a check.
     */
    public void initMotion()
    {
        xscale = ((TFMRootSight)SimInfo.simulator.rootElement.getSight(0)).xscale;
        yscale = ((TFMRootSight)SimInfo.simulator.rootElement.getSight(0)).yscale;
        show = ((TFMRootElement) SimInfo.simulator.rootElement).VectorsShow.
            getValue();
        forcex = 0;
        forcey = 0;
        velx = 0;
        vely = 0;
        stepCounter = 0;
        updateAcc = false;
        ptime = 0;
        time = 0;
        // The start velocity comes from the Velocity element. If there is none, a zero velocity
        // element is created and the body starts at rest.
        if(Velocity != null)
        {
            velx = ((TFMEffort)Velocity).xComponent();
            vely = ((TFMEffort)Velocity).yComponent();
        } else 
        {
            Point p = ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getGlobalRefPoint();
            String vname = this.SimInfo.getNextUniqueName(this.SimInfo.getElementByName("TFMVelocity"));
            String vcoms[] = {
                "TFMVelocity", "" + p.x, "" + p.y, vname
            };
            SimInfo.simulator.getAction("bornElement").
                executeAction(vcoms);
            Velocity = (TFMVelocity)SimInfo.simulator.getElementByName(vname);
            if(Velocity == null)
                System.err.println("Velocity was not born!!!");
            ((TFMEffort)Velocity).setVector(0, 0);
            velx = 0;
            vely = 0;
        }

        // A start velocity of zero counts as +1 here.
        prevSign = velx >= 0 ? 1 : -1;
        nextSign = prevSign;
        // With acceleration arrows turned off, the body's own arrow is hidden. Otherwise, when no
        // acceleration element exists, the arrow is shown with length equal to the net arrow
        // length divided by mass (40 px / 5 kg = 8).
        if(!show[6])
        {
            TFMBodySight bsight = (TFMBodySight)getSight(0);

            if(!((TGraphObjectBase)bsight.acc).isHidden())
                ((GEGraphObjectBase)bsight.acc).removeFromScreen();
        } else
        if(Acceleration == null)
        {
            TFMBodySight bsight = (TFMBodySight)getSight(0);

            bsight.acc.length = ((TFMEffort)Net).dsight.length / mass.getValue();
            bsight.acc.alpha = ((TFMEffort)Net).dsight.alpha;
            ((GEGraphObjectBase)bsight).addGChild(bsight.acc);
            bsight.acc.placeLabel();
            bsight.acc.label.showLabel = true;
            if(((TGraphObjectBase)bsight.acc).isHidden())
                ((GEGraphObjectBase)bsight.acc).putOnScreen();
            updateAcc = true;
        }
        // Runs in the same case as the branch above and also forces the arrow onto the screen and
        // marks it for redraw.
        if(Acceleration == null && show[6])
        {
            TFMBodySight bsight = (TFMBodySight)getSight(0);

            bsight.acc.length = ((TFMEffort)Net).dsight.length / mass.getValue();
            bsight.acc.alpha = ((TFMEffort)Net).dsight.alpha;
            ((GEGraphObjectBase)bsight).addGChild(bsight.acc);
            bsight.acc.placeLabel();
            bsight.acc.label.showLabel = true;
            ((GEGraphObjectBase)bsight.acc).putOnScreen();
            ((GEGraphObjectBase)bsight.acc).setRedrawFlag(true);
            updateAcc = true;
        }
        // Starts from the net force last computed by refine().
        forcex = ((TFMEffort) Net).xComponent();
        forcey = ((TFMEffort) Net).yComponent();
        
        // Work totals restart at zero. Each energy is computed once and stored both as current
        // value and as baseline, so all changes start at zero.
        workDone = 0.0d;
        workDoneByFriction = 0.0d;
        potentialInitial = potentialEnergy = calculatePotential();
        elasticInitial = elasticEnergy = calculateElastic();
        kineticInitial = kineticEnergy = calculateKinetic();
        if (isLaunched) 
        {
            TElementBase el = this.getElParent();

            // A launcher's magnitude divided by mass gives the velocity, so the magnitude acts as
            // an impulse. For example, 10 at 30° on 2 kg gives vx≈4.33 and vy=2.5.
            if (el instanceof TFMLauncherBase) {
                TFMLauncherBase launcher = (TFMLauncherBase)el;
                double magnitude = launcher.Magnitude.getValue();
                double angle = launcher.Direction.getValue();
                launched_vx = magnitude * Math.cos(Math.PI * angle/ 180) /
                        mass.getValue();
                launched_vy = magnitude * Math.sin(Math.PI * angle/ 180) /
                   mass.getValue();
            }
            // An exploder pushes its first body along the direction and its second body the
            // opposite way. With fewer than two bodies attached, the launch velocity is zero.
            if (el instanceof TExploder)
            {
                TExploder exploder = (TExploder)el;
                if (exploder.doesTwoBodiesAttached()) 
                {
                    double magnitude = exploder.Magnitude.getValue();
                    double angle = exploder.Direction.getValue();
                    if (exploder.isFirstBody(this)) {
                        launched_vx =  Math.cos(Math.PI * angle/ 180) * magnitude /
                                mass.getValue();
                        launched_vy = Math.sin(Math.PI * angle/ 180) * magnitude /
                                mass.getValue();
                    } else
                    if (exploder.isSecondBody(this)) {
                        launched_vx =  -Math.cos(Math.PI * angle/ 180) * magnitude /
                                mass.getValue();
                        launched_vy =  -Math.sin(Math.PI * angle/ 180) * magnitude /
                                mass.getValue();                        
                    }                    
                } else 
                {
                    launched_vx = 0;
                    launched_vy = 0;
                }
            }
            // The launch is applied by the first makeMotion step, not here, so the work it adds is
            // counted there.
            needSetLaunchedVelocity = true;
        }
        ((TFMBodySight)getSight(0)).resetMotion();
    }

    /**
     * After restoring, the force children are re-linked by id.
     */
    public void Internalize(SaveRestoreManager srm) 
    {
        // Reads the same keys Externalize wrote. Only non-default bodies re-link their force
        // children and recompute the net force. The timer is then found by the element name
        // "simtimer".
        super.Internalize(srm);
        prevMode = srm.getInteger(".prevMode", prevMode);
        isLaunched = srm.getBoolean(".isLaunched", isLaunched);
        thrusterBorned = srm.getBoolean(".thrusterBorned", thrusterBorned);
        humanedUniqueName = srm.getString("humanedName", humanedUniqueName);
        if(!isDefault())
        {
            for(int i = 0; i < childElements.size(); i++)
            {
                TElementBase child = (TElementBase)childElements.elementAt(i);

                if(!(child instanceof VariableForce))
                    continue;
                VariableForce vf = (VariableForce)child;
                int id = vf.getId();
                switch(id) {
                    case TFMEffort.NET:
                        Net = (TNetForce)vf;
                        break;

                    case TFMEffort.ACC:
                        Acceleration = (TFMAcceleration)vf;
                        break;

                    case TFMEffort.VEL:
                        Velocity = (TFMVelocity)vf;
                        break;

                    case TFMEffort.GRV:
                        Gravitation = (TGravity)vf;
                        break;
                    case TFMEffort.RCT:
                        Reaction = (Force)vf;
                        break;
                    case TFMEffort.FRC:
                        Friction = (Force)vf;
                        break;
                    case TFMEffort.VAR:
                        Elastic = (Force)vf;
                }
            }

            refine();
        }
        Timer = (TFMTimer)SimInfo.simulator.getElementByName("simtimer");
        invalidate();
    }
    
    /**
     * Rebuilds the force-diagram scene from scratch, centred in the field. For a 400×300 field,
     * objects sit at (200,150) and the x axis spans −200 to 200. Everything is removed first, so
     * anything not registered again disappears.
     */
    public void invalidate()
    {
        if(Diagram == null)
            return;
        Dimension d = Diagram.field.getSize();

        Diagram.field.graphEngine.RemoveAllGraphicObjects();
        if(Diagram.isAxes)
        {
            ((GEGraphObjectBase)Diagram.AxisX).setRefPoint(d.width / 2, d.height / 2);
            ((GEGraphObjectBase)Diagram.AxisY).setRefPoint(d.width / 2, d.height / 2);
            Diagram.AxisX.setRange(-d.width / 2, d.width / 2);
            Diagram.AxisY.setRange(-d.height / 2, d.height / 2);
            Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)Diagram.AxisX);
            Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)Diagram.AxisY);
            ((GEGraphObjectBase)Diagram.AxisX).setRedrawFlag(true);
            ((GEGraphObjectBase)Diagram.AxisY).setRedrawFlag(true);
        }
        ((GEGraphObjectBase)dsight).setRefPoint(d.width / 2, d.height / 2);
        Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)dsight);
        Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)dsight.label);
        for(int i = 0; i < childElements.size(); i++)
        {
            TElementBase curEl = (TElementBase)childElements.elementAt(i);

            if(!(curEl instanceof DViewProducer))
                continue;
            GEGraphObjectBase ds = ((DViewProducer)curEl).getView();

            if(ds == null)
                continue;
            ds.setRefPoint(d.width / 2, d.height / 2);
            // In mode 1 the net force is drawn without a label. Impulsive forces and thrusters are
            // drawn with labels in both modes.
            if((curEl instanceof TNetForce) && diagramMode == 1)
                Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)ds);
            if(curEl instanceof TFMEffort)
            {
                if(diagramMode == 0)
                {
                    Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)ds);
                    Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)((DEffortSight)ds).label);
                } else
                if(curEl instanceof TFMImpulsiveForce)
                {
                    Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)ds);
                    Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)((DEffortSight)ds).label);
                }
            }
            if(curEl instanceof TFMThruster)
            {
                Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)ds);
                Diagram.field.graphEngine.RegisterGraphicObject((GEInterface)((DEffortSight)ds).label);
            }
            ds.setRedrawFlag(true);
        }
        Diagram.field.graphEngine.Invalidate();
    }

    public boolean isLaunched()
    {
        return isLaunched;
    }
    
    public boolean isSelectable() {
        return true;
    }
    
    /**
     * Advances the body by one timer step. It applies any pending launch, moves with constant
     * acceleration, corrects spring forces by averaging, accounts work and energy, keeps the body
     * above a track floor, lets a holder constrain the position, and draws strobes.
     */
    public synchronized void makeMotion(long time)
    {
        // The launch is added once. Its kinetic gain counts as applied work. A body whose launcher
        // sits on a track is then moved onto the track.
        if(needSetLaunchedVelocity)
        {
            double initK = calculateKinetic(); 
            velx += launched_vx;
            vely += launched_vy;
            needSetLaunchedVelocity = false;
            launched_vx = launched_vy = 0;
            nextSign = velx > 0 ? 1 : -1;
            workDone += calculateKinetic() - initK; 
            if (this.elParent.getElParent() instanceof Track) 
            {
               changeElParent(elParent.getElParent());
            }
        }
        this.time = time;
        // The step is converted from milliseconds to seconds. For example, 1500−1450 gives t=0.05.
        // With vx=2 and ax=4, dx = 2·0.05 + ½·4·0.0025 = 0.105.
        long tau = time - ptime;
        double t = (double) tau / 1000;
        double ax = forcex / mass.getValue();
        double ay = forcey / mass.getValue();
        double dx = velx * t + 0.5 * ax * t * t;
        double dy = vely * t + 0.5 * ay * t * t;
        double elasx = 0.0d;
        double elasy = 0.0d;
        if (Elastic != null) 
        {
            elasx = Elastic.xComponent(time);
            elasy = Elastic.yComponent(time);
        }        
        // The spring force at the start position is taken out of forcey and replaced by the
        // average of the start and predicted end forces. For example, 10 and 6 give 8, which
        // smooths the step.
        if(elParent instanceof SpringBase) 
        {
           double force_prev = ((SpringBase)elParent).getForceMagnitude
                      (xpos, ypos);
           double force_next = ((SpringBase)elParent).getForceMagnitude
                      (xpos + dx, ypos + dy);
           forcey -= force_prev; 
           elasy = 0.5 * (force_prev + force_next);
           forcey += elasy;
           ay = forcey / mass.getValue();
           dy = vely * t + 0.5 * ay * t * t;
        }
        // Same averaging as above, applied to both axes for a Spring parent.
        if(elParent instanceof Spring ) 
        {
           DoublePoint force_prev = ((Spring)elParent).getForceVector
                      (xpos, ypos);
           DoublePoint force_next = ((Spring)elParent).getForceVector
                      (xpos + dx, ypos + dy);
           forcey -= force_prev.y; 
           forcex -= force_prev.x;
           elasy = 0.5 * (force_prev.y + force_next.y);
           elasx = 0.5 * (force_prev.x + force_next.x);
           forcey += elasy;
           forcex += elasx;
           ay = forcey / mass.getValue();
           ax = forcex / mass.getValue();
           dy = vely * t + 0.5 * ay * t * t;
           dx = velx * t + 0.5 * ax * t * t;
        }
        if(xen)
            xpos += dx;
        if(yen)
            ypos += dy;
        // Net-force work minus the work of gravity, elastic, normal and friction forces leaves the
        // work of applied forces. Friction work is also added up separately.
        workDone += dx * forcex + dy * forcey;
        if (Gravitation != null) 
        {
            workDone -= dx * ((TFMEffort) Gravitation).xComponent() +
                dy * ((TFMEffort) Gravitation).yComponent();
        }
        if (Elastic != null) 
        {
           workDone -= dx * elasx + dy * elasy;
        }
        if (Reaction != null) 
        {
           workDone -= dx * Reaction.xComponent(time) +
                dy * Reaction.yComponent(time);
        }
        double workByFrictionThisStep = 0.0;
        if (Friction != null) 
        {
            workByFrictionThisStep =  dx * Friction.xComponent(time) +
                    dy * Friction.yComponent(time);
            workDone -= workByFrictionThisStep;
           workDoneByFriction += workByFrictionThisStep;
        }
        // Velocity is updated after the position step, which used the old velocity. nextSign
        // counts a zero velocity as -1.
        double dvx = ax * t;
        prevSign = nextSign;
        nextSign = velx + dvx > 0 ? 1 : -1;
        velx += dvx;
        vely += ay * t;
        // Below the track floor, the body is lifted to the floor and its speed reduced for the
        // height gained. The part of the step undone (k) gives back that share of friction work.
        // For example, dy=−0.2 with an overshoot of 0.05 gives k=0.25.
        if (elParent instanceof Track)
        {
            double floor = ((Track)elParent).getMinLevel();
            if (ypos < floor) 
            {
                double oldY = ypos;
                adjustYPosition(floor);
                double k = Math.abs((ypos - oldY) / dy);
                workDone += workByFrictionThisStep * k;
                workDoneByFriction -= workByFrictionThisStep * k;
            }
        }
        // A holder may constrain the body. The point it returns becomes the new position.
        if (elParent instanceof BodyHolder) 
        {
            DoublePoint newPosition = ((BodyHolder)elParent).
                     rfBodyMoved(this, xpos, ypos);
            setDoublePosition(newPosition);
        } else
        {
            setDoublePosition(xpos, ypos);
        }
        
        // Energies are recomputed from the new position and velocity, so the graphs and
        // getEnergyChanges see this step.
        elasticEnergy = calculateElastic();
        potentialEnergy = calculatePotential();
        kineticEnergy = calculateKinetic();

        // Recomputes the net force for the next step, publishes the velocity, and records this
        // step's time.
        refine();
        ((TFMEffort) Velocity).setVector(velx, vely);
        ptime = time;
        if(updateAcc)
        {
            TFMBodySight bsight = (TFMBodySight)getSight(0);

            bsight.acc.length = ((TFMEffort)Net).dsight.length / mass.getValue();
            bsight.acc.alpha = ((TFMEffort)Net).dsight.alpha;
            bsight.acc.placeLabel();
            ((GEGraphObjectBase)bsight.acc).setRedrawFlag(true);
        }
        // With dotRefresh 3, strobes are drawn on steps 0, 3, 6, and so on, because the counter is
        // reset to 0 when drawn and incremented at the end.
        if(strobesEnabled && stepCounter % dotRefresh == 0)
        {
            stepCounter = 0;
            Point p = new Point(((GEGraphObjectBase)getSight(0)).getGlobalRefPoint().x,
               ((GEGraphObjectBase)getSight(0)).getGlobalRefPoint().y);
            GEGraphObjectBase ge = null;
            switch(strobeStyle)
            {
                case DOT:
                {
                    TFMBodySight bsight = (TFMBodySight)getSight(SimInfo.simulator.sightMode);

                    ge = new TStrobe(p, SimInfo);
                    ((TStrobe)ge).color = bsight.color;
                    ge.putOnScreen();
                    break;
                } 
               
                case PIC:
                {
                   TFMBodySight sight = (TFMBodySight)getSight(SimInfo.simulator.sightMode);

                   // A picture strobe copies the body's colour, scale and any pasted image, so it
                   // looks like the body at that moment.
                   ge = new DBodySight(p, SimInfo);
                   ((DBodySight) ge).color = sight.color;
                   ((DBodySight) ge).kx = sight.kx;
                   ((DBodySight) ge).ky = sight.ky;
                   if (sight.isImagePasted) {
                      ((DBodySight)ge).setImage(sight.getImage());
                   }
                   ge.putOnScreen();
                   break;
                        
                }
                case VEL:
                {
                    TEffortSightBase vel =
                        (TEffortSightBase)((TElementBase)Velocity).
                        getSight(SimInfo.simulator.sightMode);
                    ge = new DEffortSight(p, SimInfo);
                    ((DEffortSight) ge).color = Color.red;
                    ((DEffortSight) ge).length = vel.length;
                    ((DEffortSight) ge).alpha = vel.alpha;
                    ((DEffortSight) ge).showlabel = vel.ShowLabel;
                    ((DEffortSight) ge).showlength = vel.Showlength;
                    ((DEffortSight) ge).showangle = vel.Showalpha;
                    ge.putOnScreen();
                    break;
                } case ACC:
                {
                    // An acceleration strobe uses the net force arrow scaled down by mass.
                    TEffortSightBase acc =
                        (TEffortSightBase)((TElementBase)Net).
                        getSight(SimInfo.simulator.sightMode);
                    ge = new DEffortSight(p, SimInfo);
                    ((DEffortSight) ge).color = Color.blue;
                    ((DEffortSight) ge).length = acc.length / mass.getValue();
                    ((DEffortSight) ge).alpha = acc.alpha;
                    ((DEffortSight) ge).showlabel = acc.ShowLabel;
                    ((DEffortSight) ge).showlength = acc.Showlength;
                    ((DEffortSight) ge).showangle = acc.Showalpha;
                    ge.putOnScreen();
                    break;

                }
            }
            if(ge != null)
                strobes.addElement(ge);
        }
        getSight(SimInfo.simulator.sightMode).setRedrawFlagForAll();
        stepCounter++;
    }
    
    
    /**
     * Moves the body to a new height and keeps energy per unit mass: v'² = v² − 2gΔh. For example,
     * v=5, g=10 and Δh=0.5 give v'≈3.87. The new magnitude is set on the Velocity element and the
     * components are read back from it. Nothing happens without a Velocity element.
     */
    public void adjustYPosition(double newPosition) 
    {
        if (Velocity == null) return;
        double deltaH = newPosition - ypos;
        double g = ((TFMRootElement)SimInfo.simulator.rootElement).getG();
        double deltaE = g * deltaH;
        ((TFMEffort)Velocity).setVector(velx, vely);
        double vel = ((TFMEffort)Velocity).Modul.getValue(); 
        double kinE = vel * vel / 2;
        double energy = kinE - deltaE;
        double newVel = Math.sqrt(energy * 2);   
        ((TFMEffort)Velocity).Modul.setValue(newVel);
        velx = ((TFMEffort)Velocity).xComponent();
        vely = ((TFMEffort)Velocity).yComponent();
        ypos = newPosition;
    }

    public void onCSMoving(Point shift)
    {
        ((TFMBodySight)getCurrentSight()).TranslateAndRedrawAll(shift);
    }

    /**
     * Adds up the child forces into Net. Standard, impulsive, thruster, gravity and elastic forces
     * are added directly. A user acceleration is multiplied by mass. Normal force and then
     * friction are computed by the parent from the sum so far and then added. Friction is computed
     * after the normal force because the parent gets the normal force when computing it.
     */
    public synchronized void refine()
    {
        if(Net == null)
        {
            return;
        }
        // Does nothing until the net force has a sight.
        if(((TElementBase)Net).elementSights.size() == 0)
        {
            return;
        }
        double fx = 0, fy = 0;
        Force friction = null;
        Force reaction = null;
        TElementBase parent = getElParent();
        for(int i = 0; i < childElements.size(); i++)
        {
            TElementBase child = (TElementBase)childElements.elementAt(i);

            if(child instanceof VariableForce)
            {
                VariableForce vf = (VariableForce)child;
                int id = vf.getId();

                switch(id)
                {
                    // A user acceleration also sets Net through setAcceleration, and contributes
                    // a·m.
                    case TFMEffort.ACC:
                        setAcceleration((TFMAcceleration)vf);
                        fx += vf.xComponent(time) * mass.getValue();
                        fy += vf.yComponent(time) * mass.getValue();
                        break;

                    case TFMEffort.VEL:
                        setVelocity((TFMVelocity)vf);
                        break;

                    case TFMEffort.STD:
                    case TFMEffort.IMP:
                    case TFMEffort.THR:
                    case TFMEffort.GRV:
                        fx += vf.xComponent(time);
                        fy += vf.yComponent(time);
                        break;
                        
                    case TFMEffort.RCT:
                        reaction = (Force)vf;
                        break;
                    case TFMEffort.FRC:
                        friction = (Force)vf;
                        break;
                    // The parent spring updates the elastic force for the current position before
                    // it is added.
                    case TFMEffort.VAR:
                        if (parent instanceof Spring) 
                        {
                            ((Spring)parent).updateElastic(this, (Force)vf);
                        }
                        if (parent instanceof SpringBase) 
                        {
                            ((SpringBase)parent).updateElastic(this, (Force)vf);
                        }
                        fx += vf.xComponent(time);
                        fy += vf.yComponent(time);
                        break;
                }
            }
        }
        // In run mode, a free spring under the body takes it over. The local parent still refers
        // to the track for the rest of this call.
        if (parent instanceof Track) 
        {
           if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
           {
              Point rfp_cur = ((TGraphObjectBase)getSight(0)).getRefPoint();
              Spring spr = null;
              spr = ((Track)parent).getFreeSpring(rfp_cur); 
              if (spr != null) {
                 changeElParent(spr);
              }
           }
           if(reaction != null)
           {
              ((Track)parent).updateReaction(this, reaction, fx, fy); 
              fx += reaction.xComponent(time);
              fy += reaction.yComponent(time);
           }
           if (friction != null)
           {
              ((Track)parent).updateFriction(this, friction, reaction, fx, fy); 
              fx += friction.xComponent(time);
              fy += friction.yComponent(time);
           }
        }
        if(parent instanceof Spring)
        {
           if (reaction != null)
           {
              ((Spring)parent).updateReaction(this, reaction, fx, fy); 
              fx += reaction.xComponent(time);
              fy += reaction.yComponent(time);
           }   
           if (friction != null)
           {
                ((Spring)parent).updateFriction(this, friction, reaction, fx, fy); 
                fx += friction.xComponent(time);
                fy += friction.yComponent(time);
           }   
        }   

        if (parent instanceof TFMLauncherBase) 
        {
            if (reaction != null) {
                ((TFMLauncherBase) parent).updateReaction(this, reaction, fx, fy);
                fx += reaction.xComponent(time);
                fy += reaction.yComponent(time);
            }
            if (friction != null) {
                ((TFMLauncherBase) parent).updateFriction(this, friction, reaction, fx, fy);
                fx += friction.xComponent(time);
                fy += friction.yComponent(time);
            }
        }
        if (parent instanceof TExploder) {
              if (reaction != null) {
                  ((TExploder) parent).updateReaction(this, reaction, fx, fy);
                  fx += reaction.xComponent(time);
                  fy += reaction.yComponent(time);
              }
              if (friction != null) {
                  ((TExploder) parent).updateFriction(this, friction, reaction, fx, fy);
                  fx += friction.xComponent(time);
                  fy += friction.yComponent(time);
              }
        }
        ((TFMEffort) Net).setVector(fx, fy);
        this.forcex = fx;
        this.forcey = fy;
        ((GEGraphObjectBase)((TElementBase)Net).getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
        // The diagram is rebuilt after every recompute so its arrows match Net.
        invalidate();
    }

    public void removeDiagram()
    {
        Diagram = null;
    }

    /**
     * Takes a graphic object off the diagram and then recomputes the forces. That recompute also
     * rebuilds the diagram.
     */
    public void removeFromDiagram(GEGraphObjectBase ds)
    {
        if(Diagram == null)
            return;
        Diagram.field.graphEngine.RemoveGraphicObject((GEInterface)ds);
        refine();
    }
    
    public void resetAntyDeadlock() {
        previousParent = null;
        notSpringParent = 0;
        eliminateDeadlock = false;
    }

    public void rfAccelerationKilled()
    {
        Acceleration = null;
    }
    
    /**
     * Handles mode changes. Stop or Run to Run starts a fresh history: the guard is armed if the
     * body is on a spring, strobes and snapshots are cleared, and the first snapshot is saved for
     * the body and its StateSaver children. Pause to Run adds one more snapshot. Stop ends motion.
     * Pause publishes the velocity.
     */
    public void rfChangeMode(int newMode)
    {
        m_updateForcesFlag = true;        
        if(newMode == SimInfoCLASS.modeRun && (prevMode == SimInfoCLASS.modeStop || prevMode == SimInfoCLASS.modeRun))
        {
            previousParent = null;
            notSpringParent = 0;
            eliminateDeadlock = false;
            if (elParent instanceof Spring) 
            {
                previousParent = elParent;            
                notSpringParent = 0;
                eliminateDeadlock = true;
            }
            clearStrobes();
            clearStates();
            saveNextState();
            for(int i = 0; i < this.childElements.size(); i++)
            {
                TElementBase curEl = (TElementBase)this.childElements.elementAt(i);
                if(curEl instanceof StateSaver)
                {
                    ((StateSaver) curEl).clearStates();
                    ((StateSaver) curEl).saveNextState();
                }
            }
        }
        if(newMode == SimInfoCLASS.modeRun && prevMode == SimInfoCLASS.modePause)
        {
            saveNextState();
            for(int i = 0; i < this.childElements.size(); i++)
            {
                TElementBase curEl = (TElementBase)this.childElements.elementAt(i);
                if(curEl instanceof StateSaver)
                    ((StateSaver) curEl).saveNextState();
            }
        }
        if(newMode == SimInfoCLASS.modeStop)
            endMotion();
        if(newMode == SimInfoCLASS.modePause)
            ((TFMEffort) Velocity).setVector(velx, vely);
        // prevMode is updated before the base class reacts, so later calls see this mode as the
        // previous one.
        prevMode = newMode;
        super.rfChangeMode(newMode);
    }
    
    /**
     * Rebuilds the gravity vector (0, −g·m), recomputes the forces and diagram, and moves a spring
     * parent to its new equilibrium.
     */
    public void rfGravityChanged(double g)
    {
        if(Gravitation != null)
        {
            ((TFMEffort) Gravitation).setVector(0, -g * mass.getValue());
            refine();
            invalidate();
        }
        if (elParent instanceof SpringBase) {
            ((SpringBase)elParent).setEquilibrium(this);
        }
        if (elParent instanceof Spring) {
            ((Spring)elParent).setEquilibrium();
        }        
    }

    /**
     * Applies colour, label and position-vector options to both the scene sight and the diagram
     * sight, and retitles the diagram. For non-default bodies it also redoes gravity for the
     * current mass and handles the one-shot clipboard flags. A BodyHolder parent is told at the
     * end.
     */
    public void rfPropertiesChanged()
    {
        TFMBodySight sight = (TFMBodySight)getSight(SimInfo.simulator.sightMode);
        sight.color = getColorByString(color.getValue());
        boolean[] wis = PositionVector.getValue();
        sight.showPositionVector(wis[0]);
        String lbl = Label.getValue();
        sight.setLabel(lbl, wis[1]);
        dsight.setLabel(lbl, wis[1]);
        if(Diagram != null)
            if(!lbl.equals(""))
                Diagram.setTitle(((Resources)SimInfo).
                    getResource("Force_Diagram_of") + " " + lbl);
            else
                Diagram.setTitle(((Resources)SimInfo).
                    getResource("Force_Diagram_of") + " " + humanedUniqueName);
        ((GEGraphObjectBase)sight).setRedrawFlag(true);
        dsight.color = getColorByString(color.getValue());
        ((GEGraphObjectBase)dsight).setRedrawFlag(true);
        if(!isDefault())
        {
            double g = ((TFMRootElement)SimInfo.simulator.rootElement).getG();
            rfGravityChanged(g);
            boolean[] cis = Clip.getValue();
            if(cis[0])
            {
                ActivityManager clipboard = SimInfo.applet.activityManager;

                // An image is taken only when the clipboard holds one.
                if(ActivityManager.isImage())
                {
                    Image image = clipboard.getImg();
                    ((TFMBodySight) getSight(0)).setImage(image);
                    dsight.setImage(image);
                }
            }
            if(cis[1])
            {
                ((TFMBodySight) getSight(0)).setImage(null);
                dsight.setImage(null);
            }
            // Both flags are reset so the action does not repeat on the next property change.
            cis[0] = false;
            cis[1] = false;
            Clip.setValue(cis);
        }
        if (getElParent() instanceof BodyHolder) {
            ((BodyHolder)getElParent()).rfBodyPropertiesChanged(this);
        }
    }

    public void rfThrusterBorned(TFMThruster thrust)
    {
        thrusterBorned = true;
        invalidate();
    }

    public void rfVelocityKilled()
    {
        Velocity = null;
    }

    /**
     * Appends a snapshot at index n. When full, every array grows by 10 together, which works
     * because all arrays always share the length of rpx. Snapshot 0 is the run start that the Dist
     * graph value measures from.
     */
    public void saveNextState()
    {
        if(n >= rpx.length)
        {
            Xforces = IncreaseRange(10, Xforces);
            Yforces = IncreaseRange(10, Yforces);
            Xvels = IncreaseRange(10, Xvels);
            Yvels = IncreaseRange(10, Yvels);
            Xposes = IncreaseRange(10, Xposes);
            Yposes = IncreaseRange(10, Yposes);
            rpx = IncreaseRange(10, rpx);
            rpy = IncreaseRange(10, rpy);
            ptimes = IncreaseRange(10, ptimes);
            needSetLaunchedVelocities = IncreaseRange(10, needSetLaunchedVelocities);
            strobesnumber = IncreaseRange(10, strobesnumber);
            lastsec = IncreaseRange(10, lastsec);
            prevSigns = IncreaseRange(10, prevSigns);
            nextSigns = IncreaseRange(10, nextSigns);
            parentNames = IncreaseRange(10, parentNames);
            alphas = IncreaseRange(10, alphas);
            workDones = IncreaseRange(10, workDones);
            workDoneByFrictions = IncreaseRange(10, workDoneByFrictions);
        }
        Xforces[n] = forcex;
        Yforces[n] = forcey;
        Xvels[n] = velx;
        Yvels[n] = vely;
        Xposes[n] = xpos;
        Yposes[n] = ypos;
        rpx[n] = ((TGraphObjectBase)getSight(0)).getRefPoint().x;
        rpy[n] = ((TGraphObjectBase)getSight(0)).getRefPoint().y;
        ptimes[n] = ptime;
        needSetLaunchedVelocities[n] = needSetLaunchedVelocity;
        strobesnumber[n] = strobes.size();
        lastsec[n] = lastSection;
        prevSigns[n] = prevSign;
        nextSigns[n] = nextSign;
        // The parent is stored by unique name so that stepping back can find it again.
        parentNames[n] = getElParent().getUniqueName();
        alphas[n] = ((TFMBodySight) getSight(0)).alpha;
        workDones[n] = workDone;
        workDoneByFrictions[n] = workDoneByFriction;
        n++;
    }

    /**
     * A new acceleration element replaces the old one, which is deleted through the
     * "deleteElement" action. Net is set to a·m, for example (0,2) on 5 kg gives (0,10).
     */
    public void setAcceleration(TFMAcceleration _acc)
    {
        if(_acc != Acceleration)
        {
            if(Acceleration != null)
            {
                String [] list = new String[1];

                list[0] = ((TElementBase)Acceleration).getUniqueName();
                SimInfo.simulator.executeAction("deleteElement", list);
            }
            Acceleration = _acc;
        }
        double x = ((TFMEffort)Acceleration).xComponent() * mass.getValue();
        double y = ((TFMEffort)Acceleration).yComponent() * mass.getValue();
        ((TFMEffort)Net).setVector(x, y);
        ((GEGraphObjectBase)((TElementBase)Net).getSight(0)).setRedrawFlag(true);
    }

    /**
     * men[0] enables x motion and men[1] enables y motion.
     */
    public void setConstrains(boolean[] men)
    {
        xen = men[0];
        yen = men[1];
    }

    /**
     * A null diagram is ignored. removeDiagram is the way to clear it.
     */
    public void setDiagram(TDiagramFrame Diagram)
    {
        if(Diagram == null)
        {
            return;
        } else
        {
            this.Diagram = Diagram;
            invalidate();
            return;
        }
    }

    public void setDiagramMode(int mode)
    {
        diagramMode = mode;
        invalidate();
    }

    /**
     * Sets the world position and moves the sight to the matching screen point. When the root has
     * no current sight, nothing changes, not even xpos or ypos. A BodyHolder parent is notified,
     * but its returned point is not used here.
     */
    public void setDoublePosition(double x1, double y1) {
        TFMRootSight rsight = (TFMRootSight)SimInfo.simulator.rootElement.getCurrentSight();
        // no root sight available
        if (rsight == null) return; 

        xpos = x1;
        ypos = y1;
        Point p = new Point(rsight.xscale.getParentCoord(xpos), rsight.yscale.getParentCoord(ypos));
        ((TGraphObjectBase) this.getElParent().getCurrentSight()).globalPrepare(p);
        ((TFMBodySight) this.getCurrentSight()).superSetRefPoint(p.x, p.y);
        this.getCurrentSight().setRedrawFlagForAll();
        if (elParent instanceof BodyHolder) 
        {
            ((BodyHolder)elParent).rfBodyMoved(this, xpos, ypos);
         }
    }
    
    public final void setDoublePosition(DoublePoint dp) 
    {
        setDoublePosition(dp.x, dp.y);
    }
    
    public void setLastSection(int lastSection) {
        this.lastSection = lastSection;
    }

    public void setLaunched(boolean isLaunched)
    {
        this.isLaunched = isLaunched;
    }

    /**
     * Same style matching as in Initialize. A style that matches nothing keeps the current one.
     */
    public void setStrobeStyle(boolean strobes, String rep, int refresh)
    {
        rep = rep.toLowerCase();
        if(rep.equals(((Resources)SimInfo).getResource("dot")))
            strobeStyle = DOT;

        if (rep.equals(((Resources) SimInfo).getResource("picture")))
            strobeStyle = PIC;
        if(rep.equals(((Resources)SimInfo).getResource("velocity")))
            strobeStyle = VEL;
        if(rep.equals(((Resources)SimInfo).getResource("acceleration")))
            strobeStyle = ACC;
        strobesEnabled = strobes;
        dotRefresh = refresh;
    }

    /**
     * A different velocity element replaces the current one, which is deleted through the
     * "deleteElement" action.
     */
    public void setVelocity(TFMVelocity _vel)
    {
        if(_vel == Velocity)
        {
            return;
        } else
        {
            String [] list = new String[1];
            if(Velocity != null)
            {
                list[0] = ((TElementBase)Velocity).getUniqueName();
                SimInfo.simulator.executeAction("deleteElement", list);
            }
            Velocity = _vel;
            return;
        }
    }
    
    /**
     * These measurement and forward-stepping hooks do nothing for a body.
     */
    public void startMeasure(long time)
    {        
    }

    public void stopAtRun(boolean stopAtRun, String stopMessage)
    {
        this.stopAtRun = stopAtRun;
        this.stopMessage = stopMessage;
    }

    public void stopMeasure(long time)
    {
    }

    public void takeNextState()
    {
    }

    /**
     * Removes the last snapshot and restores motion state, parent, angle and screen position from
     * it. Strobes drawn after that snapshot are removed. refine() runs even when no snapshot is
     * left.
     */
    public void takePrevState()
    {
        if(n > 0)
        {
            n--;
            forcex = Xforces[n];
            forcey = Yforces[n];
            velx = Xvels[n];
            vely = Yvels[n];
            
            xpos = Xposes[n];
            ypos = Yposes[n];
            ptime = ptimes[n];
            needSetLaunchedVelocity = needSetLaunchedVelocities[n];
            lastSection = lastsec[n];
            prevSign = prevSigns[n];
            nextSign = nextSigns[n];
            workDone = workDones[n]; 
            workDoneByFriction = workDoneByFrictions[n];
            String parentName = parentNames[n];
            previousParent = null;
            notSpringParent = 0;
            eliminateDeadlock = false;
            // If the parent changed since the snapshot, the body is moved back to the parent
            // looked up by the stored name.
            if (!elParent.getUniqueName().equals(parentName)) 
            {
                 changeElParent(SimInfo.simulator.getElementByName(parentName));
            }             
            TFMBodySight bsight = (TFMBodySight)getSight(0);
            bsight.setAngle(alphas[n]);
            TFMRootSight rsight = (TFMRootSight)SimInfo.simulator.rootElement.getSight(0);
            Point brp = new Point(rsight.xscale.getParentCoord(xpos), rsight.yscale.getParentCoord(ypos));
            ((TGraphObjectBase) elParent.getSight(0)).globalPrepare(brp);
            bsight.setRefPoint(brp.x, brp.y);
          
            // The world coordinates are written again from the snapshot after the sight is moved,
            // so the stored values are the ones kept.
            xpos = Xposes[n];
            ypos = Yposes[n];
            bsight.acc.length = ((TFMEffort)Net).dsight.length / mass.getValue();
            bsight.acc.alpha = ((TFMEffort)Net).dsight.alpha;
            bsight.setRedrawFlagForAll();
            // At the first snapshot a launcher parent redraws with the body back on it.
            if(n == 0)
            {
                TElementBase el = getElParent();

                if(el instanceof TFMLauncherBase)
                    ((TFMLauncherSight)el.getSight(SimInfo.simulator.sightMode)).rfBodyOn();
            }
            // Removes strobes from the end down to the count recorded in the snapshot.
            int psn = strobesnumber[n];

            for(int i = strobes.size() - 1; i >= psn; i--)
            {
                GEGraphObjectBase ge = (GEGraphObjectBase)strobes.elementAt(i);

                ge.removeFromScreen();
                strobes.removeElementAt(i);
            }
        }
        refine();
    }
}
