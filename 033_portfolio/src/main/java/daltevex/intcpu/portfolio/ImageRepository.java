/*
 * Process-wide static table that maps internal image names to a NamedImage holding the image and
 * its menu label. Images enter through addImage or loadImages and are read back by name; both
 * getters return null for an unknown name. Names containing the reserved prefix, like the two
 * check box images, count as internal and are kept out of public menus. A default image name is
 * also stored here for callers to query.
 */
package daltevex.intcpu.portfolio;

import java.applet.Applet;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

import daltevex.intcpu.util.ImageLoader;

/**
 * статический репозиторий именованных картинок <br>
 * имена, содержащие daltevexPrefix, считаются служебными.
 */
public class ImageRepository
 {
 public final static String daltevexPrefix = "#daltevex#";
 public final static String onCheck = daltevexPrefix+"onCheck";
 public final static String offCheck = daltevexPrefix+"offCheck";

 private static Hashtable table = new Hashtable();
 /// имя дефолтной картинки
 private static String defaultName = "first_menu_image";

 public static void addImage( Image image, String name, String _displayedName )
  {
  NamedImage nim = new NamedImage( image, _displayedName );
  table.put( name, nim );
  }

 public static String getDefaultImageName()
  { return defaultName; }

 public static String getDisplayedName( String name )
  {
  String str = null;
  NamedImage nim = (NamedImage)table.get( name );
  if ( nim != null )
   str = nim.getDisplayedName();
  return str;
  }

 public static Image getImage( String name )
  {
  Image img = null;
  NamedImage nim = (NamedImage)table.get( name );
  if ( nim != null )
   img = nim.getImage();
  return img;
  }

 public static Enumeration getNames()
  { return table.keys(); }

 /**
  * The prefix is matched anywhere in the name, not only at its start.
  */
 public static boolean isPublicName( String name )
  { return name.indexOf(daltevexPrefix) == -1; }

 /// в массивах name и displayedName позиция должны быть строго такими же,
 /// как строки fileNames!
 public static void loadImages( Applet applet, String[] fileNames, String[] _names,
  String[] _displayedNames )
  {
  if ( (fileNames == null) || (_names == null) || (_displayedNames == null) )
   throw new IllegalArgumentException( "The arrays must not be equal to null!!!" );
  if ( (fileNames.length != _names.length) ||
	(_displayedNames.length != _names.length) )
   throw new IllegalArgumentException( "The dimensions of the arrays must be the same" );
  for ( int i = 0; i < _names.length; i++ )
   {
   // Entries with a null name or file name are skipped silently. A null displayed name is stored
   // as it is.
   if ( (_names[i] == null) || (fileNames[i] == null) )
	continue;
   // The image is looked up in the JAR first, and fetched relative to the applet's document base
   // only when that fails. A repeated name replaces the earlier entry.
   Image image = ImageLoader.getImageFromJAR( fileNames[i],
    new ImageRepository() );
   if ( image == null )
    image = applet.getImage( applet.getDocumentBase(), fileNames[i] );
   if ( image != null )
    {
    NamedImage nim = new NamedImage( image, _displayedNames[i] );
    table.put( _names[i], nim );
	}
   }
  }

 public static void setDefaultImageName( String _name )
  { defaultName = _name; }
 }
