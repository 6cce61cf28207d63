/*
 * Heater sight that is put on screen for non-default elements. Its initial view shows the gas
 * temperature in degrees Celsius, centered along the top edge.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;
import daltevex.intcpu.simulator.spm.common.TSpmHeaterSight;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TIgHeaterSight extends TSpmHeaterSight
{

    public TIgHeaterSight(TElementBase _parent, String _fNames[])
    {
        super(_parent, _fNames);
    }

    public void Initialize()
    {
        super.Initialize();
        if(!((TSightBase)this).parent.isDefault())
            ((GEGraphObjectBase)this).putOnScreen();
    }

    protected void showIniView(Graphics gc)
    {
        // Falls back to 20 when no heatable object is attached. Otherwise it takes the container
        // sight's temperature, truncates it and subtracts 273; for example, 300.6 gives 27.
        int iniTemp = 20;
        Heatable ho = ((TSpmHeater)((TSightBase)this).parent).m_heatableObject;
        if(ho != null)
            iniTemp = (int)((TIgGasContainerSight)((TIgGasContainer)ho).getSight(0)).getTemperature() - 273;
        gc.setColor(Color.black);
        Font f = new Font("Arial", 1, 15);
        gc.setFont(f);
        FontMetrics fm = gc.getFontMetrics();
        // The text width centers the label horizontally, and using the ascent as the baseline puts
        // the text's top at y 0.
        int ln = fm.stringWidth((new StringBuffer()).append("").append(iniTemp).append(((Resources)((TGraphObjectBase)this).SimInfo).getResource("_C_3")).toString());
        int h = fm.getAscent();
        gc.drawString((new StringBuffer()).append("").append(iniTemp).append(((Resources)((TGraphObjectBase)this).SimInfo).getResource("_C_3")).toString(), m_width / 2 - ln / 2, h);
    }
}
