package daltevex.intcpu.measure;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.util.MouseActivityListener;
import daltevex.intcpu.util.Utilites;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * The ClockSight is a sight for the clock object.  Displays the current runtime
 * of the clock and provides the run, pause, and stop buttons.
 */
public class ClockSight extends TResizableSight implements MouseActivityListener
{
  public ClockSight(TElementBase parent)
  {
    super(parent);
  }

  /**
   * Detects if the userpoint is over the ClockSight.
   *
   * @param point the userpoint
   * @return      true if the userpoint is over the ClockSight, false otherwise
   */
  public boolean Contains(Point point)
  {
    // If the point is inside the sight, return true
    return rect.contains(point);
  }

  /**
   * Returns the clocksight's rectangle.
   *
   * @return  the clocksight's rectangle
   */
  protected Rectangle getRoughRect()
  {
    // A copy is returned so callers cannot change the shared static rectangle.
    return new Rectangle(rect);
  }

  /**
   * Initialization.  If the tool's parent is
   * not the default element, putOnScreen is called.
   */
  public void Initialize()
  {
    super.Initialize();

    if (!parent.isDefault())
      // put on the screen
      putOnScreen();
  }

  /**
   * Returns whether the ClockSight is enabled.
   *
   * @return  Is the ClockSight enabled?
   */
  public boolean isEnabled()
  {
    return isEnabled;
  }

  /**
   * This method is called when a mouse button has been clicked when the userpoint
   * is within the ClockSight.
   *
   * @param x   location of the mouse (horizontal)
   * @param y   location of the mouse (vertical)
   */
  public void mouseDown(int x, int y)
  {
    // don't do anything unless enabled
    if (!isEnabled())
      return;

    // The parent is always assumed to be a Clock; any other parent throws ClassCastException.
    Clock clock = (Clock) parent;

    // Stop Button was clicked
    if (stopRect.contains(x, y))
      // stop the clock
      clock.stopClock();
    // Run or Pause Button was clicked
    else if (runRect.contains(x, y))
    {
      int clockMode = clock.getClockMode();

      // The run area toggles: it starts or resumes a stopped or paused clock and pauses a running
      // one.
      if (clockMode == Clock.STOP_MODE || clockMode == Clock.PAUSE_MODE)
        // if not running, run the clock
        clock.runClock();
      else if (clockMode == Clock.RUN_MODE)
        // if running, pause the clock
        clock.pauseClock();
    }
    clock.getClockMode();
    setRedrawFlag(true);
  }

  /**
   * The mouse is being dragged (no function in this class).
   *
   * @param x   location of the mouse (horizontal)
   * @param y   location of the mouse (vertical)
   */
  public void mouseDrag(int x, int y) {}

  /**
   * The mouse is being moved (no function in this class).
   *
   * @param x   location of the mouse (horizontal)
   * @param y   location of the mouse (vertical)
   */
  public void mouseMove(int x, int y) {}

  /**
   * This method is called when a mouse button previously clicked has been released.
   *
   * @param x   location of the mouse (horizontal)
   * @param y   location of the mouse (vertical)
   */
  public void mouseUp(int x, int y) {}

  /**
   * Sets whether the ClockSight is enabled.
   *
   * @param isEnabled  Is the ClockSight enabled?
   */
  public void setEnabled(boolean isEnabled)
  {
    this.isEnabled = isEnabled;
  }

  /**
   * This method draws the ClockSight.
   */

  protected void Show(Graphics g)
  {

    // Draw a filled rectangle to represent the ClockSight
    g.setColor(Color.gray);
    g.fillRect(rect.x, rect.y, rect.width, rect.height);

    // draw a 3D border
    Utilites.draw3DRect(g, rect.x, rect.y, rect.width, rect.height, true);

    // Draw the run/pause/stop buttons
    Clock clock = (Clock) parent;
    int mode = clock.getClockMode();

    // Drawing first in black one pixel down and right, then in dark gray at the true position,
    // gives a shadowed button look.
    g.translate(1, 1);
    g.setColor(Color.black);
    g.fillPolygon(stopShape);
    // The run area shows the pause bars while running and the run triangle otherwise, matching
    // what a click will do next.
    if (mode == Clock.RUN_MODE)
    {
      g.fillPolygon(pauseShape1);
      g.fillPolygon(pauseShape2);
    }
    else
      g.fillPolygon(runShape);

    g.translate(-1, -1);
    g.setColor(Color.darkGray);
    g.fillPolygon(stopShape);
    if (mode == Clock.RUN_MODE)
    {
      g.fillPolygon(pauseShape1);
      g.fillPolygon(pauseShape2);
    }
    else
      g.fillPolygon(runShape);

    // draw the readout
    g.setColor(Color.black);
    g.fillRect(readoutRect.x, readoutRect.y, readoutRect.width, readoutRect.height);
    // The time is converted with one decimal place and followed by the unit string.
    String timeString = "" + Utilites.convert(clock.getValue(), 1) + " " +
        clock.getUnit();

    g.setColor(Color.white);
    g.setFont(readoutFont);
    // The baseline is placed at mid-height plus half the font size, roughly centering the text
    // vertically.
    g.drawString(timeString, readoutRect.x + 2,
        readoutRect.y + readoutRect.height / 2 + readoutFont.getSize() / 2);
  }

  // Is this tool enabled?
  protected boolean isEnabled = true;

  // Clock's rectangle
  protected static final Rectangle rect = new Rectangle( -50, -10, 100, 20);

  // Stop button's rectangle
  protected static final Rectangle stopRect = new Rectangle(35, -4, 8, 8);

  // Run button's rectangle
  protected static final Rectangle runRect = new Rectangle(22, -5, 10, 10);

  // Run button's symbol region...this is a triangle
  protected static Polygon runShape;
  /**
   * These shapes are static and built from the button rectangles in the static block, so moving a
   * rectangle also moves its symbol.
   */
  protected static Polygon stopShape;
  protected static Polygon pauseShape1;  // left half of the pause symbol
  protected static Polygon pauseShape2;  // right half of the pause symbol

  // Readout's rectangle
  protected static final Rectangle readoutRect = new Rectangle( -47, -7, 65, 15);

  protected static final Font readoutFont = new Font("serif", Font.PLAIN, 12);

  static
  {
    // Instantiate runShape
    // Run button's symbol region
    runShape = new Polygon();
    // upper left
    runShape.addPoint(runRect.x, runRect.y);
    // right middle
    runShape.addPoint(runRect.x+runRect.width, runRect.y+runRect.height/2);
    // lower left
    runShape.addPoint(runRect.x, runRect.y+runRect.height);
    // upper left
    runShape.addPoint(runRect.x, runRect.y);

    // Instantiate stopShape
    stopShape = new Polygon();
    stopShape.addPoint(stopRect.x, stopRect.y);
    stopShape.addPoint(stopRect.x+stopRect.width, stopRect.y);
    stopShape.addPoint(stopRect.x+stopRect.width, stopRect.y+stopRect.height);
    stopShape.addPoint(stopRect.x, stopRect.y+stopRect.height);
    stopShape.addPoint(stopRect.x, stopRect.y);

    // Instantiate pauseShape1 (Left side of symbol)
    pauseShape1 = new Polygon();
    pauseShape1.addPoint(runRect.x, runRect.y);
    pauseShape1.addPoint(runRect.x+runRect.width/2-2, runRect.y);
    // The left bar ends 2 pixels before the middle and the right bar 2 pixels before the right
    // edge, leaving a gap between them.
    pauseShape1.addPoint(runRect.x+runRect.width/2-2, runRect.y+runRect.height);
    pauseShape1.addPoint(runRect.x, runRect.y+runRect.height);
    pauseShape1.addPoint(runRect.x, runRect.y);

    // Instantiate pauseShape2 (Right side of symbol)
    pauseShape2 = new Polygon();
    pauseShape2.addPoint(runRect.x+runRect.width/2, runRect.y);
    pauseShape2.addPoint(runRect.x+runRect.width-2, runRect.y);
    pauseShape2.addPoint(runRect.x+runRect.width-2, runRect.y+runRect.height);
    pauseShape2.addPoint(runRect.x+runRect.width/2, runRect.y+runRect.height);
    pauseShape2.addPoint(runRect.x+runRect.width/2, runRect.y);
  }
}
