package daltevex.intcpu.util;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Class for showing progress of time-consumed tasks
 */

public class ProgressBar extends Canvas implements AbstractProgressBar {

  protected double percent = 0;
  protected double previousPercent = 0.0;
  protected int barWidth;
  protected String estimatedTime;
  protected boolean isEstimationNeed;
  protected Timer timer = new Timer();
  protected SimInfoCLASS SimInfo;

  public ProgressBar(SimInfoCLASS SimInfo) {
    this(SimInfo, false);
  }

  public ProgressBar(SimInfoCLASS SimInfo, boolean isEstimationNeed) {
    this(SimInfo, isEstimationNeed, 20);
  }

  public ProgressBar(SimInfoCLASS SimInfo, boolean isEstimationNeed, int barWidth) {
    this.SimInfo = SimInfo;
    // The bar is at least 20 pixels high.
    if (barWidth > 20)
      this.barWidth = barWidth;
    else
      this.barWidth = 20;
    this.isEstimationNeed = isEstimationNeed;
    estimatedTime = new String("");
  }

  /**
   * Method returns minimum size for ProgressBar
   *
   * @return <code>Dimension</code> object with (weigth, height)
   */
  public Dimension getMinimumSize() {
    // 150 wide. Height is the bar plus a 20-pixel margin, plus 15 when the estimate line is shown.
    return new Dimension(150, barWidth + 20 +
      (isEstimationNeed ? 15 : 0));
  }

  /**
   * Returns percentage of completion
   *
   * @return double value
   */
  public double getProgressPercent() {
    return percent;
  }

  /**
   * Returns percentage of completion
   *
   * @return integer value
   */
  public int getValue() {
    return (int)percent;
  }

  /**
   * @see Canvas
   */
  public void paint(Graphics g) {
    Dimension size = getSize();
    int barLength = size.width - 10;
    g.setColor(Color.white);
    g.fillRect(5, 5, barLength, barWidth);

    // painting percent text
    g.setColor(Color.blue);
    String sPercent = new StringBuffer().append("").append((int)percent).append("%").toString();
    FontMetrics fm = g.getFontMetrics();
    g.drawString(sPercent, 5 + barLength / 2 - fm.stringWidth(sPercent) / 2, 5 + barWidth / 2 + fm.getHeight() / 2 - 1);

    // painting filled part of progress bar
    g.setXORMode(Color.white);
    // XOR with white so the percent label inverts where the fill covers it.
    g.fill3DRect(5, 5, (int)(barLength * percent / 100.0), barWidth, true);
    g.setPaintMode();

    g.setColor(getBackground());
    g.draw3DRect(3, 3, barLength + 3, barWidth + 3, false);

    if (isEstimationNeed) {
      g.setColor(Color.black);
      g.drawString(estimatedTime, 5, barWidth + 5 + fm.getHeight() + 3);
    }
  }

  /**
   * Sets the percentage of completion
   *
   * @param value integer value
   */
  public void setValue(int value) {
    // Clamped to 0..100.
    percent = value < 0 ? 0 : (value > 100 ? 100 : value);

    if (isEstimationNeed) {
      if (percent == 100.0)
        estimatedTime = SimInfo.getResource("Complete_4");
      else if (percent < previousPercent) {
        // Progress went back: measure again from here.
        previousPercent = percent;
        timer.start();
      }
      else if (percent > previousPercent) {
        // Progress per timer unit since the last call. At 40% after 30%, with 2000 elapsed, v =
        // 0.005 and estTime = 12000, shown after dividing by 1000 as 12.
        double v = (percent - previousPercent) / timer.getTime(); // speed of work
        double estTime = (100.0 - percent) / v;
        estimatedTime = new StringBuffer().append("").append(Utilites.round(estTime / 1000.0)).append(SimInfo.getResource("_seconds_remaining_6")).toString();
        previousPercent = percent;
        // Restarted so the next call measures only the interval since this one.
        timer.start();
      }
    }

    repaint();
  }
}
