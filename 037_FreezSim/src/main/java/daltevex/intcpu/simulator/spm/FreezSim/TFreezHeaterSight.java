/*
 * Sight for the freezing heater that draws a bordered box with the heated container's initial
 * temperature in Celsius.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeaterSight;

public class TFreezHeaterSight extends TSpmHeaterSight {

  public TFreezHeaterSight(TElementBase _parent, String[] _fNames) {
    super(_parent, _fNames);
  }

  public void showIniView(Graphics gc) {
    // Nothing is drawn until the heater has a heatable object, which is then treated as a
    // TFreezContainer.
    if (((TFreezHeater) parent).m_heatableObject != null) {
      gc.setColor(Color.black);
      gc.drawRect(rect.x,rect.y,rect.width - 1, rect.height - 1);
      // Kelvin to Celsius by subtracting 273, for example 293 gives "20.0 C".
      String it = ""+(((TFreezContainer) ((TFreezHeater) parent).m_heatableObject).getIniTemperature() - 273.) + " C";
      Font f = new Font("Arial", Font.BOLD, 14);
      gc.setFont(f);
      FontMetrics fm = gc.getFontMetrics();
      int ln = fm.stringWidth(it);
      int h = fm.getAscent();
      // Centres the text horizontally and places its baseline half an ascent below the middle.
      gc.drawString(it, m_width/2 - ln/2, m_height/2 + h/2);
    }
  }

}
