/*
 * Models a flag hanging from a pail element, tilted by that pail's charge on the flag's side. On
 * an updateState message, message reads the absolute charge of the parent TPailElement for the
 * stored side and turns it into an angle through Rotator. It then passes that angle to the
 * TFlagSight, which resizes and redraws itself. The flag's position also comes from the parent
 * pail through getPosition, so every cast to TPailElement relies on the one parent type declared
 * here. Initialize adds placed flags to the postman's recipients; the default template element
 * only receives its names.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TFlagElement extends TENMElementBase {
  /**
   * Set to 0 in the constructor and returned by getAngle; message passes its computed angle
   * straight to the sight and does not store it here.
   */
  protected double angle;
  /**
   * Picks which side of the parent pail's charge this flag reads; message turns side 2 one way and
   * every other value the other way.
   */
  private int side;
  //-----------------------------------------------------------------------------------------------------
  public TFlagElement(SimInfoCLASS aSimInfo, TElementBase aParent,
        TThinker athinker, Postman apostman) {
    super(aSimInfo, aParent, athinker, apostman);
    layer = 2;
    angle = 0.0;
  }
  //-----------------------------------------------------------------------------------------------------
  public TElementBase clone(TElementBase aElParent) {
    // The copy shares SimInfo, thinker and postman, but side is not carried over, so it stays 0
    // until setSide is called.
    return new TFlagElement(SimInfo,aElParent,thinker,postman);
  }
  //-----------------------------------------------------------------------------------------------------
  protected void fillParentTypesVector() {
	  // Allowing only a TPailElement parent is what makes the casts in getPosition and message
	  // hold.
	  addParentType("daltevex.intcpu.enm.simulator4.TPailElement");
  }
  //-----------------------------------------------------------------------------------------------------
  protected void fillSightVector() {
    addSight(new TFlagSight(this));
  }
  //-----------------------------------------------------------------------------------------------------
  public double getAngle() {
    return angle;
  }
  //-----------------------------------------------------------------------------------------------------
  public Point getPosition(int ww, int hh) {
    // The pail places the flag from ww and hh; a parent of any other class fails here with a
    // ClassCastException.
    return ((TPailElement) getElParent()).getFlagPosition(ww, hh, this);
  }
  
  public int getSide() {
    return side;
  }
  //-----------------------------------------------------------------------------------------------------
  public void Initialize() {
    super.Initialize();
    // The default template is only named; placed instances register with the postman and fetch
    // their sight instead.
    if (isDefault()) {
      setUniqueName("Flag");
      setHumanName(((Resources)SimInfo).getResource("Flag"));
    } else {
	  postman.addRecipient(this);
	  TFlagSight sight = (TFlagSight) getSight(SimInfo.simulator.sightMode);
	  sight.getRefPoint();};
  }
  //-----------------------------------------------------------------------------------------------------
  public boolean isSelectable() {
    return true;
  }
  //-----------------------------------------------------------------------------------------------------
  public void message(int Code) {
    if (Code == Message.updateState) {
      // Rotator's angle for (0, 1) is the resting direction, kept whenever the side has no charge
      // or the simulator is not in run mode.
      double w = Rotator.getAngle(0, 1);
      // Only the magnitude matters for the tilt; the sign decides the colour in TFlagSight.Show.
      double charge = Math.abs(((TPailElement) getElParent()).getCharge(getSide()));
      if (charge != 0 && SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
        // The tilt is Rotator's angle for (0.1, 1) scaled by charge/200, so a charge of 100 gives
        // half of it and 200 the whole of it.
        if (getSide()==2) {
          w += Rotator.getAngle(0.1, 1) * charge/200;
        } else {
          w -= Rotator.getAngle(0.1, 1) * charge/200;
        }
      }
      ((TFlagSight) getSight(SimInfo.simulator.sightMode)).setAngle(w);
      ((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    } else if (Code == Message.dragStopped || Code == Message.updateAfterLoading) {
      // dragStopped and updateAfterLoading both resync the element's stored position from the
      // sight and recompute.
      Point rp = ((TFlagSight) getSight(SimInfo.simulator.sightMode)).getRefPoint();
      setRefPoint(rp.x, rp.y); recalc();
    }
  }
  //-----------------------------------------------------------------------------------------------------
  public void setRefPoint(int x, int y) {
  }
  //-----------------------------------------------------------------------------------------------------
  public void setSide(int side) {
    this.side = side;
  }
  //-----------------------------------------------------------------------------------------------------
}
