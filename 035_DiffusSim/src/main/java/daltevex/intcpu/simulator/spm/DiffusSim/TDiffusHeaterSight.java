package daltevex.intcpu.simulator.spm.DiffusSim;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeaterSight;

/**
 * Heater sight that shows the container's initial temperature while m_initialState is true, and
 * the base heater drawing after setInitialState(false). The initial view fills the sight with a
 * colour chosen by the container's iniTemperature ("low", "medium" or "high" resource). It then
 * draws a border and the numeric initial temperature with the Celsius suffix.
 */
public class TDiffusHeaterSight extends TSpmHeaterSight {
	public boolean m_initialState = true;
	    
	public TDiffusHeaterSight(TElementBase _parent, String[] _fNames) {
		super(_parent,_fNames);
	}

	public void setInitialState (boolean _f) {
		m_initialState = _f;
	}	
	

	protected void Show(Graphics gc) {
		if (m_initialState)
			showIniView(gc);
		else
    		super.Show(gc);
	}

	protected void showIniView(Graphics gc) {
		// Nothing is drawn until the heater has an object to heat; a temperature value matching
		// none of the three resources leaves the background unfilled.
		if (((TDiffusHeater)parent).m_heatableObject != null) {
			String itemp = ((TDiffusContainer)((TDiffusHeater)parent).m_heatableObject).iniTemperature.getValue();
			if (itemp.equals(((Resources)SimInfo).getResource("low"))) {
				gc.setColor(new Color(137,146,203));
				gc.fillRect(0,0,m_width, m_height);
			}
			if (itemp.equals(((Resources)SimInfo).getResource("medium"))) {
				gc.setColor(new Color(230,234,62));
				gc.fillRect(0,0,m_width, m_height);
			}
			if (itemp.equals(((Resources)SimInfo).getResource("high"))) {
				gc.setColor(new Color(196,60,62));
				gc.fillRect(0,0,m_width, m_height);
			}
			int it = ((TDiffusContainer)((TDiffusHeater)parent).m_heatableObject).getIniTemp();
			gc.setColor(Color.black);
			gc.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
			Font f = new Font("Arial", Font.BOLD, 15);
			gc.setFont(f);
			FontMetrics fm = gc.getFontMetrics();
			int ln = fm.stringWidth(""+it+((Resources)SimInfo).getResource("_Celsius"));
			int h = fm.getAscent();
			// The text is centred horizontally at width/2 − textWidth/2, and its baseline is at
			// the font ascent, so the text starts at the top edge.
			gc.drawString(""+it+((Resources)SimInfo).getResource("_Celsius"),rect.width / 2 - ln /2, h);
		}
	}
}
