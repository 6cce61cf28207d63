package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.ResourceBundle;

import jclass.bwt.JCAWTEvent;
import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

/**
 * 'Electricity and Magnetism' simulator.
 * 
 * In this simulator a concept of rooms is used. Now, there are 2 rooms in
 * simulator: Coulomb and Calibration. Each of these rooms have some tools which
 * is placed on special palette and allow the user to make some actions with
 * simulator elements. Calibration room now is hided until a user activate it. A
 * door on right side of screen allow the user to change room.
 */
public class Simulator extends TSimulatorApplet implements JCActionListener {
	private JCButton ivjDoor = null;

	protected boolean doorClosed = true;

	public Simulator() {
		super();
	} // Simulator()

	/**
	 * Reacts to a click on the door.
	 */
	public void actionPerformed(JCActionEvent e) {
		if (((JCAWTEvent)e).getSource() == getDoor())
			doorAction(e);
	} // actionPerformed

	/**
	 * Changes system's current room to another. When coulomb room is current
	 * the system switches to calibration room and vice versa.
	 */
	public void changeDoorMode() {
		// The door toggles rooms: closed means Coulomb, open means calibration.
		if (doorClosed) {
			doorClosed = false;
			// show open door
			ivjDoor.setLabel(SimInfo.getImage("door_2.gif"));

			((ENMSimulator)SimInfo.simulator).switchToCalibration();
		} else {
			doorClosed = true;
			// show closed door
			ivjDoor.setLabel(SimInfo.getImage("door_1.gif"));

			((ENMSimulator)SimInfo.simulator).switchToCoulomb();
		} // else
	} // changeDoorMode

	private void doorAction(JCActionEvent e) {
		try {
			changeDoorMode();
		} catch (Throwable exc) {
			handleException(exc);
		} // catch
	} // doorAction

	/**
	 * Creates a <code>String</code> object with info about this application.
	 * @return a <code>String</code> object with info about this application.
	 */
	public String getAppletInfo() {
		return "daltevex.intcpu.enm.simulator6.Simulator created using VisualAge for Java.";
	} // getAppletInfo

	/**
	 * Gets the door property (jclass.bwt.JCButton) value.
	 * @return the <code>door</code> property value.
	 */
	private JCButton getDoor() {
		if (ivjDoor == null)
			try {
				ivjDoor = new JCButton();
				ivjDoor.setName("Door");
				ivjDoor.setText("");
				ivjDoor.setBackground(Color.white);
				ivjDoor.setForeground(SystemColor.controlText);
				ivjDoor.setHighlightThickness(0);
				ivjDoor.setBorderThickness(0);
				// The door sits at the left of the 120-pixel side strip, with its 99-pixel height
				// ending 50 pixels above the bottom edge.
				ivjDoor.setBounds(((Component)this).getSize().width - 120 + 10, ((Component)this).getSize().height - 50 - 99, 67,
						99);
				// Image loading may fail here before SimInfo is ready; init sets the label again
				// after the simulator is built.
				ivjDoor.setLabel(SimInfo.getImage("door_1.gif"));
			} catch (Throwable exc) {
				handleException(exc);
			} // catch
		return ivjDoor;
	} // getDoor

	/**
	 * Returns the minimum size of the applet, 600 x 410.
	 * @return a <code>Dimension</code> object.
	 */
	public Dimension getMinimumSize() {
		return new Dimension(600,410);
	} // getMinimumSize

	/**
	 * Handles exceptions.
	 */
	private void handleException(Throwable exception) {
	} // handleException

	/**
	 * Loads resources, creates the door button and the ENMSimulator.
	 */
	public void init() {
		super.init();
		((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("ENM"));
		((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("ENM6"));

		try {
			setName("Simulator");
			add(getDoor(),getDoor().getName());

			initConnections();
			setBackground(Color.white);
			// The ENMSimulator is built after the door is added, because room switching uses
			// ivjDoor.
			ENMSimulator S = new ENMSimulator(SimInfo);

			S.Initialize();

			setVisible(true);

			// The init phase is over here, after Initialize has run.
			isInitGoing = false;
			getDoor().setLabel(SimInfo.getImage("door_1.gif"));
		} catch (Throwable exc) {
			handleException(exc);
		} // catch
	} // init

	private void initConnections() {
		getDoor().addActionListener(this);
	} // initConnections

	/**
	 * Sets the state of <code>Simulator</code> to the chosen type.
	 * @param stateOfDoor a new state.
	 */
	public void setDoorMode(boolean stateOfDoor) {
		// Unlike changeDoorMode, the state is set directly, so the room switch always runs even if
		// the state is unchanged.
		doorClosed = stateOfDoor;

		if (doorClosed) {
			// show closed door
			ivjDoor.setLabel(SimInfo.getImage("door_1.gif"));

			((ENMSimulator)SimInfo.simulator).switchToCoulomb();
		} else {
			// show open door
			ivjDoor.setLabel(SimInfo.getImage("door_2.gif"));

			((ENMSimulator)SimInfo.simulator).switchToCalibration();
		} // else
	} // setDoorMode

} // class Simulator
