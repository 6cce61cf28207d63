/*
 * Models a body that circles a parent CPFCenterElement and can be released to move on under its
 * forces. While the circle flags are set, the velocity vector is kept tangent to the radius from
 * the parent's reference point, and the clockwise flag is derived from that vector. The
 * centripetal force m·v²/r is passed to the thruster graphic, and mass and speed are passed to a
 * CPThruster child. rfChangeMode drives the stop, run and pause behaviour, and the space key calls
 * turnOffActiveMode, after which calculatePath builds a constant-force parabola. Initialize must
 * run before Internalize, destroy or a force update on a non-default body, because only Initialize
 * creates the thruster graphic.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.fm.engine.Body;
import daltevex.intcpu.fm.engine.CircularPath;
import daltevex.intcpu.fm.engine.CircularVelocity;
import daltevex.intcpu.fm.engine.Interactable;
import daltevex.intcpu.fm.engine.InteractionEvent;
import daltevex.intcpu.fm.engine.Parabola;
import daltevex.intcpu.fm.engine.Path;
import daltevex.intcpu.fm.engine.PointPath;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.shapes.ShapeKeyInterface;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;

public class CPFBody extends FMBodyElementBase implements Interactable, ShapeKeyInterface, PostInternalizable, VectorChangesListener {

  /**
   * Arrow graphic for the centripetal force. It stays null until Initialize runs on a non-default
   * body.
   */
  protected CPFThrusterGEObject cpfThrusterGEObject = null;
  /**
   * Cleared by turnOffActiveMode, together with isCircleTraectory and active. It is restored from
   * saved state, defaulting to true.
   */
  protected boolean isMovingInACircularPath = true;
  /**
   * True only between entering run mode on a circle and the body's release; interact and
   * getForceForMark depend on it.
   */
  protected boolean active = false;
  protected boolean forcedDone = false;
  /**
   * Speed, in vector units, given to a velocity the first time updateVelocity runs, and to a zero
   * velocity in updateVelocityDirection.
   */
  protected final static int initialVelocity = 50;
  protected int radius = 30;
  protected boolean isClockwise = false;
  /**
   * Last centripetal force magnitude computed by updateForceValue.
   */
  protected double forceValue = 0;
  protected boolean isCircleTraectory = true;
  private int oldMode = SimInfoCLASS.modeStop;
  /**
   * Force element, found among the children or created by createCPThruster, that receives this
   * body's mass and speed.
   */
  protected CPThruster thruster = null;

  /**
   * Circle path built once by correctPath and reused on later calls. It is reset to null on state
   * restore and in stop mode so the next correction rebuilds it.
   */
  protected Path calculatedTrajectory = null;
  protected Path calculatedVelocity = null;

  public boolean isInternalized = false;
  
  /**
   * Set once a velocity has been restored or replaced by initialVelocity, so later updateVelocity
   * calls keep the existing magnitude.
   */
  private boolean velocityInitialized = false;  

public CPFBody(SimInfoCLASS SimInfo, TElementBase parent) {
  super(SimInfo, parent);
}

public void calculatePath(double time) {
  if (isMovingInACircularPath() && !this.isCircleTraectory()) {
    if (isCircleTraectory()) {
      DoubleVector virtCenter, virtRef;
      Point ref = ( (TGraphObjectBase) getCurrentSight()).getRefPoint();

      virtCenter = toVirtualLocation(0, 0);
      virtRef = toVirtualLocation(ref.x, ref.y);

      double v = 0;
      if (getVelocityElement() != null)
        v = ( (VectorElement) getVelocityElement()).getPhysicalVector().abs();

      if (isClockwise)
        v = -v;

      trajectory = new CircularPath(virtCenter.x, virtCenter.y,
                                    virtRef.x, virtRef.y, v);
      velocity = new CircularVelocity(virtCenter.x, virtCenter.y,
                                      virtRef.x, virtRef.y, v);
      return;
    }

    // Released body: motion under a constant force from the current position and velocity at the
    // given time. For example, force (10, 0) with mass 2 gives an x coefficient of 10/(2·2) = 2.5,
    // which is half of the acceleration 5.
    DoubleVector force = getForce();
    double mass = getMass();

    trajectory = new Parabola(force.x / (2 * mass), getVelocity().getX(time),
                              getTrajectory().getX(time),
                              -force.y / (2 * mass), -getVelocity().getY(time),
                              getTrajectory().getY(time), time);
    velocity = new Parabola(0, force.x / mass, getVelocity().getX(time),
                            0, force.y / mass, getVelocity().getY(time), time);
    // Clearing updatePath keeps this parabola until a mode change sets the flag again.
    updatePath = false;
    return;
  }
  super.calculatePath(time);
}

public TElementBase clone(TElementBase parent) {
  return new CPFBody(SimInfo, parent);
}

/**
 * Acts only when the body is on a circle and interact reports an event, meaning the body is this
 * active instance.
 */
public void correctPath(Body body, double fromTime) {
  if (! (body instanceof CPFBody))
    return;

  if (isCircleTraectory()) {

    InteractionEvent event = this.interact(body, fromTime);
    if (event != null) {
      // Reuses the path built by an earlier call so repeated corrections return the same objects.
      if (calculatedTrajectory != null && calculatedVelocity != null) {
        body.setTrajectory(calculatedTrajectory);
        body.setVelocity(calculatedVelocity);
        return;
      }

      Point ref = ( (TGraphObjectBase) getCurrentSight()).getRefPoint();
      // With both scales set to 1, toVirtualLocation(0, 0) yields the parent's reference point
      // plus the centre offset, which is the circle centre. virtRef is the body's absolute
      // position.
      DoubleVector virtCenter = toVirtualLocation(0, 0);
      DoubleVector virtRef = toVirtualLocation(ref.x, ref.y);
      double v = 0;
      if (getVelocityElement() != null)
        v = ( (VectorElement) getVelocityElement()).getPhysicalVector().abs();

      // A negative speed makes the circular paths run clockwise.
      if (isClockwise)
        v = -v;

      Path newTrajectory = null;
      Path newVelocity = null;

      if (v != 0) {
        newTrajectory = new CircularPath(virtCenter.x, virtCenter.y,
                                         virtRef.x, virtRef.y, v);
        newVelocity = new CircularVelocity(virtCenter.x, virtCenter.y,
                                           virtRef.x, virtRef.y, v);
      }
      else {
        // At zero speed the body stays still. virtCenter plus ref equals virtRef because both
        // scales are 1.
        newTrajectory = new PointPath(virtCenter.x + ref.x, virtCenter.y + ref.y);
        newVelocity = new PointPath(0, 0);
        updatePath = false;
      }

      body.setTrajectory(newTrajectory);
      body.setVelocity(newVelocity);

      calculatedTrajectory = newTrajectory;
      calculatedVelocity = newVelocity;
    }
  }
}

public void createCPThruster() {

  // Keeps an existing thruster, then looks for a CPThruster child. A new one is created only if
  // neither exists.
  if (thruster != null)
    return;

  for (int i = 0; i < childElements.size(); i++) {
    if (childElements.elementAt(i) instanceof CPThruster) {
      thruster = ( (CPThruster) childElements.elementAt(i));
      return;
    }
  }

  String uniqueName = getUniqueName() + ".CPTruster";

  // The action's arguments are the class name, the coordinates "0" and "0", the new unique name
  // and this element's unique name as parent. The new element is then looked up by name and
  // registered as a force.
  TAction act = SimInfo.simulator.getAction("bornElementOnElement");
  act.executeAction(new String[] {
                    CPThruster.class.getName(), "0", "0", uniqueName,
                    getUniqueName()});
  thruster = (CPThruster) SimInfo.simulator.getElementByName(uniqueName);
  addForce(thruster);
}

public Velocity createVelocityElement() {
  // The velocity arrow is drawn in red with draw mode 1 and shows only its magnitude.
  super.createVelocityElement();
  ( (VectorSight)getVelocityElement().getCurrentSight()).setColor(Color.red);
  ( (VelocitySight) velocityElement.getCurrentSight()).setDrawMode(1);
  ( (VectorSight) getVelocityElement().getCurrentSight()).
      setEnabledMagnitudeOnly(true);
  return velocityElement;
}

public boolean destroy() {
  // Removes the thruster arrow from the screen before the base class tears down the element.
  if (cpfThrusterGEObject.isOnScreen())
    cpfThrusterGEObject.removeFromScreen();

  return super.destroy();
}

public void Externalize(SaveRestoreManager srm) {
  super.Externalize(srm);

  // Saves the centre point, which is always (0, 0), the motion flags, the thruster's name and the
  // raw velocity components. Internalize reads these back.
  if (!isDefault()) {
    srm.saveField("forceCenterX", getCenterPoint().x);
    srm.saveField("forceCenterY", getCenterPoint().y);

    srm.saveField("isMovingInACircularPath", isMovingInACircularPath);
    srm.saveField("isCircleTraectory", isCircleTraectory);
    srm.saveField("thrusterUName", thruster.getUniqueName());
      if (getVelocityElement()!=null) {
          DoubleVector dv = ((VectorElement)getVelocityElement()).getVector();
          srm.saveField("VelocityVx",dv.x);
          srm.saveField("VelocityVy",dv.y);
      }

  }
}

public void externalizeState(SaveRestoreManager srm) {
  super.externalizeState(srm);

  // Saves only the motion flags as run-time state. Position and velocity are left to the base
  // class.
  srm.saveField("isMovingInACircularPath", isMovingInACircularPath);
  srm.saveField("isCircleTraectory", isCircleTraectory);
}

public void fillParentTypesVector() {
  addParentType(CPFCenterElement.class.getName());
}

public void fillSightVector() {
  FMBodySight sight = new CPFSight(this);
  addSight(sight);
}

public double getAngle() {

  // Angle of the reference point around the centre at the origin. For example, a reference point
  // of (0, 30) gives atan2(30, 0) = π/2.
  Point ref = ( (TGraphObjectBase) getCurrentSight()).getRefPoint();
  Point center = getCenterPoint();

  return Math.atan2(ref.y - center.y, ref.x - center.x);
}

/**
 * The body's reference point is measured from the circle centre, so the centre is the origin.
 */
public Point getCenterPoint() {
  return new Point( -0, -0);
}

public DoubleVector getForceForMark() {
  if (isCircleTraectory() && active) {
    double sin = Math.sin( -getAngle());
    double cos = Math.cos( -getAngle());
    // Since sin(−a) = −sin a, this is (−F·cos a, −F·sin a): the force points from the body toward
    // the centre. With a = 0 and F = 10 it gives (−10, 0).
    return new DoubleVector( -forceValue * cos, forceValue * sin);
  }
  else
    return new DoubleVector(0, 0);
}

public void getKeyFocus() {
}

public int getRadius() {
  return radius;
}

public Point[] getShape() {
  return null;
}

public void Initialize() {
  super.Initialize();

  if (isDefault())
    return;

  // The thruster arrow becomes a graphic child of this body's sight, and the parent centre element
  // gets a reference back to this body.
  cpfThrusterGEObject = new CPFThrusterGEObject(SimInfo, this);
  ( (GEGraphObjectBase) getCurrentSight()).addGChild(cpfThrusterGEObject);
  cpfThrusterGEObject.gParent = getCurrentSight();

  TElementBase center = getElParent();
  if (center instanceof CPFCenterElement)
    ( (CPFCenterElement) center).setBody(this);
}

public InteractionEvent interact(Body body, double fromTime) {
  if (isCircleTraectory()) {
    // Only a self-interaction of an active body on a circle yields an event, at position (0, 0)
    // and at the given time.
    return (body == this && isActive() ? new InteractionEvent(0, 0, fromTime) : null);
  }
  else
    return null;
}

public void Internalize(SaveRestoreManager srm) {
  super.Internalize(srm);

  if (!isDefault()) {

    // Missing flags default to true, so the body starts on a circle.
    isMovingInACircularPath = srm.getBoolean("isMovingInACircularPath", true);
    isCircleTraectory = srm.getBoolean("isCircleTraectory", true);

    if (!cpfThrusterGEObject.isOnScreen())
      cpfThrusterGEObject.putOnScreen();

    String thrusterName = srm.getString("thrusterUName", null);
    if (thrusterName != null)
      thruster = (CPThruster) SimInfo.simulator.getElementByName(thrusterName);

    cpfThrusterGEObject.setRedrawFlag(true);
    
      // Marking the velocity as initialized stops updateVelocity from replacing the restored speed
      // with initialVelocity.
      if (getVelocityElement()!=null) {
          double vx = srm.getDouble("VelocityVx", 0);
          double vy = srm.getDouble("VelocityVy", 0);
          getVelocityElement().setVector(vx, vy);
          velocityInitialized = true;
      }
  }

  updateVelocity();

  ( (TGraphObjectBase) getCurrentSight()).setRefPoint(	( (TGraphObjectBase)                                getCurrentSight()).                                 getRefPoint());
}

public void internalizeState(SaveRestoreManager srm) {
  super.internalizeState(srm);

  isMovingInACircularPath = srm.getBoolean("isMovingInACircularPath", true);
  isCircleTraectory = srm.getBoolean("isCircleTraectory", true);
  updateVelocity();

  // Dropping the cached circle paths makes correctPath rebuild them from the restored velocity and
  // position.
  calculatedTrajectory = null;
  calculatedVelocity = null;

  if (isMovingInACircularPath())
    update();
}

public boolean isActive() {
  return active;
}

public boolean isCircleTraectory() {
  return isCircleTraectory;
}

public boolean isClockwise() {
  return isClockwise;
}

public boolean isCPThrusterActive() {
  // The thruster is treated as an AdjustableForce to read its active state. It is false when no
  // thruster exists.
  if (thruster != null && ( (AdjustableForce) thruster).isActive())
    return true;
  else
    return false;
}

public boolean isMovingInACircularPath() {
  return isMovingInACircularPath;
}

public boolean isSelectable() {
  return true;
}

/**
 * Space releases a body that is on a circle. The events are always reported as handled.
 */
public boolean keyDown(KeyEvent evt, int key) {
  if (this.isCircleTraectory()) {

    if (evt != null)
      if (evt.getKeyChar() == ' ')	{
        // Pressing space
        active = false;

        turnOffActiveMode();
      }
  }
  return true;
}

public boolean keyUp(KeyEvent evt, int key) {
  if (this.isCircleTraectory()) {
    // Releasing space also calls turnOffActiveMode, so the body is released even if keyDown did
    // not see the press.
    if (evt != null)
      if (evt.getKeyChar() == ' ')	{
        // Unpressing space
        turnOffActiveMode();
      }
  }
  return true;
}

public void looseKeyFocus() {
}

public void postInternalize() {
  update();
  // update also ends in updateForceValue, so the force value is computed from the state that
  // update has just refreshed.
  updateForceValue();
}

public void rfChangeMode(int mode) {
	// Children switch mode first, then scales and forces are refreshed before this body's own
	// paths are reset.
	for (int i = 0; i < childElements.size(); i++) {
		getChildElement(i).rfChangeMode(mode);
	}
	updateScales();
	updateForces();
	// Stop mode discards the current paths and resets the travelled distance and step counter.
	if (mode == SimInfoCLASS.modeStop) {
		trajectory = null;
		velocity = null;
		updatePath();	
	}
	if (mode == SimInfoCLASS.modeStop) {
		distance = 0;
		stepCounter = 0;
	}

  ( (CPFSight) getCurrentSight()).rfChangeMode(mode);

  switch (mode) {
    case SimInfoCLASS.modeStop:
      calculatedTrajectory = null;
      calculatedVelocity = null;

      // A body still on its circle re-snaps its velocity and force. A released body only
      // recomputes its path.
      if (isMovingInACircularPath())
        update();
      else
        updatePath();
      break;

    case SimInfoCLASS.modeRun:
      // Entering run on a circle makes the body active, shows the force arrow and computes the
      // force before the path. A released body only flags the path for recalculation.
      if (isCircleTraectory()) {
        active = true;
        cpfThrusterGEObject.showArrow(true);
        ((GEGraphObjectBase) getCurrentSight()).setRedrawFlag(true);
        updateForceValue();
        updatePath();
      }
      else
        updatePath = true;
      break;

    case SimInfoCLASS.modePause:
      if (isCircleTraectory()) {
        update();
      }
      break;
  }

  oldMode = mode;
}

public void rfPropertiesChanged() {
  super.rfPropertiesChanged();

  if (thruster != null) {
    // Keeps the thruster's mass and speed in step with edited properties.
    thruster.setMassAndVelocity(getMass(), getVelocityAbs());
  }
}

public void setCenterRefPoint(int x, int y) {
}

public void setCircleTraectory(boolean isCircleTraectory, int numberOfSides,
                               double deltaTime, double circleRadius) {
  this.isCircleTraectory = isCircleTraectory;

  // The thruster receives the number of sides, the time step, the radius, and the current mass and
  // speed. The sight gets the number of sides.
  if (thruster != null)
    thruster.setMotionParams(numberOfSides, deltaTime, circleRadius,
                             massProperty.getValue(), getVelocityAbs());

  ( (CPFSight) getCurrentSight()).setNumberOfSides(numberOfSides);
}

public void setClockwise(boolean isClockwise) {

  if (this.isClockwise != isClockwise) {

    // Reverses the velocity. On a circle, updateVelocity then finds the reversed vector more than
    // π/2 from the counter-clockwise tangent and sets isClockwise itself. Otherwise the flag is
    // set directly.
    DoubleVector v = ( (VectorElement) getVelocityElement()).getVector();
    v.multiply( -1);
    ( (VectorElement) getVelocityElement()).setVector(v);

    if (isCircleTraectory())
      this.updateVelocity();
    else
      this.isClockwise = isClockwise;
  }
}

public void setManualControlMode(boolean isManual) {
  if (thruster != null)
    thruster.isManualControlMode = isManual;
}

public void setRadius(int newRadius) {
  radius = newRadius;

  ( (TGraphObjectBase) getCurrentSight()).setRefPoint(	( (TGraphObjectBase)                                getCurrentSight()).                                 getRefPoint());
}

protected Point toRealLocation(double x, double y) {
  // Both scales are forced to 1 before conversion. On a circle, coordinates are then shifted only
  // by the centre offsets.
  xScale = 1;
  yScale = 1;

  if (!isCircleTraectory())
    return super.toRealLocation(x, y);
  else
    return new Point( (int) (x / xScale - xCenter), (int) (y / yScale - yCenter));
}

protected DoubleVector toVirtualLocation(int x, int y) {
  xScale = 1;
  yScale = 1;

  if (!isCircleTraectory())
    return super.toVirtualLocation(x, y);
  else {
    // On a circle, coordinates are relative to the parent's reference point, so that point is
    // added before the centre offset.
    Point c = ( (TGraphObjectBase) getElParent().getCurrentSight()).getRefPoint();
    x += c.x;
    y += c.y;
    return new DoubleVector( (x + xCenter) * xScale, (y + yCenter) * yScale);
  }
}

public void turnOffActiveMode() {
  // Releases the body: all three motion flags are cleared and the force arrow is hidden. While
  // running, only the path is recomputed, so the body moves on from its current state.
  active = false;
  isMovingInACircularPath = false;
  isCircleTraectory = false;
  cpfThrusterGEObject.showArrow(false);

  switch (SimInfo.simulator.getCurrentMode()) {
  	case SimInfoCLASS.modeStop:
  	case SimInfoCLASS.modePause:
  		update();
      	break;

    case SimInfoCLASS.modeRun:
    	updatePath();
      	break;
   }
  ((GEGraphObjectBase) getCurrentSight()).setRedrawFlag(true);
}

public void update() {

  // During a run the velocity is left alone. In other modes it is snapped back onto the tangent.
  if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeRun)
    updateVelocity();

  // With two sides in stop mode, the direction comes from the sign of vx: vx ≤ 0 means clockwise.
  // The parent is told the result.
  if ( ( (CPFCenterElement) elParent).propNumberOfSides.getValue() == 2 &&
      SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop) {

    VectorElement sp = (VectorElement) getVelocityElement();
    if (sp != null) {
      DoubleVector vec = sp.getVector();

      if (vec.x <= 0)
        isClockwise = true;
      else
        isClockwise = false;

      ( (CPFCenterElement) elParent).updateDirection(isClockwise);
    }
  }

  updateForceValue();
}

protected void updateForceValue() {

	if (getVelocityElement() == null)
		return;
  Point ref = ( (TGraphObjectBase) getCurrentSight()).getRefPoint();
  Point center = getCenterPoint();
  // Centripetal force m·v²/r with r as the distance of the reference point from the centre. For
  // example, m = 2, v = 50 and r = 30 give 2·2500/30 ≈ 166.7. At r = 0 the double division gives
  // Infinity, or NaN if v is also 0.
  double v = ( (VectorElement) getVelocityElement()).getPhysicalVector().abs();
  double r = Math.sqrt( (ref.x - center.x) * (ref.x - center.x) +
                        (ref.y - center.y) * (ref.y - center.y));
  forceValue = getMass() * v * v / r;
  cpfThrusterGEObject.setForceAbsValue(forceValue);
  ((GEGraphObjectBase) cpfThrusterGEObject).setRedrawFlag(true);
}

protected void updateVelocity() {

	if (getVelocityElement() == null)
		return;

	if (isCircleTraectory()) {

		DoubleVector velVector = ( (VectorElement) getVelocityElement()).getVector();
		double v = velVector.abs();

  	DoubleVector newVelocity = new DoubleVector(v, 0);
    // On the first call only, unless a saved velocity was restored, the speed is replaced by
    // initialVelocity (50). Later calls keep the current magnitude.
    if (!velocityInitialized) {
      newVelocity = new DoubleVector(initialVelocity, 0);
      velocityInitialized = true;
    }
    
		// Tries the tangent at angle − π/2 first and assumes counter-clockwise motion.
		newVelocity.rotate(getAngle() - Math.PI / 2);

		isClockwise = false;

		// If that tangent is more than π/2 away from the current vector, the body is taken to move
		// the other way: the opposite tangent at angle + π/2 is used and the body is marked
		// clockwise.
		if (Math.abs(newVelocity.angleWithLessPI( ( (VectorElement)                                    getVelocityElement()).                                   getVector()))                > Math.PI / 2) {
			newVelocity = new DoubleVector(newVelocity.abs(), 0);
			newVelocity.rotate(getAngle() + Math.PI / 2);
			isClockwise = true;
    }
    ( (VectorElement) getVelocityElement()).setVector(newVelocity);

		updateVelocitySight();
	}

  if ( thruster != null) {
    // Gives the thruster the updated speed even when the body is not on a circle.
    thruster.setMassAndVelocity(getMass(), getVelocityAbs());
  }

	( (VectorSight) getVelocityElement().getCurrentSight()).setEnabledMagnitudeOnly(true);
}

public void updateVelocitySight() {
	( (VelocitySight) ( (TElementBase) getVelocityElement()).getSight(0)).
			setProperties(getAngle(), isClockwise);
}

protected void updateVelocityDirection(Line line) {

	if (getVelocityElement() == null)
		return;

	DoubleVector velVector = ( (VectorElement) getVelocityElement()).getVector();
	double v = velVector.abs();
	DoubleVector newVelocity = new DoubleVector(v, 0);

	// A zero speed is replaced by initialVelocity so the direction can still be shown.
	if (v == 0)
		newVelocity = new DoubleVector(initialVelocity, 0);

    // The speed is laid along the line's direction. Counter-clockwise motion points the other way
    // along the line, so it is turned by π.
    newVelocity.rotate(line.getDoubleVector().getAngle());
    if (!isClockwise())
      newVelocity.rotate(Math.PI);

    ( (VectorElement) getVelocityElement()).setVector(newVelocity);

	( (VectorSight) getVelocityElement().getCurrentSight()).setEnabledMagnitudeOnly(true);
}

public void vectorChanged(VectorElement element) {
  // Called after the velocity vector is edited. The direction is taken from which tangent is
  // within π/2 of the new vector.
  DoubleVector newVelocity =
      new DoubleVector(
          ( (VectorElement) getVelocityElement()).getVector().abs(), 0);

  newVelocity.rotate(getAngle() - Math.PI / 2);


  isClockwise = false;

  if (Math.abs(newVelocity.angleWithLessPI( ( (VectorElement)                                    getVelocityElement()).                                   getVector()))                > Math.PI / 2) {
    isClockwise = true;
  }

    ((CPFCenterElement)elParent).updateDirection(isClockwise);
    // update then snaps the vector onto that tangent outside run mode and recomputes the force.
    this.update();

}
}
