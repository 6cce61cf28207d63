/*
 * Models a constant force whose vector arrow is drawn reversed, under its own default and
 * localized names, with "Push" as its starting name property. clone makes a new instance tied to
 * the given parent. updateLRPosition picks the label and readout offsets from the force direction,
 * stores them on the vector sight, and then lets the superclass apply them.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Point;

public class PushingForce extends ConstantForce {

    public PushingForce(SimInfoCLASS  SimInfo,  TElementBase parent) {
        super(SimInfo,parent);

    }
//-------------------------------------------------------------------------------

  public TElementBase clone(TElementBase parent){
    return new  PushingForce(SimInfo, parent);
  }
//-------------------------------------------------------------------------------
  public void fillSightVector() {
    // Calls super first so the current sight exists before it is cast to VectorSight and marked
    // reversed.
    super.fillSightVector();
    ((VectorSight)getCurrentSight()).setReversed(true);
  }

//-------------------------------------------------------------------------------

  public String getDefaultName() {
    return "Pushing_force";
  }

//-------------------------------------------------------------------------------
  public String getHumanName() {
      return ((Resources) SimInfo).getResource("Pushing_force_1");
  }
//-------------------------------------------------------------------------------

  public void Initialize() {
    super.Initialize();
    // Runs after super.Initialize, so it overrides any name the superclass set.
    nameProperty.setValue("Push");
  }
//-------------------------------------------------------------------------------
  protected void updateLRPosition() {
    VectorSight s = (VectorSight) getCurrentSight();
    // Does nothing until a sight exists.
    if (s == null)
      return;
    int lblW = s.label.getRoughRect().width;
    int rdoW = s.readout.getRoughRect().width;
    int lblX = 0;
    int lblY = 0;
    int rdoX = 0;
    int rdoY = 0;
    int dir = getDirection();
    // Offsets are relative to the arrow. For direction 1 both texts sit to the left: with readout
    // width 30 and label width 40, the readout starts at x -35 and the label at -10-30-40 = -80,
    // which leaves a 5-pixel gap between them. The other directions put the readout at x 5 and the
    // label 5 pixels past its right edge; direction 2 lifts both by 4 instead of 7.
    switch (dir) {
      case 0: rdoX = 5; lblX = rdoW + 10; lblY = -7; rdoY = -7; break;
      case 1: rdoX = -5 - rdoW; lblX = -10 - rdoW - lblW; lblY = -7; rdoY = -7; break;
      case 2: rdoX = 5; lblX = rdoW + 10; lblY = -4; rdoY = -4; break;
      case 3: rdoX = 5; lblX = rdoW + 10; lblY = -7; rdoY = -7; break;
    } // end of switch
    s.labelPosition = new Point(lblX, lblY);
    s.readoutPosition = new Point(rdoX, rdoY);
    // The superclass uses the two positions just stored.
    super.updateLRPosition();
  }

}
