/*
 * Moves a named element under a new named parent and records how to undo the move. executeAction
 * looks up both names through the simulator and stops with an error message if either is missing.
 * It re-parents only TFMBodyElement instances. It then stores a "changeElParent" TActionInfo
 * naming the former parent, so running the same action again reverses the move.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ActionChangeParent extends TAction
{
  public ActionChangeParent(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public void executeAction(String coms[])
  {
    // Cleared first so that an early return leaves no undo from an earlier call.
    undo = null;

    // [name of element],[name of new parent element]
    if(coms.length != 2)
      System.err.println("Invalid coms length in ActionChangeParent.executeAction");

    TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
    TElementBase newParent = SimInfo.simulator.getElementByName(coms[1]);

    if(el==null)
    {
      System.err.println("No such element "+coms[0]);
      return;
    }
    
    if(newParent==null)
    {
      System.err.println("No such element "+coms[1]);
      return;
    }

    // Read before the change, because the undo must name the parent the element had before the
    // move.
    TElementBase formerParent = el.getElParent();

    if(el instanceof TFMBodyElement)
      ((TFMBodyElement) el).changeElParent(newParent);

    // for undo
    String undo_coms[] = new String[2];
    undo_coms[0] = coms[0];
    undo_coms[1] = formerParent.getUniqueName();
    undo = new TActionInfo("changeElParent",undo_coms);
  }

  public String getName()
  {
    return "changeElParent";
  }
}
