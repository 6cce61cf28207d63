package daltevex.intcpu;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 This is layout class for placing out images to the table
 */

class Scroll extends Component implements MouseListener {
  /**
   * link to the parent ImagePalette class
   */
  private ImagePalette par;
  /**
   * images to place in the table
   */
  private Vector img = new Vector();
  /**
   * index of the last pasted image
   */
  private int tmp=-1;
  /**
   * contructor for Scroll class
   * @param a - parent class
   * @param v - Vector of images to place out
   */
  public Scroll(ImagePalette a, Vector v) {
    par = a;
    img = v;
    addMouseListener(this);
    // Five 40-pixel cells per row plus a 5-pixel margin; 7 images give 2 rows, 85 pixels high.
    setSize(201, 40 * (img.size() / 5 + 1) + 5);
    repaint();
  }
  /**
   * adds image to the end of the table
   * @param im - image to add
   */
  public void addImage(Image im) {
    {
      img.addElement(im);
      // A new image becomes the selection and is pasted at once.
      tmp = img.size() - 1;
      ActivityManager.paste(img.elementAt(tmp));
      // Parent panel and scroll pane are resized too so the new row can be scrolled into view.
      setSize(200, 40 * (img.size() / 5 + 1) + 5);
      par.p.setSize(200, 40 * (img.size() / 5 + 1) + 5);
      par.window.setScrollbarDisplay(ScrollPane.SCROLLBARS_AS_NEEDED);
      repaint();
    }
  }
  /**
   * <b>mouse listener:</b><br>mousePressed selects an image and pastes it
   */
  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    // Maps a click to a cell: (85, 50) is column 2, row 1, index 7.
    int x = e.getX() / 40;
    int y = e.getY() / 40;
    // A click past the last cell selects the last image; an index exactly equal to size is
    // rejected below.
    if (x + y * 5 > img.size())
      tmp = img.size() - 1;
    else
      tmp = x + y * 5;
    if (tmp != -1 && tmp < img.size())
      ActivityManager.paste(img.elementAt(tmp));
    repaint();
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void paint(Graphics g) {
    for (int i = 0; i < img.size(); i++)
      g.drawImage( (Image) img.elementAt(i), i % 5 * 40 + 5, i / 5 * 40 + 5, 35, 35, this);
    // Frames the selected cell, offset 2 pixels outward from the 35-pixel image.
    if (tmp != -1)
      g.drawRect(2 + tmp % 5 * 40, 2 + tmp / 5 * 40, 40, 40);

  }
}
