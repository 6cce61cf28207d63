/*
 * Draws the heater strip. While it is in its initial state and attached to an object, it paints a
 * band colored by the container's initial temperature setting, with the temperature centered on
 * it; in every other case the superclass drawing is used.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;
import daltevex.intcpu.simulator.spm.common.TSpmHeaterSight;

public class TEvapHeaterSight extends TSpmHeaterSight
{
    public boolean m_initialState = true;

    public TEvapHeaterSight(TElementBase _parent, String[] _fNames)
    {
        super(_parent, _fNames);
        // A 102 by 18 strip, the same width as the container sight.
        m_width = 102;
        m_height = 18;
        rect = new Rectangle(0,0,10,10);
    }

    public void setInitialState(boolean _f)
    {
        m_initialState = _f;
    }

    protected void Show(Graphics gc)
    {
        // Both conditions are required, because showIniView casts the heatable object to
        // TEvapContainer to read its settings.
        if(m_initialState && ((TSpmHeater)parent).m_heatableObject != null)
        {
            showIniView(gc);
        }
        else  super.Show(gc);
    }

    protected void showIniView(Graphics gc)
    {
        String itemp =((TEvapContainer)((TSpmHeater)parent).m_heatableObject).iniTemperature.getValue();
        // The three checks are independent; a setting that matches none leaves the background
        // unpainted, but the temperature text is still drawn.
        if(itemp.equals(SimInfo.getResource("cool_day")))
        {
            gc.setColor(Color.blue);
            gc.fillRect(0,0,m_width,m_height);
        }
        if(itemp.equals(SimInfo.getResource("room_temperature")))
        {
            gc.setColor(Color.orange);
            gc.fillRect(0,0,m_width,m_height);
        }
        if(itemp.equals(SimInfo.getResource("hot_day")))
        {
            gc.setColor(Color.magenta);
            gc.fillRect(0,0,m_width,m_height);
        }
        int it = ((TEvapContainer)((TSpmHeater)parent).m_heatableObject).getIniTemp();
        gc.setColor(Color.black);
        Font f = new Font("Arial",Font.BOLD,15);
        gc.setFont(f);
        FontMetrics fm = gc.getFontMetrics();
        int ln = fm.stringWidth(it+" C");
        int h = fm.getAscent();
        // Centered horizontally, e.g. a 40-pixel string gives x = 51 - 20 = 31; placing the
        // baseline at the ascent keeps the glyph tops at y = 0.
        gc.drawString(it+" C", m_width/2 - ln/2, h);
    }

}
