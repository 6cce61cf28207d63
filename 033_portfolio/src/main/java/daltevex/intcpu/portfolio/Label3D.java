/*
 * 3D container holding a single PaintedLabel; its text accessors forward to the label and repaint.
 * getImage paints this container into a new offscreen image of the current size. It then paints
 * the label, shifted one pixel to sit inside the border.
 */
package daltevex.intcpu.portfolio;

import java.awt.Graphics;
import java.awt.Image;

import daltevex.intcpu.PrintableApplet;
import daltevex.intcpu.util.Container3D;

public class Label3D extends Container3D implements PrintableApplet
 {
 public static final int LEFT = 0;
 public static final int RIGHT = 2;
 public static final int CENTER = 1;

 protected PaintedLabel label;

 public Label3D()
  { this( "" ); }

 public Label3D( String text )
  {
  label = new PaintedLabel( text );
  setComponent( label, true );
  }

 public Image getImage()
  {
  Image myImage = createImage( getSize().width, getSize().height );
  Graphics g = myImage.getGraphics();
  paint( g );
  g.translate( 1, 1 ); // FOR 3D !!!
  label.paint( g );
  myImage.flush();
  return myImage;
  }

 public PaintedLabel getLabel()
  { return label; }

 public String getText()
  {
  return label.getText();
  }

 public void setText( String text )
  {
  label.setText( text );
  repaint();
  }
 }
