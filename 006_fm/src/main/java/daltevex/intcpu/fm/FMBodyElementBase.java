package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.fm.engine.Body;
import daltevex.intcpu.fm.engine.EnergyChangeItem;
import daltevex.intcpu.fm.engine.Interactable;
import daltevex.intcpu.fm.engine.Parabola;
import daltevex.intcpu.fm.engine.Path;
import daltevex.intcpu.fm.engine.PointPath;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Base of the bodies of the force-and-motion simulator.
 *
 * Coordinates: the position of a body is kept in "virtual" units, got from a screen point as
 * ((x + xCenter) * xScale, (y + yCenter) * yScale), the scales being the model units per pixel of
 * the background's axes; like the screen, the virtual y grows downward. Velocities and forces are
 * physical vectors whose y grows upward. Between two changes of the forces the body moves on a
 * parabola: x(t) = Fx/(2m)·τ² + vx·τ + x0, y(t) = -Fy/(2m)·τ² - vy·τ + y0, τ being the time since
 * the path was calculated. Every Interactable of the setup (ground, launcher, central force) may
 * then correct the path. The clock moves the sight along the path on every tick.
 */
public abstract class FMBodyElementBase extends TElementBase
    implements Body, EnergySystem, ClockListener, StateRestorable, GraphValueProducer {

  protected TDoubleProperty massProperty;
  protected TBoolswitchProperty colorProperty;
  protected PasteImageProperty imageProperty;

  protected String[] colorNames;
  /**
   * The order must match colorNames, because getColor maps a name to a colour by index.
   */
  protected static final Color[] colorValues = {
      Color.black, Color.blue, Color.green, Color.red, Color.orange, Color.magenta, Color.gray};

  /** The body's velocity arrow, a child element; null until one is created. */
  protected Velocity velocityElement = null;
  /** The forces registered by addForce, in the order they were added. */
  protected Vector forces = new Vector();
  protected TextLabelElement labelElement = null;
  protected String labelText = null;

  /** Position (virtual units, y down) and velocity (physical, y up) as functions of time. */
  protected Path trajectory = null;
  protected Path velocity = null;
  /** When true, the next clock tick calculates the path again from the current state. */
  protected boolean updatePath = true;

  /** Screen to model conversion, see updateScales. */
  protected double xScale = 1;
  protected double yScale = 1;
  protected double xCenter = 0;
  protected double yCenter = 0;

  /** Length of the path covered since the start of the run, in model units. */
  protected double distance = 0;
  /** Clock ticks since the start of the run. */
  protected int stepCounter = 0;
  /** Time of the last clock tick, in seconds. */
  protected double time = 0;
  protected DoubleVector lastPosition = null;

  /** Work done on the body by the forces other than gravity since the start of the run. */
  protected double work = 0;
  /** State at each tick: {time in ms, kinetic energy, potential energy, work}. */
  protected Vector energyStates = new Vector();
  protected Vector energyChangeItems = new Vector();

  protected DistanceValue distanceValue;
  protected VelocityValue velocityValue;
  protected ForceValue forceValue;

  public FMBodyElementBase(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
    Resources r = (Resources) SimInfo;
    massProperty = new TDoubleProperty(this, r.getResource("Mass,_kg_71"), "mass", 0.1, 1000.0, 0.1, 1.0);
    colorNames = new String[] {
        r.getResource("Black_72"), r.getResource("Blue_73"), r.getResource("Green_74"),
        r.getResource("Red_75"), r.getResource("Orange_76"), r.getResource("Magenta_77"),
        r.getResource("Gray_78")};
    Vector v = new Vector();
    for (int i = 0; i < colorNames.length; i++)
      v.addElement(colorNames[i]);
    // colorNames[1] is blue, so a new body starts blue.
    colorProperty = new TBoolswitchProperty(this, r.getResource("Color_79"), "color", colorNames[1], v);
    imageProperty = new PasteImageProperty(this, r.getResource("Picture_80"), "picture", null);

    distanceValue = new DistanceValue(this, 100, r.getResource("m_81"), r.getResource("Distance_82"));
    velocityValue = new VelocityValue(this, 100, r.getResource("m/s_83"), r.getResource("Velocity_84"));
    forceValue = new ForceValue(this, 100, r.getResource("N_85"), r.getResource("Force_86"));
  }

  //---------------------------------------------------------------------------------------------
  // Graph values
  //---------------------------------------------------------------------------------------------

  /**
   * A value of this body for the graph tool: ranges from 0 to position, name is the unit and
   * description says what is plotted; the graph lists it under the body's label.
   */
  abstract class BodyGraphValue extends GraphValueAdapter {
    BodyGraphValue(double position, String name, String description) {
      super(0, position, name, description);
    }

    public String getHumanName() {
      return getLabel() + ": " + humanName;
    }
  }

  static class DistanceValue extends BodyGraphValue {
    private final FMBodyElementBase body;
    
    // Distance
    DistanceValue(FMBodyElementBase body, double position, String name, String description) {
      // Qualified superclass call, because BodyGraphValue is an inner class of FMBodyElementBase.
      body.super(position, name, description);
      this.body = body;
    }
    
    public double getValue() {
      // Plots the body's distance as returned by getDistance.
      return body.getDistance();
    }
  }

  static class VelocityValue extends BodyGraphValue {
    private final FMBodyElementBase body;
    
    // Velocity
    VelocityValue(FMBodyElementBase body, double position, String name, String description) {
      body.super(position, name, description);
      this.body = body;
    }
    
    public double getValue() {
      // Both parts are read at the body's current time. A velocity of (3, 4) plots as 5.
      double vx = body.getVelocity().getX(body.getTime());
      double vy = body.getVelocity().getY(body.getTime());
      return Math.sqrt(vx*vx+vy*vy);
    }
  }

  static class ForceValue extends BodyGraphValue {
    private final FMBodyElementBase body;
    
    // Force value
    ForceValue(FMBodyElementBase body, double position, String name, String description) {
      body.super(position, name, description);
      this.body = body;
      }
    
    public double getValue() {
      // Plots the size of the force, so its direction is lost.
      return body.getForce().abs();
    }
  }

  public GraphValue[] getGraphValues() {
    return new GraphValue[] {distanceValue, velocityValue, forceValue};
  }

  //---------------------------------------------------------------------------------------------
  // Body
  //---------------------------------------------------------------------------------------------

  public Path getTrajectory() {
    // Without a path the body rests where its sight is.
    if (trajectory == null) {
      DoubleVector p = getVirtualPosition();
      trajectory = new PointPath(p.x, p.y);
    }
    return trajectory;
  }

  public Path getVelocity() {
    if (velocity == null) {
      DoubleVector v = getInitialVelocity();
      velocity = new PointPath(v.x, v.y);
    }
    return velocity;
  }

  public Path[] getBodyTrajectory() {
    return new Path[] {getTrajectory()};
  }

  public void setTrajectory(Path _trajectory) {
    trajectory = _trajectory;
  }

  public void setVelocity(Path _velocity) {
    velocity = _velocity;
  }

  /** Corners of the body's rectangle on the screen. */
  public Point[] getShape() {
    Rectangle r = ((TGraphObjectBase) getCurrentSight()).globalGetRoughRect();
    return new Point[] {new Point(r.x, r.y), new Point(r.x + r.width, r.y),
        new Point(r.x + r.width, r.y + r.height), new Point(r.x, r.y + r.height)};
  }

  /** Sum of the physical vectors of all the forces on the body. */
  public DoubleVector getForce() {
    // The sum is taken over the child Force elements, not over the forces list.
    DoubleVector sum = new DoubleVector(0, 0);
    for (int i = 0; i < childElements.size(); i++) {
      Object child = childElements.elementAt(i);
      if (child instanceof Force)
        sum.sum(((VectorElement) child).getPhysicalVector());
    }
    return sum;
  }

  public double getMass() {
    return massProperty.getValue();
  }

  /**
   * Starts a new parabola at the given time from the position and velocity the current paths
   * give, under the present net force, then lets every Interactable of the setup correct it.
   */
  public void calculatePath(double currentTime) {
    DoubleVector force = getForce();
    double mass = getMass();
    double x0 = getTrajectory().getX(currentTime);
    double y0 = getTrajectory().getY(currentTime);
    double vx = getVelocity().getX(currentTime);
    double vy = getVelocity().getY(currentTime);
    double ay = force.y / mass;
    // A body lying on the ground is held up by it while it is pushed down.
    if (isOnGround() && ay <= 0 && vy <= 0) {
      ay = 0;
      vy = 0;
    }
    // The virtual y runs against the physical one, so the y terms change sign. With m = 2 and Fy =
    // -19.6, ay is -9.8 and the y coefficient is 4.9, so the body falls 4.9 units in the first
    // second.
    trajectory = new Parabola(force.x / (2 * mass), vx, x0, -ay / 2, -vy, y0, currentTime);
    // The velocity is linear in time: no square term, slope F/m, starting at the velocity of the
    // moment. If the ground hold zeroed ay and vy, the vertical speed stays 0.
    velocity = new Parabola(0, force.x / mass, vx, 0, ay, vy, currentTime);
    // The flag is cleared before the Interactables run. If one of them calls updatePath() while
    // correcting, the request survives until the next tick.
    updatePath = false;
    Vector all = SimInfo.simulator.makeAllElementsList();
    for (int i = 0; i < all.size(); i++) {
      Object el = all.elementAt(i);
      if (el instanceof Interactable)
        ((Interactable) el).correctPath(this, currentTime);
    }
  }

  public void addEnergyChangesItem(EnergyChangeItem energyChangeItem) {
    energyChangeItems.addElement(energyChangeItem);
  }

  //---------------------------------------------------------------------------------------------
  // Energy
  //---------------------------------------------------------------------------------------------

  public EnergyHolderElement[] getElements() {
    return new EnergyHolderElement[] {this};
  }

  public String getName() {
    return getLabel();
  }

  public void startMeasure(long startTime) {
  }

  public void stopMeasure(long endTime) {
  }

  protected double getKineticEnergy() {
    double vx = getVelocity().getX(time);
    double vy = getVelocity().getY(time);
    return getMass() * (vx * vx + vy * vy) / 2;
  }

  /** m·g·h, h being the height (virtual y grows downward) above the origin of the axes. */
  protected double getPotentialEnergy() {
    GravityElement g = ((FMSimulator) SimInfo.simulator).getGravityElement();
    if (g == null)
      return 0;
    // The height is the negated virtual y because y grows downward. A 1 kg body at y = -3 under g
    // = 9.8 holds 29.4. Without a gravity element the potential energy is 0.
    return getMass() * g.getAccelerationOfGravity().abs() * -getTrajectory().getY(time);
  }

  protected void recordEnergyState(long timeMs) {
    energyStates.addElement(new double[] {timeMs, getKineticEnergy(), getPotentialEnergy(), work});
  }

  protected double[] getEnergyStateAt(long timeMs) {
    double[] found = null;
    // States are appended in tick order. The result is the last state at or before timeMs, or the
    // first state when all are later. With states at 0, 40 and 80 ms, asking for 50 gives 40 and
    // asking for -10 gives 0. With no states the result is null.
    for (int i = 0; i < energyStates.size(); i++) {
      double[] s = (double[]) energyStates.elementAt(i);
      if (s[0] <= timeMs || found == null)
        found = s;
    }
    return found;
  }

  /**
   * Changes of kinetic and gravitational potential energy and the work done by the other forces
   * between the two times (ms), followed by the changes reported by the items (e.g. an impact on
   * the ground) that happened in that interval.
   */
  public EnergyChange[] getEnergyChanges(long startTime, long endTime) {
    Vector res = new Vector();
    double[] a = getEnergyStateAt(startTime);
    double[] b = getEnergyStateAt(endTime);
    // Before the first tick there are no states. Then only the changes reported by the items are
    // returned.
    if (a != null && b != null) {
      Resources r = (Resources) SimInfo;
      res.addElement(new EnergyChangeAdapter(SimInfo, b[1] - a[1], true, "KINETIC",
          r.getResource("KINETIC"), Color.blue));
      res.addElement(new EnergyChangeAdapter(SimInfo, b[2] - a[2], true, "POTENTIAL",
          r.getResource("GRAV._POT."), Color.green));
      res.addElement(new EnergyChangeAdapter(SimInfo, b[3] - a[3], false, "WORK DONE",
          r.getResource("WORK_DONE"), Color.red));
    }
    for (int i = 0; i < energyChangeItems.size(); i++) {
      EnergyChange[] ch = ((EnergyChangeItem) energyChangeItems.elementAt(i)).getEnergyChanges(startTime, endTime);
      if (ch != null)
        for (int j = 0; j < ch.length; j++)
          res.addElement(ch[j]);
    }
    EnergyChange[] out = new EnergyChange[res.size()];
    res.copyInto(out);
    return out;
  }

  //---------------------------------------------------------------------------------------------
  // Motion
  //---------------------------------------------------------------------------------------------

  public double getDistance() {
    return distance;
  }

  /** Time of the last clock tick, in seconds. */
  public double getTime() {
    return time;
  }

  public double getVelocityAbs() {
    if (velocityElement == null)
      return 0;
    return ((VectorElement) velocityElement).getPhysicalVector().abs();
  }

  /** The velocity the body starts with: its velocity arrow, or none. */
  protected DoubleVector getInitialVelocity() {
    if (velocityElement == null)
      return new DoubleVector(0, 0);
    return ((VectorElement) velocityElement).getVector();
  }

  /** Virtual position of the body's sight. */
  protected DoubleVector getVirtualPosition() {
    Point ref = ((TGraphObjectBase) getCurrentSight()).getRefPoint();
    return toVirtualLocation(ref.x, ref.y);
  }

  /**
   * From a point in the coordinates of the body's sight (relative to the parent's sight) to
   * virtual units.
   */
  protected DoubleVector toVirtualLocation(int x, int y) {
    Point p = new Point(x, y);
    TGraphObjectBase gp = ((TGraphObjectBase) getCurrentSight()).gParent;
    if (gp != null)
      gp.globalRestore(p);
    // Example: with xCenter 10 and xScale 0.5, a point at x 30 gives the virtual x (30 + 10) * 0.5
    // = 20.
    return new DoubleVector((p.x + xCenter) * xScale, (p.y + yCenter) * yScale);
  }

  /** From virtual units to a point on the screen. */
  protected Point toRealLocation(double x, double y) {
    // This is the reverse of toVirtualLocation, rounded to whole pixels. The virtual x 20 gives 20
    // / 0.5 - 10 = 30 again.
    return new Point((int) Math.round(x / xScale - xCenter), (int) Math.round(y / yScale - yCenter));
  }

  /** Takes the scales and the origin of the background's axes. */
  public void updateScales() {
    TElementBase root = SimInfo.simulator.rootElement;
    // The old scales are kept while the background's axes are not available.
    if (!(root instanceof FMRootElement) || root.getCurrentSight() == null)
      return;
    FMRootElement r = (FMRootElement) root;
    xScale = r.getXScale();
    yScale = r.getYScale();
    xCenter = r.getXCenter();
    yCenter = r.getYCenter();
  }

  /** The forces have changed: the path is calculated again on the next tick. */
  public void updatePath() {
    updatePath = true;
  }

  /**
   * Works out the forces that depend on the others (gravity from the mass, normal force and
   * friction) and asks for a new path.
   */
  public void updateForces() {
    // Gravity is worked out in a pass of its own before the other forces are refreshed, so that
    // the forces depending on it see the new mass.
    for (int i = 0; i < childElements.size(); i++) {
      Object child = childElements.elementAt(i);
      if (child instanceof GravityForce)
        ((GravityForce) child).calculate();
    }
    for (int i = 0; i < childElements.size(); i++) {
      Object child = childElements.elementAt(i);
      if (child instanceof PhysicalForce)
        ((PhysicalForce) child).refresh();
    }
    updatePath();
  }

  /**
   * The sight was moved (by the user, a launcher or a change of the axes): the body rests at the
   * new place with the velocity of its arrow.
   */
  public void updatePositionBySight() {
    // Without a sight there is no position to take, so the paths are left as they are.
    if (getCurrentSight() == null)
      return;
    updateScales();
    DoubleVector p = getVirtualPosition();
    trajectory = new PointPath(p.x, p.y);
    DoubleVector v = getInitialVelocity();
    velocity = new PointPath(v.x, v.y);
    updatePath = true;
  }

  /**
   * True when the body stands on the top edge of a ground element: its position is within a
   * pixel of the edge and between its ends.
   */
  public boolean isOnGround() {
    Vector all = SimInfo.simulator.makeAllElementsList();
    double x = getTrajectory().getX(time);
    double y = getTrajectory().getY(time);
    for (int i = 0; i < all.size(); i++) {
      Object el = all.elementAt(i);
      if (el instanceof GroundElement) {
        Segment s = ((GroundElement) el).getGroundSegment();
        // The tolerance is one pixel in virtual units. With yScale 0.05, a y within 0.05 of the
        // edge counts as on the ground. Only the first end's y is compared, while x must lie
        // between the two ends.
        if (Math.abs(y - s.y1) <= Math.abs(yScale) && x >= Math.min(s.x1, s.x2) && x <= Math.max(s.x1, s.x2))
          return true;
      }
    }
    return false;
  }

  public boolean isPositionFixed() {
    return false;
  }

  /**
   * One step of the run: works out the forces that depend on the motion, calculates the path if
   * it is out of date and moves the sight, the velocity arrow, the path marks and the graph
   * values to the time of the tick (ms).
   */
  public void rfClock(long systemTime) {
    if (isDefault() || getCurrentSight() == null)
      return;
    // The clock gives milliseconds, while the paths and getTime use seconds.
    time = systemTime / 1000.0;
    // A new run (or a rewind) starts from where the sight is; a body handed over to another
    // parent during the first tick may be ticked twice, and keeps its path.
    if (trajectory == null || velocity == null || (systemTime == 0 && stepCounter == 0)) {
      updateScales();
      DoubleVector p = getVirtualPosition();
      trajectory = new PointPath(p.x, p.y);
      DoubleVector v = getInitialVelocity();
      velocity = new PointPath(v.x, v.y);
      lastPosition = null;
      updatePath = true;
    }
    // Forces are refreshed before the path is calculated, so that a new parabola is built from the
    // forces of this tick.
    for (int i = 0; i < childElements.size(); i++) {
      Object child = childElements.elementAt(i);
      if (child instanceof PhysicalForce)
        ((PhysicalForce) child).refresh();
    }
    if (updatePath)
      calculatePath(time);

    DoubleVector force = getForce();
    double x = getTrajectory().getX(time);
    double y = getTrajectory().getY(time);
    double vx = getVelocity().getX(time);
    double vy = getVelocity().getY(time);
    // On the first tick after a reset there is no previous position, so neither distance nor work
    // grows.
    if (lastPosition != null) {
      double dx = x - lastPosition.x;
      double dy = y - lastPosition.y;
      distance += Math.sqrt(dx * dx + dy * dy);
      // work of the forces other than gravity on the way from the last tick
      DoubleVector f = new DoubleVector(force);
      // Gravity is taken out of the net force because its work already shows up as the change of
      // potential energy. Counting it here as well would count it twice.
      for (int i = 0; i < childElements.size(); i++) {
        Object child = childElements.elementAt(i);
        if (child instanceof GravityForce)
          f.difference(((VectorElement) child).getPhysicalVector());
      }
      // The y part is subtracted because the step dy is in virtual units, which grow downward,
      // while force y grows upward. A force of (0, 10) on a body that rises 2 units (dy = -2) adds
      // 20 to the work.
      work += f.x * dx - f.y * dy;
    }
    lastPosition = new DoubleVector(x, y);
    stepCounter++;

    Point p = toRealLocation(x, y);
    TGraphObjectBase sight = (TGraphObjectBase) getCurrentSight();
    // The point goes through the parent's globalPrepare before it is set, just as
    // toVirtualLocation passes the point it reads through the parent's globalRestore.
    if (sight.gParent != null)
      sight.gParent.globalPrepare(p);
    if (sight instanceof FMBodySight)
      ((FMBodySight) sight).updateRefPoint(p.x, p.y);
    else
      sight.setRefPoint(p.x, p.y);

    // In stop mode the arrow is left alone. It holds the velocity the user set, which
    // getInitialVelocity reads as the start value.
    if (velocityElement != null && SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop)
      ((VectorElement) velocityElement).setVector(vx, vy);
    // States are recorded in ms, the unit getEnergyChanges is asked in.
    recordEnergyState(systemTime);
    putMark(force, vx, vy);
  }

  /** Leaves a mark of the path on the background every few steps, when the path is shown. */
  protected void putMark(DoubleVector force, double vx, double vy) {
    TElementBase root = SimInfo.simulator.rootElement;
    if (!(root instanceof FMRootElement) || SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeRun)
      return;
    FMRootElement fr = (FMRootElement) root;
    // Math.max keeps the modulo defined when the step is 0 or negative; such a step leaves a mark
    // on every tick. With a step of 5, marks fall on steps 5, 10 and so on. stepCounter has
    // already been raised, so the first tick is step 1.
    if (!fr.showPath() || stepCounter % Math.max(1, fr.getPathStep()) != 0)
      return;
    MarkGEObject mark = new MarkGEObject(SimInfo, ((FMSimulator) SimInfo.simulator).getRewindNumber());
    Point g = ((TGraphObjectBase) getCurrentSight()).globalGetRefPoint();
    mark.point = new DoubleVector(g.x, g.y);
    // The velocity is turned to screen direction, with y growing downward.
    mark.velocity = new DoubleVector(vx, -vy);
    // Force over mass, so the mark shows the acceleration.
    mark.netForce = new DoubleVector(force.x / getMass(), -force.y / getMass());
    FMBodySight bs = (FMBodySight) getCurrentSight();
    mark.image = bs.getImage();
    mark.imageColor = getColor();
    mark.imageRect = bs.getImageRect();
    fr.setShowOptionsForMark(mark);
    mark.gParent = root.getCurrentSight();
    root.getCurrentSight().addGChild(mark);
    mark.setRefPoint(g.x, g.y);
    mark.putOnScreen();
  }

  public void rfChangeMode(int mode) {
    // This is read before super.rfChangeMode runs, so it is the mode reported before this element
    // handles the change.
    int oldMode = ((FMSimulator) SimInfo.simulator).getPreviousMode();
    super.rfChangeMode(mode);
    if (isDefault())
      return;
    updateScales();
    updateForces();
    // A run that starts from stop begins afresh. A run resumed from any other mode keeps the path,
    // the distance and the energy records.
    if (mode == SimInfoCLASS.modeStop || (mode == SimInfoCLASS.modeRun && oldMode == SimInfoCLASS.modeStop)) {
      trajectory = null;
      velocity = null;
      lastPosition = null;
      updatePath();
      distance = 0;
      stepCounter = 0;
      work = 0;
      energyStates.removeAllElements();
      energyChangeItems.removeAllElements();
    }
  }

  //---------------------------------------------------------------------------------------------
  // Forces and velocity
  //---------------------------------------------------------------------------------------------

  public ForceLayouter getForceLayouter() {
    return ((FMBodySight) getCurrentSight()).getForceLayouter();
  }

  public void addForce(Force force) {
    // Null and a force already held are ignored, so the layouter never gets the same force twice.
    if (force == null || forces.contains(force))
      return;
    forces.addElement(force);
    if (getCurrentSight() != null) {
      getForceLayouter().addForce(force);
      getForceLayouter().layout();
    }
    updatePath();
  }

  public void removeForce(Force force) {
    if (!forces.contains(force))
      return;
    forces.removeElement(force);
    if (getCurrentSight() != null) {
      getForceLayouter().removeForce(force);
      getForceLayouter().layout();
    }
    updatePath();
  }

  public Velocity getVelocityElement() {
    return velocityElement;
  }

  /** Creates the velocity arrow as a child of the body, if there is none yet. */
  public Velocity createVelocityElement() {
    if (velocityElement != null)
      return velocityElement;
    // An arrow already among the children, such as one restored from a file, is reused instead of
    // creating a second one.
    for (int i = 0; i < childElements.size(); i++)
      if (childElements.elementAt(i) instanceof Velocity)
        return velocityElement = (Velocity) childElements.elementAt(i);
    TElementBase def = SimInfo.getElementByName(Velocity.class.getName());
    // Without a default Velocity element, the name is built from the body's own name.
    String name = def != null ? SimInfo.getNextUniqueName(def) : getUniqueName() + ".velocity";
    SimInfo.simulator.executeSystemAction("bornElementOnElement",
        new String[] {Velocity.class.getName(), "0", "0", name, getUniqueName()});
    velocityElement = (Velocity) SimInfo.simulator.getElementByName(name);
    if (velocityElement != null)
      velocityElement.updatePosition();
    // The arrow gives the start velocity, so the path must be worked out again.
    updatePath();
    return velocityElement;
  }

  public void removeVelocityElement() {
    // Without the arrow the start velocity falls back to zero.
    velocityElement = null;
    updatePath();
  }

  //---------------------------------------------------------------------------------------------
  // Label, colour and picture
  //---------------------------------------------------------------------------------------------

  public String getLabel() {
    return labelText != null ? labelText : getUniqueName();
  }

  public void setLabelText(String text) {
    labelText = text;
    if (getCurrentSight() != null)
      ((FMBodySight) getCurrentSight()).setLabel(text);
  }

  /** The sight's own label is shown only while the body has no text label element. */
  public boolean isLabelVisible() {
    return labelElement == null;
  }

  /** Gives the body an editable text label holding its name, beside its top right corner. */
  public void createLabelElement() {
    if (labelElement != null)
      return;
    for (int i = 0; i < childElements.size(); i++)
      if (childElements.elementAt(i) instanceof TextLabelElement) {
        labelElement = (TextLabelElement) childElements.elementAt(i);
        return;
      }
    TElementBase def = SimInfo.getElementByName(TextLabelElement.class.getName());
    String name = def != null ? SimInfo.getNextUniqueName(def) : getUniqueName() + ".label";
    Rectangle r = ((FMBodySight) getCurrentSight()).getRoughRect();
    // The label is placed 4 pixels right of the body's rectangle and 16 pixels above it. A
    // rectangle at (100, 50) with width 30 puts it at (134, 34).
    SimInfo.simulator.executeSystemAction("bornElementOnElement",
        new String[] {TextLabelElement.class.getName(), "" + (r.x + r.width + 4), "" + (r.y - 16), name, getUniqueName()});
    labelElement = (TextLabelElement) SimInfo.simulator.getElementByName(name);
    if (labelElement != null) {
      // The sight's own label is hidden while the text label element shows the name.
      labelElement.setText(getLabel());
      ((FMBodySight) getCurrentSight()).setLabelVisible(false);
    }
  }

  public void removeLabelElement(TextLabelElement element) {
    if (element == labelElement) {
      labelElement = null;
      if (getCurrentSight() != null)
        ((FMBodySight) getCurrentSight()).setLabelVisible(true);
    }
  }

  public Color getColor() {
    String name = colorProperty.getValue();
    for (int i = 0; i < colorNames.length; i++)
      if (colorNames[i].equals(name))
        return colorValues[i];
    // A name not in the list, for example after a change of language, falls back to black.
    return Color.black;
  }

  //---------------------------------------------------------------------------------------------
  // Element
  //---------------------------------------------------------------------------------------------

  protected void fillSightVector() {
    addSight(new FMBodySight(this));
  }

  public boolean isSelectable() {
    return true;
  }

  public String getUniqueNameForRewind() {
    return getUniqueName();
  }

  public void Initialize() {
    super.Initialize();
    if (isDefault())
      return;
    updateScales();
    updatePositionBySight();
  }

  /** New mass, colour or picture: the sight is redrawn and gravity worked out again. */
  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    FMBodySight sight = (FMBodySight) getCurrentSight();
    if (sight != null) {
      sight.setColor(getColor());
      sight.setImage(imageProperty.getImage());
      ((GEGraphObjectBase) sight).setRedrawFlagForAll();
    }
    updateForces();
  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    if (labelText != null)
      srm.saveField("labelText", labelText);
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    String s = srm.getString("labelText", "");
    // Externalize saves only a label that was set, so an empty string stands for none. An empty
    // label text is therefore read back as none.
    if (!s.equals(""))
      labelText = s;
    // The arrow and the text label are restored as children, so the fields are linked to them
    // again here.
    for (int i = 0; i < childElements.size(); i++) {
      Object child = childElements.elementAt(i);
      if (child instanceof Velocity)
        velocityElement = (Velocity) child;
      if (child instanceof TextLabelElement)
        labelElement = (TextLabelElement) child;
    }
    // The path starts again from the restored sight position.
    updatePositionBySight();
  }

  /** Saves where the body is, for the rewind. */
  public void externalizeState(SaveRestoreManager srm) {
    srm.saveField("unName", getUniqueNameForRewind());
    Point ref = ((TGraphObjectBase) getCurrentSight()).getRefPoint();
    srm.saveField("refX", ref.x);
    srm.saveField("refY", ref.y);
  }

  public void internalizeState(SaveRestoreManager srm) {
    Point ref = ((TGraphObjectBase) getCurrentSight()).getRefPoint();
    // A state saved without a position leaves the body where its sight already is.
    int x = srm.getInteger("refX", ref.x);
    int y = srm.getInteger("refY", ref.y);
    ((FMBodySight) getCurrentSight()).updateRefPoint(x, y);
    distance = 0;
    stepCounter = 0;
    updatePositionBySight();
  }
}
