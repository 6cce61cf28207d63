/*
 * Image-based resizable sight with an extra sensor hot spot placed at the origin. Pressing the
 * sensor makes the parent's render frame visible and registers that frame with the parent's
 * thinker. The parent must implement RenderFrameCreator and extend TLNCElementBase, or the casts
 * fail.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Component;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.lnc.library.RenderFrameCreator;

public class TRSSight extends TResizableImageSight {

  public TRSSight(TElementBase _parent,
                  String up, String center, String down,
                  int secAmount, int maxSecAmount) {
    super(_parent, up, center, down, secAmount, maxSecAmount);

  }

  protected void fillHotSpotsVector() {
    super.fillHotSpotsVector();
    // The sensor's region is 1x1 at the origin with status 0, and it is added after the inherited
    // hot spots.
    TRectOperationRegion reg = new TRectOperationRegion(0, 0, 1, 1);
    TSensorHotspot hotspot = new TSensorHotspot(true, reg, "sensor", this);
    hotspot.setStatus(0);
    addHotSpot(hotspot);
    hotspot.setPicture("sensor.gif");
  }

  protected void placeHotSpots() {
    super.placeHotSpots();
    // Puts the sensor back at the origin each time the hot spots are placed.
    setSensorRefPoint(0, 0);
  }

  public void sensorPressed() {
    ( (Component) ( (RenderFrameCreator) parent).getRenderFrame()).setVisible(true);
    ( (TLNCElementBase) parent).thinker.addRenderFrame( ( (RenderFrameCreator) parent).getRenderFrame());
  }

  /**
   * Reaches the sensor by index 4, so the order in which fillHotSpotsVector adds hot spots must
   * stay as it is.
   */
  public void setSensorRefPoint(int x, int y) {
    ( (GEGraphObjectBase) getHotSpot(4)).setRefPoint(x, y);
    setRedrawFlagForAll();
  }
}
