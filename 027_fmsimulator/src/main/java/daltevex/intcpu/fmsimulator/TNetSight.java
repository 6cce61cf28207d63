/*
 * Draws the net force as a black seven-point arrow polygon from the origin along alpha, scaled by
 * kx and ky and skipped when the length is 5 or less. setRefPoint is ignored until unlockRefPoint
 * is called.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import daltevex.intcpu.cs.TElementBase;

public class TNetSight  extends TEffortSightBase{

	/**
	 * Half-width of the shaft; the shaft ends ARROW_LENGTH before the tip, and the barbs sit
	 * END_LENGTH back at half-width ARROW_WIDTH, so the head sweeps backward.
	 */
	public final static double WIDTH = 2.1;
	public final static double ARROW_LENGTH = 14;
	public final static double END_LENGTH = 16.8;
	public final static double ARROW_WIDTH = 5.8;

	protected boolean locked=true;

	public TNetSight(TElementBase _parent)
	{
		super(_parent);
		VectorColor = new Color(0,0,0);
	}

	public void setRefPoint ( int x, int y)
	{
		if(locked) return; // for overlayed thrusters
		super.setRefPoint(x,y);
	}

	protected void Show (Graphics g)
	{
		if (length<=5) return;
		double cos_alpha = Math.cos(Math.PI * alpha / 180.0);
		double sin_alpha = Math.sin(Math.PI * alpha / 180.0);
		int[] x = new int[7];
		int[] y = new int[7];
		// Tip position; its y is negated later when it becomes point 3.
		int x1 = (int)Math.round(kx*length*cos_alpha);
		int y1 = (int)Math.round(ky*length*sin_alpha);
		double x0 = (kx*length-ARROW_LENGTH)*cos_alpha;
		double y0 = -(ky*length-ARROW_LENGTH)*sin_alpha;
		double x01 = (kx*length-END_LENGTH)*cos_alpha;
		double y01 = -(ky*length-END_LENGTH)*sin_alpha;
		// (sin,cos) is perpendicular to the screen direction (cos,-sin). With alpha 0, length 100
		// and kx=ky=1, the points are (0,2),(86,2),(83,6),(100,0),(83,-6),(86,-2),(0,-2).
		double dy = WIDTH*cos_alpha;
		double dx = WIDTH*sin_alpha;
		double dy1 = ARROW_WIDTH*cos_alpha;
		double dx1 = ARROW_WIDTH*sin_alpha;
		x[0] = (int)Math.round(dx);
		y[0] = (int)Math.round(dy);
		x[6] = (int)Math.round(-dx);
		y[6] = (int)Math.round(-dy);
		x[1] = (int)Math.round(x0 + dx);
		y[1] = (int)Math.round(y0 + dy);
		x[5] = (int)Math.round(x0 - dx);
		y[5] = (int)Math.round(y0 - dy);
		x[2] = (int)Math.round(x01 + dx1);
		y[2] = (int)Math.round(y01 + dy1);
		x[4] = (int)Math.round(x01 - dx1);
		y[4] = (int)Math.round(y01 - dy1);
		x[3] = x1;
		y[3] = (-y1);
		g.setColor(VectorColor);
		g.fillPolygon(x,y,7);

		if (ShowLabel)
			{
				int x2 = new Double(x1-10*sin_alpha).intValue();
				int y2 = -(new Double(y1-10*cos_alpha).intValue());
			}

		g.setFont(new Font("sserif",Font.PLAIN,9));
		String add="";
		// Later assignments win: both flags, or resizing alone, give "length alpha'".
		if (Showlength)	add =  new StringBuffer().append("").append( (int)length).toString();
		if (Showalpha) add =  new StringBuffer().append("").append( (int)alpha).append( "'").toString();
		if (Showalpha && Showlength || isResizing)
			add =  new StringBuffer().append("").append( (int)length).append( " ").append( (int)alpha).append( "'").toString();
	}

	public void unlockRefPoint () { locked = false; }

}
