/*
 * A neon bulb element that sits on a scope or insulator parent and flashes when charge is drawn
 * from the side it faces. discharge tests whether a click falls in a small square left or right of
 * the sight's reference point. If the bulb's side matches that square (2 for left, 3 for right),
 * it asks the parent to discharge that side and passes the returned charge to the sight, which
 * draws it. Placement and side come from the parent: getPosition asks it where the bulb goes, and
 * Internalize lets it correct the side after loading. Initialize registers a static element with
 * the thinker's model and subscribes to the postman.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TNeonBulbElement extends TENMElementBase {
  /**
   * -1000 matches neither side that discharge checks, so until a parent sets it, clicks discharge
   * nothing.
   */
  private int side = -1000;
  public double leftCharge;
  public double rightCharge;
  public double allCharge;

  public TNeonBulbElement(SimInfoCLASS _SimInfo, TElementBase _parent,
			  TThinker thinker, Postman postman) {
    super(_SimInfo, _parent, thinker, postman);
    super.layer = 3;
  }

  public TElementBase clone(TElementBase _elParent)
  {
    return new TNeonBulbElement(SimInfo, _elParent, super.thinker, super.postman);
  }

  public void discharge(int x, int y) {
    TElementBase papa = getElParent();
    // The squares are relative to the sight's global reference point. A click at offset (-25, 24)
    // lands in the left square (x -27 to -23, y 22 to 26), and one at (24, 24) lands in the right
    // square.
    Rectangle rectLeft = new Rectangle(-27, 22, 5, 5);
    Rectangle rectRight = new Rectangle(22, 22, 5, 5);
    Point p = new Point(x - getSight(SimInfo.simulator.sightMode).globalGetRefPoint().x
			, y - getSight(SimInfo.simulator.sightMode).globalGetRefPoint().y );

    // The charge stays 0.0 when the click misses both squares, when the side doesn't match, or
    // when the parent is of another type. The sight ignores a 0.0 while an earlier flash is still
    // showing.
    double charge = 0.0;
    if (rectLeft.contains(p))
    {
      if (getSide() == 2)
      {
        if (papa instanceof TScopeElement)
          charge = ((TScopeElement) getElParent()).dischargeLeft();
        if (papa instanceof TInsulatorElement)
          charge = ((TInsulatorElement) getElParent()).dischargeLeft();
      }
    }
    else if (rectRight.contains(p))
    {
      if (getSide() == 3)
      {
        if (papa instanceof TScopeElement)
          charge = ((TScopeElement) getElParent()).dischargeRight();
        if (papa instanceof TInsulatorElement)
          charge = ((TInsulatorElement) getElParent()).dischargeRight();
      }
    }

    ((TNeonBulbSight)getSight(SimInfo.simulator.sightMode)).setDisCharge(charge) ;
    ((TNeonBulbSight)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true) ;
  }

  protected void fillParentTypesVector() {
    addParentType("daltevex.intcpu.enm.simulator2.TScopeElement");
    addParentType("daltevex.intcpu.enm.simulator2.TInsulatorElement");
    addParentType("daltevex.intcpu.enm.simulator2.TIns1Element");
    addParentType("daltevex.intcpu.enm.simulator2.TIns2Element");
    addParentType("daltevex.intcpu.enm.simulator2.TIns3Element");
  }

  protected void fillSightVector() {
    addSight(new TNeonBulbSight(this) );
  }
  public double getLeftCharge(){return leftCharge;}
  /**
   * Returns the parent's chosen point for (x, y), or (x, y) unchanged for other parents; the sight
   * then adds its own fixed offset.
   */
  public Point getPosition(int x, int y) {
    TElementBase papa = getElParent();
    if (papa instanceof TScopeElement)
      return ((TScopeElement) papa).getBulbPosition(x, y, this);
    else if (papa instanceof TInsulatorElement)
      return ((TInsulatorElement) papa).getBulbPosition(x, y, this);
    else
      return new Point(x, y);
  }

  public double getRightCharge(){return rightCharge;}
  public int getSide() { return side; }

  public void Initialize() {
    super.Initialize();
    // The default palette instance only gets its names and returns before registering with the
    // model or the postman.
    if (isDefault()) {
      setUniqueName("Neon Bulb");
      setHumanName( ((Resources)SimInfo) .getResource("Neon_Bulb") );
      return;
    }
    TNeonBulbSight sight = (TNeonBulbSight)getSight(SimInfo.simulator.sightMode);
    sight .getRefPoint();

    // Registration gives the element a manager in the model, and adding it as a recipient routes
    // postman codes to message.
    super.manager = super.thinker.getModel().registerStaticElement( new EMElement());
    super.postman.addRecipient(this);
  }


  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // After restore, the parent recomputes side, so discharge and the sight's flash direction
    // agree with where the bulb sits.
    if (isDefault()) return;

    TElementBase papa = getElParent();
    if (papa instanceof TScopeElement) ((TScopeElement) papa).correctBulbSide(this);
    if (papa instanceof TInsulatorElement) {
      ((TInsulatorElement) papa).correctBulbSide(this);
    }
  }

  public boolean isSelectable() {
    return true;
  }

  /**
   * updateState only repaints; dragStopped and updateAfterLoading re-read the sight's reference
   * point and recalculate.
   */
  public void message(int code) {
    if (code == Message.updateState) {
      ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag( true);
    } else if (code == Message.dragStopped ||
	       code == Message.updateAfterLoading) {
        Point ref = getSight(SimInfo.simulator.sightMode).getRefPoint();
        setRefPoint(ref.x, ref.y);
        recalc();
    }
  }

  public void processCollision(Point point, TElementBase target) {
  }

  /**
   * Shows a charge on the sight without a click; a 0.0 passed here does not clear a flash that is
   * already showing.
   */
  public void setCharge(double charge) {
    ((TNeonBulbSight)getSight(SimInfo.simulator.sightMode)).setDisCharge(charge) ;
    ((TNeonBulbSight)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true) ;

  }

  public void setRefPoint(int x, int y) {
  }
  public void setSide(int side) { this.side = side; }
}
