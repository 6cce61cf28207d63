/*
 * Formats the value returned by getData into a short text of about m_strLength characters and
 * passes it to a separate display element found by name. run waits until that display and its
 * first sight exist, polling every 100 ms, puts the sight on screen if it is hidden, and then does
 * a first update. Later updates come through updateData, which rfPropertiesChanged also calls once
 * a data speaker is found. destroy takes the display's sight off the screen.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

/**
  Meter, that changes to show string changing
*/

public abstract class TSpmContainerMeter extends TSpmMeterBase
{

  public static Vector m_positions = new Vector();

  /**
   * Target text width in characters, counting the sign and the decimal point. It defaults to 5 and
   * is changed by setOutStringLength.
   */
  protected int m_strLength = 5;
  protected TSpmMeterDisplay m_display;
  protected String m_displayName;

  /**
   * Set on the first updateData call and never cleared by the code here.
   */
  private boolean isUpdated = false;

  protected Color m_graphTitleColor = Color.blue;

  public TSpmContainerMeter(SimInfoCLASS _simInfo,TElementBase _parent,String _speakerName,String _displayName)
  {
    super(_simInfo,_parent,_speakerName);
    m_displayName = _displayName;
  }

  public boolean destroy()
  {
    if(m_display != null)
    {
      GEGraphObjectBase s =
        (GEGraphObjectBase)((TElementBase)m_display).getSight(0);
      s.removeFromScreen();
    }
    return super.destroy();
  }

  // for construction of graphs: returns 'true' when at least one value is
  // updated
  public boolean isUpdated()
  {
    return isUpdated;
  }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    if(getDataSpeaker() != null)
      updateData();
    if(m_display != null)
    {
      TSightBase s = ((TElementBase)m_display).getSight(0);
      ((GEGraphObjectBase)s).setRedrawFlag(true);
    }
  }

  public void run()
  {
    super.run();
    // Without a display name there is no display to wait for, so only the base class run work
    // happens.
    if(m_displayName == null)return;

    try
    {
      while(m_display == null)
      {
        m_display = (TSpmMeterDisplay)
                    ((TElementBase)this).SimInfo.simulator.getElementByName(m_displayName);
        Thread.sleep(100);
      }
      TSightBase sight = null;
      while(sight == null)
      {
        sight = ((TElementBase)m_display).getSight(0);
        Thread.sleep(100);
      }
      if(((TGraphObjectBase)sight).isHidden())
      {
        ((GEGraphObjectBase)sight).putOnScreen();
      }
      updateData();
    }
    catch(InterruptedException _e)
    {
      System.out.println("Exception in spm: "+_e);
    }
  }

  // set desired length (by number of setpositions) of output string for data
  
  public void setOutStringLength(int _l)
  {
    m_strLength = _l;
  }

  public void updateData()
  {
    if(!isUpdated)
    {
      isUpdated = true;
    }
    double value = getData();
    int beforeZero = 0;
    double magnitude = value;
    magnitude = Math.abs(magnitude);
    // Counts the digits before the decimal point by dividing by ten. For 123.456 the magnitude
    // goes 12.3456, 1.23456, 0.123456, so beforeZero is 3.
    while(magnitude >= 1)
    {
      magnitude /=10;
      beforeZero++;
    }
    if(beforeZero == 0)
    {
      // Values below 1 still use one digit, for the leading 0.
      beforeZero = 1;
    }
    // One character is kept for the decimal point and one more for a minus sign. With a length of
    // 5 and 123.456, afterZero is 1 and multi is 10, so round(1234.56)/10 gives "123.5".
    int afterZero = m_strLength - beforeZero - 1;
    if(value < 0)
    {
      afterZero--;
    }
    int multi = 1;
    
    for(int i = 0; i < afterZero;i++)
    {
      multi *= 10;
    }

    // If no decimals fit, the value is printed whole. With a length of 5, 12345.6 gives beforeZero
    // 5 and afterZero -1, so "%.0f" produces "12346".
    String valueText = afterZero > 0 ? ""+(double)Math.round(value*multi)/multi
                                : String.format("%.0f", value);

    // Double.toString may still produce a longer string, so a string with decimals is cut to the
    // set length; whole numbers keep all their digits.
    if(afterZero > 0 && valueText.length() > m_strLength)
    {
      valueText = valueText.substring(0,m_strLength);
    }

    if(m_display != null)
      m_display.updateData(valueText);

    // The meter's own sight may not exist yet, so it is checked before the redraw is flagged.
    TSightBase s = ((TElementBase)this).getSight(0);
    if(s != null)
    {
      ((GEGraphObjectBase)s).setRedrawFlag(true);
    }
  }
}
