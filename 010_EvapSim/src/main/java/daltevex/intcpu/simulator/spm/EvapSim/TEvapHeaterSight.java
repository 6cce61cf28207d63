/*
 * Heater bar that, while the initial state is set and a container is attached, shows the
 * container's starting temperature on a colour keyed to its initial-temperature choice. Otherwise
 * it draws as the shared heater sight. TEvapHeater sets the state on stop and clears it on run.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;
import daltevex.intcpu.simulator.spm.common.TSpmHeaterSight;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TEvapHeaterSight extends TSpmHeaterSight {
    /**
     * Starts true, so the initial view shows before any mode change arrives.
     */
    public boolean m_initialState = true;

    public TEvapHeaterSight(TElementBase _parent, String[] _fNames) {
        super(_parent, _fNames);
        m_width = 102;
        m_height = 18;
        rect = new Rectangle(0, 0, 10, 10);
    }

    public void setInitialState(boolean _f) {
        m_initialState = _f;
    }

    protected void Show(Graphics gc) {
        if (m_initialState && ((TSpmHeater) parent).m_heatableObject != null)
            showIniView(gc);
        else
            super.Show(gc);
    }

    protected void showIniView(Graphics gc) {
        if (
            ((TSpmHeater) parent).m_heatableObject == null
        )
            return ;

        String itemp = ((TEvapContainer) ((TSpmHeater) parent).m_heatableObject).iniTemperature.getValue();
        // Cool day fills blue, room temperature orange and hot day magenta; any other choice
        // leaves the background unfilled.
        if (itemp.equals(SimInfo.getResource("cool_day_20"))) {
            gc.setColor(Color.blue);
            gc.fillRect(0, 0, m_width, m_height);
        }
        if (itemp.equals(SimInfo.getResource("room_temperature_21"))) {
            gc.setColor(Color.orange);
            gc.fillRect(0, 0, m_width, m_height);
        }
        if (itemp.equals(SimInfo.getResource("hot_day_22"))) {
            gc.setColor(Color.magenta);
            gc.fillRect(0, 0, m_width, m_height);
        }

        int it = ((TEvapContainer) ((TSpmHeater) parent).m_heatableObject).getIniTemp();
        gc.setColor(Color.black);
        Font f = new Font("Arial", Font.BOLD, 15);
        gc.setFont(f);
        FontMetrics fm = gc.getFontMetrics();
        // The same concatenation is measured and drawn, so the centring matches the text. A
        // baseline at the ascent puts the top of the text at the bar's top edge.
        int ln = fm.stringWidth("" + it + SimInfo.getResource("_C_6"));
        int h = fm.getAscent();
        gc.drawString(
            "" + it + SimInfo.getResource("_C_6"),
            m_width / 2 - ln / 2,
            h);

    }
}
