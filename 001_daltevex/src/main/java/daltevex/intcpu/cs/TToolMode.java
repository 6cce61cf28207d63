package daltevex.intcpu.cs;

import java.awt.event.MouseEvent;

/**
 * Button of the control palette that switches the simulator's mode: 0 stop (design), 1 run,
 * 2 pause. The control palette is a checkbox container, so pressing one mode button releases the
 * other; only the press of a button changes the mode, its release does nothing.
 */
public class TToolMode extends TToolBase
{
  /** Mode that this button sets: 0 stop, 1 run, 2 pause. */
  protected int mode;

  //--------------------------------------------------------------------------------------------------------------
  public TToolMode(TToolPaletteBase _parent, String _imageName, int _mode, boolean _isPressed)
  {
    super(_parent, _isPressed, _imageName);
    mode = _mode;
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolMode(TToolPaletteBase _parent, String[] _imageName, int _mode, boolean _isPressed)
  {
    super(_parent, _isPressed, _imageName);
    mode = _mode;
  }//---End of constructor

  //--------------------------------------------------------------------------------------------------------------
  public TToolBase clone(TToolPaletteBase _parent)
  {
    // The clone keeps this button's current pressed state.
    return new TToolMode(_parent, imageName, mode, isPressed);
  }//---End of function clone

  //--------------------------------------------------------------------------------------------------------------
  /** Mode buttons do not take the model area's mouse events. */
  public boolean isSimListener()
  {
    return false;
  }//---End of function isSimListener

  //--------------------------------------------------------------------------------------------------------------
  /**
   * Toggles the button as TToolBase does; when that leaves it pressed, the simulator is asked to
   * change to this button's mode (unless it is in that mode already).
   */
  public boolean mouseDown(MouseEvent evt, int x, int y)
  {
    // When the base class does not take the press, neither the button nor the mode changes.
    if (!super.mouseDown(evt, x, y))
      return false;
    // isPressed is read after the toggle, so a release leaves the mode alone. The simulator is not
    // asked to switch to a mode it already has.
    if (isPressed && SimInfo.simulator.getCurrentMode() != mode)
      SimInfo.simulator.tryChangeMode(mode);
    return true;
  }//---End of function mouseDown

  //--------------------------------------------------------------------------------------------------------------

}//---End of class TToolMode
