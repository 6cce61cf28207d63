/*
 * While m_initialState is true, draws the heated container's initial temperature instead of the
 * normal heater view. The background colour is picked by the container's iniTemperature setting
 * (the low, medium or high resource), and the number is drawn in bold 15-point Arial.
 * setInitialState(false) switches to the superclass drawing.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeaterSight;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TDiffusHeaterSight extends TSpmHeaterSight
{
	public boolean m_initialState = true;

	public TDiffusHeaterSight(TElementBase _parent, String []_fNames)
	{
		super(_parent, _fNames);
	}

	public void setInitialState ( boolean _f )
	{
		m_initialState = _f;
	}

	protected void Show(Graphics gc)
	{
		if ( m_initialState ) {
			showIniView(gc);
		} else {
			super.Show(gc);
		}
	}

	protected void showIniView(Graphics gc)
	{
		// Nothing is drawn until the heater has an object to heat.
		if ( ((TDiffusHeater)parent).m_heatableObject == null ) {
			return;
		}
		String itemp =
			((TDiffusContainer)((TDiffusHeater)parent).m_heatableObject)
				.iniTemperature.getValue();

		if (
			itemp.equals(
				((Resources)SimInfo).getResource("low_8")
			)
		) {
			gc.setColor(new Color(137,146,203));
			gc.fillRect( 0, 0, m_width, m_height );
		}
		if (
			itemp.equals(
				((Resources)SimInfo).getResource("medium_9")
			)
		) {
			gc.setColor(new Color(230,234,62));
			gc.fillRect( 0, 0, m_width, m_height );
		}
		if (
			itemp.equals(
				((Resources)SimInfo).getResource("high_10")
			)
		) {
			gc.setColor(new Color(196,60,62));
			gc.fillRect( 0, 0, m_width, m_height );
		}

		int it = ((TDiffusContainer)((TDiffusHeater)parent).m_heatableObject).getIniTemp();

		gc.setColor(Color.black);
		gc.drawRect(rect.x,rect.y,rect.width-1,rect.height-1);
		Font f = new Font( "Arial",Font.BOLD,15);
		gc.setFont(f);
		FontMetrics fm = gc.getFontMetrics();
		int ln = fm.stringWidth(""+it+" C");
		int h = fm.getAscent();
		// Centred horizontally at width/2 - textWidth/2, with the baseline at the ascent so the
		// text's top sits at y 0.
		gc.drawString(""+it+" C",rect.width/2-ln/2,h);
	}
}
