/*
 * Models a charged insulator rod whose left and right charges are held in two properties and
 * mirrored into an Insulator registered as a static element in the thinker's model.
 * processCollision records a touching insulator or pail and the x where contact began.
 * directionChanged then moves charge in steps of 10 on the facing side while the rod is back at
 * that x, and dragStopped ends the rubbing. Property edits reach the model through
 * rfPropertiesChanged, and updateState messages copy the model's charges back. Every getAccess
 * here is followed by manager.release(), and manager exists only after Initialize runs on a
 * non-default instance.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.ModelViewable;
import daltevex.intcpu.enm.library.GenericMicroViewer;
import daltevex.intcpu.enm.library.Insulator;
import daltevex.intcpu.enm.library.InsulatorMicroViewer;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.math.FuncLib;

public class TInsulatorElement extends TENMElementBase implements MicroViewable, ModelViewable {
  /**
   * Only the order of these numbers matters, because getRelativePositivity compares them with <
   * and >.
   */
  public final static int typeA = 1;
  public final static int typeB = 2;
  public final static int typeC = 3;
  /**
   * Set only to an insulator or pail in processCollision, and read by directionChanged only while
   * rubbingStarted is true.
   */
  private TENMElementBase target;
  private boolean rubbingStarted = false;
  private int insulatorType;
  public TDoubleProperty propLeftCharge, propRightCharge;
  public TBoolsetProperty propView;
  /**
   * Filled by updateState messages; allCharge, upCharge and downCharge all copy the left charge.
   */
  public double allCharge, upCharge, downCharge, leftCharge, rightCharge;
  //-------------------------------------------------------------------------------------------------
  public TInsulatorElement(int insType, SimInfoCLASS aSimInfo, TElementBase aParent,
        TThinker athinker, Postman apostman) {
	  super(aSimInfo, aParent, athinker, apostman);
	  insulatorType = insType;
	  propLeftCharge = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Left_Side_Charge"),
			        "LeftSideCharge", -100, 100, 10, 0);
	  propRightCharge = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Right_Side_Charge"),
	                "RightSideCharge", -100, 100, 10, 0);
	  allCharge=0; upCharge=0; downCharge=0; leftCharge=0; rightCharge=0;
	  Vector<String> labels=new Vector<String>();
	  labels.addElement(((Resources) SimInfo).getResource("Model_View"));
	  labels.addElement(((Resources) SimInfo).getResource("Microscopic_View"));
	  // Both views start enabled; index 0 is the model view and index 1 the micro view, matching
	  // the enable and is methods.
	  boolean setting[] = new boolean[2]; setting[0] = true; setting[1] = true;
	  propView = new TBoolsetProperty(this, ((Resources) SimInfo).getResource("View_Options"),
                                       "ViewProperty", setting, labels);
  }
  //-----------------------------------------------------------------------------------------------------
  public TElementBase clone(TElementBase aElParent) {
    // Only the type is copied; charges, view settings and rubbing state start fresh.
    return new TInsulatorElement(insulatorType,SimInfo,aElParent,thinker,postman);
  }
  //-----------------------------------------------------------------------------------------------------
  public void directionChanged() {
	// Charge moves only while rubbing and only when the rod's ref x equals rubX, the x recorded at
	// contact, at the moment the direction changes.
	if (rubbingStarted) {
	  int refX = ((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
	  int rubX = ((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).rubX;
	  int targetX = ((TGraphObjectBase) target.getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
	  if (refX != rubX) return;	

	  if (target instanceof TInsulatorElement) {
		TInsulatorElement tar = (TInsulatorElement) target;
		int tType = tar.insulatorType;
		// With the target to the right, this rod's right side and the partner's left side charge.
		// For example, this typeB rubbing a typeA gets +1, so right charge 30 becomes 40, while
		// the partner gets -1, so left charge 0 becomes -10. Equal types give 0 and leave both
		// charges unchanged.
		if (targetX > refX) {
		  double newCharge = getRightCharge() + 10*getRelativePositivity(tType);
		  // Keeps the magnitude below 100 in the direction being charged: with +1, a charge of 90
		  // would become 100, 100 * 1 < 100 fails, and nothing changes.
		  if (newCharge*getRelativePositivity(tType) < 100) {
		    ((Insulator) getAccess()).setRightCharge(newCharge);
		    manager.release();
		    // Pulls the charges just written back into the fields and properties and marks the
		    // sight for redraw.
		    message(Message.updateState);
		  }
		  // The partner is checked against its own cap separately and updated through its own
		  // setter, which writes its property and model and redraws it.
		  double newTCharge = tar.getLeftCharge() + 10*tar.getRelativePositivity(insulatorType);
	 	  if (newTCharge*tar.getRelativePositivity(insulatorType) < 100) {
		     tar.setLeftCharge(newTCharge);
		  }
		} else if (targetX < refX) {
		  double newCharge = getLeftCharge() + 10*getRelativePositivity(tType);
		  if (newCharge*getRelativePositivity(tType) < 100) {
		    ((Insulator) getAccess()).setLeftCharge(newCharge);
		    manager.release();
		    message(Message.updateState);
		  }
		  double newTCharge = tar.getRightCharge() + 10*tar.getRelativePositivity(insulatorType);
		  if (newTCharge*tar.getRelativePositivity(insulatorType) < 100) {
		    tar.setRightCharge(newTCharge);
		  }
		}
	  }

	  // Against a pail, the chosen side's charge moves 10 units toward zero and the pail's charge
	  // changes by the same amount with the same sign.
	  if (target instanceof TPailElement) {
		TPailElement tar = (TPailElement) target;
		int wTar = ((TGraphObjectBase) tar.getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect().width;
		if (targetX > refX) {
		  // For a target on the right, a ref x lying more than half the pail's rough width before
		  // targetX uses the right side; otherwise the left side is used.
		  if (targetX - wTar/2 > refX)  {
			 double sgn = FuncLib.sign(getRightCharge());
			 // For example, right charge 30 gives sgn 1 and 20 here, and the pail gains 10; right
			 // charge 10 would give 0, which fails the test, so that last 10 stays on the rod.
			 double newCharge = getRightCharge() - sgn*10;
			 if (Math.abs(newCharge) > 0) {
				((Insulator) getAccess()).setRightCharge(newCharge);
				manager.release();
				message(Message.updateState);
				tar.setCharge(tar.getCharge() + sgn*10);
			 }
		  } else {
			 double sgn = FuncLib.sign(getLeftCharge());
			 double newCharge = getLeftCharge() - sgn*10;
			 if (Math.abs(newCharge) > 0) {
				((Insulator) getAccess()).setLeftCharge(newCharge);
				manager.release();
				message(Message.updateState);
				tar.setCharge(tar.getCharge() + sgn*10);
			 }
		  }
		} else if (targetX < refX) {
		  // Mirrors the right-hand case: a ref x beyond half the pail's width uses the left side,
		  // and one within it uses the right.
		  if (targetX + wTar/2 < refX)  {
			 double sgn = FuncLib.sign(getLeftCharge());
			 double newCharge = getLeftCharge() - sgn*10;
			 if (Math.abs(newCharge) > 0) {
				((Insulator) getAccess()).setLeftCharge(newCharge);
				manager.release();
				message(Message.updateState);
				tar.setCharge(tar.getCharge() + sgn*10);
			 }
		  } else {
			 double sgn = FuncLib.sign(getRightCharge());
			 double newCharge = getRightCharge() - sgn*10;
			 if (Math.abs(newCharge) > 0) {
				((Insulator) getAccess()).setRightCharge(newCharge);
				manager.release();
				message(Message.updateState);
				tar.setCharge(tar.getCharge() + sgn*10);
			 }
		  }
		}
	  }
	}
  }

  //-----------------------------------------------------------------------------------------------------
  public void discharge(int ww, int hh) {
	// An x to the right of the rod's ref x halves the right charge and any other x halves the left
	// charge; for example, 40 becomes 20.
	if (ww > ((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).getRefPoint().x) {
		setRightCharge(getRightCharge()/2);
	} else {
		setLeftCharge(getLeftCharge()/2);
	}
  }
  //-----------------------------------------------------------------------------------------------------
  public void enableMicroView(boolean status) {
	// Keeps the model-view flag and replaces only the micro-view flag; rfPropertiesChanged then
	// pushes both charges to the model and redraws.
	boolean[] vals={propView.getValue()[0], status};
	propView.setValue(vals);
	rfPropertiesChanged();
  }
  //-----------------------------------------------------------------------------------------------------
  public void enableModelView(boolean status) {
	// Keeps the micro-view flag and replaces only the model-view flag, then applies the properties
	// the same way.
	boolean[] vals={status, propView.getValue()[1]};
	propView.setValue(vals);
	rfPropertiesChanged();
  }
  //-----------------------------------------------------------------------------------------------------
  protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.enm.simulator4.TENMRootElement");
  }
  //-----------------------------------------------------------------------------------------------------
  protected void fillSightVector() {
    addSight(new TInsulatorSight(this));
  }
  //-----------------------------------------------------------------------------------------------------
  public int getInsulatorType() {
	return insulatorType;
  }
  //-----------------------------------------------------------------------------------------------------
  public double getLeftCharge() {
	return propLeftCharge.getValue();
  }
  //-----------------------------------------------------------------------------------------------------
  public MicroViewer getMicroViewer(int ww, int hh) {
	if (!isMicroView()) return new MicroViewer(0);
	// ww and hh become offsets from the rod's ref point. A ww within 8 pixels of either edge picks
	// that side's charge; with a width of 40, any ww above 12 shows the right side.
	ww -= ((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
	hh -= ((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).getRefPoint().y;
	Rectangle rect = ((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
	if (ww > rect.width/2 - 8) {
		return new InsulatorMicroViewer(0, (int) getRightCharge());
	}
	if (ww < -rect.width/2 + 8) {
		// The left side is shown with angle 3.14, close to pi, against 0 for the right side; the
		// charge is truncated to an int.
		return new InsulatorMicroViewer(3.14, (int) getLeftCharge());

	}
	return new GenericMicroViewer(0);
  }
  //-----------------------------------------------------------------------------------------------------
  public int getRelativePositivity(int aType) {
	// A partner with a lower type gives 1, a higher type -1 and an equal type 0. Rubbing adds 10
	// times this value, so of two different insulators the higher type turns positive and the
	// lower negative.
	if (aType < insulatorType) return 1;
	if (aType > insulatorType) return -1;
	return 0;
  }
  //-----------------------------------------------------------------------------------------------------
  public double getRightCharge() {
	return propRightCharge.getValue();
  }
  //-----------------------------------------------------------------------------------------------------
  public void Initialize() {
    super.Initialize();
	if (isDefault()) {
      setUniqueName("Insulator");
      setHumanName(((Resources)SimInfo).getResource("Insulator"));
    } else {
      double leftCharge = getLeftCharge(), rightCharge = getRightCharge();

  	  TInsulatorSight sight  = (TInsulatorSight) getSight(SimInfo.simulator.sightMode);
      Point rp =sight.getRefPoint();
  	  // The model Insulator starts with the property charges and spans x - 10 to x + 10 and y - 60
  	  // to y + 60 around the sight's ref point.
  	  manager = thinker.getModel().registerStaticElement(
         new Insulator(rp.x - 10, rp.y - 60, rp.x + 10, rp.y + 60, leftCharge, rightCharge));
  	  postman.addRecipient(this);
    }
  }
  //-----------------------------------------------------------------------------------------------------
  public boolean isMicroView() {
	  return propView.getValue()[1];
  }	
  //-----------------------------------------------------------------------------------------------------
  public boolean isModelView() {
    return propView.getValue()[0];
  }
  //-----------------------------------------------------------------------------------------------------
  public boolean isRubbingStarted() {
    return rubbingStarted;
  }
  //-----------------------------------------------------------------------------------------------------
  public boolean isSelectable() {
    return true;
  }
  //-----------------------------------------------------------------------------------------------------
  public void message(int Code) {
    if (Code == Message.updateState) {
      Insulator insulator = (Insulator) getAccess();
      // Copies the model's charges into the fields and, after release, into the properties, so
      // edits made through the model show up in the property editor.
      leftCharge = insulator.getLeftCharge(); rightCharge = insulator.getRightCharge(); allCharge = leftCharge;
      upCharge = allCharge; downCharge = allCharge;
      manager.release();
      ((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
      propLeftCharge.setValue(leftCharge);
      propRightCharge.setValue(rightCharge);
    } else if (Code == Message.dragStopped) {
      // dragStopped also ends rubbing; updateAfterLoading only resyncs position.
      rubbingStarted = false;
      Point rp =((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).getRefPoint();
      setRefPoint(rp.x, rp.y);
      recalc();
    } else if (Code == Message.updateAfterLoading) {
      Point rp =((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).getRefPoint();
      setRefPoint(rp.x, rp.y);
      recalc();
    }
  }
  //-----------------------------------------------------------------------------------------------------
  public void processCollision(Point point,TElementBase element) {
    // Any other kind of element is ignored and leaves the earlier target and rubbing state as they
    // were.
    if (element instanceof TInsulatorElement || element instanceof TPailElement) {
	  this.target = (TENMElementBase) element;
      rubbingStarted = true;
      ((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).rubX = point.x; //Точка ввода стержня
    }
  }
  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    // manager is assigned only by Initialize for non-default instances, so the default template
    // stops after the base update.
    if (isDefault()) return;
    Insulator insulat = (Insulator) getAccess();
    insulat.setLeftCharge(propLeftCharge.getValue());
    insulat.setRightCharge(propRightCharge.getValue());
    manager.release(); recalc(); ((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
  //-----------------------------------------------------------------------------------------------------
  public void setLeftCharge(double aCharge) {
	// Writes the property first, then the model, then releases, recalculates and redraws. There is
	// no default check here, so the manager from Initialize must already exist.
	propLeftCharge.setValue(aCharge);
	Insulator insulat = (Insulator) getAccess();
    insulat.setLeftCharge(aCharge);
    manager.release(); recalc(); ((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
  //-----------------------------------------------------------------------------------------------------
  public void setRightCharge(double aCharge) {
	// Same order as setLeftCharge, and it likewise needs the manager that Initialize creates.
	propRightCharge.setValue(aCharge);
	Insulator insulat = (Insulator) getAccess();
    insulat.setRightCharge(aCharge); manager.release(); recalc(); ((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
  //-----------------------------------------------------------------------------------------------------
}
