package daltevex.intcpu;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;

/********************************************************************************************************
 * ButtonApplet
 *
 ********************************************************************************************************/

public abstract class ButtonApplet extends Applet implements MouseListener, Runnable {

  protected Thread thread = null;
  
  /**
   * The current image displayed
   */
  public Image imageCurrent;

  /**
   * The Image when button is in normal state.
   */
  private Image imageNormal = null;
  /**
   * The Image when button is in state 1.
   */
  private Image imageState1 = null;
  /**
   * The Image when button is in state 2.
   */
  private Image imageState2 = null;

  /**
   * Handles a button press in the implementing class
   */
  protected abstract void buttonPressed(MouseEvent e);
  
/*
 * Returns the image displayed.
 */
  public Image getImage() {
  return imageCurrent;
  }

  public abstract Image getNormalStateImage();
  
/*
 * Returns the image when the button is in state 1.
*/
  

  public abstract Image getState1Image();
  
/*
 * Returns the image when the button is in state 2.
*/
  

  public abstract Image getState2Image();
  
  /**
   * initialize the applet.
   */
  public void init() {
    // Requested before anything touches files, since init below reads the page from disk.
    SimInfoCLASS.assertMSSystemPermission();  
    resize(70, 30);
    addMouseListener(this);
    ActivityManager.initAM();
  File f = new File(this.getDocumentBase().getFile());
    try{
      FileInputStream fis = new FileInputStream(f);
      byte b[] = new byte[fis.available()];
      fis.read(b, 0, fis.available());
      String buf = new String(b);
      int ind = 0, count = 0;
      // Counts the "<applet" tags in the page, but the count is not used afterwards.
      while(buf.indexOf("<applet",ind)!=-1){
        count++;
        ind = buf.indexOf("<applet",ind)+6;
      }}catch(Exception e){System.out.println(e);}
  
  // The images are loaded once here, so mousePressed and run() only swap between these references.
  imageCurrent = imageNormal = getNormalStateImage();
  imageState1 = getState1Image();
  imageState2 = getState2Image();
  }
  
  /**
   * Button click events are ignored.
   */
  public void mouseClicked(MouseEvent e) {
  }
  
  public void mouseEntered(MouseEvent e) {
  }
  
  public void mouseExited(MouseEvent e) {
  }
  /**
   * Handle button press events.
   */
  public void mousePressed(MouseEvent e) {
    // A running thread means a press is already in progress, so repeated presses are ignored.
    if (thread != null) {
    	return;
    }//if
    thread = new Thread(this);
    thread.start();

	// do real printing/writing stuff in actual
	// implementation classes.. 
    try {
		// Runs on the event thread while the animation thread swaps images; exceptions are
		// swallowed so the button is always reset.
		buttonPressed(e);
    } catch (Throwable ex) {
    }
    
    if (thread != null) {
      thread.interrupt();
      // interrupt alone may not end the loop while it is painting, so the thread is also stopped
      // forcibly.
      thread.stop();
      thread = null;
    }//if
    imageCurrent = imageNormal;
    paint(getGraphics());
  }
  
  /**
   * Button release events are ignored.
   */
  public void mouseReleased(MouseEvent e) {
  }
  
  /**
   * Paints the applet scaling the image so that it fills the entire
   * applet size. This method does nothing if imageCurrent is null.
  * @param g the <code>Graphics</code> object to paint on
  */
  public void paint(Graphics g) {
    Dimension size = getSize();
    if( imageCurrent != null && g != null )
      g.drawImage(imageCurrent, 0, 0, size.width, size.height, this);
  }
  
  /**
   * Loop to alternate the images while buttonPressed is being
  * executed.
  */
  public void run() {
    try {
      // Alternates the two state images every 500 ms until it is interrupted.
      while (true) {
      imageCurrent = imageState1;
      paint(getGraphics());
      Thread.sleep(500);
      imageCurrent = imageState2;
      paint(getGraphics());
      Thread.sleep(500);
      }//while
    } catch (InterruptedException e){
      return;
    }
  }//run
  
  public void stopAnimation(){
    if (thread != null) {
      thread.interrupt();
      thread.stop();
      thread = null;
    }//if
    imageCurrent = imageNormal;
    paint(getGraphics());
  }
}
