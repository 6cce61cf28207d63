/*
 * Palette tool that creates a gravity element where the user clicks. smouseDown passes the element
 * class, the click coordinates and a fresh unique name to the simulator's bornGravity action, then
 * looks up the new element by that name.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.event.MouseEvent;

public class GravityBornTool extends TToolBorn
{

  public GravityBornTool(TToolPaletteBase _parent, String _imageNames[], TElementBase _element, int _counter)
  {
    super(_parent, _imageNames, _element, _counter);
  }

  public GravityBornTool(TToolPaletteBase _parent, String _imageName, TElementBase _element, int _counter)
  {
    super(_parent, _imageName, _element, _counter);
  }

  /**
   * Each copy carries a parentless clone of the born element and the same counter.
   */
  public TToolBase clone(TToolPaletteBase _parent)
  {
    return new GravityBornTool(_parent, imageName, super.bornElement.clone((TElementBase)null), super.counter);
  }

  public boolean smouseDown(MouseEvent e, int x, int y)
  {
    if (!isEnabled())
      return false;
    // If there are no elements left to create, or no free name, the click is not handled.
    if (super.counter == 0)
      return false;
    String uniqueName = getUniqueNameForNextElement();
    if (uniqueName == null)
      return false;
    String param[] = {
      ((Object) (bornElement)).getClass().getName(), "" + x, "" + y, uniqueName
    };
    SimInfo.simulator.executeAction("bornGravity", param);
    super.lastBornedElement = SimInfo.simulator.getElementByName(uniqueName);
    return true;
  }
}
