/*
 * Keeps per-session state for activity pages: an internal clipboard, the user data and the current
 * index file, the last two persisted together in a serialized Hashtable in a session file under
 * java.home. Index files are text files of three-line records (save-file path, page URL from its
 * contents segment, page number) that map a page and number to the file holding its saved state.
 * getFileToLoad looks a page up in the current index and then in the setups index beside it, while
 * getFileToSave returns the matching save file or rewrites the index with a new numbered record.
 * The setters write through to the session file, and getIndexFile and getUserData reload from it
 * while their fields are null. The class also copies pixels out of images, checking whether the
 * default grabber reports exact RGB values.
 */
package daltevex.intcpu;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import daltevex.cpu.sysutil.SystemClipboardFactory;
import daltevex.util.TrueColorPixelGrabber;

/**
 * Every field is static, so all instances and the static methods share one clipboard, one user
 * data object and one index file.
 */
public class ActivityManager extends Component
{
	// Folder names
	public static final String contentsFolder = "contents";
	public static final String setupsFolder = "setups";
	public static final String archiveFolder = "archive";

	// File to store session data
    private static final String sessionFile = "session.cpu";

	// Internal real clipboard
	private static Object clipboard;
	// User data
	private static daltevex.intcpu.UserData userData;
	// Index file
	private static File indexFile;

	/* Between sessions the user data and the index file are serialized  */
	/* into a hashtable stored in the session file                        */

     public ActivityManager() {}
	              
     /** Constructor */
	public ActivityManager(UserData ud, File index) {
         // Any Throwable is swallowed, including one raised when PolicyEngine can't be loaded, so
         // construction always goes on to the setters.
         try {
              PolicyEngine.assertPermission(PermissionID.SYSTEM);
         }
	    catch (Throwable t) {/** Simply ignore */}
	    // Both setters also write to the session file; setIndexFile needs a non-null file, since
	    // Hashtable.put rejects null values.
	    setUserData(ud);
	    setIndexFile(index);
	}

     /**
      * Matches fn case-insensitively but appends it in its given case; e.g. a URL path
      * /courses/Contents/p.html with fn contents gives /courses/contents, and a path without fn
      * throws.
      */
     private static String getActivityFolderByURL(String fn, URL url) {
		String folder = url.getFile().toString();
		int len = folder.toLowerCase().indexOf(fn.toLowerCase());
		if (len < 0) throw new IllegalArgumentException("URL doesn't contain activity path");
		else
			return folder.substring(0, len) + fn;
	}

	  public static String getArchiveFolderByURL(URL url) {
	       return getActivityFolderByURL(archiveFolder, url);
	  }

	  public static String getContentsFolderByURL(URL url) {
	       return getActivityFolderByURL(contentsFolder, url);
	  }

	  public static synchronized File getFileToLoad(URL url, int pageNumber) {

		 SRecord elem = null;
		 Vector vec = new Vector();
		 String t = new String(""),su=new String("");
	     String folder = url.getFile().toString();
	     folder = folder.substring(0, folder.toLowerCase().indexOf("contents", 0));
	     String uurl = url.toString();
	     uurl = uurl.substring(0, uurl.toLowerCase().indexOf("contents", 0));

	     try {
		      // When no index file is set in memory or stored in the session, a Dialog3 is shown
		      // before the read.
		      if (getIndexFile() == null)
	           {
		         System.out.println(" index null ");
		         Frame fr = new Frame();
		         Dialog3 aud = new Dialog3(fr,true);
		         aud.show();
                }
		      FileInputStream fis = new FileInputStream(getIndexFile());
	          // The whole index is read into one array sized by available(); tokens split on CR
	          // and LF, so blank lines vanish and each record is the next three non-empty lines.
	          byte b[] = new byte[fis.available()];
	          fis.read(b, 0, fis.available());
	          String buf = new String(b);
	          StringTokenizer st = new StringTokenizer(buf,"\n\r");
	          while (st.hasMoreTokens())
	           {
		    	 // A short final record or a non-numeric page number ends the scan instead of
		    	 // skipping that record.
		    	 try {
		         String fi = st.nextToken();
		    	 String ur = st.nextToken();
		    	 String in = st.nextToken();
		    	 fi = new StringBuffer().append(folder).append(fi).toString();
		         ur = new StringBuffer().append(uurl).append("/").append(ur).toString();
		         elem = new SRecord(new File(fi), new URL(ur), new Integer(in));
		        }
		        catch (Exception ex)
		        {
		    	 break;
		    	}

		       vec.addElement(elem);
		       t = new String(elem.page.toString());
		       su = new String(url.toString());
		       // URLs are compared only from their first contents onward, so records match the
		       // requested page even when the part before contents differs.
		       int k = t.toLowerCase().indexOf("contents", 0);
	           t = new String(t.substring(k, t.length()));
		       int l = su.toLowerCase().indexOf("contents", 0);
	           su = new String(su.substring(l, su.length()));
		       if((t.equals(su)) && (elem.number == pageNumber))
		       {
		        return elem.sav;
			   }
	      }
	      fis.close();
	     }
	     catch (IOException exc) {}

	      // Fallback index path: everything from archive onward is replaced, so
	      // /d/archive/index.bin becomes /d/setups/index.bin.
	      String d = getIndexFile().toString();
	      int h = d.toLowerCase().indexOf("archive", 0);

	      d = new String(d.substring(0, h));
	      d = new StringBuffer().append(d).append("setups/index.bin").toString();
	      File curr = new File(d);

	    // Same scan against the setups index; null results when neither index yields a match, an
	    // unreadable file counting as no match.
	    try {
	        FileInputStream fis = new FileInputStream(curr);
	        byte b[] = new byte[fis.available()];
	        fis.read(b, 0, fis.available());
	        String buf = new String(b);
	        StringTokenizer st = new StringTokenizer(buf,"\n\r");
	        while (st.hasMoreTokens())
			{
		     try
		      {
			  String fi = st.nextToken();
		      String ur = st.nextToken();
		      String in = st.nextToken();
			  fi = new StringBuffer().append(folder).append(fi).toString();
			  ur = new StringBuffer().append(uurl).append("/").append(ur).toString();
		      elem = new SRecord(new File(fi), new URL(ur), new Integer(in));
			 }
			catch (Exception we)
			 {
			  break;
			 }

		     vec.addElement(elem);
		     t = new String(elem.page.toString());
		     su = new String(url.toString());
		     t = t.substring(t.toLowerCase().indexOf("contents", 0), t.length());
	    	 su = su.substring(su.toLowerCase().indexOf("contents", 0), su.length());
			 if((t.equals(su)) && (elem.number == pageNumber))
		      {
		       return elem.sav;
			  }
	       }
	       fis.close();
      }
      catch (IOException exc) {}
      return null;
	}

      /**
       * Uses the same record format and matching as getFileToLoad, but on a miss it appends a new
       * record and returns the new file, so the caller gets a save target either way.
       */
      public static synchronized File getFileToSave(URL url, int pageNumber, File currindex) {

 	    File curr = null;
        File f = new File("");
 	    Vector vec = new Vector();

	    String folder = url.getFile().toString();
	    folder = folder.substring(0, folder.toLowerCase().indexOf("contents",0));
	    String uurl = url.toString();
		uurl = uurl.substring(0, uurl.toLowerCase().indexOf("contents",0));

        if (getIndexFile() == null)
		{
		 System.out.println(" index null ");
		 Frame fr = new Frame();
		 Dialog3 aud = new Dialog3(fr,true);
		 aud.show();
		 System.out.println(" index null ");
		}

     // A non-null currindex temporarily replaces the stored index, in the session file too; each
     // return below puts the previous one back from curr.
     if (currindex != null)
	     {
		  curr = getIndexFile();
		  setIndexFile(currindex);
		 }

    try {
	      FileInputStream fis = new FileInputStream(getIndexFile());
	      byte b[] = new byte[fis.available()];
	      fis.read(b, 0, fis.available());
	      String buf = new String(b);
	      StringTokenizer st = new StringTokenizer(buf,"\n\r");
	      while (st.hasMoreTokens())
		   {
	        SRecord elem;
	        try
			 {
	         String fi = st.nextToken();
		     String ur = st.nextToken();
		     String in = st.nextToken();
		     fi = new StringBuffer().append(folder).append(fi).toString();
		     ur = new StringBuffer().append(uurl).append("/").append(ur).toString();
	         elem = new SRecord(new File(fi), new URL(ur), new Integer(in));
	        }
	        catch (Exception we)
	        {
	         // Unlike the load scan, a malformed record is skipped and reading resumes with the
	         // next tokens; the skipped record is also left out of the rewritten index.
	         continue;
	        }

	        vec.addElement(elem);
	        String t = new String(elem.page.toString());
	        String su = new String(url.toString());
	        int k = t.toLowerCase().indexOf("contents", 0);
            t = new String(t.substring(k, t.length()));
            int l = su.toLowerCase().indexOf("contents", 0);
            su = new String(su.substring(l, su.length()));
	        if((t.equals(su)) && (elem.number == pageNumber))
	        {
		     if (currindex != null) setIndexFile(curr);
	         return elem.sav;
			}
	       }
	       fis.close();
      }
      catch (IOException exc) {System.out.println(exc);}

 	  // On a miss the index is rewritten from scratch: every record read, in file order, followed
 	  // by the new one.
 	  try {
          FileOutputStream fos = new FileOutputStream(getIndexFile());
          PrintStream oos = new PrintStream(fos);

          for (int p = 0; p < vec.size(); p++)
          {
           String temp = new String(((SRecord)(vec.elementAt(p))).sav.toString());
           // Save paths are cut to start at archive for the default index or setups for a given
           // one, and page URLs at contents, matching how the read loop rebuilds them from folder
           // and uurl.
           if (currindex == null) temp = temp.substring(temp.toLowerCase().indexOf("archive", 0), temp.length());
		   else temp = temp.substring(temp.toLowerCase().indexOf("setups", 0), temp.length());
           oos.println(temp);
           temp = new String(((SRecord)(vec.elementAt(p))).page.toString());
           temp = temp.substring(temp.toLowerCase().indexOf("contents", 0), temp.length());
           oos.println(temp);
           oos.println(new Integer(((SRecord)(vec.elementAt(p))).number).toString());
          }

          String s = getIndexFile().toString();
	      // The new file sits in the index's folder and is named by the record count; e.g.
	      // /d/archive/index.bin with three records gives /d/archive/savefile3.bin, listed as
	      // archive/savefile3.bin, and an unreadable index gives savefile0.bin.
	      int ind = s.lastIndexOf('/') + 1;
	      s = new String(s.substring(0, ind));
          s = new StringBuffer().append(s).append(new String(new StringBuffer().append("savefile").append(vec.size()).append(".bin").toString())).toString();
          f = new File(s);
          SRecord sr = new SRecord(f, url, pageNumber);
          String temp = new String(sr.sav.toString());
          if (currindex == null) temp = temp.substring(temp.toLowerCase().indexOf("archive", 0), temp.length());
          else temp = temp.substring(temp.toLowerCase().indexOf("setups", 0), temp.length());
          oos.println(temp);
          temp = new String(sr.page.toString());
          temp = temp.substring(temp.toLowerCase().indexOf("contents", 0), temp.length());
          oos.println(temp);
          oos.println(new Integer(sr.number).toString());
          oos.close();
          fos.close();
          if (currindex != null) setIndexFile(curr);
          return f;
         }
          catch (IOException ec)
          {
           // A write failure still returns f, which is the empty-path File if opening the index
           // for writing failed.
           System.out.println(ec);
           if (currindex != null) setIndexFile(curr);
           return f;
		  }
	}

      public Image getImg()
      {
	   // Instance counterpart of isImage: null unless the clipboard holds an Image.
	   if (isImage()) return (Image)clipboard;
       else return null;
	}

       private static File getIndexFile() {
           // Loaded lazily from the session file; a null result isn't cached, so later calls read
           // the file again.
           return indexFile != null ? indexFile : (indexFile = (File) loadObject("indexFile"));
       }

       public static Object getObject() {return clipboard;}


       public static String getSetupsFolderByURL(URL url) {
	       return getActivityFolderByURL(setupsFolder, url);
       }

       public static String getString() {
	       // Returns a new String copy of the clipboard text, or null when it holds anything else.
	       if (isString()) return new String((String)clipboard);
	       else return null;
	   }

       public static UserData getUserData() {
	   return userData != null ? userData : (userData = (UserData) loadObject("userData"));
       }

       /**
        * Returns the image's pixels as default-RGB ints in row order, or null if the first grab is
        * interrupted or aborted; any later failure returns the first grab's values.
        */
       public static int[] grabPixelsFromImage(Image img) {
           // Get an array of pixels
           int width = img.getWidth(null);
           int height = img.getHeight(null);
           // pixels is the grabber's target and is overwritten by the true-color regrab, while
           // pixelsCopy is what gets returned.
           int pixels[] = new int[width*height];
           int pixelsCopy[] = new int[width*height];
           PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);
           // Grab the pixels
           pg.setColorModel(ColorModel.getRGBdefault());
           try {
	           pg.grabPixels();
	           System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
           }
           catch (InterruptedException ie) {
               return null;
           }

           if ((pg.status() & ImageObserver.ABORT) != 0) return null;
           // Remember the RGB values of the first pixel
           int red   = (pixels[0] >> 16) & 0x000FF;
           int green = (pixels[0] >> 8 ) & 0x000FF;
           int blue  =  pixels[0]        & 0x000FF;

           // Getting graphics
          Graphics g = null;
          try {
              // Any Throwable leaves g null, and the first grab is then returned untested.
              g = img.getGraphics();
          }
          catch (Throwable thr) {}

          // Return if can't get graphics
          if (g == null) return pixelsCopy;

          // Draw 1-pixel big image to test exactness of RGB values
          g.setColor(new Color(1, 2, 3));
          // Paints the known colour 1,2,3 over the first pixel so a regrab shows whether the
          // grabber reports exact values.
          g.fillRect(0, 0, 1, 1);

          // Grab one pixel
          int pix1[] = new int[1];
          pg = new PixelGrabber(img, 0, 0, 1, 1, pix1, 0, width);

          // Grab the pixel
          pg.setColorModel(ColorModel.getRGBdefault());
          try {
              pg.grabPixels();
          }
          catch (InterruptedException ie) {
              return pixelsCopy;
          }

          if ((pg.status() & ImageObserver.ABORT) != 0) {
              return pixelsCopy;
          }

          // Restore the original first pixel
          g.setColor(new Color(red, green, blue));
          g.fillRect(0, 0, 1, 1);

          // Test the pixel values
          int tred   = (pix1[0] >> 16) & 0x000FF;
          int tgreen = (pix1[0] >> 8 ) & 0x000FF;
          int tblue  =  pix1[0]        & 0x000FF;

          // Only the exact readback 0,1,2 of the painted 1,2,3 triggers the full regrab; any other
          // value keeps the first grab.
          if (tred == 0 && tgreen == 1 && tblue == 2) {

              // Default grabber shifts the values; use the true-color one

              pg = new TrueColorPixelGrabber(img, 0, 0, width, height, pixels, 0, width);

              // Grab the pixels
              try {
	              pg.grabPixels();
	              // Copied only after a completed grab, so an interrupted regrab still returns the
	              // first grab's values.
	              System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
              }
              catch (InterruptedException ie) {
                  return pixelsCopy;
              }

              if ((pg.status() & ImageObserver.ABORT) != 0) {
                  return pixelsCopy;
              }
           }
           return pixelsCopy;
    }

	  public static void initAM() {
		   // User data and the index file are kept, both in memory and in the session file.
		   clipboard = null; // Reset internal clipboard
	  }

	  public static boolean isImage() {return clipboard instanceof Image;}

	  public static boolean isString() {return clipboard instanceof String;}

	  private static synchronized Object loadObject(String key) {
		   // Reads the whole session file on every call; null when the file is missing or
		   // unreadable, holds no Hashtable, or lacks the key.
		   Hashtable ht = loadSessionHashtable();
		   return (ht != null ? ht.get(key) : null);
	  }

	  private static synchronized Hashtable loadSessionHashtable() {
	     try {
		      File sessionFileObj = new File(new StringBuffer().append(System.getProperty("java.home")).append("/").append(sessionFile).toString());
		      ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(sessionFileObj), 512));
	    	  Object o = ois.readObject();
		      ois.close();
		      return o instanceof Hashtable ? (Hashtable)o : null;
		}
		catch (Exception exc) {return null;}
	  }

	  // Same object pasted into internal clipboard and system clipboard
	  public static void paste(Object obj) {paste(obj, obj);}

	  // Different data pasted into internal and system clipboards
	  public static void paste(Object intClp, Object sysClp) {
	      // Non-image objects stay internal only; the system clipboard changes only when sysClp is
	      // an Image.
	      clipboard = intClp;
		  // If image is pasted, put it also to the system clipboard
	      if (sysClp instanceof Image) SystemClipboardFactory.getSysClipboard().setContent((Image)sysClp);
	  }

	  private static synchronized void saveObject(Object obj, String key) {
	           Hashtable ht = loadSessionHashtable();
		   // Read-modify-write keeps the other key's entry; if the file can't be read, a fresh
		   // table replaces whatever it held.
		   ht = ht != null ? ht : new Hashtable();
		   ht.put(key, obj);
		   saveSessionHashtable(ht);
	  }

	  private static synchronized void saveSessionHashtable(Hashtable ht) {
		     // Write failures are ignored, so the static fields can differ from what the session
		     // file holds.
		     try {
		         File sessionFileObj = new File(new StringBuffer().append(System.getProperty("java.home")).append("/").append(sessionFile).toString());
	             ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(sessionFileObj), 512));
	             oos.writeObject(ht);
	             oos.flush();
	             oos.close();
			}
			catch (IOException ex) {return;}
	  }

	  private static void setIndexFile(File in) {
		// Memory is updated before the session write, so the index in use changes even if the
		// write fails.
		indexFile = in;
		saveObject(in, "indexFile");
	  }

       public static void setUserData(UserData userData) {
           // dir, name and group must all be set; a rejected value changes neither the field nor
           // the session file.
           if (userData == null || userData.dir == null || userData.name == null || userData.group == null)
             throw new IllegalArgumentException("User data is invalid");
           ActivityManager.userData = userData;
           saveObject(userData, "userData");
          }
}
