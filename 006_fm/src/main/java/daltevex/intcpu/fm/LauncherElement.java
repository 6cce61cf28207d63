/*
 * Models a launcher that holds at most one body element as its child and, at simulation time zero,
 * gives it a start velocity of strength divided by mass along one of four directions. Attaching
 * moves the body's element and sight from the root into this launcher and sets them 20 pixels off
 * the chosen side, and detaching moves them back. The direction property drives the sight's
 * rotation and the body's offset. Through Interactable, interact finds the launch moment and
 * correctPath splices parabolic paths into the body.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.fm.engine.Body;
import daltevex.intcpu.fm.engine.CompaundPath;
import daltevex.intcpu.fm.engine.Interactable;
import daltevex.intcpu.fm.engine.InteractionEvent;
import daltevex.intcpu.fm.engine.Parabola;
import daltevex.intcpu.fm.engine.Path;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;

import java.applet.AudioClip;
import java.util.Vector;

public class LauncherElement extends TElementBase implements Interactable,
		StateRestorable {
	/**
	 * Direction codes; they follow a different order than directionsStr, so codes and names are
	 * converted only through getDirectionByString and setDirection.
	 */
	public static final int TOP = 0;
	public static final int RIGHT = 1;
	public static final int BOTTOM = 2;
	public static final int LEFT = 3;
	protected TDoubleProperty propMagnitude; // Strength
	protected TBoolswitchProperty propDirection; // Direction of start velocity.

	protected FMBodyElement body;

	protected AudioClip connectSound;

	protected String[] directionsStr = null;

	protected boolean verticalOnly = false;

	private int direction;

	public LauncherElement(SimInfoCLASS SimInfo, TElementBase parent) {
		super(SimInfo, parent);
		// Display names indexed as 0 Right, 1 Top, 2 Left, 3 Bottom; getDirectionByString and
		// setDirection rely on this index order.
		directionsStr = new String[] {
				((Resources) SimInfo)
						.getResource("Right_3"),
				((Resources) SimInfo)
						.getResource("Top_2"),
				((Resources) SimInfo)
						.getResource("Left_3"),
				((Resources) SimInfo)
						.getResource("Bottom_4") };
		propMagnitude = new TDoubleProperty(this,
				((Resources) SimInfo).getResource("Strength,_kg*m/sec._5"),
				".magnitude", 0, 1000, 1, 200);

		Vector items = new Vector();

		for (int i = 0; i < directionsStr.length; i++) {
			items.addElement(directionsStr[i]);
		}

		propDirection = new TBoolswitchProperty(this,
				((Resources) SimInfo)
						.getResource("Direction_7"),
				"direction",
				((Resources) SimInfo)
						.getResource("Right_3"), items);
	}

	@Override
	public void addChildElement(TElementBase element) {
		super.addChildElement(element);
		// Only a body child triggers the launcher link: the sight is told a body is attached and
		// the body records this launcher.
		if (element instanceof FMBodyElement) {
			((LauncherSight) getCurrentSight()).attachBody();
			body = (FMBodyElement) element;

			body.attachToLauncher(this);
		}
	}

	public void attachBody(FMBodyElement body) {
		this.body = body;

		((TGraphObjectBase) ((TElementBase) body).getCurrentSight())
				.globalGetRefPoint();
		((TGraphObjectBase) super.SimInfo.simulator.rootElement
				.getCurrentSight()).removeGChild(((TElementBase) body)
				.getCurrentSight());
		// The body leaves the root's element list and sight tree before addChildElement re-links
		// it under this launcher.
		super.SimInfo.simulator.rootElement.childElements.removeElement(body);
		addChildElement(body);
		getCurrentSight().addChildSight(((TElementBase) body).getCurrentSight());
		((TGraphObjectBase) ((TElementBase) body).getCurrentSight()).gParent = getCurrentSight();

		body.attachToLauncher(this);

		updateAttachedBodyPosition();
	}

	@Override
	public TElementBase clone(TElementBase parent) {
		return new LauncherElement(super.SimInfo, parent);
	}

	@Override
	public void correctPath(Body body, double fromTime) {
		// Nothing changes unless interact reports the launch event, which happens only at time
		// zero for an attached body.
		InteractionEvent e = interact(body, fromTime);
		if (e == null)
			return;

		DoubleVector force = body.getForce();
		double mass = body.getMass();

		// Trajectory coefficients are half the acceleration (force over twice the mass), the
		// current velocity plus the start velocity, and the event position; the y terms carry the
		// opposite sign of the velocity path's, so force y -20 with mass 2 gives a y coefficient
		// of 5.
		Parabola trajectory = new Parabola(force.x / (2 * mass), body
				.getVelocity().getX(fromTime)
				+ getStartVelocity(body).x, e.x, -force.y / (2 * mass), -body
				.getVelocity().getY(fromTime)
				- getStartVelocity(body).y, e.y, e.time);

		// Velocity path: constant acceleration of force over mass, starting from the same summed
		// velocity.
		Parabola velocity = new Parabola(0, force.x / mass, body.getVelocity()
				.getX(fromTime)
				+ getStartVelocity(body).x, 0, force.y / mass, body
				.getVelocity().getY(fromTime)
				+ getStartVelocity(body).y, e.time);

		if (e != null) {
			// The splice point is 0.05 before the event time, so from just before the launch the
			// body follows the new parabolas.
			CompaundPath newTrajectory = new CompaundPath(
					body.getTrajectory(), trajectory, e.time - 0.05);

			body.setTrajectory(newTrajectory);

			CompaundPath newVelocity = new CompaundPath(body.getVelocity(),
					velocity, e.time - 0.05);

			body.setVelocity(newVelocity);
		}
	}

	@Override
	public boolean destroy() {
		return super.destroy();
	}

	public void detachBody(FMBodyElement body) {
		((TGraphObjectBase) ((TElementBase) body).getCurrentSight())
				.globalGetRefPoint();
		((TGraphObjectBase) ((TElementBase) this).getCurrentSight())
				.removeGChild(((TElementBase) body).getCurrentSight());
		super.childElements.removeElement(body);
		super.SimInfo.simulator.rootElement.addChildElement(body);
		super.SimInfo.simulator.rootElement.getCurrentSight().addChildSight(
				((TElementBase) body).getCurrentSight());
		((TGraphObjectBase) ((TElementBase) body).getCurrentSight()).gParent = SimInfo.simulator.rootElement
				.getCurrentSight();

		body.detachFromLauncher();
		body.removeAllDirectionLiness();

		// The direction line left on the freed body follows the direction field cached by
		// rfPropertiesChanged: horizontal for left or right, vertical for top or bottom.
		if ((direction == LEFT) || (direction == RIGHT))
			body.addDirectionLine(new Line(0, 0, 1, 0));

		if ((direction == TOP) || (direction == BOTTOM))
			body.addDirectionLine(new Line(0, 0, 0, 1));

		this.body = null;

		((LauncherSight) ((TElementBase) this).getCurrentSight()).detachBody();
	}

	public boolean elementCanBeBorned(TElementBase element) {

		// With a gravity element present, a horizontal launcher accepts no child at all.
		if ((((FMSimulator) super.SimInfo.simulator).getGravityElement() != null)
				&& ((getDirectionByString(propDirection.getValue()) == RIGHT) || (getDirectionByString(propDirection
						.getValue()) == LEFT)))
			return false;

		if (!(element instanceof FMBodyElementBase))
			return false;

		// At most one body: any existing body child blocks a new one.
		int size = super.childElements.size();

		for (int i = 0; i < size; i++)
			if (getChildElement(i) instanceof FMBodyElementBase)
				return false;

		return true;
	}

	public void externalizeState(SaveRestoreManager srm) {
		// Saves whether a body is attached and, if so, its unique name, which internalizeState
		// uses to look it up again.
		srm.saveField("isBodyAttached", (body == null) ? false : true);

		if (body != null)
			srm.saveField("unName", ((TElementBase) body).getUniqueName());

	}

	protected void fillParentTypesVector() {
		addParentType(super.SimInfo.simulator.rootElement.getClass().getName());
	}

	protected void fillSightVector() {
		addSight(new LauncherSight(this, "launcher.gif"));
	}

	public FMBodyElement getAttachedBody() {
		return body;
	}

	/**
	 * Matches against directionsStr; any string other than the first three names yields BOTTOM.
	 */
	public int getDirectionByString(String string) {
		if (string.equals(directionsStr[0]))
			return RIGHT;
		else if (string.equals(directionsStr[1]))
			return TOP;
		else if (string.equals(directionsStr[2]))
			return LEFT;
		else
			return BOTTOM;
	}

	public DoubleVector getStartVelocity(Body body) {
		double mass = body.getMass();
		double strength = propMagnitude.getValue();

		// Strength is momentum, so dividing by mass gives speed; strength 200 and mass 4 give 50
		// along the chosen axis.
		double vel = strength / mass;

		switch (getDirectionByString(propDirection.getValue())) {
		case TOP:
			return new DoubleVector(0, vel);

		case RIGHT:
			return new DoubleVector(vel, 0);

		case BOTTOM:
			return new DoubleVector(0, -vel);

		case LEFT:
			return new DoubleVector(-vel, 0);

		default:
			return new DoubleVector(0, 0);
		}
	}

	public String getHumanName() {
		return ((Resources) super.SimInfo)
				.getResource("Launcher_44");
	}

	public void gravityExist() {
		verticalOnly = true;
	}

	public void gravityNotExist() {
		verticalOnly = false;
	}

	@Override
	public void Initialize() {
		super.Initialize();

		if (isDefault())
			setUniqueName("Launcher");
		else {
			connectSound = super.SimInfo.getAudioClip("connect.au");

			if (connectSound == null)
				System.out.println("File connect.au not found.");
		}
	}

	public InteractionEvent interact(Body body, double fromTime) {
		// Launch happens only at exactly time zero and only for a body that is currently one of
		// this launcher's children.
		if ((fromTime == 0) && (body instanceof FMBodyElement)
				&& isBodyAttached((FMBodyElement) body)) {
			Path trajectory = body.getTrajectory();
			InteractionEvent e = new InteractionEvent(trajectory.getX(0),
					trajectory.getY(0), 0);
			return e;
		}

		return null;
	}

	@Override
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);

		try {
			// After restore the first child is taken as the body; an empty child list or a
			// non-body child throws here and leaves the field as it was.
			body = (FMBodyElement) super.childElements.elementAt(0);
		} catch (Exception e) {
		}

	}

	public void internalizeState(SaveRestoreManager srm) {
		// The stored flag falls back to the current attachment state; an empty stored name means
		// no body is looked up.
		if (srm.getBoolean("isBodyAttached", (body == null) ? false : true)) {
			String name = srm.getString("unName", "");

			if (!name.equals(""))
				attachBody((FMBodyElement) super.SimInfo.simulator
						.getElementByName(name));

		}
	}

	public boolean isBodyAttached(FMBodyElement body) {
		for (int i = 0; i < super.childElements.size(); i++)
			if (getChildElement(i) == body)
				return true;

		return false;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	public void rfBodyBorned(FMBodyElementBase element) {

	}

	public void rfChangeMode(int newMode) {

	}

	@Override
	public void rfPropertiesChanged() {
		LauncherSight sight = (LauncherSight) getCurrentSight();
		// The cached direction is refreshed here, then the sight is turned a quarter turn per
		// direction: right 0, bottom π/2, left π, top 3π/2.
		direction = getDirectionByString(propDirection.getValue());

		switch (direction) {
		case TOP:
			sight.rotate(3 * Math.PI / 2);
			break;

		case RIGHT:
			sight.rotate(0);
			break;

		case BOTTOM:
			sight.rotate(Math.PI / 2);
			break;

		case LEFT:
			sight.rotate(Math.PI);
			break;
		default:
			// empty
			break;
		}

		if (body != null)
			updateAttachedBodyPosition();
	}

	public void setDirection(int direction) {
		// Converts a direction code to its display name; an unknown code leaves the property
		// unchanged.
		switch (direction) {
		case TOP:
			propDirection.setValue(directionsStr[1]);
			break;

		case RIGHT:
			propDirection.setValue(directionsStr[0]);
			break;

		case BOTTOM:
			propDirection.setValue(directionsStr[3]);
			break;

		case LEFT:
			propDirection.setValue(directionsStr[2]);
			break;
		default:
			// empty
			break;
		}

		if (body != null)
			updateAttachedBodyPosition();
	}

	protected void updateAttachedBodyPosition() {
		if (body == null)
			return;

		// Places the body's sight 20 pixels from the launcher toward the chosen side, with
		// negative y for top, then syncs the body element from its sight.
		switch (getDirectionByString(propDirection.getValue())) {
		case TOP:
			((FMBodySight) ((TElementBase) body).getCurrentSight())
					.superSetRefPoint(0, -20);
			break;

		case RIGHT:
			((FMBodySight) ((TElementBase) body).getCurrentSight())
					.superSetRefPoint(20, 0);
			break;

		case BOTTOM:
			((FMBodySight) ((TElementBase) body).getCurrentSight())
					.superSetRefPoint(0, 20);
			break;

		case LEFT:
			((FMBodySight) ((TElementBase) body).getCurrentSight())
					.superSetRefPoint(-20, 0);
			break;
		default:
			// empty
			break;
		}
		((FMBodyElementBase) body).updatePositionBySight();
	}
}
