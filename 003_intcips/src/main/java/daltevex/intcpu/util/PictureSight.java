package daltevex.intcpu.util;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Sight that displays an image loaded from file
 */

public class PictureSight extends TSightBase {

  protected String imageFileName;
  protected Image image = null;

  public PictureSight(TElementBase parent, String imageFileName) {
    super(parent);
    this.imageFileName = imageFileName;
  }

  /**
   * Shows an image already in memory; no file name is kept, so it is not loaded again.
   */
  public PictureSight(TElementBase parent, Image image) {
    super(parent);
    this.image = image;
  }

  /**
   * Implementation of this method provides interacting with mouse
   *
   * @param point <code>Point</code>
   * @return <code>true</code> if point belongs to sight
   */
  public boolean Contains(Point point) {
    return getRoughRect().contains(point);
  }

  /**
   * Stores parameters of <code>PictureSight</code> in <code>SaveRestoreManager</code>
   *
   * @param srm <code>SaveRestoreManager</code> - data storage
   * @see TElementBase#Externalize
   */
  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    // A sight made from an image in memory has no file name to save.
    if (imageFileName != null)
      srm.saveField("imageFileName", imageFileName);
  }

  /**
   * @see TGraphObject#fillHotSpotsVector
   */
  protected void fillHotSpotsVector() {

    Rectangle rect = getRoughRect();
    // Four hotspots sit on the corners of the rough rectangle. moveHotSpot keeps them fixed.
    for (int i = 0; i < 4; i++) {
      THotSpot hp = new THotSpot(true,
        new TWholeOpRegion(0),
        "hotspot" + i);
      hp.setStatus(0);
      hp.setRefPoint(Utilites.getVertex(rect, i));
      addHotSpot(hp);
    }
  }

  /**
   * @see TGraphObject#getroughRect
   */
  protected Rectangle getRoughRect() {
    // Loaded lazily because the size may be asked for before Initialize.
    if (image == null)
      loadImage();
    int width = image.getWidth(SimInfo.applet);
    int height = image.getHeight(SimInfo.applet);
    // Centred on the origin. A 40x30 image gives (-20, -15, 40, 30).
    return new Rectangle(-width / 2, -height / 2, width, height);
  }

  /**
   * @see TElementBase#Initialize
   */
  public void Initialize() {
    super.Initialize();
    loadImage();
    if (!parent.isDefault())
      putOnScreen();
  }

  /**
   * Restore parameters of <code>PictureSight</code>.
   *
   * @param srm <code>SaveRestoreManager</code> - source of data
   * @see TElementBase#Internalize
   */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    // Falls back to this file name when none was stored.
    // A sight made from an image in memory keeps that image.
    if (imageFileName != null || image == null)
      imageFileName = srm.getString("imageFileName", "select.gif");
  }

  /**
   * Loads image from file
   */
  private void loadImage() {
    if (imageFileName != null)
      image = SimInfo.getImage(imageFileName);

    int attemptCounter = 0;
    int maxAttempts = 2;
    int width, height;

    // Drawing offscreen prompts loading. Width and height are negative until known, so this tries
    // up to twice.
    do {
      Image tempImage = SimInfo.applet.createImage(100, 100);
      Graphics g = tempImage.getGraphics();
      g.drawImage(image, 0, 0, SimInfo.applet);
      tempImage.flush();
      width = image.getWidth(SimInfo.applet);
      height = image.getHeight(SimInfo.applet);
      attemptCounter++;
    }
    while ((width < 0 || height < 0) && attemptCounter < maxAttempts);

    // image size still unknown: draw an error message instead
    if (width < 0 || height < 0) {
      // A 100x50 placeholder with a message ensures later size queries return non-negative values.
      image = SimInfo.applet.createImage(100, 50);
      Graphics g = image.getGraphics();
      g.setColor(Color.black);
      g.setFont(new Font("serif", Font.PLAIN, 12));
      g.drawString(SimInfo.getResource("Out_of_image_6"), 10, 30);
      image.flush();
    }
  }

  /**
   * Set a new position for given hotSpot
   *
   * @param index hotspot index; the first four hotspots are fixed
   * @see TGraphObject
   */
  public boolean moveHotSpot(int index, Point mp) {
    // Indices 0 to 3 are ignored but reported as success.
    if (index < 4) return true;
    return super.moveHotSpot(index, mp);
  }

  /**
   * @see TGraphObject
   */
  protected void Show(Graphics g) {
    Rectangle rect = getRoughRect();
    g.drawImage(image, rect.x, rect.y + 1, SimInfo.applet);
  }
}
