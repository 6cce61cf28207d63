package daltevex.intcpu.enm.simulator5;

import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.enm.managers.Recipient;
import daltevex.intcpu.cs.SimInfoCLASS;

/**
 * Postman that runs a rotation as a sequence of broadcast messages, letting only one rotation run
 * at a time.
 */
public class RotatorPostman extends Postman
{
//-------------- TICPU fields

  public Boolean rotateInProgress = new Boolean(false);
  protected ENMSimulator simulator = null;

//-------------- Methods

  public RotatorPostman(ENMSimulator simulator)
  {
    super();
    this.simulator = simulator;
  }

  public void rotate()
  {
    // The flag is replaced by a new Boolean object, so later synchronized blocks may lock a
    // different object than this one did.
    synchronized(rotateInProgress)
    {
      if (rotateInProgress)
        return;
      else
        rotateInProgress = new Boolean(true);
    }
    // Outside mode 1 the rotation finishes at once with a single rotate message.
    if (simulator.getCurrentMode() != SimInfoCLASS.modeRun)
    {
      for (int i = 0;i < recipients.size();i++)
      {
        Recipient element = (Recipient)recipients.elementAt(i);
        element.message(Message.rotate);
      }
      rotateInProgress = new Boolean(false);
      return;    
    }
    
    // In mode 1 recipients get rotate1 now, rotate2 after 800 ms and rotate3 after 1600 ms; the
    // flag is cleared only after the last stage, so rotate calls made in between return at once.
    for (int i = 0;i < recipients.size();i++)
    {
      Recipient element = (Recipient)recipients.elementAt(i);
      element.message(Message.rotate1);
    }
    
    // two delayed stages, 800 ms apart
    new Thread()
    {
      public void run()
      {
        try
        {
          Thread.sleep(800);
        }
        catch (InterruptedException e)
        {
        }
        for (int i = 0;i < recipients.size();i++)
        {
          Recipient element = (Recipient)recipients.elementAt(i);
          element.message(Message.rotate2);
        }

        new Thread()
        {
          public void run()
          {
            try
            {
              Thread.sleep(800);
            }
            catch (InterruptedException e)
            {
            }
            for (int i = 0;i < recipients.size();i++)
            {
              Recipient element = (Recipient)recipients.elementAt(i);
              element.message(Message.rotate3);
            }
            
            synchronized(rotateInProgress)
            {
              rotateInProgress = new Boolean(false);
            }
          }
        }.start();
      }
    }.start();
  }
}
