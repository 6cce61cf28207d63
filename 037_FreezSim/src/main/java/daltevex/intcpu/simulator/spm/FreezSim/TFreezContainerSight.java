/*
 * Draws a freezing-simulation container: its picture, a liquid column whose height follows the
 * parent TFreezContainer's m_liquid_level, an optional blue marker at a clicked point, and a
 * two-line red message while the parent's m_boilMessage is set. Clicks are tested against the
 * liquid area and three side sockets. The marker position, marker visibility and the moved flag
 * are saved and restored. Initialize must run before painting, because it loads the picture that
 * getCurrentImage returns.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

public class TFreezContainerSight extends TSpmSocketContainerSight {

  private Image m_mc_img;
  /**
   * The inner width of 88 plus this border on both sides gives 7 + 88 + 7 = 102, the width passed
   * to the superclass constructor.
   */
  private int m_border_width = 7;
  public final Dimension m_inner_space = new Dimension(88,118);
  /**
   * Once true, further setRefPoint calls are ignored, and the flag is persisted so a restored
   * container keeps its place.
   */
  private boolean m_isMoved = false;
  private Point m_ipos = new Point(0,0);
  private boolean m_showIndicator = false;

  public TFreezContainerSight(TElementBase _parent) {
    super(_parent, 102, 149);
  }

  public void drawIndicator(Graphics gc) {
    if (m_showIndicator) {
      gc.setColor(Color.blue);
      // The outline spans from x-1 to x+2, so the 3x3 box sits roughly centred on the stored
      // point.
      gc.drawRect(m_ipos.x-1, m_ipos.y-1, 3,3);
    }
  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField("m_ipos_x",m_ipos.x);
    srm.saveField("m_ipos_y",m_ipos.y);
    srm.saveField("m_showIndicator",m_showIndicator);
    // These keys must match those read back in Internalize.
    srm.saveField("m_isMoved",m_isMoved);
  }

  public void fillSocketsVector() {
    // Three thin sockets sit on the left border at heights 80, 100 and 120, each as wide as the
    // border.
    addSocket(new TSpmRectSocket(0, 80, m_border_width, 3, Color.red));
    addSocket(new TSpmRectSocket(0, 100, m_border_width, 3, Color.red));
    addSocket(new TSpmRectSocket(0, 120, m_border_width, 3, Color.red));
  }

  protected Image getCurrentImage() { return m_mc_img; }

  public Point getGlobalCenter() {
    Point rfp = getGlobalRefPoint();
    // Integer halves of the sight size, for example 102/2 = 51 across and 149/2 = 74 down from the
    // reference point.
    return new Point(rfp.x + m_width/2, rfp.y + m_height/2);
  }

  public void Initialize() {
    super.Initialize();
    if (!parent.isDefault())
       putOnScreen();   // a non-default container is placed on screen
    MediaTracker mt = new MediaTracker(SimInfo.applet);
    m_mc_img = SimInfo.getImage("mcontain.gif");
    mt.addImage(m_mc_img,0);
    try {
        // Blocks until the picture finishes; if interrupted, m_fAllLoaded keeps its old value and
        // only a message is printed.
        mt.waitForAll();
        m_fAllLoaded=!mt.isErrorAny();   // no error = successfully loaded
    } catch (InterruptedException _e) {
        System.out.println("Image loading error");
    }
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    // Each read falls back to the current value when the key is absent.
    m_isMoved = srm.getBoolean("m_isMoved", m_isMoved);
    int x = srm.getInteger("m_ipos_x", m_ipos.x);
    int y = srm.getInteger("m_ipos_y", m_ipos.y);
    setIndicator(x,y);
    // Going through switchIndicator also raises the redraw flag, so the restored marker is
    // painted.
    switchIndicator(srm.getBoolean("m_showIndicator", m_showIndicator));
  }

  public boolean isOnTheInterface(int x, int y) { //hit test on the liquid area; shows the indicator there
    TFreezContainer container = (TFreezContainer) parent;
    // The liquid fills the bottom of the inner space; at level 0.5 the top is 7 + 118*0.5 = 66 and
    // the height is 59.
    Rectangle rct = new Rectangle(m_border_width,
                                  (int)(m_border_width + m_inner_space.height *
                                       (1-container.m_liquid_level)),
                                  m_inner_space.width,
                                  (int)(m_inner_space.height*container.m_liquid_level));
    globalRestore(rct);
    if(rct.contains(x,y)) {
      Point pos = new Point(x,y);
      // The rectangle goes through globalRestore for the test, while the point goes through
      // globalPrepare before it is stored as the marker position.
      globalPrepare(pos);
      setIndicator(pos.x, pos.y);
      switchIndicator(true);
      return true;
    }
    return false;
  }

  public boolean isOnUpperSocket(int x, int y) {
    Point pnt = new Point(x,y);
    globalPrepare(pnt);
    // Checks socket indices 0 to 2, matching the three sockets added in fillSocketsVector.
    return checkHitIntoSocket(pnt.x, pnt.y,0) ||
           checkHitIntoSocket(pnt.x, pnt.y,1) ||
           checkHitIntoSocket(pnt.x, pnt.y,2);
  }

  public void setIndicator(int x, int y) { m_ipos.x = x; m_ipos.y = y; }

  public void setRefPoint(int x, int y) {
    // Only the first call moves the sight.
    if (m_isMoved) return;
    super.setRefPoint(x,y);
    m_isMoved = true;
  }

  protected void Show(Graphics gc) {
    super.Show(gc);
    TFreezContainer container = (TFreezContainer) parent;
    gc.setColor(container.getLiquidsColor());
    // Uses the same geometry as the hit test in isOnTheInterface, so clicks line up with the
    // painted liquid.
    gc.fillRect(m_border_width, (int)(m_border_width + m_inner_space.height *
                                       (1-container.m_liquid_level)),
                                  m_inner_space.width,
                                  (int)(m_inner_space.height*container.m_liquid_level));
    drawIndicator(gc);
    if (((TFreezContainer) parent).m_boilMessage) {
      Font fnt = new Font("Times New Roman", Font.BOLD, 15);
      gc.setFont(fnt);
      gc.setColor(Color.red);
      FontMetrics fm = gc.getFontMetrics();
      String tmess = ((TFreezContainer) parent).m_tempMess;
      int idx = tmess.indexOf(" ");
      // Without a space idx becomes 0, so the first line is empty and the whole message goes on
      // the second line.
      idx = (idx == -1) ? 0 : idx;
      String word = tmess.substring(0,idx);
      int width = fm.stringWidth(word);
      int height = fm.getAscent();
      gc.drawString(word, (m_width - width)/2, (int)(m_border_width + m_inner_space.height *
          (1-container.m_liquid_level)) + (int)(m_inner_space.height*container.m_liquid_level*0.5));
      // The remainder keeps its leading space, for example "Boiling point" gives "Boiling" and "
      // point", drawn one ascent lower.
      word = tmess.substring(idx);
      width = fm.stringWidth(word);
      gc.drawString(word, (m_width - width)/2,
                    (int)(m_border_width + m_inner_space.height * (1-container.m_liquid_level)) +
                    (int)(m_inner_space.height*container.m_liquid_level*0.5) + height);
    }
  }

  public void switchIndicator(boolean _f) {
    m_showIndicator = _f;
    setRedrawFlag(true);
  }

}
