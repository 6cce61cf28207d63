/*
 * Keeps a process-wide clipboard object and the user's session settings, and maps activity pages
 * to save files through plain-text archive index files. The user data and the index-file location
 * are cached in static fields; when a field is empty, its value is loaded from a serialized
 * Hashtable in session.cpu under java.home, and the setters write changes back through saveObject.
 * getFileToLoad and getFileToSave read index records of three lines each (save path, page path,
 * number), resolving them against the part of the page URL that precedes "contents". paste stores
 * an object and, for images, also copies its pixels to the system clipboard via
 * grabPixelsFromImage. add blocks until initAM has marked the manager ready.
 */
package daltevex.intcpu;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.applet.Applet;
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
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import daltevex.cpu.sysutil.SysClipboard;

public class ActivityManager extends Component {

// User directory and file names in it

    public static final String contentsFolder = "contents";
    public static final String setupsFolder = "setups";
    public static final String archiveFolder = "archive";

// Properties file name

    private static final String sessionFile = "session.cpu";

// User data

    private static UserData userData;

// User archive file

    private static File indexFile;

    /**
     * Holds whatever was last passed to paste; isImage and isString type-test it, and initAM
     * resets it to null.
     */
    private static Object clipboard;

    /**
     * Applets registered through add; initAM replaces this vector with a new empty one.
     */
    private static Vector app = new Vector();

    /**
     * Set only by initAM; add keeps waiting while this is false.
     */
    private static boolean ready = false;

    public ActivityManager() { }
/**
 * @exception SecurityException security exception
 */
    public ActivityManager(UserData userData, File indexFile) {
        // The permission check runs before any setter, so a SecurityException leaves the stored
        // user data and index file untouched.
        SimInfoCLASS.assertMSSystemPermission();
        setUserData(userData);
        setIndexFile(indexFile);
    }

    /**
     * Holds the class lock and the vector's lock while polling every 500 ms until ready is true;
     * initAM is not synchronized, so it can still run and release waiting callers.
     */
    public static synchronized void add(Applet apl) {
        synchronized (app) {
            while (!ready) try {
                Thread.sleep(500);
            } catch (Exception e) {
                System.out.println(e);
            }
            app.addElement(apl);
        }
    }

    /**
     * Finds name in the URL's file part, ignoring case, and returns everything before it plus name
     * as given. Example: "/course/Contents/p.html" with "contents" gives index 8 and returns
     * "/course/contents". Throws IllegalArgumentException when the name is absent.
     */
    private static String getActivityFolderByURL(String name, java.net.URL url) {
        String path = url.getFile().toString();
        int index = path.toLowerCase().indexOf(name.toLowerCase());

        if (index < 0) throw new IllegalArgumentException("URL doesn't contain activity path");
        return new StringBuffer().append(path.substring(0, index)).append(name).toString();
    }

    public static String getArchiveFolderByURL(java.net.URL url) {
        return getActivityFolderByURL(archiveFolder, url);
    }

    public static String getContentsFolderByURL(java.net.URL url) {
        return getActivityFolderByURL(contentsFolder, url);
    }

    /**
     * Returns the save file recorded for page url and number n. It checks the user's archive index
     * first, then setups/index.bin beside it, and returns null if neither has a match. This lookup
     * only reads the index files.
     */
    public static synchronized File getFileToLoad(java.net.URL url, int n) {
        SRecord tmp = null;
        Vector vec = new Vector();
        String t = new String();
        String su = new String();
        String path = url.getFile().toString();
        // path is the URL's file part up to the first "contents", ignoring case; stored save paths
        // are appended to it. A URL without "contents" makes indexOf return -1, and substring then
        // throws StringIndexOutOfBoundsException.
        path = path.substring(0, path.toLowerCase().indexOf("contents", 0));
        String upath = url.toString();
        upath = upath.substring(0, upath.toLowerCase().indexOf("contents", 0));

// Prepare to read archive. If archive file is unknown show the dialog

        if (getIndexFile() == null) {
            System.out.println(" index null ");
            Frame fr = new Frame();
            Dialog3 aud = new Dialog3(fr, true);
            aud.show();
        }

// programms saves

        try {
            String fi, ur, in;
            FileInputStream fis = new FileInputStream(getIndexFile());
            // The whole file is read into one buffer sized from available() and split on CR and
            // LF, so blank lines are skipped.
            byte[] b = new byte[fis.available()];
            fis.read(b, 0, fis.available());
            String buf = new String(b);
            StringTokenizer st = new StringTokenizer(buf, "\n\r");
            while (st.hasMoreTokens()) {

                // Each record uses three consecutive tokens: save path relative to path, page path
                // relative to upath, and the number. A short or unparsable record ends the scan
                // instead of being skipped.
                try {
                    fi = st.nextToken();
                    ur = st.nextToken();
                    in = st.nextToken();

                    fi = new StringBuffer().append(path).append(fi).toString();
                    ur = new StringBuffer().append(upath).append("/").append(ur).toString();
                    tmp = new SRecord(new File(fi), new java.net.URL(ur), new Integer(in));
                } catch (Exception e) {
                    break;
                }
                vec.addElement(tmp);

                t = new String(tmp.page.toString());
                su = new String(url.toString());

                int k = t.toLowerCase().indexOf("contents", 0);
                t = new String(t.substring(k, t.length()));
                int l = su.toLowerCase().indexOf("contents", 0);
                su = new String(su.substring(l, su.length()));
                // The first matching record wins; later duplicates are ignored.
                if (t.equals(su) && (tmp.number == n)) return tmp.sav;
            }
            fis.close();
        } catch (IOException exc) {
        }

// teacher's saves

        String d = getIndexFile().toString();
        int ind = d.toLowerCase().indexOf("archive", 0);
        d = new String(d.substring(0, ind));
        d = new StringBuffer().append(d).append("setups/index.bin").toString();
        File def = new File(d);

        try {
            String fi, ur, in;
            FileInputStream fis = new FileInputStream(def);
            byte[] b = new byte[fis.available()];
            fis.read(b, 0, fis.available());
            String buf = new String(b);
            StringTokenizer st = new StringTokenizer(buf, "\n\r");
            while (st.hasMoreTokens()) {

                try {
                    fi = st.nextToken();
                    ur = st.nextToken();
                    in = st.nextToken();

                    fi = new StringBuffer().append(path).append(fi).toString();
                    ur = new StringBuffer().append(upath).append("/").append(ur).toString();
                    tmp = new SRecord(new File(fi), new java.net.URL(ur), new Integer(in));
                } catch (Exception e) {
                    break;
                }
                vec.addElement(tmp);

                t = new String(tmp.page.toString());
                su = new String(url.toString());

                // Same comparison as for the user's archive, written without the temporary
                // indexes.
                t = t.substring(t.toLowerCase().indexOf("contents", 0), t.length());
                su = su.substring(su.toLowerCase().indexOf("contents", 0), su.length());
                if (t.equals(su) && (tmp.number == n)) return tmp.sav;
            }
            fis.close();
        } catch (IOException exc) {
        }

// File not found return null

        return null;
    }

    /**
     * Returns the recorded save file for the page and number if one exists. Otherwise it rewrites
     * the index with the parsed records plus a new record named savefileN.bin, where N is the
     * number of records read. A non-null archive switches the index file to it for the call, and
     * every return path restores the previous one.
     */
    public static synchronized File getFileToSave(
                java.net.URL url, int n, File archive) {
        File tm = null;
        File f = new File("");
        Vector vec = new Vector();
        String path = url.getFile().toString();
        path = path.substring(0, path.toLowerCase().indexOf("contents", 0));
        String upath = url.toString();
        upath = upath.substring(0, upath.toLowerCase().indexOf("contents", 0));

// Prepare to read archive. If archive file is unknown show the dialog

        if (getIndexFile() == null) {
            System.out.println(" index null ");
            Frame fr = new Frame();
            Dialog3 aud = new Dialog3(fr, true);
            aud.show();
            System.out.println(" index null ");
        }

/* Teacher saves */

        if (archive != null) {
            // tm keeps the previous index file for restoring; setIndexFile also writes to the
            // session file, so both the switch and the restore reach disk.
            tm = getIndexFile();
            setIndexFile(archive);
        }
        try {
            String fi, ur, in;
            FileInputStream fis = new FileInputStream(getIndexFile());
            byte[] b = new byte[fis.available()];
            fis.read(b, 0, fis.available());
            String buf = new String(b);
            StringTokenizer st = new StringTokenizer(buf, "\n\r");
            while (st.hasMoreTokens()) {

                SRecord tmp;
                try {
                    fi = st.nextToken();
                    ur = st.nextToken();
                    in = st.nextToken();

                    fi = new StringBuffer().append(path).append(fi).toString();
                    ur = new StringBuffer().append(upath).append("/").append(ur).toString();
                    tmp = new SRecord(new File(fi), new java.net.URL(ur), new Integer(in));
                } catch (Exception e) {
                    break;
                }
                // vec gets only the records parsed before a match or before the first bad record,
                // and only those are written back below.
                vec.addElement(tmp);

                String t = new String(tmp.page.toString());
                String su = new String(url.toString());

                int k = t.toLowerCase().indexOf("contents", 0);
                t = new String(t.substring(k, t.length()));
                int l = su.toLowerCase().indexOf("contents", 0);
                su = new String(su.substring(l, su.length()));
                if (t.equals(su) && (tmp.number == n)) {
                    if (archive != null) setIndexFile(tm);
                    return tmp.sav;
                }
            }
            fis.close();
        } catch (IOException exc) {
            System.out.println(exc);
        }

// Archive doesn't contain this page. Increase the number of saves

        try {
            // Opening the stream truncates the index, so every kept record is rewritten from vec.
            FileOutputStream fos = new FileOutputStream(getIndexFile());
            PrintStream oos = new PrintStream(fos);

            for (int p = 0; p < vec.size(); p++) {
                // Save paths are stored relative, from "archive" for the user index or from
                // "setups" for the teacher index; for example "/home/u/archive/savefile2.bin"
                // becomes "archive/savefile2.bin". Page paths are cut at "contents".
                String temp = new String(((SRecord) vec.elementAt(p)).sav.toString());
                if (archive == null) {
                    temp = temp.substring(temp.toLowerCase().indexOf("archive", 0), temp.length());
                } else {
                    temp = temp.substring(temp.toLowerCase().indexOf("setups", 0), temp.length());
                }
                oos.println(temp);

                temp = new String(((SRecord) vec.elementAt(p)).page.toString());
                temp = temp.substring(temp.toLowerCase().indexOf("contents", 0), temp.length());

                oos.println(temp);
                oos.println((new Integer(((SRecord) vec.elementAt(p)).number)).toString());
            }
            String s = getIndexFile().toString();
            // Takes the index file's directory up to its last '/'. With '\' separators, ind is 0
            // and the new name has no directory.
            int ind = s.lastIndexOf('/') + 1;
            s = new String(s.substring(0, ind));
            // With three records read, the new file is savefile3.bin in the index directory.
            s = new StringBuffer().append(s).append(
                    new String(new StringBuffer().append("savefile").append(vec.size()).append(".bin").toString())).toString();
            f = new File(s);
            SRecord sr = new SRecord(f, url, n);

            String temp = new String(sr.sav.toString());
            if (archive == null) {
                temp = temp.substring(temp.toLowerCase().indexOf("archive", 0), temp.length());
            } else {
                temp = temp.substring(temp.toLowerCase().indexOf("setups", 0), temp.length());
            }
            oos.println(temp);

            temp = new String(sr.page.toString());
            temp = temp.substring(temp.toLowerCase().indexOf("contents", 0), temp.length());
            oos.println(temp);
            oos.println((new Integer(sr.number)).toString());
            oos.close();
            fos.close();
            if (archive != null) setIndexFile(tm);

            return f;
        } catch (IOException e) {
            System.out.println(e);
            if (archive != null) setIndexFile(tm);
            return f;
        }
    }

    /**
     * Instance accessor over the shared static clipboard; returns null unless it holds an Image.
     */
    public Image getImg() {
        return this.isImage() ? (Image) clipboard : null;
    }

/**
 * @return archive index file, or null if it is unknown
 */

    private static File getIndexFile() {
        // Caches the loaded value; if the session has no entry, the field stays null and each call
        // reads the session file again.
        return (indexFile != null) ? indexFile : (File)(indexFile = 
            (File)loadObject("indexFile"));
    }

    public static Object getObject() {
        return clipboard;
    }

    public static String getSetupsFolderByURL(java.net.URL url) {
        return getActivityFolderByURL(setupsFolder, url);
    }

    public static String getString() {
        // Returns a new String with the clipboard text, or null when the clipboard holds no
        // String.
        return ActivityManager.isString() ? new String((String) clipboard) : null;
    }

    public static UserData getUserData() {
        // Loads lazily in the same way as getIndexFile.
        return (userData != null) ? userData :
            (userData = (UserData) loadObject("userData"));
    }

    /**
     * Returns w*h row-major pixels in the default ARGB model, or null if the first grab is
     * interrupted or aborted. It then writes (1,2,3) into pixel (0,0) and reads it back; only an
     * exact (0,1,2) triggers a second grab through TrueColorPixelGrabber. The original pixel is
     * painted back before the test result is used.
     */
    public static int [] grabPixelsFromImage( Image image ){

        int w = image.getWidth( null );
        int h = image.getHeight( null );

	int[] pixels = new int[w*h];
	// pixels is the grab buffer; pixelsCopy is the array returned, so a failed second grab still
	// leaves the first result.
	int[] pixelsCopy = new int[w*h];

        PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
        ColorModel cm = ColorModel.getRGBdefault();
        pg.setColorModel(cm);
        try {
            pg.grabPixels();
            System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
        }
        catch(InterruptedException e) {  return null;  }
        if((pg.status() & ImageObserver.ABORT) != 0) { return null;  }

// Remember the color of the test pixel

	int red = (pixels[0] >> 16)&0xff;
	int green = (pixels[0] >> 8)&0xff;
	int blue = pixels[0]&0xff;

        // Draw test image

	Graphics g = null;
	try {
	    // getGraphics works only for off-screen images; for other images the error is caught, g
	    // stays null, and the first grab is returned.
	    g = image.getGraphics();
	}
	catch ( Throwable t ) { }

	if( g == null )  return pixelsCopy;

	g.setColor( new Color(1, 2, 3) );
	g.fillRect(0, 0, 1, 1);

	// Test the rectangle

	int [] testPixels = new int[1];

        // Reads back only pixel (0,0) into the one-element buffer.
        pg = new PixelGrabber(image, 0, 0, 1, 1, testPixels, 0, w);
        cm = ColorModel.getRGBdefault();
        pg.setColorModel(cm);
        try {
            pg.grabPixels();
        }
        catch(InterruptedException e) {   return pixelsCopy;  }
        if((pg.status() & ImageObserver.ABORT) != 0) { return pixelsCopy; }

	// Restore the original test pixel

	g.setColor( new Color(red, green, blue) );
	g.fillRect(0, 0, 1, 1);

	int testRed = (testPixels[0] >> 16)&0xff;
	int testGreen = (testPixels[0] >> 8)&0xff;
	int testBlue = testPixels[0]&0xff;

	// Any other readback, including an exact (1,2,3), keeps the first grab.
	if ( testRed != 0 || testGreen != 1 || testBlue != 2 )   return pixelsCopy;

	// The image does get colorized. Get pixels again through TrueColorPixelGrabber

        pg = new TrueColorPixelGrabber(image, 0, 0, w, h, pixels, 0, w);
        try {
            pg.grabPixels();
            System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
        }
        catch(InterruptedException e) {   System.out.println("Ln 488");  e.printStackTrace();  return pixelsCopy;  }

        if((pg.status() & ImageObserver.ABORT) != 0) {
            System.out.println("Ln 497 status false");
            return pixelsCopy;
        }

        return pixelsCopy;
    }

    /**
     * Clears the clipboard and the applet list, then sets ready so waiting add calls continue.
     */
    public static void initAM() {
        clipboard = null;
        app = new Vector();
        ActivityManager.ready = true;
    }

    public static boolean isImage() {
        return ActivityManager.clipboard instanceof Image;
    }

    public static boolean isString() {
        return ActivityManager.clipboard instanceof String;
    }

/**
 * @param   name  key in the session hashtable
 * @return stored object or null
 */
    private static synchronized Object loadObject(String name) {
        // Each call deserializes the whole session file.
        Hashtable ht = loadSessionHashtable();
        return (ht != null) ? ht.get(name) : null;
    }

/**
 * @return session hashtable or null
 */
    private static synchronized Hashtable loadSessionHashtable() {
        // Any failure (missing file, bad stream, unknown class) is swallowed and gives null, as
        // does content that is not a Hashtable.
        try {
            File cfgFile = new File(new StringBuffer().append(
                System.getProperty("java.home")).append("/").append(sessionFile).toString());
            ObjectInputStream ois = new ObjectInputStream(
                new BufferedInputStream(new FileInputStream(cfgFile), 512));
            Object o = ois.readObject();
            ois.close();
            return (o instanceof Hashtable )? (Hashtable)o : null;
        }
        catch(Exception e) { }
        return null;
    }

    public static void paste(Object object) {
        // The in-process clipboard is set even if the system copy later fails.
        clipboard = object;
        if( isImage() ) {
            Image image = (Image)object;
            try {
                int [] arr = grabPixelsFromImage(image);

                // A null result means the grab was interrupted or aborted; the image then stays
                // only in the in-process clipboard.
                if( arr == null )  return;

                // The status code is only printed, not acted on.
                int err = SysClipboard.copyImage(arr, image.getWidth(null), image.getHeight(null));
                System.out.println("err: " + err);
            }
            catch( Throwable t ) { System.out.println("copy to system clipboard failed"); }
        }
    }

    /**
     * Reads, modifies and rewrites the whole table so other keys survive; if the file cannot be
     * read, a fresh table replaces it and earlier keys are lost.
     */
    private static synchronized void saveObject(Object object, String name) {
        Hashtable ht = loadSessionHashtable();
        ht = (ht == null)? new Hashtable() : ht;
        ht.put(name, object);
        saveSessionHashtable(ht);
    }

    private static synchronized void saveSessionHashtable(Hashtable ht) {
        try {
            File cfgFile = new File(new StringBuffer().append(
                System.getProperty("java.home")).append("/").append(sessionFile).toString());
            ObjectOutputStream oos = new ObjectOutputStream(
                new BufferedOutputStream(new FileOutputStream(cfgFile), 512));
            // Write errors are ignored; the static fields still hold the new value for this run.
            oos.writeObject(ht);
            oos.flush();
            oos.close();
        }
        catch(IOException e) { }
    }

/**
 * @param   file  archive index file
 */

    private static void setIndexFile(File file) {
        // Hashtable rejects null values, so a null file throws NullPointerException from
        // saveObject after the field has already been cleared.
        indexFile = file;
        saveObject(file, "indexFile");
    }

    public static void setUserData(UserData data) {
        // dir, name and group must all be non-null, or nothing is cached or saved.
        if( data == null || data.dir == null || data.name == null || data.group == null )
            throw new IllegalArgumentException("User data is invalid");
        userData = data;
        saveObject(data, "userData");
    }
}
