package daltevex.intcpu.util;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

//
// "dragTo" action: drags the drag point of an element's Draggable sight to a new place.
//
public class ActionDragTo extends TAction
{
  public ActionDragTo(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public String getName()
  {
    return "dragTo";
  }

  // coms[0] - element name; coms[1], coms[2] - new drag point x, y in the coordinates of the
  // element's sight (the current sight mode). Undo drags the point back to where it was.
  public void executeAction(String[] coms)
  {
    // Cleared first, so a call that fails or moves nothing leaves no undo step.
    undo = null;
    TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
    if (el == null)
    {
      SimInfo.setStatus(SimInfo.getResource("Element__1") + coms[0] + SimInfo.getResource("_was_not_found_2"));
      return;
    }
    // Coordinates that are not numbers throw NumberFormatException here, before anything moves.
    int x = Integer.parseInt(coms[1]);
    int y = Integer.parseInt(coms[2]);
    TSightBase st = el.getSight(SimInfo.simulator.sightMode);
    // Only a Draggable sight has a drag point; any other element is left as it is.
    if (!(st instanceof Draggable))
      return;
    Draggable d = (Draggable)st;
    // Copied, so the drag cannot change the saved value.
    Point po = d.getDragPoint();
    po = new Point(po.x, po.y);
    d.dragTo(x, y);
    Point pn = d.getDragPoint();
    // The sight may clamp or refuse the point; an unchanged point records no undo step.
    if (pn.x == po.x && pn.y == po.y)
      return;
    // The undo is another dragTo, with the old point, so undoing it records the forward step
    // again.
    String[] ucoms = {coms[0], "" + po.x, "" + po.y};
    undo = new TActionInfo("dragTo", ucoms);
  }
}
