/*
 * Draws a pasted picture stretched to the shape's rough rectangle and stores it as text.
 * makeHexPictureString packs the pixels into a deflated string of eight hex digits per pixel, and
 * getPictureFromHexString rebuilds an Image from such a string with the saved width and height.
 * setImage takes the picture's size as the shape size, and lockRefPoint freezes the position by
 * making setRefPoint a no-op.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;

public class TPictureShapeSight extends TShapeSightBase
{
public TPictureShapeSight(TElementBase parent)
{
	super(parent);
}

//--------------------------------------------------------------------------------------------------------------------
protected Image image;
protected int imagewidth, imageheight;
protected boolean isImageSet = false;
/**
 * Maps a nibble value 0-15 to its lowercase hex digit for makeHexPictureString.
 */
public final static char[] hex_table = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
public boolean isLocked = false;

//-----------------------------------------------------------------------------
public void Externalize( SaveRestoreManager srm )
{
  super.Externalize( srm );
  // With no image only superclass fields are written, so Internalize later finds no .isImageSet
  // and keeps its current value.
  if (image == null) return;
  srm.saveField(".imagepixels", makeHexPictureString(image, SimInfo.applet));
  srm.saveField(".imagewidth", imagewidth);
  srm.saveField(".imageheight", imageheight);
  srm.saveField(".isImageSet", isImageSet);
} 

//----------------------------------------------------------------------------
public Rectangle getMaxSightRect()
{
	return new Rectangle( 0, 0, 400, 400 );
}

//------------------------------------------------------------------------------------------
public Rectangle getMinSightRect()
{
	return new Rectangle( 0, 0, 1, 1 );
}


//---------------------------------------------------------------------------------------------------------------------
public final static Image getPictureFromHexString(String pixels_str, int w, int h, Component comp)
{
	// число пикселей, равное числу восьмерок
	String uncompressedString = SimInfoCLASS.inflateString(pixels_str);
	// A null from inflateString is taken to mean the text was not compressed, so it is parsed as
	// is.
	pixels_str = (uncompressedString != null)? uncompressedString : pixels_str;
	int[] pixels = new int[pixels_str.length()/8];

	int k = 0;
	for (int i=0; i<pixels_str.length(); i += 8)
	{
	  // eight hex digits are parsed as long so that values with the top bit set fit
	  String pix = pixels_str.substring(i, i+8);
	  pixels[k++] = (int)(Long.parseLong(pix, 16));
	}

	// Pixels are read row by row from offset 0 with scan width w in the default ARGB color model;
	// e.g. the group ff000000 is an opaque black pixel.
	MemoryImageSource producer = new MemoryImageSource(w, h, pixels, 0, w);
	return comp.createImage(producer);
}

//------------------------------------------------------------------------------------------------------------------
public void Initialize()
{
	super.Initialize();
	if (!parent.isDefault()) return;
}
//------------------------------------------------------------------------------------------------------------------
public void Internalize( SaveRestoreManager srm )
{
  super.Internalize( srm );

  // Sizes are read before the pixels because the decoder needs them to lay out the rows.
  imagewidth = srm.getInteger( ".imagewidth", imagewidth );
  imageheight = srm.getInteger( ".imageheight", imageheight );
  isImageSet = srm.getBoolean(".isImageSet", isImageSet);
  // Without the flag no pixels are read and the image stays as it was.
  if (!isImageSet){
    return;
  }
  
  String pixels_str = srm.getString(".imagepixels", "");
  
  image = getPictureFromHexString(pixels_str, imagewidth, imageheight, SimInfo.applet);
  setRedrawFlag( true );
}
//---------------------------------------------------------------------
public void lockRefPoint(boolean lock){

	isLocked = lock;
	setRedrawFlag( true );
}

//-------------------------------------------------------------------------------------------------------------
public final static String makeHexPictureString(Image image, Component comp)
{
		int[] pixels = ActivityManager.grabPixelsFromImage(image);
		char[] pixels_char = new char[pixels.length*8];
		for (int i=0; i<pixels.length; i++)
		{
		  // Each pixel splits into eight 4-bit fields from bit 28 down to bit 0, alpha, red,
		  // green, blue in turn; masking with 0xF keeps each index in 0..15 even after a negative
		  // pixel's sign-extending shift. E.g. 0x80FF0010 becomes 80ff0010.
		  byte tr_high = (byte) ((pixels[i] >> 28) & 0x0000000F);
		  byte tr_low = (byte) ((pixels[i] >> 24) & 0x0000000F);
		  byte red_high = (byte) ((pixels[i] >> 20) & 0x0000000F);
		  byte red_low = (byte) ((pixels[i] >> 16) & 0x0000000F);
		  byte green_high = (byte) ((pixels[i] >> 12) & 0x0000000F);
		  byte green_low = (byte) ((pixels[i] >> 8) & 0x0000000F);
		  byte blue_high = (byte) ((pixels[i] >> 4) & 0x0000000F);
		  byte blue_low = (byte) (pixels[i] & 0x0000000F);

		  int k = 8*i;
		  pixels_char[k++] = hex_table[tr_high];
		  pixels_char[k++] = hex_table[tr_low];
		  pixels_char[k++] = hex_table[red_high];
		  pixels_char[k++] = hex_table[red_low];
		  pixels_char[k++] = hex_table[green_high];
		  pixels_char[k++] = hex_table[green_low];
		  pixels_char[k++] = hex_table[blue_high];
		  pixels_char[k++] = hex_table[blue_low];
		}
		// This deflated form is what Externalize saves and getPictureFromHexString reads back.
		return SimInfoCLASS.deflateString(new String(pixels_char));
	}

//----------------------------------------------------------------------------------------------------------------
public void setImage(Image image){
	if (image == null){
	  this.image = null;
	  isImageSet = false;
	  System.err.println("Null image in TPictureShapeSight.setImage");
	  return;
	}
	imagewidth = image.getWidth(SimInfo.applet.activityManager);
	imageheight = image.getHeight(SimInfo.applet.activityManager);
	// The shape takes the picture's pixel size before placeHotSpots, so the handles land on the
	// new corners.
	width = imagewidth;
	height = imageheight;
	placeHotSpots();
	this.image = image;
	isImageSet = true;
}

//-----------------------------------------------------------------------------------------
public void setRefPoint( int x, int y )
{
	// While locked, moves are dropped silently.
	if (isLocked) return;

	super.setRefPoint(x, y);

}
//----------------------------------------------------------------------------------------------------------------
protected void Show( Graphics g )
{
	Rectangle roughRect = getRoughRect();
	// The image is stretched to the rough rectangle; nothing is drawn until one is set.
	if (image != null) {
	  g.drawImage(image, roughRect.x, roughRect.y, roughRect.width, roughRect.height, SimInfo.applet);
	}
}

//----------------------------------------------------------------------------------------------------------------
}
