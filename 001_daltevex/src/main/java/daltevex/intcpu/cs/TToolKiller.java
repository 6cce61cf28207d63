package daltevex.intcpu.cs;

import java.awt.event.MouseEvent;

/**
 * Delete tool: a click on an element in the model area deletes it, with its children, through
 * the "deleteListedElements" action, so undo brings it back with its state. Only elements that
 * the user could select and delete are taken; the root element and fixed parts of the scene
 * are left alone.
 */
public class TToolKiller extends TToolOperating
{
  //--------------------------------------------------------------------------------------------------------------
  public TToolKiller(TToolPaletteBase _parent, String _imageName)
  {
    super(_parent, _imageName);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolBase clone(TToolPaletteBase _parent)
  {
    // The clone is built from the first image name only.
    return new TToolKiller(_parent, imageName[0]);
  }//---End of function clone

  //--------------------------------------------------------------------------------------------------------------
  public boolean smouseDown(MouseEvent evt, int x, int y)
  {
    if (!isEnabled())
      return false;
    TElementBase target = getTargetElement(x, y);
    // Over empty space getTargetElement gives the root element, so such a click deletes nothing.
    // Parentless elements are refused too.
    if (target == null || target == SimInfo.simulator.rootElement || target.getElParent() == null)
      return false;
    if (!target.isSelectable() || !target.isDeletable())
      return false;
    // The action takes a list of names. Here it holds the single target.
    String[] coms = {target.getUniqueName()};
    SimInfo.simulator.executeAction("deleteListedElements", coms);
    return true;
  }//---End of function smouseDown

  //--------------------------------------------------------------------------------------------------------------

}//---End of class TToolKiller
