/*
 * Check box drawn as one of two repository images, one for on and one for off. Its own mouse
 * listener counts a click only when the press and the release both happen with the pointer inside
 * and the component enabled. It then calls mouseClicked, which flips the state and repaints.
 * setState changes the state directly, without these checks.
 */
package daltevex.intcpu.portfolio;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;

public class ImageCheck extends Canvas
 {
 protected boolean state;
 protected SerialMouseAdapter mouseListener = new SerialMouseAdapter()
  { // здесь слушатель кнопки самостоятельно анализирует состояние
   // принятия решения о true/false
  boolean isPressed = false;
  boolean isInside = false;

  public void mousePressed( MouseEvent e )
   {
   isPressed = true;
   }

  public void mouseReleased( MouseEvent e )
   {
   if ( isPressed && isInside && ImageCheck.this.isEnabled() )
    ImageCheck.this.mouseClicked( e );
   isPressed = false;
   }

  public void mouseEntered( MouseEvent e )
   { isInside = true; }

  public void mouseExited( MouseEvent e )
   { isInside = false; }
   };

 public ImageCheck( boolean state )
  {
  this.state = state;
  addMouseListener( mouseListener );
  }

 public boolean getState()
  { return state; }

 public void mouseClicked( MouseEvent e )
  {
  state = !state;
  repaint();
  }

 public void paint( Graphics g )
  {
  paintState( g, state );
  }

 public void paintState( Graphics g, boolean stateToPaint )
  {
  Image image = ImageRepository.getImage( stateToPaint
   ? ImageRepository.onCheck : ImageRepository.offCheck );
  // If the repository has no image under that name, nothing is drawn and the old pixels stay.
  if ( image != null )
   g.drawImage( image, 0, 0, this );
  }

 public void setState( boolean state )
  {
  this.state = state;
  repaint();
  }
 }
