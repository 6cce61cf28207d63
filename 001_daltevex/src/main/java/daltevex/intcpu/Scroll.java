/*
 * A grid of images, five per row in 40-pixel cells, each drawn at 35x35. A mouse press selects a
 * cell and passes its image to ActivityManager.paste, and paint outlines the selection. addImage
 * appends an image, selects and pastes it, resizes this component and par.p to fit, and calls
 * par.window.setScrollbarDisplay(0). tmp holds the selected index, -1 when none.
 */
package daltevex.intcpu;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

class Scroll extends Component implements MouseListener{
   private Vector img = new Vector();
   private int tmp = -1;
   private ImagePalette par;
   public Scroll(ImagePalette p, Vector v){
     par = p;
     img = v;
     this.addMouseListener(this);
     // Height is 40 per row plus 5, with rows = size / 5 + 1: 7 images give 2 rows and 85 pixels,
     // and exactly 5 images also give 2 rows.
     setSize(201, 40 * (img.size() / 5 + 1) + 5);
     this.repaint();
   }
   public void mouseClicked(MouseEvent e){}
   public void mouseEntered(MouseEvent e){}
   public void mouseExited(MouseEvent e){}
   public void mousePressed(MouseEvent e){
     // Pixel to cell, e.g. a press at (130, 50) gives column 3, row 1, index 8. An index above the
     // image count selects the last image; an index equal to the count is kept, so nothing is
     // pasted but that empty cell is outlined.
     int x = e.getX() / 40, y = e.getY() / 40;
     if ((x + 5 * y) > img.size()) tmp = img.size() - 1;
     else tmp = x + 5 * y;
     if ((tmp != -1) && (tmp < img.size()))
         ActivityManager.paste(img.elementAt(tmp));
     this.repaint();}
   public void mouseReleased(MouseEvent e){}
   public void paint(Graphics g){
       for (int k = 0; k < img.size(); k++)
          g.drawImage((Image)img.elementAt(k), 5 + (k % 5) * 40, 5 + (k / 5) * 40, 35, 35, this);
       // The outline is 40x40 and starts 3 pixels before the image.
       if (tmp != -1) g.drawRect(2 + (tmp % 5) * 40, 2 + (tmp / 5) * 40, 40, 40);}
   public void addImage(Image img) {
       this.img.addElement(img);
       // The new image becomes the selection and is pasted at once.
       tmp = this.img.size() - 1;
       ActivityManager.paste(this.img.elementAt(tmp));
       this.setSize(200, 40 * (this.img.size() / 5 + 1) + 5);
       // par.p gets the same size as this component.
       par.p.setSize(200, 40 * (this.img.size() / 5 + 1) + 5);
       par.window.setScrollbarDisplay(0);
       this.repaint(); }}
