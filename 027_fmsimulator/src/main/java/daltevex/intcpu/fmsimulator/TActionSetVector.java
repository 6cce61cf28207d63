/*
 * Handles the "setVector" action, which gives a named effort element new x and y components. It
 * looks the element up by name and parses the two numbers. It then records an undo action that
 * holds the element's current components, applies the new ones and flags the element's sight in
 * the current sight mode for redraw.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionSetVector extends TAction{



  public TActionSetVector(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public void executeAction(String[] coms) {
    // Cleared first, so any rejected command below returns with no undo record.
    super.undo = null;

    // Expects exactly three arguments: element name, x projection, y projection.
    if(coms.length != 3){
      System.err.println("Invalid coms length in setVector.executeAction");
      return;
    }

    // The cast throws ClassCastException if the named element is not a TFMEffort.
    TFMEffort vector = (TFMEffort)super.SimInfo.simulator.getElementByName(coms[0]);
    if(vector==null){
      System.err.println("No such element in setVector.executeAction");
      return;
    }

    double xproject, yproject;
    try {
      xproject = Double.valueOf(coms[1]);
      yproject = Double.valueOf(coms[2]);
    }
    catch(NumberFormatException exc){
      System.err.println("Invalid vector projection in setVector.executeAction");
      return;
    }

    // The undo arguments are read before the change, so a vector at (3, 4) set to (5, 0) stores
    // "setVector" with the name, "3.0" and "4.0".
    String[] undo_coms = new String[3];
    undo_coms[0] = coms[0];
    undo_coms[1] = vector.xComponent()+"";
    undo_coms[2] = vector.yComponent()+"";

    super.undo = new TActionInfo("setVector", undo_coms);

    vector.setVector(xproject, yproject);
    ((GEGraphObjectBase)((TElementBase)vector).getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
 }

  public String getName() {
    return "setVector";
  }

}
