package daltevex.intcpu.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * An AWT canvas that draws a bar filled to the current percent, with the percentage centred in it,
 * and optionally a remaining-time estimate below. setValue clamps the new value to 0–100,
 * recalculates the estimate when enabled, and requests a repaint; paint only reads the stored
 * state.
 */
public class ProgressBar extends Canvas implements AbstractProgressBar  {

    protected double percent = 0;
    protected double previousPercent = 0;
    protected int barWidth;
    protected String estimatedTime;

    protected boolean isEstimationNeed;
    protected Timer timer = new Timer();

    public ProgressBar() {
	this(false);
    }

    public ProgressBar(boolean isEstimationNeed) {
	this(isEstimationNeed, 20);
    }

    /**
     * The bar thickness never goes below 20 pixels.
     */
    public ProgressBar(boolean isEstimationNeed, int barWidth) {
	if (barWidth > 20)
	    this.barWidth = barWidth;
	else
	    this.barWidth = 20;
	this.isEstimationNeed = isEstimationNeed;
	estimatedTime = new String("");
    }

    public Dimension getMinimumSize() {
	// With the default thickness of 20 the minimum height is 40, or 55 when the estimate line is
	// shown.
	return new Dimension(150, barWidth + 20 + (isEstimationNeed?15:0));
    }
    
    public double getProgressPercent() {
	return percent;
    }
    
    public int getValue() {
	return (int)percent;
    }
    
    public void paint(Graphics g) {

	Dimension size = getSize();
	int barLength = size.width - 10;

	g.setColor(Color.white);
	g.fillRect(5, 5, barLength, barWidth);
	g.setColor(Color.blue);

	String sPercent = "" + (int)percent + "%";

	FontMetrics fm = g.getFontMetrics();
	g.drawString(sPercent,
		     5 + barLength/2 - fm.stringWidth(sPercent)/2,
		     5 + barWidth/2 + fm.getHeight()/2 - 1);

	// XOR mode inverts the already drawn percentage text where the filled part covers it.
	g.setXORMode(Color.white);
	// Fill length scales with percent: a 190-pixel bar at 25% fills 47 pixels.
	g.fill3DRect(5, 5, (int)(barLength*percent/100), barWidth, true);
	g.setPaintMode();

	g.setColor(getBackground());
	g.draw3DRect(3, 3, barLength + 3, barWidth + 3, false);

	if (isEstimationNeed) {
	    g.setColor(Color.black);
	    g.drawString(estimatedTime, 5, barWidth + 5 + fm.getHeight() + 3);
	}

    }

    public void setValue(int p) {
	
	percent = p < 0? 0 : p > 100? 100 : p;

	if (isEstimationNeed) {
	    if (percent == 100) {
		estimatedTime = "Complete";
	    } else {
		// The rate is the percent gained per unit of Timer.getTime since the previous setValue,
		// and the timer is restarted below. For example, going from 10 to 30 over 2000 units gives
		// v = 0.01, and 70 / 0.01 = 7000, shown after dividing by 1000 as about 7 seconds.
		double v = (percent - previousPercent)/timer.getTime();
		double estTime = (100 - percent)/v;
		estimatedTime =
		    "" + Utilites.round(estTime/1000) + " seconds remaining";
		previousPercent = percent;
		timer.start();
	    }
	}
	repaint();
    }

}
