/*
 * Extends the three-part stretchable image sight with one extra sensor hotspot drawn from
 * "sensor.gif". The sensor sits at the local origin and, when pressed, makes the parent's render
 * frame visible, so the parent must implement RenderFrameCreator.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Component;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.RenderFrameCreator;
import daltevex.intcpu.lnc.library.TPointOperationRegion;

public class TRSSight extends TResizableImageSight
{
  public TRSSight(TElementBase _parent, String up, String center, String down,
                  int secAmount, int maxSecAmount  )
  {
    super(_parent, up, center, down, secAmount, maxSecAmount);
  }

  protected void fillHotSpotsVector()
  {
    super.fillHotSpotsVector();
    TPointOperationRegion reg = new TPointOperationRegion(0, 0);
    // Added after the superclass hotspots; setSensorRefPoint reaches it by index 4, so adding
    // hotspots before it shifts that index.
    TSensorHotspot
    hotspot = new TSensorHotspot(true, reg, "sensor", this);
    hotspot.setStatus(0);
    super.addHotSpot(hotspot);
    hotspot.setPicture("sensor.gif");
  }

  /**
   * Расставляет hotspot.
   */
  protected void placeHotSpots()
  {
    super.placeHotSpots();
    // Runs after the superclass placement so the sensor ends at the origin, with its region point
    // and drawn position moved together.
    setSensorRefPoint(0, 0);
  }

  /**
   * Нажатие на сенсор
   */
  public void sensorPressed()
  {
    ((Component) ((RenderFrameCreator) this.parent).getRenderFrame()).setVisible(true);
  }

  /**
   * устанавливает точку для сенсора
   * Точка для смещения сенсора (x, y)
   */
  public void setSensorRefPoint(int x, int y)
  {
    // hotspot сенсора идет под индексом 4
    ((TPointOperationRegion) this.getHotSpot(4).getOperationRegion()).setPoint(new Point(x, y));
    ((GEGraphObjectBase)this.getHotSpot(4)).setRefPoint(x, y);
    setRedrawFlagForAll();
  }
}
