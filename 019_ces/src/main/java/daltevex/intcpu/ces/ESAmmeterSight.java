/*
 * Displays the ammeter's current as text over its image and stops the simulation if the current is
 * too large. oldCurrent holds the last reading. On each clock it is compared with the element's
 * current at index 0, and only on a change is the limit checked, the value stored and a redraw
 * requested. Starting a run sets it to a huge value, so the first clock always counts as a change;
 * stopping resets it to zero.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class ESAmmeterSight extends ESUnrotatableSight
{
  double oldCurrent = 0;

  public ESAmmeterSight(ESElementBase _parent)
  {
    super(_parent);
  }


  ESImageInfo getImageName()
  {
    // Sight 0 is the real view; any other index uses the chemistry image.
    if (parent.elementSights.indexOf(this) == 0)
    {
      return new ESImageInfo("ammeterReal.gif",
                             true);
    }
    else
    {
      return new ESImageInfo("ammeterChem.gif",
                             true);
    }
  }

  public void Initialize()
  {
    super.Initialize();
    if (!parent.isDefault())
    {
      putOnScreen();
    }
  }

  public void rfClock() throws Exception
  {
    super.rfClock();
    double c = parent.getCurrent(0);
    if (c != oldCurrent)
    {
      // The limit of 20 is checked on the raw value, whatever scale is chosen, and oldCurrent is
      // not updated when it is exceeded.
      if (Math.abs(c) > 20.)
      {
        ( (ESAmmeter) parent).createBoxWithMessage();
        throw new Exception("Ammeter was connected incorrect!");
      }
      oldCurrent = c;
      setRedrawFlag(true);
    }
  }

  public synchronized void rfStartSimulation()
  {
    super.rfStartSimulation();
    oldCurrent = 100000000000.;
  }

  public synchronized void rfStopSimulation()
  {
    super.rfStopSimulation();
    oldCurrent = 0.;
    setRedrawFlag(true);
  }

  protected void Show(Graphics gc)
  {
    super.Show(gc);
    if (parent.elementSights.indexOf(this) == 0)
    {
      gc.setFont(new Font("Arial", Font.PLAIN, 10));
    }
    else
    {
      gc.setFont(new Font("Arial", Font.PLAIN, 10));
    }

    // For example, 0.01234 on the mA scale becomes 12.34, rounds to 12.3 and prints "12.3 mA"; 15
    // on the x10A scale prints "1.5 x10A".
    double val = oldCurrent;
    String rang = ( (ESAmmeter) (parent)).scale.getValue();
    if (rang.equals(SimInfo.getResource("mA")))
    {
      val *= 1000;
    }
    else if (rang.equals(SimInfo.getResource("x10A")))
    {
      val /= 10;
    }

    val = Math.round(val * 10) / 10.;
    if (parent.elementSights.indexOf(this) == 0)
    {
      gc.setColor(Color.green);
      gc.drawString("" + val + " " + rang, -20, 0);
    }
    else
    {
      gc.setColor(Color.black);
      gc.drawString("" + val + " " + rang, -22, -4);
    }
  }

}
