/*
 * Draws a connecting line for one terminal of an element as a polyline through the stored points.
 * It can never be picked, since Contains always returns false. It borrows its reference point and
 * bounding rectangle from sight 1 of the root element. While a run shows pressure, the line takes
 * its color from the potential at that terminal's pin and is redrawn each clock; otherwise it is
 * black.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

public class ESBridge extends GEGraphObjectBase
{
  Vector points = new Vector();
  Vector isUnnormal = new Vector();
  ESElementBase element;
  int terminal;

  public ESBridge(SimInfoCLASS SimInfo, ESElementBase element, int terminal)
  {
    this.SimInfo = SimInfo;
    this.element = element;
    this.terminal = terminal;
  }

  public boolean Contains(Point _point)
  {
    return false;
  }

  public double getGlobalLevel()
  {
    return 15000.;
  }

  public Point getRefPoint()
  {
    return ( (TGraphObjectBase) SimInfo.simulator.rootElement.getSight(1)).getRefPoint();
  }

  public Rectangle getRoughRect()
  {
    return ( (GEGraphObjectBase) SimInfo.simulator.rootElement.getSight(1)).getLocalRoughRect();
  }

  public void rfClock()
  {
    if ( ( (EcSimulator) (SimInfo.simulator)).electricEngine.isToShowPressure)
    {
      setRedrawFlag(true);
    }
  }

  public void Show(Graphics gc)
  {
    if (
        SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun &&
        ( (EcSimulator) (SimInfo.simulator)).electricEngine.isToShowPressure)
    {
      double press = element.getEcPin(terminal).GetTerminal().GetPotential();
      Color col = ( (EcSimulator) (SimInfo.simulator)).electricEngine.getColorByPressure(press);
      gc.setColor(col);
    } else
    {
      gc.setColor(Color.black);
    }
    // Consecutive points are joined, so n points give n-1 segments and fewer than two points draw
    // nothing.
    for (int i = 0; i < points.size() - 1; i++)
    {
      Point p1 = (Point) points.elementAt(i);
      Point p2 = (Point) points.elementAt(i + 1);
      gc.drawLine(p1.x, p1.y, p2.x, p2.y);
    }
  }
}
