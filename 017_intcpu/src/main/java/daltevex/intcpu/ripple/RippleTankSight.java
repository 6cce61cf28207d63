/*
 * Draws a ripple tank as a rectangle centred on the origin. When animation is off, or no images
 * are added, it fills the rectangle with the media colour and, if the spacer is on, paints the top
 * half in the parent's spacer colour. When animation is on and images exist, it draws one image,
 * picked from the parent's global time and rate. A thread started by turnAnimation(true) sets the
 * redraw flag every 50 ms until animationMode turns false. Dragging the hot spot resizes the tank
 * symmetrically. The parent must be both a GlobalTimeProvider and a RippleTankElement, because the
 * code casts it to each.
 */
package daltevex.intcpu.ripple;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.util.Utilites;

public class RippleTankSight extends TResizableSight implements Runnable {
  private Color mediaColor = Color.gray;
  private Rectangle rect;
  private boolean spacerEnabled = false;
  private Vector images = new Vector();
  private boolean animationMode = false;
  
  public RippleTankSight(TElementBase _parent) {
    super(_parent);
    // The default tank is 100 by 100, centred on the origin.
    rect = new Rectangle(-50, -50, 100, 100);
  }

  public RippleTankSight(TElementBase _parent, Rectangle rect) {
    super(_parent);
    if (rect == null) {
      throw new IllegalArgumentException("Rect is null");
    }
    this.rect = rect;
  }

  public void addImage(Image image) {
    images.addElement(image);
  }

  public boolean Contains(Point p) {
    return rect.contains(p.x, p.y);
  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField("rect", rect);
  }

  private GlobalTimeProvider getGlobalTimeProvider() {
    return (GlobalTimeProvider)parent;
  }

  /**
   * Gives -1 when there are no images. Otherwise it counts elapsed steps of 1/rate and wraps them
   * over the image count: time 2.5, beginTime 0.5 and rate 4 give (2.0/0.25)=8, so 3 images give
   * index 2.
   */
  private int getActiveImageIndex() {
    if (images.size() == 0) {
      return -1;
    }
    else {
      double time = getGlobalTimeProvider().getTime();
      double beginTime = ((RippleTankElement)parent).beginTime.getValue();
      double step = 1 / ((RippleTankElement)parent).rateProp.getValue();
      return Utilites.round((time - beginTime) / step) % images.size();
    }
  }

  public Image getImage(int i) {
    return (Image)images.elementAt(i);
  }

  public int getImageCount() {
    return images.size();
  }

  protected Rectangle getMaxSightRect() {
    return new Rectangle(-150,  -150, 300, 300);
  }

  protected Rectangle getMinSightRect() {
    return new Rectangle(-5, -5, 10, 10);
  }

  protected Rectangle getRoughRect() {
    return new Rectangle(rect);
  }

  public void Initialize() {
    super.Initialize();
    if (parent.isDefault() == false) {
      putOnScreen();
    }
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    rect = srm.getRectangle("rect", rect);
  }

  /**
   * The tank grows and shrinks symmetrically about the origin. It changes only if the new
   * rectangle still covers the bounds of every InsideRippleTankElement child. For example, mp
   * (30,-20) gives (-30,-20,60,40), which must contain them all. It always returns false.
   */
  public boolean moveHotSpot(int HotSpotId, Point mp) {
    Rectangle max = new Rectangle(0, 0, 0, 0);
    // Объекты внутри бассейна
    for (int i = 0; i < parent.childElements.size(); i++) {
      TElementBase element = parent.getChildElement(i);
      if (element instanceof InsideRippleTankElement) {
        max = max.union(((TGraphObjectBase)element.getSight(0)).HostDoGetRoughRect());
      }
    }
    Rectangle newRect = new Rectangle(-Math.abs(mp.x), -Math.abs(mp.y), 2*Math.abs(mp.x), 2*Math.abs(mp.y));
    Rectangle totalRect = newRect.union(max);
    if (newRect.equals(totalRect)) {
      super.moveHotSpot(HotSpotId, mp);
      // Rebuilds rect from the hot spot's point as read back after super.moveHotSpot, not from the
      // raw mouse point.
      mp = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
      rect = new Rectangle(-Math.abs(mp.x), -Math.abs(mp.y), 2 * Math.abs(mp.x), 2 * Math.abs(mp.y));
    }
    setRedrawFlag(true);
    // The tank is redrawn even when the resize was refused.
    return false;
  }

  public void removeAllImages() {
    images.removeAllElements();
  }

  public void removeImage(Image image) {
    images.removeElement(image);
  }

  public void run() {
    // The loop checks animationMode once per 50 ms pass, so turning animation off ends the thread
    // after its current sleep.
    while (animationMode) {
      try {
        Thread.sleep(50);
      }
      catch (InterruptedException ie) {
      }
      this.setRedrawFlag(true);
    }
  }

  public void setSpacerEnabled(boolean state) {
    spacerEnabled = state;
    setRedrawFlagForAll();
  }

  protected void Show(Graphics g) {
    g.setColor(mediaColor);
    // Определение активного изображения
    int activeImageIndex = getActiveImageIndex();
    // Both conditions are needed: with no images the index is -1, and the plain fill is drawn
    // instead.
    if (animationMode && activeImageIndex >= 0) {
      try {
        g.drawImage((Image)images.elementAt(activeImageIndex), rect.x, rect.y, SimInfo.applet);
      }
      catch (Exception e) {}
    }
    else {
      g.fillRect(rect.x, rect.y, rect.width, rect.height);
      // Прорисовка участка спейсера
      if (spacerEnabled) {
        g.setColor(((RippleTankElement)parent).getSpacerColor(mediaColor));
        g.fillRect(rect.x, rect.y, rect.width, rect.height / 2);
      }
    }
    // Прорисовка окантовки
    g.setColor(mediaColor);
    // The outer border is raised and the inner one, one pixel in, is sunken.
    g.draw3DRect(rect.x, rect.y, rect.width, rect.height, true);
    g.draw3DRect(rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 2, false);
  }

  public void turnAnimation(boolean state) {
    animationMode = state;
    if (animationMode) {
      // Each call with true starts a new redraw thread.
      new Thread(this).start();
    }
  }
}
