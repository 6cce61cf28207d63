/*
 * Draws a beam and its rays on the simulator's graphics surface. The beam is painted only when the
 * simulator has exactly one prism, while each ray is always drawn as a black polyline. It cannot
 * be hit by a mouse point, and its rough rectangle covers the root element's area plus a margin.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.BeamSpect;
import daltevex.intcpu.lnc.library.Ray;

public class BeamGEObject extends GEGraphObjectBase
{

  private BeamSpect beam; 
  
  public BeamGEObject(SimInfoCLASS SInfo, BeamSpect beam){
    SimInfo = SInfo;
    this.beam = beam;
  }



  /**
   * Always false, so point hit tests never select the beam.
   */
  public boolean Contains(java.awt.Point point) {
    return false;
  }


  public double getGlobalLevel() {
    return 1000.0;
  }


  /**
   * The rectangle spans the root element's rough rect in this object's coordinates, found by
   * offsetting by the negated reference point, with a 20-pixel margin on each side.
   */
  public Rectangle getRoughRect() {
    Rectangle rootRect = ((TGraphObjectBase)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
    Point ref = globalGetRefPoint();
    Rectangle rect = new Rectangle(-ref.x - 20,
                                   -ref.y - 20,
                                   rootRect.width + 2 * 20,
                                   rootRect.height + 2 * 20);
    return rect;
  }


  /**
   * Nothing is drawn in stop mode or while hidden.
   */
  public void Show(Graphics gc) {
      if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop)
        return;
      if (isHidden())
        return;

      if (((TLNCSimulator)SimInfo.simulator).getPrismAmount() == 1)
        beam.show(gc);
      Enumeration r = beam.rays.elements();
      while (r.hasMoreElements()) {
        Ray ray = (Ray)r.nextElement();
        Enumeration xx = ray.getAllComponentsX().elements(),
                    yy = ray.getAllComponentsY().elements();
        // Each ray must have at least one X and one Y component, or nextElement throws; drawing
        // stops at the shorter list.
        int curX = ((Integer)xx.nextElement()).intValue();
        int curY = ((Integer)yy.nextElement()).intValue();
        while (xx.hasMoreElements() && yy.hasMoreElements()) {
          int curXnext = ((Integer)xx.nextElement()).intValue();
          int curYnext = ((Integer)yy.nextElement()).intValue();
          gc.setColor(Color.black);
          gc.drawLine(curX, curY, curXnext, curYnext);
          curX = curXnext;
          curY = curYnext;
        }
      }

    }
}
