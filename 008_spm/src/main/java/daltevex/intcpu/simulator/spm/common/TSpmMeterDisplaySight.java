/*
 * Picture sight for a meter display. It draws the parent's current reading in white over the
 * picture, then a hint label in m_hintColor.
 */
package daltevex.intcpu.simulator.spm.common;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class TSpmMeterDisplaySight extends PictureSight
{
	private String m_hint="";
	private Color m_hintColor=Color.blue;

	private Point m_hint_pnt=new Point(-15, -5);

	public TSpmMeterDisplaySight(TElementBase _parent, String _fname)
	{
		super(_parent, _fname);
	}

	public void setHint(String _hint)
	{
		m_hint=_hint;
	}

	public void setHintColor(Color _col)
	{
    		m_hintColor=_col;
	}

	public void setHintPoint(Point _p)
	{
		m_hint_pnt=_p;
	}

	protected void Show(Graphics gc)
	{
		super.Show(gc);

		// hardcoded name
		gc.setFont(new Font("Arial", 0, 10));

		// hardcoded color
		gc.setColor(Color.white);

		// The reading is drawn with its baseline at m_hint_pnt, which defaults to (-15, -5).
		gc.drawString(((TSpmMeterDisplay)parent).m_value
			, m_hint_pnt.x, m_hint_pnt.y);

		gc.setColor(m_hintColor);
		gc.setFont(new Font("Times New Roman", 0, 9));

		FontMetrics fm=gc.getFontMetrics();
		int length=fm.stringWidth(m_hint);
		
		// The hint is centred horizontally on x 0 with its baseline at half the height; an empty
		// hint measures zero width.
		gc.drawString(m_hint
			, -length/2, m_height/2);
	}
}
