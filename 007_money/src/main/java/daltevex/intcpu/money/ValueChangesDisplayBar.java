/*
 * Bar that shows the latest input value minus the latest output value received from ValueBar
 * sources. getScaledValue multiplies that difference by scale, which ValueChangesDisplay sums for
 * its total bar. Listeners are kept in a Vector that can be added to or cleared.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.BarAdjustmentEvent;
import daltevex.intcpu.bar.BarAdjustmentListener;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.energytool.Bar;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

public class ValueChangesDisplayBar extends Bar implements BarAdjustmentListener {

  protected Vector adjustmentListeners = new Vector();

  public double scale = 1;

  protected double inputValue;
  protected double outputValue;


  public ValueChangesDisplayBar(SimInfoCLASS SimInfo, String uniqueName, String title,
                             Color color) {
    super(SimInfo, uniqueName);

    // A null title, as the total bar uses, leaves the title unset; otherwise the "Change_nin__1"
    // resource is prefixed.
    if (title != null)
      setTitle(((Resources)SimInfo).getResource("Change_nin__1") + title);
    setFont(new Font("serif", Font.PLAIN, 12));
    setBarColor(color);
    setFrameVisible(false);
    setShadeVisible(false);
    set3DEffectEnabled(false);
  }


  /**
   * addBarAdjustmentListener
   *
   * @param listener BarAdjustmentListener
   */
  public void addBarAdjustmentListener(BarAdjustmentListener listener) {
    adjustmentListeners.addElement(listener);
  }

  public void adjustmentValueChanged(BarAdjustmentEvent event) {
    if (event.getSource() instanceof ValueBar) {
      // A positive sign stores the value as input; zero or a negative sign stores it as output.
      // Events from other sources leave both stored values unchanged.
      if (((ValueBar) event.getSource()).sign > 0) {
        inputValue = event.getValue();
      } else {
        outputValue = event.getValue();
      }
    }
    // With input 7 and output 3 the value becomes 4; with scale 10 getScaledValue then returns 40.
    setValue(inputValue - outputValue);
    setValueForAllListeners();
  }

  public double getScaledValue(){
    return scale * getValue();
  }

  public void removeAllBarAdjustmentListeners() {
    adjustmentListeners.removeAllElements();
  }

  public void removeBarAdjustmentListener(BarAdjustmentListener listener) {
    adjustmentListeners.removeElement(listener);
  }

  /**
   * setValueForAllListeners
   */
   public void setValueForAllListeners() {
  }
}
