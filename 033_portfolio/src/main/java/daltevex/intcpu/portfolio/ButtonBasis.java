/*
 * Base class for canvas buttons that handle their own mouse events, draw a 3D border showing the
 * pressed and hovered state, and send an ActionEvent to each registered listener. A press sets
 * isPressed and starts a thread that waits 500 ms and then calls rfButtonPressed every 200 ms
 * while the flag stays set. A release fires once more only if the pointer is inside and the button
 * is enabled. With style97 the border is drawn only while the pointer is over an enabled button.
 */
package daltevex.intcpu.portfolio;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import daltevex.intcpu.util.Utilites;

public class ButtonBasis extends Canvas implements MouseListener
 {
 protected Vector actionListeners = new Vector();
 protected boolean isPressed = false;
 protected boolean isInside = false;
 protected boolean style97 = false;

 public ButtonBasis()
  { this( false ); }

 public ButtonBasis( boolean style97 )
  {
  this.style97 = style97;
  addMouseListener( this );
  }

 public synchronized void addActionListener( ActionListener l )
  { actionListeners.addElement( l ); }

 public boolean getStyle97()
  { return style97; }

 public void mouseClicked( MouseEvent e )
  {
  }

 public void mouseEntered( MouseEvent e )
  {
  isInside = true;
  if ( style97 )
   repaint();
  }

 public void mouseExited( MouseEvent e )
  {
  isInside = false;
  if ( style97 )
   repaint();
  }

 public void mousePressed( MouseEvent e )
  {
  isPressed = true;
  repaint();
  // автоповтор нажатия, пока кнопка удерживается
  new Thread()
   {
   public void run()
    {
    try
	 {
	 Thread.sleep( 500 );
	 // The loop rereads isPressed, so a release or disabling stops the repeat. A press held about
	 // one second fires near 0.5, 0.7 and 0.9 s, and once more on a release inside.
	 while ( isPressed )
	  { rfButtonPressed(); Thread.sleep( 200 ); }
	 }
	catch ( InterruptedException ex )
	 {
	 }
    }
   }.start();
  }

 public void mouseReleased( MouseEvent e )
  {
  if ( isPressed && isInside && isEnabled() )
   rfButtonPressed();
  isPressed = false;
  repaint();
  }

 public void paint( Graphics g )
  {
  Dimension dim = getSize();
  if ( (!style97) || (isInside&&isEnabled()) )
   {
   g.setColor( getBackground() );
   // The border is raised unless the button is pressed; in the classic style a disabled button is
   // always drawn raised.
   Utilites.draw3DRect( g, 0, 0, dim.width, dim.height,
	( !isPressed || (!style97&&!isEnabled()) ) );
   }
  }

 public synchronized void removeActionListener( ActionListener l )
  { actionListeners.removeElement( l ); }

 public synchronized void rfButtonPressed()
  {
  int size = actionListeners.size();
  for ( int i = 0; i < size; i++ )
   ((ActionListener)actionListeners.elementAt(i)).actionPerformed(
	new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "" ) );
  }

 public void setEnabled( boolean en )
  {
  // Clearing isPressed ends the repeat thread, and a later release cannot fire on a disabled
  // button.
  if ( !en ) // ! vital !
   isPressed = false;
  super.setEnabled( en );
  }

 public void setStyle97( boolean style )
  {
  style97 = style;
  repaint();
  }

 }
