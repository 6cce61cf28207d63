/*
 * Hotspot drawn as an image, or as a 20x20 outlined circle when no picture is set. Its hit test
 * reports each hit to the owning TRSSight through sensorPressed.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;


public class TSensorHotspot extends THotSpot {

  private TRSSight rsSight;

  private Image image;
  private int width = 20;
  private int heigth = 20;

  public TSensorHotspot(boolean visible, TOperationRegion region, String name, TRSSight rsSight) {
    super(visible, region, name);
    this.rsSight = rsSight;
  }

  public boolean Contains(Point point) {
    // The hit is passed to the sight as a side effect, so each successful Contains call counts as
    // a press.
    if (getRoughRect().contains(point)) {
      rsSight.sensorPressed();
      return true;
    }
    return false;
  }

  protected Rectangle getRoughRect() {
    return new Rectangle(-width/2, -heigth/2, width, heigth);
  }

  public void setPicture(String pictureName) {
    image = SimInfo.getImage(pictureName);
    // Once a picture is set, the hit box takes the picture's size.
    width = image.getWidth(null);
    heigth = image.getHeight(null);
  }

  protected void Show(Graphics gc) {
    if (isHidden()) return;

    if (image == null) {
      gc.setColor(Color.black);
      Rectangle rect = getRoughRect();
      gc.drawOval(rect.x, rect.y, rect.width, rect.height);
    }

    gc.drawImage(image, -width/2, -heigth/2, null);
  }

}
