/*
 * Implements a pale-yellow, single-line text label used as a tooltip. It is placed at an offset
 * from its reference point, with the offset chosen by setSide. After putOnScreen, a background
 * thread waits half a second and then grows the visible area in five steps up to the full label.
 * Show reads the rect field that this thread writes. It fills the intermediate sizes with the
 * background colour and draws the text only at full size.
 */
package daltevex.intcpu.cs;

import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Tooltip extends TextLabel implements Runnable {
   /**
    * The area currently drawn. A zero size means nothing is shown yet.
    */
   protected Rectangle rect = new Rectangle();
   protected Thread thread = null;
   /**
    * Offsets computed by setSide and added to every reference point.
    */
   protected int dx = 0, dy = 0;

   public static final int LEFT = 0;
   public static final int RIGTH = 1;
   public static final int UP = 2;
   public static final int DOWN = 3;

   public Tooltip(SimInfoCLASS SimInfo, String text) {
      super(SimInfo);
      setText(text);
      setBackgroundColor(new Color(255, 255, 220));
      setFrameVisible(false);
      setTransparent(false);
      setFont(new Font("arial", Font.PLAIN, 11));
      setTextColor(Color.black);
      setAlignment(0);
      optimizeSizeByLineCount(1);
      setGlobalLevel(99999);

   }

   /**
    * The label's bounds are widened for padding. A 50x14 rectangle at (10,10) becomes 56x18 at
    * (8,8).
    */
   protected void adjustRoughRectByLines() {
      super.adjustRoughRectByLines();

      roughRect.x -= 2;
      roughRect.y -= 2;
      roughRect.width += 6;
      roughRect.height += 4;
   }

   /**
    * Reports the largest possible level, whatever value setGlobalLevel stored.
    */
   public double getGlobalLevel() {
      return Double.MAX_VALUE;
   }

   public void putOnScreen() {
      // A repeated call while the grow animation is still running does nothing.
      if (thread != null)
         if (thread.isAlive()) return;
      // The size is reset to zero so Show draws nothing until the first animation step.
      rect = new Rectangle(rect.x, rect.y, 0, 0);
      if (!isOnScreen()) {
         super.putOnScreen();
         thread = new Thread(this);
         thread.start();
      }
   }

   public void removeFromScreen() {
      if (isOnScreen())
         super.removeFromScreen();
      if(thread != null)
        if (thread.isAlive())
          thread.stop();
      if (isOnScreen()) super.removeFromScreen();
   }

   public void run() {
      Rectangle r = getRoughRect();
      try {
         Thread.sleep(500);
      } catch (InterruptedException ex) {
      }

      // The area grows from a fifth of the label to its full size. For r = (10,10,100,20), i=5
      // gives x=99, y=27, 20x4, and i=1 gives x=59, y=19, 100x20.
      for (int i = 5; i > 0; i--) {
         int x, y, width, height;
         if (dx != 0) {
            x = r.x + r.width - r.width / 2 / i - 1;
            y = r.y + r.height - r.height / 2 / i - 1;
            width = r.width / i;
            height = r.height / i;
         }
         else {
            x = 0;
            y = r.y + r.height - r.height / 2 / i - 1;
            width = r.width / i;
            height = r.height / i;
         }
         rect = new Rectangle(x, y, width, height);
         setRedrawFlag(true);
         try {
            Thread.sleep(10);
         } catch (InterruptedException ex1) {
         }
      }
      // Setting the exact rough rectangle lets Show draw the full label.
      rect = r;
      setRedrawFlag(true);
   }

   public void setRedrawFlag(boolean value) {
      super.setRedrawFlag(value);
   }

   public void setRefPoint(int x, int y) {
      super.setRefPoint(x + dx, y + dy);
   }

   /**
    * With LEFT, the tooltip is shifted left by its width minus 10 when UP, or by its width plus 10
    * otherwise. Vertically, a height of 18 gives dy=-8 for UP and dy=28 for any other value.
    */
   public void setSide(int horizontal, int vertical) {
      if (horizontal == LEFT)
         if (vertical == UP)
            dx = -roughRect.width + 10;
         else
            dx = -roughRect.width - 10;
      else
         dx = 0;
      if (vertical == UP)
         dy = -roughRect.height + 10;
      else
         dy = roughRect.height + 10;
   }

   public void Show(Graphics g) {
      Rectangle r = getRoughRect();
      Rectangle rect1 = new Rectangle(rect);
      if (rect1.width == 0 && rect1.height == 0)
         return;
      // The label text is drawn only when the area matches the full bounds. Smaller steps are
      // filled with the background colour.
      if (rect1.equals(r))
         super.Show(g);
      else {
         g.setColor(new Color(255, 255, 220));
         g.fillRect(rect1.x, rect1.y, rect1.width, rect1.height);
      }

      r = rect1;

      // Light top and left edges with dark right and bottom edges give the box a raised border.
      g.setColor(new Color(230, 230, 220));
      g.drawLine(r.x, r.y, r.x + r.width, r.y);
      g.setColor(new Color(230, 230, 220));
      g.drawLine(r.x, r.y, r.x, r.y + r.height);

      g.setColor(new Color(0, 0, 0));
      g.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
      g.setColor(new Color(100, 100, 100));
      g.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
   }
}
