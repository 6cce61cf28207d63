package daltevex.intcpu.util;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;

//
// Delay action
//
public class DelayAction extends TAction
{
  // Constructs a new action with the given simulator.
  public DelayAction(SimInfoCLASS s)
  {
    super(s);
  }

  // Executes the delay action with given arguments; first argument is
  // the delay time in milliseconds.
  public void executeAction(String[] coms)
  {
    // The first argument must parse as an int; otherwise parseInt throws NumberFormatException.
    if(coms.length < 1)
      throw new IllegalArgumentException("Too few arguments");

    int delay = Integer.parseInt(coms[0]);
    try
    {
      // Blocks the calling thread. An interrupt ends the wait early without being reported.
      Thread.sleep(delay);
    }
    catch(InterruptedException ex)
    {}

    // A delay changes no state, so it has no undo.
    undo = null;
  }

  // Returns the action name.
  public String getName()
  {
    return "delay";
  }
}
