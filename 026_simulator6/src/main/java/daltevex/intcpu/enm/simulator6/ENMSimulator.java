package daltevex.intcpu.enm.simulator6;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.enm.images.ImagePointer;
import daltevex.intcpu.enm.managers.DragManager;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

/**
 * 'Electricity and Magnetism' simulator.
 * 
 * In this simulator a concept of rooms is used. Now, there are 2 rooms in
 * simulator: Coulomb and Calibration. Each of these rooms have some tools which
 * is placed on special palette and allow the user to make some actions with
 * simulator elements. Calibration room now is hided until a user activate it. A
 * door on right side of screen allow the user to change room.
 */
public class ENMSimulator extends TSimulatorBase {
	TThinker thinker;

	Postman postman;

	DragManager dragManager;

	TToolDischarge toolDischarge;

	TBornBallTool toolBallBorn;

	protected TToolPaletteBase coulombPalette;

	protected TToolPaletteBase calibrationPalette;

	protected String tableElementName = null;

	public ENMSimulator(SimInfoCLASS SimInfo) {
		super(false, SimInfo);
		// The rightmost 120 pixels hold the palettes and door, and the bottom 50 pixels hold the
		// shape palette; h is unused here.
		int w = ((Component)SimInfo.applet).getSize().width - 120;
		int h = ((Component)SimInfo.applet).getSize().height - 50;
		postman = new Postman();
		thinker = new TThinker(postman);
		dragManager = new DragManager(postman);
		// The thinker thread starts before any element is created, because the charge, pendulum
		// and field meter prototypes hold a reference to it.
		thinker.start();

		setRootElement(new TENMRootElement(SimInfo,null));

		SimInfo.addImagePackageObject(new ImagePointer());

		// the palette with general tools
		TToolPaletteBase tp = new TPaletteXFixed(this,3,false);
		((GEGraphObjectBase)tp).setRefPoint(w + 10,15);
		tp.setUniqueName("tools palette");
		tp.setHumanName(((Resources)SimInfo).getResource("tools_palette"));

		TToolBase t = new TToolSelect(tp,"select.gif");
		t.setUniqueName("select tool");
		t.setHumanName(((Resources)SimInfo).getResource("select_tool"));
		t.setTooltip(((Resources)SimInfo).getResource("Select"));

		t = new TToolKiller(tp,"killtool.gif");
		t.setUniqueName("delete tool");
		t.setHumanName(((Resources)SimInfo).getResource("delete_tool"));
		t.setTooltip(((Resources)SimInfo).getResource("Delete"));

		// hand tool
		toolDischarge = new TToolDischarge(tp,"graund.gif");
		toolDischarge.setUniqueName("grounding hand tool");
		toolDischarge.setHumanName(((Resources)SimInfo).getResource("grounding_hand_tool"));
		toolDischarge.setTooltip(((Resources)SimInfo).getResource("Grounding_Hand"));

		// the palette with coulomb room tools
		coulombPalette = new TPaletteXFixed(this,3,false);
		((GEGraphObjectBase)coulombPalette).setRefPoint(w + 10,50);
		coulombPalette.setUniqueName("coulomb room palette");
		coulombPalette.setHumanName(((Resources)SimInfo).getResource("coulomb_room_palette"));

		t = new TToolBorn(coulombPalette,"device.gif",
				new TChargeElement(SimInfo,null,thinker,postman),2);
		t.setUniqueName("charged sphere tool");
		t.setHumanName(((Resources)SimInfo).getResource("charged_sphere_tool"));
		t.setTooltip(((Resources)SimInfo).getResource("Charged_Sphere"));

		t = new TToolBorn(coulombPalette,"pendul.gif",
				new TPendulumElement(SimInfo,null,thinker,postman),1);
		t.setUniqueName("pendulum tool");
		t.setHumanName(((Resources)SimInfo).getResource("pendulum_tool"));
		t.setTooltip(((Resources)SimInfo).getResource("Pendulum"));

		t = new TToolBorn(coulombPalette,"slider_b.gif",
				new TSliderElement(SimInfo,null),1);
		t.setUniqueName("distance meter slider tool");
		t.setHumanName(((Resources)SimInfo).getResource("distance_meter_slider_tool"));
		t.setTooltip(((Resources)SimInfo).getResource("Distance_Meter"));

		t = new TToolBorn(coulombPalette,"emeter_b.gif",
				new TElectricFieldMeterElement(SimInfo,null,thinker,postman),2);
		t.setUniqueName("field meter tool");
		t.setHumanName(((Resources)SimInfo).getResource("field_meter_tool"));
		t.setTooltip(((Resources)SimInfo).getResource("Electric_Field_Meter"));

		t = new TToolBorn(coulombPalette,"cmeter_b.gif",
				new TChargeMeterElement(SimInfo,null,postman),2);
		t.setUniqueName("charge meter tool");
		t.setHumanName(((Resources)SimInfo).getResource("charge_meter_tool"));
		t.setTooltip(((Resources)SimInfo).getResource("Charge_Meter"));

		// the palette with calibration room tools
		calibrationPalette = new TPaletteXFixed(this,3,false);
		((GEGraphObjectBase)calibrationPalette).setRefPoint(w + 10,50);
		calibrationPalette.setUniqueName("calibration room palette");
		calibrationPalette.setHumanName(((Resources)SimInfo).getResource("calibration_room_palette"));

		t = new TToolBorn(calibrationPalette, "hdinam_b.gif",
				new TCartElement(SimInfo,null),1);
		t.setUniqueName("cart tool");
		t.setHumanName(((Resources)SimInfo).getResource("cart_tool"));
		t.setTooltip(((Resources)SimInfo).getResource("Cart_&_Scale"));

		toolBallBorn = new TBornBallTool(calibrationPalette, "pendul.gif",
				new TBallElement(SimInfo,null),2);
		toolBallBorn.setUniqueName("ball tool");
		toolBallBorn.setHumanName(((Resources)SimInfo).getResource("ball_tool"));
		toolBallBorn.setTooltip(((Resources)SimInfo).getResource("Pendulum"));

		// These are constructed but not kept; Initialize later looks them up by the names
		// "TVDinamElement" and "TTableElement".
		new TVDinamElement(SimInfo,null);
		new TTableElement(SimInfo,null);

		// hide everything on calibration room
		calibrationPalette.Hide();

		// a small trick in order to put all images to cache
		SimInfo.disableWrite();
		SimInfo.getImage("slider.gif");
		SimInfo.getImage("device0.gif");
		SimInfo.getImage("device1.gif");
		SimInfo.getImage("device2.gif");
		SimInfo.getImage("charge_n.gif");
		SimInfo.getImage("charge_p.gif");
		SimInfo.getImage("ameter.gif");

		// The field meter tool is created and then hidden, so it is not offered on the Coulomb
		// palette.
		this.getPalette("coulomb room palette").getTool("field meter tool").Hide();
	} // constructor ENMSimulator

	/**
	 * Indicates if coulomb room is activated. If not, calibration room is
	 * activated.
	 * @return <code>true</code> if coulomb room is activated, otherwise
	 *         <code>false</code>
	 */
	public boolean coulombRoomActivated() {
		// doorClosed starts true in Simulator, so the Coulomb room is active until the door is
		// used.
		if (((Simulator)super.SimInfo.applet).doorClosed)
			return true;
		return false;
	} // coulombRoomActivated

	// creates moderator-configured palette
	protected TToolPaletteBase createModePalette(String id) {
		int w = ((Component)super.SimInfo.applet).getSize().width - 120;
		int h = ((Component)super.SimInfo.applet).getSize().height - 50;
		TToolPaletteBase cp = new TPaletteXFixed(this,3,false,true,id);
		((GEGraphObjectBase)cp).setRefPoint(w + 10,160);
		return cp;
	} // createModePalette

	protected TToolPaletteBase createShapePalette(String id) {
		int w = ((Component)super.SimInfo.applet).getSize().width - 120;
		int h = ((Component)super.SimInfo.applet).getSize().height - 50;
		TToolPaletteBase cp = new TPaletteYFixed(this,1,false,true,id);
		((GEGraphObjectBase)cp).setRefPoint(3,h + 10);
		return cp;
	} // createShapePalette

	/**
	 * Writes to a given <code>SaveRestoreManager</code> information about
	 * current active room (saved as "ActiveRoom" boolean field).
	 */
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField("ActiveRoom",coulombRoomActivated());
	} // Externalize

	public int getTableYPosition() {
		// This requires Initialize or the restore to have set tableElementName; before that the
		// lookup uses a null name.
		return ((TGraphObjectBase)((TTableElement)this.getElementByName(
			this.tableElementName)).getSight(super.SimInfo.simulator.sightMode)).getRefPoint().y;
	}

	/**
	 * Hides equipment of calibration room.
	 */
	public void hideCalibrationElements() {
		// get elements from the simulator
		Enumeration en = makeAllElementsList().elements();
		// go through all elements
		while (en.hasMoreElements()) {
			TElementBase el = (TElementBase)en.nextElement();
			// if element is meant for calibration room
			if (el instanceof TCartElement || el instanceof TVDinamElement ||
				el instanceof TTableElement ||
				el instanceof TBallElement) {
				// hide the element from the screen
				((GEGraphObjectBase)el.getSight(super.SimInfo.simulator.sightMode)).removeFromScreen();
				// make the element hidden
				((TGraphObjectBase)el.getSight(super.SimInfo.simulator.sightMode)).Hide();
			} // if
		} // while
	} // hideCalibrationElements

	/**
	 * Hides equipment of coulomb room.
	 */
	public void hideCoulombElements() {
		// get elements from the simulator
		Enumeration en = this.makeAllElementsList().elements();
		// go through all elements
		while (en.hasMoreElements()) {
			TElementBase el = (TElementBase)en.nextElement();
			// if element is meant for coulomb room
			if (el instanceof TPendulumElement || el instanceof TSliderElement ||
				el instanceof TElectricFieldMeterElement ||
				el instanceof TChargeMeterElement ||
				el instanceof TChargeElement) {
				// hide the element from the screen
				((GEGraphObjectBase)el.getSight(super.SimInfo.simulator.sightMode)).removeFromScreen();
				// make the element hidden
				((TGraphObjectBase)el.getSight(super.SimInfo.simulator.sightMode)).Hide();
			} // if
		} // while
	} // hideCoulombElements

	/**
	 * Initialize the simulator and it's graphic objects. Calibration room is
	 * hidden during this method.
	 */
	public void Initialize() {
		super.Initialize();
		// put simulator elements to the virtual scene
		SimInfo.getElementByName("TVDinamElement").Initialize();
		SimInfo.getElementByName("TTableElement").Initialize();

		// The element's unique name is passed as the fourth argument of "bornElement"; the
		// position is (100, 100).
		String className = super.SimInfo.getUniqueName(
			SimInfo.getElementByName("TVDinamElement"));
		String[] args = new String[4];
		args[0] = "TVDinamElement";
		args[1] = "100";
		args[2] = "100";
		args[3] = className;
		SimInfo.simulator.executeSystemAction("bornElement", args);

		// remember the name of table
		className = super.SimInfo.getUniqueName(
				SimInfo.getElementByName("TTableElement"));
		args = new String[4];
		args[0] = "TTableElement";
		args[1] = "150";
		args[2] = "150";
		args[3] = className;
		SimInfo.simulator.executeSystemAction("bornElement", args);
		// The table's name is stored so getTableYPosition can find the table later.
		this.tableElementName = className;

		// The calibration elements just created start hidden because the Coulomb room is active at
		// start.
		hideCalibrationElements();

		String[] args1 = new String[1];
		args1[0] = "select tool";
		// The select tool starts pressed.
		this.executeSystemAction("pressTool", args1);
	} // Initialize

	/**
	 * Reads from a given <code>SaveRestoreManager</code> information
	 * about current active room (restored from the "ActiveRoom" boolean field).
	 */
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		coulombPalette = this.getPalette("coulomb room palette");
		calibrationPalette = this.getPalette("calibration room palette");
		toolBallBorn = (TBornBallTool)calibrationPalette.getTool("ball tool");
		toolDischarge = (TToolDischarge)this.getPalette("tools palette").getTool("grounding hand tool");

		((Simulator)SimInfo.applet).setDoorMode(srm.getBoolean("ActiveRoom",true));
		((Simulator)SimInfo.applet).setDoorMode(!srm.getBoolean("ActiveRoom",true));
		((Simulator)SimInfo.applet).setDoorMode(srm.getBoolean("ActiveRoom",true));

		// updateAfterLoading is also sent after key moves; here it follows the restore so listeners
		// see the loaded layout.
		this.postman.sendMessage(Message.updateAfterLoading,null);

		Enumeration e = this.makeAllElementsList().elements();
		while (e.hasMoreElements()) {
			TElementBase el = (TElementBase)e.nextElement();
			// Each element is selected and deselected once after loading; the net selection state
			// is unchanged.
			el.select(true);
			el.select(false);
			if (el instanceof TBallElement) {
				((TBallSight)el.getSight(super.SimInfo.simulator.sightMode)).updateConnectionAfterLoading();
			}
		}
	} // Internalize

	/**
	 * Returns <code>false</code> meaning there is no pause function in this
	 * simulator.
	 * @return <code>false</code> meaning there is no pause function in this
	 * simulator.
	 */
	public boolean isPauseButtonInPaletter() {
		return false;
	} // isPauseButtonInPaletter

	public boolean keyUp(KeyEvent e,int Key) {
		boolean sh = super.keyUp(e,Key);

		// key codes 37..40 and 28..31 move the selection
		if (!sh && (Key > 36 && Key < 41 || Key > 27 && Key < 32)) {
			this.postman.sendMessage(Message.updateAfterLoading,null);
			this.thinker.recalcState();
		}

		return sh;
	} // keyUp

	public boolean mouseDrag(MouseEvent e,int X,int Y) {
		this.dragManager.mouseMove(X,Y);
		return super.mouseDrag(e,X,Y);
	} // mouseDrag

	public boolean mouseMove(MouseEvent e,int X,int Y) {
		// Both tools are told about every pointer move, so these fields must be set before the
		// first mouse event.
		this.toolDischarge.mouseMove(X,Y);
		this.toolBallBorn.mouseMove(X,Y);
		return super.mouseMove(e,X,Y);
	} // mouseMove

	public boolean mouseUp(MouseEvent e,int X,int Y) {
		boolean result = super.mouseUp(e,X,Y);

		// Drag-and-drop on every ball is stopped on mouse-up, even when the base class did not
		// handle the event.
		this.processMouseUpForBall();

		if (result)
			this.dragManager.mouseUp();
		return result;
	} // mouseUp

	public void processMouseUpForBall() {
		// Balls exist only in the calibration room, so there is nothing to stop while the Coulomb
		// room is active.
		if (this.coulombRoomActivated())
			return;
		Enumeration e = this.makeAllElementsList().elements();
		while (e.hasMoreElements()) {
			TElementBase el = (TElementBase)e.nextElement();
			if (!(el instanceof TBallElement))
				continue;
			TBallSight ball = (TBallSight)el.getSight(super.SimInfo.simulator.sightMode);
			ball.stopDND();
		}
	} // processMouseUpForBall

	protected void rfChangeMode(int mode) {
		super.rfChangeMode(mode);

		// Mode 1 runs the thinker and mode 0 stops it; other modes keep the stop mode and only
		// recalculate.
		if (mode == SimInfoCLASS.modeRun)
			this.thinker.setStopMode(false);
		if (mode == SimInfoCLASS.modeStop)
			this.thinker.setStopMode(true);
		this.thinker.recalcState();
	} // rfChangeMode

	/**
	 * Shows equipment of calibration room.
	 */
	public void showCalibrationElements() {
		// get elements from the simulator
		Enumeration en = makeAllElementsList().elements();
		// go through all elements
		while (en.hasMoreElements()) {
			TElementBase el = (TElementBase)en.nextElement();
			// if element is meant for calibration room
			if (el instanceof TCartElement || el instanceof TTableElement || el instanceof TVDinamElement
					|| el instanceof TBallElement) {
				// show the element on the screen
				((GEGraphObjectBase)el.getSight(super.SimInfo.simulator.sightMode)).putOnScreen();
				// make the element shown
				((TGraphObjectBase)el.getSight(super.SimInfo.simulator.sightMode)).Show();
			} // if
		} // while
	} // showCalibrationElements

	/**
	 * Shows equipment of coulomb room.
	 */
	public void showCoulombElements() {
		// get elements from the simulator
		Enumeration en = makeAllElementsList().elements();
		// go through all elements
		while (en.hasMoreElements()) {
			TElementBase el = (TElementBase)en.nextElement();
			// if element is meant for coulomb room
			if (el instanceof TPendulumElement || el instanceof TSliderElement || el instanceof TElectricFieldMeterElement
					|| el instanceof TChargeMeterElement || el instanceof TChargeElement) {
				// show the element on the screen
				((GEGraphObjectBase)el.getSight(super.SimInfo.simulator.sightMode)).putOnScreen();
				// make the element shown
				((TGraphObjectBase)el.getSight(super.SimInfo.simulator.sightMode)).Show();
			} // if
		} // while
	} // showCoulombElements

	/**
	 * Switches current room to calibration room
	 */
	public void switchToCalibration() {
		// hide 'grounding hand' tool
		while (!((TGraphObjectBase)toolDischarge).isHidden())
			toolDischarge.Hide();

		// remove coulomb room palette from the screen
		while (coulombPalette.isOnScreen())
			coulombPalette.removeFromScreen();

		// put calibration room palette on the screen
		while (!calibrationPalette.isOnScreen())
			calibrationPalette.putOnScreen();

		// hide all coulomb room elements
		hideCoulombElements();

		// show all calibration room elements
		showCalibrationElements();
	} // switchToCalibration

	/**
	 * Switches current room to Coulomb
	 */
	public void switchToCoulomb() {
		// show 'grounding hand' tool
		while (toolDischarge.isHidden())
			toolDischarge.Show();

		// put coulomb room palette on the screen
		while (!coulombPalette.isOnScreen())
			coulombPalette.putOnScreen();

		// remove calibration room palette from the screen
		while (calibrationPalette.isOnScreen())
			calibrationPalette.removeFromScreen();

		// show all coulomb room elements
		showCoulombElements();

		// hide all calibration room elements
		hideCalibrationElements();
	} // switchToCoulomb

} // class ENMSimulator
