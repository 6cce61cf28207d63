/*
 * Extends the simulator base with a force-and-motion setup. The constructor builds the rewind and
 * elements palettes, their tools and the template elements, and Initialize then registers the
 * actions, initializes those templates and borns a clock. rfChangeMode decides whether a run may
 * start, pushes a rewind snapshot, and drives the Clock and the palette enabling. Snapshots are
 * Hashtables stacked in stateVector and written and read through SimInfo.srm. The clock's values
 * go under clockValName and each element's under its own unique name, so saving and loading must
 * use the same prefixes. Hooks for element birth and destruction attach gravity forces, thrusters
 * and labels to bodies.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergyThinkingEngine;
import daltevex.intcpu.energytool.FMCIPSEnergyTool;
import daltevex.intcpu.energytool.GlobalClock;
import daltevex.intcpu.energytool.InitEnergySystemAction;
import daltevex.intcpu.graphtool.TGraphElement;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.util.ActionDragTo;
import daltevex.intcpu.util.CoolSelectTool;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Also serves as its own energy resolver and global clock; getTime reports the Clock's time once a
 * run has created it.
 */
public class FMSimulator 
  extends TSimulatorBase
  implements EnergyThinkingEngine, GlobalClock{

    /**
     * Prefix for the clock's values in a snapshot; saveRewindState and loadRewindState must both
     * use it or the clock's values would not be found on load.
     */
    private String clockValName = "FMSimulatorClock";
    
    public String elementsPaletteName = null;
    public String rewindPaletteName = null;
    protected Clock clock = null;
    /**
     * Stack of snapshot Hashtables, newest last; one is pushed each time the mode changes to run,
     * and its size is the rewind count.
     */
    protected Vector stateVector = new Vector();

    /**
     * Mode before the latest accepted change; it starts as modeStop and is left unchanged when a
     * run start is refused.
     */
    protected int oldMode;
    /**
     * True only while restoreRewindState is loading a popped snapshot.
     */
    protected boolean isRewindMode;
    /**
     * Last drag position; mouseUp resets both to Integer.MAX_VALUE, which stands for no active
     * drag.
     */
    public int mouseX, mouseY;
    
    /**
     * Returns true only when the gravity tool is pressed, the gravity vector's y component is
     * non-zero and some launcher has direction 1 or 3; in that case it also shows a refusal
     * message and sets the status line. If the tool is not pressed, no launcher is examined.
     */
    public boolean checkLauncherAndGravity(){
        GravityBornTool tool1 = (GravityBornTool) getTool("gravity tool");
        if (! tool1.isPressed()) return false;
        tool1.getDefaultElement().rfPropertiesChanged();
        DoubleVector dv = 
          ((GravityElement) tool1.getDefaultElement()).getAccelerationOfGravity();
        Vector elements = SimInfo.simulator.makeAllElementsList();
        TElementBase el;
        int size = elements.size();
        // With dv.y equal to 0 the loop is skipped and the method returns false, so any launcher
        // direction is accepted.
        if (dv.y != 0)
        for (int i = 0; i < size; i++){
          el = (TElementBase) elements.elementAt(i);
          if (elements.elementAt(i) instanceof LauncherElement){
            LauncherElement lnc = (LauncherElement) el;
            int dir = lnc.getDirectionByString((lnc.propDirection.getValue()));
            // the element is there and has horizontal direction 
            if (dir == 3 || dir == 1){
              new TMessageBox (SimInfo, SimInfo.applet.getFrame(),
                SimInfo.getResource("Sorry_1"), SimInfo.getResource(
                "You_cannot_place_gravity_element_when_bodies_have_horizontal_speeds_or_forces_applied_to_them._5"));
              SimInfo.setStatus(SimInfo.getResource("Can_not_place_gravity_element_3"));

              // Returns at the first offending launcher, so at most one message box appears per
              // check.
              return true;
            }
          }
        }
      return false;
    }

    //**************************************************************************************
    // Factory methods for Palettes
    //**************************************************************************************

    public TToolPaletteBase createModePalette(String name) {
        // Vertical palette anchored 34 px from the left and 34 px above the applet's bottom; with
        // an applet height of 600 the reference point is (34, 566).
        TToolPaletteBase palette = new TPaletteYFixed(this, 1, false, true, name);
        palette.setRefPoint(34,
                                    ((Component)SimInfo.applet).getSize().height -
                                    34);

        return palette;	
        
    }

	public TToolPaletteBase createShapePalette(String name) {
		TToolPaletteBase cp = new TPaletteXFixed(this, 1, false, name);
		// Anchored 34 px in from the right edge and 5 px from the top; an applet 800 px wide gives
		// (766, 5).
		cp.setRefPoint(((Component)SimInfo.applet).getSize().width -
									 34, 5);
		return cp;
	}


    public void executeAction(String uName, String[] parse){
        super.executeAction(uName, parse);
    }

    /**
     * Linear scan that returns the first GravityElement found, or null if there is none;
     * rfElementBorned relies on the null to skip gravity-specific steps.
     */
    public GravityElement getGravityElement(){
      Vector v = makeAllElementsList();
      for (int i = 0; i < v.size(); i++)
        if (v.elementAt(i) instanceof GravityElement)
          return (GravityElement) v.elementAt(i);
      return null;
    }
    
    public int getPreviousMode() {
    	return oldMode;
    }
    /**
     * Count of snapshots that restoreRewindState can still pop.
     */
    public int getRewindNumber() {
    	return stateVector.size();
    }

    /**
     * Returns 0 until the first run has created the clock.
     */
    public long getTime() {
        return clock != null ? clock.getTime() : 0L;
    }
    
    protected void rfChangeMode(int newMode) {
        // The else-if binds to the checkLauncherAndGravity test. Both refusals press the Stop tool
        // and return before super.rfChangeMode, so neither the mode nor oldMode changes.
        if (newMode == SimInfoCLASS.modeRun)
            if (checkLauncherAndGravity()){
                SimInfo.simulator.executeAction("pressTool",
                  new String[] {"Stop"});
                return;
            } else if (isTooLateForCPT()){
              SimInfo.simulator.executeAction("pressTool",
                  new String[] {"Stop"});
              new TMessageBox (SimInfo, SimInfo.applet.getFrame(),
                SimInfo.getResource("Simulator_can_not_be_started_65"), SimInfo.getResource(
                "Initial_position_of_the_body_is_incorrect!_66"));

              return;
            }
         // The snapshot is taken before the base class switches mode, so it holds the state from
         // just before the run. Every switch to run pushes one, including a resume from pause.
         if (newMode == SimInfoCLASS.modeRun)
            saveRewindState();

        super.rfChangeMode(newMode);
        if (newMode == SimInfoCLASS.modeRun) {
            // The clock is created lazily on the first run; later runs reuse it and only update
            // its duration from the root element's refresh time.
            if (clock == null)
                clock = new Clock(SimInfo, ((FMRootElement)rootElement).getRefreshTime());
            else
                clock.setDuration(((FMRootElement)rootElement).getRefreshTime());
            // The root's stop time is scaled by 1000 before it is given to the clock, so a stop
            // time of 5 becomes 5000.
            clock.setStopTime(((FMRootElement)rootElement).getStopTime() * 1000);
            // if mode was 'stop' it's needed to clear all marks of
            //  previous simulation
            if (oldMode == SimInfoCLASS.modeStop)
              ((FMRootElement)rootElement).clearAllMarks();
            // The clock starts after old marks are cleared, so the new run begins without the
            // previous run's marks.
            clock.start();
            // Both palettes stay disabled through pause and are re-enabled only on stop.
            setElementPaletteEnabled(false);
        }
        else if (newMode == SimInfoCLASS.modeStop) {
            if (clock != null)
                clock.stop();
            setElementPaletteEnabled(true);
        }
        else if (newMode == SimInfoCLASS.modePause) {
          if (clock != null)
              clock.pause();
        }
        // Recorded last so the next call can tell a fresh start from stop apart from a resume.
        oldMode = newMode;
    }

    /**
     * Order matters: the base initialization comes first, then the actions are registered, then
     * the templates are initialized, then the select tool is pressed, and only then is the clock
     * element born at (80, 15).
     */
    public void Initialize(){
        super.Initialize();
        addAction(new InitEnergySystemAction(SimInfo));
        addAction(new ActionDragTo (SimInfo));
        addAction(new ActionSetVelocity(SimInfo));
        addAction(new ActionBornCPFBody(SimInfo));
        addAction(new ActionDeleteCPFBody(SimInfo));
        addAction(new ActionBornCPF(SimInfo));
        addAction(new ActionDeleteCPF(SimInfo));
        addAction(new ActionBornLauncher(SimInfo));
        addAction(new ActionDeleteLauncher(SimInfo));
        addAction(new ActionBornGravity(SimInfo));
        addAction(new ActionEndForceDrag(SimInfo));
        addAction(new ActionThrusterOff(SimInfo));
        addAction(new ActionThrusterOn(SimInfo));

        // Each class object is cached in a static field on first use. Its fully qualified name is
        // the key used to fetch the template element, which is then initialized.
        SimInfo.getElementByName((gravityForceClass == null ? (gravityForceClass = classForName("daltevex.intcpu.fm.GravityForce")): gravityForceClass).getName()).Initialize();
        SimInfo.getElementByName((frictionForceClass == null ? (frictionForceClass = classForName("daltevex.intcpu.fm.FrictionForce")): frictionForceClass).getName()).Initialize();
        SimInfo.getElementByName((normalForceClass == null ? (normalForceClass = classForName("daltevex.intcpu.fm.NormalForce")): normalForceClass).getName()).Initialize();
        SimInfo.getElementByName((textLabelElementClass == null ? (textLabelElementClass = classForName("daltevex.intcpu.fm.TextLabelElement")): textLabelElementClass).getName()).Initialize();
        SimInfo.getElementByName((cpfBodyClass == null ? (cpfBodyClass = classForName("daltevex.intcpu.fm.CPFBody")): cpfBodyClass).getName()).Initialize();
        SimInfo.getElementByName((cpThrusterClass == null ? (cpThrusterClass = classForName("daltevex.intcpu.fm.CPThruster")): cpThrusterClass).getName()).Initialize();
        
        executeSystemAction("pressTool", new String[]{"select tool"});

        // If no clock template is found under the FMClock class name, no clock element is born.
        TElementBase defaultClock = SimInfo.getElementByName((fmClockClass == null ? (fmClockClass = classForName("daltevex.intcpu.fm.FMClock")): fmClockClass).getName());
        if (defaultClock != null) {
            defaultClock.Initialize();
            executeSystemAction("bornElement",
                                new String[] {(fmClockClass == null ? (fmClockClass = classForName("daltevex.intcpu.fm.FMClock")): fmClockClass).getName(),
                                "80", "15",
                                SimInfo.getNextUniqueName(defaultClock)});
        }
    }

    /**
     * Resolves only a single holder that is an FMBodyElementBase; a null array, an empty array,
     * two or more holders, or any other type gives null.
     */
    public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders){
        if (holders == null) return null;
        if (holders.length != 1) return null;
        if (holders[0] instanceof FMBodyElementBase)
            return (FMBodyElementBase) holders[0];
        return null;
    }

    //**************************************************************************************
    //  Rewind Interface
    //**************************************************************************************

    public boolean isRewindMode() {
        return isRewindMode;
    }

    /**
     * Stops at the first CPThruster whose isTooLate is true; with no thrusters it returns false.
     */
    protected boolean isTooLateForCPT(){
      Vector v = makeAllElementsList();
      Enumeration e = v.elements();
      TElementBase el;
      while (e.hasMoreElements()){
        el = (TElementBase) e.nextElement();
        if (el instanceof CPThruster)
          if (((CPThruster) el).isTooLate())
            return true;
      }
      return false;
    }
    
    // saves a backup of the current simulation state, then loads the state
    // from Hashtable ht; if loading fails the backup is loaded back
    public boolean loadRewindState(Hashtable ht){
      Hashtable stateBackupTable = new Hashtable();
      saveState(null, stateBackupTable, "", "");
      // A null table returns false before the cursor, graph engine or srm are touched.
      if (ht == null)
        return false;
      Frame f = SimInfo.applet.getFrame();
      try {
        SimInfo.setStatus("");
        // The wait cursor and the stopped graph engine are reset on both the success path and the
        // exception path.
        f.setCursor( new Cursor(Frame.WAIT_CURSOR) );
        ((Component) SimInfo.applet).repaint();
        SimInfo.graphEngine.Stop();
        // srm reads from ht, and its prefix is switched to each element's name and then back to
        // the simulator's own. This mirrors saveRewindState so that the keys match.
        SimInfo.srm.setCurrentHashtable(ht);
        if (clock != null){
          SimInfo.srm.setPrefix(clockValName);
          clock.load(SimInfo.srm);
          SimInfo.srm.setPrefix(getUniqueName());
        }
        Vector v = makeAllElementsList();
        Enumeration e = v.elements();
        TElementBase el;

        while (e.hasMoreElements()) {
            el = (TElementBase) e.nextElement();
          // Only StateRestorable elements are restored; other elements keep their current state.
          if (el instanceof StateRestorable) {
            SimInfo.srm.setPrefix(el.getUniqueName());
            ((StateRestorable) el).internalizeState(SimInfo.srm);
            SimInfo.srm.setPrefix(getUniqueName());
          }
        }
        // compares the stored body names with the current ones;
        // a mismatch is not handled
        Enumeration bodies = makeAllElementsList().elements();
        while (bodies.hasMoreElements()){
          el = (TElementBase) bodies.nextElement();
          if (el instanceof FMBodyElementBase){
            SimInfo.srm.setPrefix(el.getUniqueName());
            // A body with no stored name reads the empty default.
            String unName = SimInfo.srm.getString("unName","");
            if (!unName.equals(
              ((FMBodyElementBase) el).getUniqueNameForRewind())){
            };
            SimInfo.srm.setPrefix(getUniqueName());
          }
        }
        SimInfo.setStatus("");
        f.setCursor( new Cursor(Frame.DEFAULT_CURSOR) );
        SimInfo.graphEngine.Start();
        SimInfo.applet.clear();
        ((Component) SimInfo.applet).repaint();
        SimInfo.srm.setCurrentHashtable(null);
        return true;
      } catch (Exception e){
        System.out.println("loadState:"+e.toString());
        e.printStackTrace();
        new TMessageBox (SimInfo, SimInfo.applet.getFrame(),
            SimInfo.getResource("Error_Loading_60"),
            SimInfo.getResource("Simulator_can_not_load_setup_61"));
        SimInfo.setStatus(SimInfo.getResource("Loading_setup_failed_62"));
        // restore the state saved before loading
        loadState(stateBackupTable);
        f.setCursor( new Cursor(Frame.DEFAULT_CURSOR) );
        SimInfo.graphEngine.Start();
      }
      return true;
    }

    // refreshes all forces and puts them back on screen after loading
    public boolean loadState(String s, Hashtable ht, String loadMessage, String successfullyLoadedMessage){
      boolean res = super.loadState(s, ht, loadMessage, successfullyLoadedMessage);
        Vector v = SimInfo.simulator.makeAllElementsList();
      int size = v.size();
      for (int i = 0; i < size; i++){
        // Each Force is cast to VectorElement, so a Force that is not one would throw
        // ClassCastException here.
        if (v.elementAt(i) instanceof Force){
          VectorElement vector = (VectorElement) v.elementAt(i);
          if (vector instanceof PhysicalForce)
            ((PhysicalForce) vector).refresh();
          vector.rfPropertiesChanged();
          ((TGraphObjectBase) ((TElementBase)vector).getCurrentSight()).isHidden = 0;
          if (!((GEGraphObjectBase) ((TElementBase)vector).getCurrentSight()).isOnScreen()) {
            ((GEGraphObjectBase) ((TElementBase)vector).getCurrentSight()).putOnScreen();
          }
        }
      }
        rootElement.rfPropertiesChanged();
      return res;
    }
    
    public boolean mouseDrag(MouseEvent e, int x, int y){
      mouseX = x; mouseY = y;
      return super.mouseDrag(e, x, y);
    }
    
    public boolean mouseUp(MouseEvent evt, int x, int y){
      // Integer.MAX_VALUE in both fields marks that no drag is in progress.
      mouseX = Integer.MAX_VALUE; mouseY = Integer.MAX_VALUE;
      return super.mouseUp(evt, x, y);
    }
    // takes the last saved state from the vector and loads it
    public void restoreRewindState() {
      ((FMRootElement)rootElement).clearAllMarks(stateVector.size());
      if (stateVector.size() > 0) {
        Hashtable ht = (Hashtable) stateVector.elementAt(stateVector.size() - 1);
        // The popped snapshot is dropped, so the next rewind goes one run further back.
        stateVector.removeElement(ht);
        // The flag is raised only around the load, so elements can query isRewindMode while their
        // state is internalized.
        isRewindMode = true;
        loadRewindState(ht);
        isRewindMode = false;
      }
    }

    /**
     * Called from rfChangeMode on every switch to run; it pushes a fresh table filled by the
     * overload below.
     */
    public void saveRewindState() {
      Hashtable stateTable = new Hashtable ();
      saveRewindState(stateTable);
      stateVector.addElement(stateTable);
    }

    /**
     * Returns false for a null table. Otherwise it writes the clock under clockValName and each
     * StateRestorable under its unique name, restoring the simulator's prefix after each, and then
     * unbinds srm.
     */
    public boolean saveRewindState(Hashtable ht) {
      if (ht != null) {
        SimInfo.srm.setCurrentHashtable(ht);

        if (clock != null) {
          SimInfo.srm.setPrefix(clockValName);
          clock.save(SimInfo.srm);
          SimInfo.srm.setPrefix(getUniqueName());
        }
        Vector v = makeAllElementsList();
        Enumeration e = v.elements();
        TElementBase el;

        while (e.hasMoreElements()) {
            el = (TElementBase) e.nextElement();
          if (el instanceof StateRestorable) {
            SimInfo.srm.setPrefix(el.getUniqueName());
            ((StateRestorable) el).externalizeState(SimInfo.srm);
            SimInfo.srm.setPrefix(getUniqueName());
          }
        }
        SimInfo.srm.setCurrentHashtable(null);
        return true;
      }
      return false;
    }

  /**
   * The base registration runs first, and the gravity element is then looked up once for the
   * checks below.
   */
  public void rfElementBorned(TElementBase element){
    super.rfElementBorned(element);
    GravityElement gravityElement = getGravityElement();
    // A new body gets a GravityForce born at the body's global reference point and named after the
    // body's unique name plus a resource suffix. The force is fetched back by that name so it can
    // be calculated.
    if (element instanceof FMBodyElement){
      Point ref = ((TGraphObjectBase) element.getCurrentSight()).globalGetRefPoint();
      String forceName = (element.getUniqueName() + " " +
        SimInfo.getResource("Gravity_force_1"));
      String[] coms = new String[]{"GravityForce", ref.x + "", ref.y + "", forceName};
      SimInfo.simulator.getAction("bornElement").
        executeAction(coms);
      TElementBase gravityForce = getElementByName(forceName);
      if (gravityForce != null)
        if (gravityForce instanceof GravityForce){
          ((GravityForce) gravityForce).calculate();
          // The body's gravity is switched on only when a gravity element exists.
          if (gravityElement!=null)
              ((FMBodyElement) element).turnGravityOn();
          }
    }
    // A new gravity element makes every GravityForce refresh its properties, become unhidden and
    // go back on screen.
    if (element instanceof GravityElement){
      Vector v = SimInfo.simulator.makeAllElementsList();
      int size = v.size();
      for (int i = 0; i < size; i++){
        if (v.elementAt(i) instanceof GravityForce){
          VectorElement vector = (VectorElement) v.elementAt(i);
          vector.rfPropertiesChanged();
          ((TGraphObjectBase) ((TElementBase)vector).getCurrentSight()).isHidden = 0;
          if (!((GEGraphObjectBase) ((TElementBase)vector).getCurrentSight()).isOnScreen()) {
            ((GEGraphObjectBase) ((TElementBase)vector).getCurrentSight()).putOnScreen();
          }
        }
      }
    }
    if (element instanceof CPFBody)
      ((CPFBody) element).createCPThruster();
      
	// Every FMBodyElement gets a label element, created through its FMBodyElementBase type.
	if (element instanceof FMBodyElement) {
		((FMBodyElementBase) element).createLabelElement();
	}

    // After any birth, the show options of all gravity forces are updated whenever a gravity
    // element exists.
    if (gravityElement!=null)
        gravityElement.updateShowOptionsOfAllGravityForces();
    }

    public void rfElementDestroy(TElementBase element){
        // A label whose parent is a body is detached from that body before the base class destroys
        // it.
        if (element instanceof TextLabelElement) {
	        TElementBase labelParent = element.getElParent();
	        if (element.getElParent() instanceof FMBodyElementBase){
		      ((FMBodyElementBase)labelParent).removeLabelElement((TextLabelElement)element);
	        }
        }
        super.rfElementDestroy(element);
    }

	// enables/disables the elements palette and the rewind palette
	protected void setElementPaletteEnabled(boolean state) {
		// Palettes are looked up by the names set in the constructor, and both are always toggled
		// together.
		if (state) {
	        getPalette(elementsPaletteName).enable();
	        getPalette(rewindPaletteName).enable();
		} else {
	        getPalette(elementsPaletteName).disable();
	        getPalette(rewindPaletteName).disable();
		}
	}
    /**
     * Class objects cached lazily by the ternaries in Initialize through classForName.
     */
    static Class gravityForceClass;
    static Class frictionForceClass;
    static Class normalForceClass;
    static Class textLabelElementClass;
    static Class cpfBodyClass;
    static Class cpThrusterClass;
    static Class fmClockClass;


  /**
   * The root element is created first. The rewind palette is anchored at x 0 and the elements
   * palette at x 146, both 34 px above the applet's bottom; each tool is constructed with the
   * palette it belongs to. The template elements are created next, and disableWrite is called
   * last.
   */
  public FMSimulator(SimInfoCLASS SimInfo){
    super(false, SimInfo);
    oldMode = SimInfoCLASS.modeStop;
    isRewindMode = false;
    elementsPaletteName = SimInfo.getResource("elements_palette_1");
    rewindPaletteName = SimInfo.getResource("rewind_palette_2");
    new FMRootElement (this);
    // With an applet height of 600 this palette's reference point is (0, 566).
    TToolPaletteBase palette = new TPaletteYFixed(this, 1, false);
    palette.setRefPoint(0,
                        ((Component)SimInfo.applet).getSize().height -
                        34);
    palette.setUniqueName(rewindPaletteName);

    TToolBase tool = new RewindTool(palette, "rewind.gif");
    tool.setUniqueName("Rewind tool");
    tool.setTooltip(SimInfo.getResource("Rewind_5"));

    // With an applet height of 600 this palette's reference point is (146, 566).
    palette = new TPaletteYFixed(this, 1, false);
    palette.setRefPoint(146,
                        ((Component)SimInfo.applet).getSize().height -
                        34);
    palette.setUniqueName(elementsPaletteName);

    tool = new CoolSelectTool (palette, "select.gif");
    tool.setUniqueName("select tool");
    tool.setTooltip(SimInfo.getResource("Select_8"));

    tool = new TToolKiller(palette, "killtool.gif");
    tool.setUniqueName("delete tool");
    tool.setTooltip(SimInfo.getResource("Delete_11"));

    tool = new RefSystemTool(palette, "cstool.gif");
    tool.setUniqueName("Show/Hide background button");
    tool.setTooltip(SimInfo.getResource("Show/Hide_background_14"));

    tool = new TToolBorn(palette, "graph.gif",
        new TGraphElement(SimInfo, null),
        10);
    tool.setUniqueName("graph tool");
    tool.setTooltip(SimInfo.getResource("Graph_17"));

    tool = new FMCIPSEnergyTool(palette, "e.gif");
    tool.setUniqueName("energy bar tool");
    tool.setTooltip(SimInfo.getResource("Energy_bar_20"));

    tool = new GravityBornTool (palette, "gravity.gif",
        new GravityElement(SimInfo, null),
        1);
    tool.setUniqueName("gravity tool");
    tool.setTooltip(SimInfo.getResource("Gravity_23"));

    tool = new BodyBornTool (palette, "body.gif",
        new FMBodyElement(SimInfo, null),
        new FMTrackBodyElement(SimInfo, null));
    tool.setUniqueName("body tool");
    tool.setTooltip(SimInfo.getResource("Body_26"));

    tool = new TToolBorn(palette, "groundTool.gif",
        new GroundElement (SimInfo, null),
        3);
    tool.setUniqueName("ground tool");
    tool.setTooltip(SimInfo.getResource("Ground_29"));

    tool = new FMDNDBornTool(palette, "pushtool.gif",
        new PushingForce(SimInfo, null), 20);
    tool.setUniqueName("pushing force tool");
    tool.setTooltip(SimInfo.getResource("Pushing_force_32"));

    tool = new FMDNDBornTool(palette, "pulltool.gif",
        new PullingForce(SimInfo, null), 20);
    tool.setUniqueName("pulling force tool");
    tool.setTooltip(SimInfo.getResource("Pulling_force_35"));
        
    tool = new ThrusterBornTool(palette, "thruster.gif",
        new Thruster(SimInfo, null), 20);
    tool.setUniqueName("thrusting force tool");
    tool.setTooltip(SimInfo.getResource("Thrusting_force_38"));

    tool = new VelocityTool(palette, "speed.gif");
    tool.setUniqueName("velocity tool");
    tool.setTooltip(SimInfo.getResource("Velocity_41"));

    tool = new TToolBorn(palette, "launch.gif",
        new LauncherElement (SimInfo, null), 3);
    tool.setUniqueName("launcher tool");
    tool.setTooltip(SimInfo.getResource("Launcher_44"));
        
    tool = new CPFTool(palette, "cpfTool.gif",
        new CPFCenterElement(SimInfo, null), 5);
    tool.setUniqueName("Central Thrusting Force tool");
    tool.setTooltip(SimInfo.getResource("Central_Thrusting_Force_47"));
    
    // create clock
    FMClock fmClock = new FMClock(SimInfo, null);
    // Only the clock and the label template are passed to addItem here.
    SimInfo.addItem(fmClock);
    
    // create default gravity force
    new GravityForce (SimInfo, null);
    
    // create CP Thruster default work-alike
    new CPThruster(SimInfo, null);
    
    // create default Friction
    new FrictionForce(SimInfo, null);
	    
    // create default normal force
    new NormalForce(SimInfo, null);
    
    // create cpf vector body
    new CPFBody(SimInfo, null);
    
    TextLabelElement defLabelElement = new TextLabelElement(SimInfo, null);    
    SimInfo.addItem(defLabelElement);
    
    SimInfo.disableWrite();
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which is an Error, so
   * callers in Initialize need no try block.
   */
  static Class classForName(String s) {
  	try {
  		return Class.forName(s);
  	} catch (ClassNotFoundException _ex) {
  		throw new NoClassDefFoundError(_ex.getMessage());
  	}
  }
}
