/*
 * Canvas that shows a chosen image, which the user changes through a popup menu opened by any
 * mouse press while the canvas is enabled. The menu lists each public repository image by its
 * displayed name. A separator follows if any were listed, then a paste item that copies an image
 * from ActivityManager into clipImage under the reserved clipboard name. paint scales the
 * clipboard copy or a repository image to the canvas. With no selection it draws a placeholder of
 * horizontal lines on a white rounded card. History mode disables the component, which also blocks
 * the menu actions.
 */
package daltevex.intcpu.portfolio;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

/** картинка с контекстным меню, позволяющим выбрать изображение из
 *  ImageRepository или вставить его из буфера обмена. */
public class ImageChoice extends Canvas implements HistoryModeListener
 {
 /**
  * название выбранной картинки (null означает, что показывать надо
  * нечто другое, дефолтное)
  */
 protected String selectedImageName = null;

 /**
  * список имен (не displayed) в PopupMenu
  */
 protected Vector names = new Vector();

 /**
  * дополнительное поле, хранящее картинку, которая получена
  * посредством Clipboard
  */
 protected Image clipImage = null;

 /**
  * контекстное меню выбора картинки
  */
 protected PopupMenu menu;

 /**
  * слушатель, вызывающий всплывающее меню
  */
 protected MouseListener mouseListener;

 /**
  * стереотипное имя картинки из буфера (меню Paste_From_Clipboard)
  */
 public final static String clipboardImageName = ImageRepository.daltevexPrefix
  + "clipboard";

 private SimInfoCLASS SimInfo;

 public ImageChoice(SimInfoCLASS SimInfo)
  {
  this.SimInfo = SimInfo;
  mouseListener = createMouseListener();
  addMouseListener( mouseListener );
  menu = createPopupMenu();
  add( menu ); // обязательное условие для PopupMenu
  }

 private MouseListener createMouseListener()
  {
  return new MouseAdapter()
   {
   // Any mouse button opens the menu at the press point. Nothing happens while menu is null or the
   // component is disabled.
   public void mousePressed( MouseEvent e )
	{
	if ((menu != null) && isEnabled() )
	 menu.show( e.getComponent(), e.getX(), e.getY() );
	}
   };
  }

 /**
  * The menu is built once, from the repository names present at construction, so images added
  * later never appear. names keeps the internal names in the same order as the items.
  */
 private PopupMenu createPopupMenu()
  {
  PopupMenu menu = new PopupMenu();
  Enumeration enames = ImageRepository.getNames();
  int counter = 0;
  while ( enames.hasMoreElements() )
   {
   String currentName = (String)enames.nextElement();
   // Names containing the reserved prefix, such as the check box images, are left out.
   if ( ImageRepository.isPublicName( currentName ) )
    {
    names.addElement( currentName );
    MenuItem mi = new MenuItem( ImageRepository.getDisplayedName( currentName ) );
    mi.addActionListener( new SerialActionListener()
     { public void actionPerformed( ActionEvent e )
      {
      // Each handler checks enabled again, because the menu may already be open when history mode
      // disables the canvas.
      if ( !ImageChoice.this.isEnabled() )
	   return;
      menuItemSelected( e );
      } } );
    menu.add( mi );
    counter++;
    }
   }
  if ( counter != 0 )
   menu.addSeparator();
  MenuItem mi = new MenuItem( ((Resources)SimInfo).getResource("Paste_From_Clipboard") );
  mi.addActionListener( new SerialActionListener()
   { public void actionPerformed( ActionEvent e )
	 {
	 if ( !ImageChoice.this.isEnabled() )
	  return;
	 if ( ActivityManager.isImage() )
	  {
	  Image image = (Image)ActivityManager.getObject();
	  // A private copy is made so later changes to the clipboard image do not alter it; an image
	  // that has not finished loading is waited for, and one that fails to load is not pasted.
	  MediaTracker tracker = new MediaTracker( ImageChoice.this );
	  tracker.addImage( image, 0 );
	  try
	   { tracker.waitForID( 0 ); }
	  catch ( InterruptedException ex )
	   {
	   }
	  int w = image.getWidth(ImageChoice.this);
	  int h = image.getHeight(ImageChoice.this);
	  // A width or height that is not above zero means the image could not be measured. In that
	  // case the current selection is kept.
	  if ( w <= 0 || h <= 0 )
	   return;
	  // The copy is an offscreen image of the same size, so paint later scales it to the canvas
	  // like a repository image.
	  clipImage = createImage( w, h );
	  Graphics g = clipImage.getGraphics();
	  g.drawImage( image, 0, 0, ImageChoice.this );
	  clipImage.flush();
	  selectedImageName = clipboardImageName;
	  repaint();
	  }
	 } } );
  menu.add( mi );
  return menu;
  }

 public String getSelectedImage()
  {
  return selectedImageName;
  }

 /**
  * Returns the clipboard copy as packed pixels in row order, width times height entries, or null
  * when there is none. An interrupted grab is ignored and the array is returned as it stands.
  * setClipboardImage takes the same layout back.
  */
 protected int[] getClipboardImgRGB()
  {
  int[] clipImageSource = null;
  if ( clipImage != null )
   {
   int clipImageWidth = clipImage.getWidth(this);
   int clipImageHeight = clipImage.getHeight(this);
   clipImageSource = new int[clipImageWidth*clipImageHeight];
   PixelGrabber pg = new PixelGrabber( clipImage, 0, 0, clipImageWidth, clipImageHeight,
	clipImageSource, 0, clipImageWidth );
   try
	{ pg.grabPixels(); }
   catch ( InterruptedException e )
	{
	}
   }
  return clipImageSource;
  }

 /**
  * Maps the clicked item's label back to an internal name by comparing it with each stored name's
  * displayed name. The first match wins, so two images sharing a displayed name both select the
  * earlier one. No match sets the selection to null.
  */
 protected void menuItemSelected( ActionEvent e )
  {
  String menuLabel = ((MenuItem)e.getSource()).getLabel(); // displayedName
  String image_name = null;
  Enumeration enumeration = names.elements();
  while ( enumeration.hasMoreElements() )
   {
   String name = (String)enumeration.nextElement();
   String displayedName = ImageRepository.getDisplayedName( name );
   if ( menuLabel.equals(displayedName) )
	{
	image_name = name;
	break;
	}
   }
  selectedImageName = image_name;
  repaint();
  }

 public void paint( Graphics g )
  {
  Dimension dim = getSize();
  g.setColor( getBackground() );
  g.fillRect( 0, 0, dim.width, dim.height );
  if ( selectedImageName != null )
   {
   Image image = null;
   // The reserved clipboard name selects the pasted copy instead of a repository lookup. A missing
   // image leaves only the background.
   if ( selectedImageName.compareTo(clipboardImageName) == 0 )
	image = clipImage;
   else
	image = ImageRepository.getImage( selectedImageName );
   if ( image != null )
	g.drawImage( image, 0, 0, dim.width, dim.height, this );
   }
  else
   {
   // рисуем пустую картинку графика
   int spacing = 3;
   g.setColor( Color.black );
   // The black card is offset one pixel right and down under the white one, so it shows as a
   // shadow.
   g.fillRoundRect( spacing+1, spacing+1, dim.width-2*spacing, dim.height-2*spacing,
	2, 2 );
   g.setColor( Color.white );
   g.fillRoundRect( spacing, spacing, dim.width-2*spacing, dim.height-2*spacing,
	2, 2 );
   g.setColor( Color.black );
   int maxY = dim.height-2*spacing;
   // Lines are drawn every second pixel, starting at y = 6 and staying below height minus 6. On a
   // 40-pixel-high canvas this gives y = 6, 8, … 32, each running from x = 6 to width minus 6.
   for ( int y = spacing+spacing; y < maxY; y += 2 )
	g.drawLine( spacing+spacing, y, dim.width-2*spacing, y );
   }
  }

 public void setClipboardImage( int[] rgb, int w, int h )
  {
  // A null array only drops the clipboard copy and does not repaint. Otherwise w is used as the
  // row length, so rgb needs at least w times h entries.
  if ( rgb == null )
   clipImage = null;
  else
   {
   clipImage = createImage( new MemoryImageSource(w, h, rgb, 0, w) );
   System.gc();
   repaint();
   }
  }

 public void setSelectedImage( String imageName )
  {
  // This does not repaint, so the caller must request a repaint for the new selection to appear.
  selectedImageName = imageName;
  }

/// в режиме истории компонент недоступен
public void turnHistoryMode( boolean onMode )
 {
 setEnabled( !onMode );
 }
 }
