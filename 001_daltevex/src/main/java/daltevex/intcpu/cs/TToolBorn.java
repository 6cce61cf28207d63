package daltevex.intcpu.cs;

import java.awt.event.MouseEvent;

/**
 * Palette tool that creates ("borns") an element of its kind where the user clicks in the model
 * area. The element is made from the prototype bornElement through the "bornElementByTool"
 * action, so the creation can be undone. counter holds how many more elements of that class may
 * be placed: it goes down for every element of the class that is born and up for every one that
 * is destroyed, and the tool is disabled while it is zero.
 */
public class TToolBorn extends TToolOperating implements ToolWithElementCount
{
  /** Prototype of the born elements; also the tool's default element (Ctrl-click edits it). */
  public TElementBase bornElement;

  /** Number of elements of the prototype's class that may still be placed. */
  public int counter;

  /** Element born by the last smouseDown, null if that press created nothing. */
  public TElementBase lastBornedElement = null;

  //--------------------------------------------------------------------------------------------------------------
  public TToolBorn(TToolPaletteBase _parent, String[] _imageName, TElementBase _bornElement, int _counter)
  {
    super(_parent, _imageName);
    bornElement = _bornElement;
    counter = _counter;
    // A tool built with nothing left to place starts disabled. rfElementCreated disables only on
    // the step down to zero.
    if (counter == 0)
      disable();
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolBorn(TToolPaletteBase _parent, String _imageName, TElementBase _bornElement, int _counter)
  {
    super(_parent, _imageName);
    bornElement = _bornElement;
    counter = _counter;
    if (counter == 0)
      disable();
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolBorn(TToolPaletteBase _parent, String _imageName, TElementBase _bornElement, int _counter,
                   String _tooltip)
  {
    // The tooltip is set after the chained constructor has finished building the tool.
    this(_parent, _imageName, _bornElement, _counter);
    setTooltip(_tooltip);
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  /** The copy gets its own unparented clone of the prototype and the remaining counter. */
  public TToolBase clone(TToolPaletteBase _parent)
  {
    return new TToolBorn(_parent, imageName, bornElement.clone((TElementBase)null), counter);
  }//---End of function clone

  //--------------------------------------------------------------------------------------------------------------
  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    // Only the counter is added to the base state. The prototype is not saved here.
    srm.saveField("counter", counter);
  }//---End of function Externalize

  //--------------------------------------------------------------------------------------------------------------
  public int getAvailableCopiesCount()
  {
    return counter;
  }//---End of function getAvailableCopiesCount

  //--------------------------------------------------------------------------------------------------------------
  public TElementBase getDefaultElement()
  {
    return bornElement;
  }//---End of function getDefaultElement

  //--------------------------------------------------------------------------------------------------------------
  /**
   * Unique name that the next element born from the prototype gets, or null when none can be made
   * (a prototype name that already ends in an enumeration).
   */
  public String getUniqueNameForNextElement()
  {
    return SimInfo.getNextUniqueName(bornElement);
  }//---End of function getUniqueNameForNextElement

  //--------------------------------------------------------------------------------------------------------------
  public void Initialize()
  {
    super.Initialize();
    // The prototype needs its sights: the simulator reads its rough rect when placing a copy.
    // A prototype shared with another tool is initialized only once.
    if (bornElement.elementSights.size() == 0)
      bornElement.Initialize();
  }//---End of function Initialize

  //--------------------------------------------------------------------------------------------------------------
  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // A missing "counter" field keeps the value that was given at construction.
    counter = srm.getInteger("counter", counter);
  }//---End of function Internalize

  //--------------------------------------------------------------------------------------------------------------
  /**
   * Counts down for each born element of the prototype's class. On reaching zero a pressed tool
   * is released through "pressTool" and the tool is disabled.
   */
  public void rfElementCreated(TElementBase el)
  {
    // Classes are compared by exact name, so elements of a subclass of the prototype's class do
    // not change the counter.
    if (!el.getClass().getName().equals(bornElement.getClass().getName()))
      return;
    counter--;
    // Only the exact step down to zero releases and disables the tool.
    if (counter == 0)
    {
      if (isPressed())
        SimInfo.simulator.getAction("pressTool").executeAction(new String[]{getUniqueName()});
      disable();
    }
  }//---End of function rfElementCreated

  //--------------------------------------------------------------------------------------------------------------
  /** Counts up for each destroyed element of the class; the step from 0 to 1 enables the tool. */
  public void rfElementDestroyed(TElementBase el)
  {
    if (!el.getClass().getName().equals(bornElement.getClass().getName()))
      return;
    counter++;
    // Only the step from 0 to 1 calls enable. At higher counts the tool is already enabled.
    if (counter == 1)
      enable();
  }//---End of function rfElementDestroyed

  //--------------------------------------------------------------------------------------------------------------
  /**
   * Borns a copy of the prototype at the click point, on the element under it. Refuses when the
   * tool is disabled, the counter is used up or no name is left; lastBornedElement is null then,
   * and also when the simulator refused the place.
   */
  public boolean smouseDown(MouseEvent evt, int x, int y)
  {
    // This is cleared before any check, so every refusal leaves it null.
    lastBornedElement = null;
    if (!isEnabled())
      return false;
    // This check refuses even if the tool was enabled by other means.
    if (counter == 0)
      return false;
    // The name is taken before the action runs, so the born element can be found again under it.
    String uName = getUniqueNameForNextElement();
    if (uName == null)
      return false;
    // class name, click x and y, new element name, and this tool's name for the undo
    String[] coms = {bornElement.getClass().getName(), "" + x, "" + y, uName, getUniqueName()};
    SimInfo.simulator.executeAction("bornElementByTool", coms);
    // The element is looked up by name after the action. This is null when the simulator did not
    // place it.
    lastBornedElement = SimInfo.simulator.getElementByName(uName);
    // True means the action was issued, not that an element exists. Callers should check
    // lastBornedElement.
    return true;
  }//---End of function smouseDown

  //--------------------------------------------------------------------------------------------------------------

}//---End of class TToolBorn
