/*
 * Static helpers for planar geometry, rounding, color adjustment, integer factoring and turning
 * applet URLs into local file paths, plus one shared read-only text area that can be shown in a
 * frame. HOK builds on getSimpleMultipliers, convert and the Point rotate rely on round, and
 * getFullFileName and getAppletFileName both pass a URL path through decodeURL and then
 * removeLocalhost. Messages sent to print are discarded, because its body is empty.
 */
package daltevex.intcpu.util;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class Utilites {

    /**
     * One text area is shared by every caller; setOutputFrame adds it to a frame, and adding it to
     * a second frame moves it there, as AWT allows a component only one parent.
     */
    protected static TextArea textArea = new TextArea();
    static {
        textArea.setEditable(false);
    }
    /**
     * Rounds to numberOfDigit decimals by scaling, rounding and scaling back, e.g.
     * convert(3.14159, 2) gives 314.159, then 314, then 3.14; the scaled value must fit in an int
     * because round casts to int.
     */
    public static double convert(double value, int numberOfDigit) {

        double factor = Math.pow(10, numberOfDigit);

        return round(value * factor) / factor;
    }

    public static double distance(
        double x1,
        double y1,
        double x2,
        double y2) {
        return Math.sqrt(
            (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public static double distance(DoubleVector v1, DoubleVector v2) {
        return Math.sqrt(
            (v1.x - v2.x) * (v1.x - v2.x) + (v1.y - v2.y) * (v1.y - v2.y));
    }

    public static double distance(Point v1, Point v2) {
        return Math.sqrt(
            (v1.x - v2.x) * (v1.x - v2.x) + (v1.y - v2.y) * (v1.y - v2.y));
    }

    public static void draw3DRect(Graphics g, int x, int y, int width,
        int height, boolean isRisen) {

        GraphAccess.draw3DRect(g, x, y, width, height, isRisen);

    }

    public static void drawSegment(Graphics g,  Segment s) {

        g.drawLine((int)s.x1, (int)s.y1, (int)s.x2, (int)s.y2);

    }

    /**
     * Makes every opaque pure-white pixel fully transparent; the image must already be loaded, so
     * that its width and height are known rather than negative.
     */
    public static Image fillWhiteWithTransparent(Image image, Component component) {

        int   width = image.getWidth(component);
        int   height = image.getHeight(component);

        int   imgSize = width * height;
        int[] img = new int[width * height];

        PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height,
                                           img, 0, width);

        try {
            pg.grabPixels();

        } catch (InterruptedException e) {
            System.err.println("interrupted  waiting  for  pixels!");
            // If interrupted while grabbing pixels, the original image is returned unchanged.
            return image;
        }

        int value = 0xFFFFFFFF;
        for (int i = 0; i < imgSize; i++) {

            // Pixels are default-model ARGB ints, so only alpha 255 with full red, green and blue
            // matches; it becomes 0, which is transparent black.
            img[i] = (img[i] == value) ? 0 : img[i];
        }
        return component.createImage(
            new MemoryImageSource(width, height,
                                  img, 0, width));
    }

    /**
     * Walks up the parent chain recursively and returns the nearest Frame ancestor, never comp
     * itself; a chain with no Frame reaches a null parent and throws NullPointerException.
     */
    public static Frame getFrame(Component comp) {

        Container cont = comp.getParent();
        if (cont instanceof Frame) {
            return (Frame) cont;
        }
        return getFrame(cont);
    }

    /**
     * Edge n runs from getVertex vertex n to vertex (n+1) mod 4: top, right, bottom and left
     * edges, each starting where the previous one ends; a number outside 0..3 gives null.
     */
    public static Segment getSegment(Rectangle r,
                                        int number) {

        if (number < 0 || number > 3) {
            return null;
        }

        switch (number) {
            case 0:
                return new Segment(r.x, r.y, r.x + r.width,
                                   r.y);
            case 1:
                return new Segment(r.x + r.width, r.y,
                                   r.x + r.width, r.y + r.height);
            case 2:
                return new Segment(r.x + r.width, r.y + r.height,
                                   r.x, r.y + r.height);
            case 3:
                return new Segment(r.x, r.y + r.height, r.x,
                                   r.y);
            default:
                return null;
        }
    }

    /**
     * Prime factorisation by trial division, giving factors in ascending order with repeats; N=1
     * gives [1] and N<=0 gives an empty vector.
     */
    public static Vector getSimpleMultipliers(int N) {
        Vector vector = new Vector();
        if (N <= 0) {
            return vector;
        }
        if (N == 1) {
            vector.addElement(new Integer(1));
            return vector;
        }
        // Resetting i to 1 restarts the search at 2 on the reduced N, so repeated factors are
        // found. For 12: 2 divides, leaving 6; 2 again, leaving 3; the loop ends, and the
        // remaining 3 is added below, giving [2, 2, 3].
        for (int i = 2; i < N; i++) {

            if ( (N % i) == 0) {
                vector.addElement(new Integer(i));
                N /= i;
                i = 1;
            }
        }
        if (N != 1) {
            vector.addElement(new Integer(N));
        }
        return vector;
    }

    /**
     * Vertices 0..3 are top-left, top-right, bottom-right and bottom-left; unlike getSegment, bad
     * input throws instead of returning null.
     */
    public static Point getVertex(Rectangle rect, int vertexNumber) {
        if (rect == null) {
            throw new IllegalArgumentException("Rect is null");
        }
        if (vertexNumber < 0 || vertexNumber > 3) {
            throw new IllegalArgumentException("vertexNumber is incorrect");
        }

        switch (vertexNumber) {
            case 0:
                return new Point(rect.x, rect.y);
            case 1:
                return new Point(rect.x + rect.width, rect.y);
            case 2:
                return new Point(rect.x + rect.width,
                                 rect.y + rect.height);
            case 3:
                return new Point(rect.x, rect.y + rect.height);
            default:
                return null;
        }
    }

    /**
     * Least common multiple from factor lists: for each factor of N1 one equal copy is removed
     * from N2's list, then all remaining factors are multiplied. HOK(12,18): [2,2,3] and [2,3,3]
     * leave [3] in the second list, so the result is 2*2*3*3 = 36. Non-positive input returns -1,
     * and the product can overflow int.
     */
    public static int HOK(int N1, int N2) {
      if (N1 <= 0 || N2 <= 0) {
            return -1;
        }
        Vector v1 = getSimpleMultipliers(N1);
        Vector v2 = getSimpleMultipliers(N2);
        for (int i = 0; i < v1.size(); i++) {
            int value1 = ((Integer) v1.elementAt(i)).intValue();
            for (int j = 0; j < v2.size(); j++) {
                Integer value2 = (Integer) v2.elementAt(j);

                if (value2.intValue() == value1) {
                    v2.removeElement(value2);
                    break;
                }
            }
        }
        int result = 1;
        for (int i = 0; i < v1.size(); i++) {
            result *= ( (Integer) v1.elementAt(i)).intValue();
        }
        for (int i = 0; i < v2.size(); i++) {
            result *= ( (Integer) v2.elementAt(i)).intValue();
        }
        return result;
    }

    /**
     * Two points count as equal when they are less than one unit apart.
     */
    public static boolean isEqual(
        double x1,
        double y1,
        double x2,
        double y2) {
        return (Math.sqrt(
            (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) < 1) ?
            true : false;

    }

    /**
     * Replaces everything after the URL's last '/' with file, e.g. a URL ending in dir/page.html
     * with a.txt gives one ending in dir/a.txt; any construction failure yields null.
     */
    public static URL makeFileURL(URL url, String file) {

        String sURLdoc = url.toString();
        int    lastSlashIndex = sURLdoc.lastIndexOf('/');
        URL    newURL = null;
        try {
            newURL = new URL(sURLdoc.substring(0, lastSlashIndex + 1) +
                             file);

        } catch (Exception e) {
            ;
        }
        return newURL;
    }

    public static String makeFullFilePath(URL url, String fileName) {
        String sURLdoc = url.toString();
        int    lastSlashIndex = sURLdoc.lastIndexOf('/');
        // Drops the first five characters, the length of a "file:" prefix, and the last path
        // segment, then appends fileName.
        String string =
            sURLdoc.substring(5, lastSlashIndex + 1) + fileName;
        print(string);
        return string;
    }

    /**
     * Moves value inside [begin, end]: a shift above 1 divides its gap to end, a shift up to 1
     * scales its distance from begin. With 0, 10 and 4, shift 2 gives 10-6/2=7 and shift 0.5 gives
     * 2; shift 1 returns value, and the result stays in range.
     */
    public static double makeSmartShiftInsideSegment(double begin,
        double end,
        double value,
        double shift) {
        if (begin > end) {
            throw new IllegalArgumentException("begin > end");
        }
        if (value < begin || value > end) {
            throw new IllegalArgumentException(
                "value < begin || value >end");
        }
        if (shift < 0) {
            throw new IllegalArgumentException("shift < 0");
        }
        return (shift > 1) ?
            end - (end - value) / shift :
            begin + (value - begin) * shift;
    }

    /**
     * Scales each channel by k, then, if any channel exceeds 255, rescales all three so the
     * largest is 255 and their ratios are kept: (200,100,50) with k=2 becomes (400,200,100), then
     * (255,127,63). A negative k yields negative channels, which Color rejects.
     */
    public final static Color multiplyColor(Color color, double k) {

        int r = (int)(color.getRed() * k),
            g = (int)(color.getGreen() * k),
            b = (int)(color.getBlue() * k);

        int max = r;
        max = (max < g) ? g : max;
        max = (max < b) ? b : max;

        k = (max > 255) ? 255d / max : 1;

        return new Color( (int)(r * k), (int)(g * k),
                         (int)(b * k));

    }

    /**
     * Maps [0, 2*PI) to (-2*PI, 0], the same direction measured the other way round; 0 stays 0 and
     * PI/2 becomes -3*PI/2.
     */
    public static double negativeAngle(double positiveAngle) {
        if (positiveAngle < 0) {
            throw new IllegalArgumentException(
                "PositiveAngle must be really positive");
        }
        if (positiveAngle >= 2 * Math.PI) {
            throw new IllegalArgumentException(
                "PositiveAngle must be less than 2PI");
        }
        return (positiveAngle == 0) ? 0 :
            positiveAngle - 2 * Math.PI;
    }

    public static final void print(String message){
    }

    /**
     * Prints the message to standard output, then the current thread's stack trace to standard
     * error.
     */
    public static final void printError(String _error) {
        System.out.println("Error: " + _error);
        
        Thread.currentThread().dumpStack();
    }

    /**
     * Applies the matrix [cos sin; -sin cos], so with angle PI/2 the point (1,0) goes to (0,-1).
     */
    public final static DoubleVector rotate(DoubleVector point,
                                            double angle) {
        double cosa = Math.cos(angle),
            sina = Math.sin(angle);

        return new DoubleVector(
            point.x * cosa + point.y * sina,
            -point.x * sina + point.y * cosa);

    }

    /**
     * Same rotation, with each coordinate rounded to the nearest int by round.
     */
    public final static Point rotate(Point point, double angle) {
        double cosa = Math.cos(angle),
            sina = Math.sin(angle);

        return new Point(
            round(point.x * cosa + point.y * sina),
            round( -point.x * sina + point.y * cosa));

    }

    /**
     * Math.rint rounds halves to the even neighbour (2.5 gives 2, 3.5 gives 4); the cast then
     * clamps values outside the int range.
     */
    public final static int round(double value){
        return (int)Math.rint(value);
    }

    public static void setOutputFrame(Frame frame){
       frame.setLayout(new BorderLayout());
       frame.add("Center" , textArea);
       frame.show();
    }

    /**
     * An interruption ends the sleep early and is passed only to print, so it is silently dropped
     * and the thread's interrupt flag stays cleared.
     */
    public static void sleep(int milsec) {

        try {
            Thread.sleep(milsec);

        } catch
            
        (InterruptedException e) {
            print(e + "");
        }
    }

    /**
     * Averages each channel with 255 using integer division, moving it halfway to white, e.g. 0
     * becomes 127.
     */
    public static Color whiter(Color color){
        return new Color((255 + color.getRed()) / 2,
                         (255 + color.getGreen()) / 2,
                         (255 + color.getBlue()) / 2);
    }
    
        private static String removeLocalhost(String file){
        
        // Only for OS type code 3 is a leading "//localhost" stripped; on any other type the path
        // is returned as given.
        int os = SimInfoCLASS.getOSType();
        if (os != 3)return file;
        String localhost= "//localhost";
        if (file.startsWith(localhost)){
            return file.substring(localhost.length());
        }else{
             return file;
        }
    }
        /**
     * Makes a path from the applet's document base and a file name
     */
    public static String getFullFileName(Applet applet, String fileName){
        
        try {
      
            // Resolves fileName against the document base, takes the URL's file part (path plus
            // any query), decodes escapes and then strips a localhost prefix.
            return removeLocalhost(decodeURL(new URL(applet.getDocumentBase(), fileName).getFile()));
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        
        // Reached only when the URL cannot be built; the name is returned as given.
        return fileName;
    }
        /**
     * Get a full document Base path wiht excluding protocol and server name
     */
    public static String getAppletFileName(Applet applet){
        return  removeLocalhost(decodeURL(applet.getDocumentBase().getFile()));
    }
    /**
     * Decodes a MIME, 'application/x-www-form-urlencoded' URL String. Does not
     * decode Mime 'multipart/form-data' Strings.
     * @param url the encoded URL
     * @return the decoded URL String
     */
    public static String decodeURL(String url){
        // Lets input with nothing to decode return the original string object instead of a copy.
        boolean needToChange = false;
        int numChars = url.length();
        StringBuffer sb = new StringBuffer();
        int i = 0;
        char c;
        byte[] bytes = null;
        while (i < numChars) {
            c = url.charAt(i);
            switch (c) {
                // A '+' decodes to a space, as in form encoding, e.g. "a+b" becomes "a b".
                case '+':
                    sb.append(' ');
                    i++;
                    needToChange = true;
                    break;
                case '%':
                    /*
                     * Starting with this instance of %, process all
                     * consecutive substrings of the form %xy. Each
                     * substring %xy will yield a byte. Convert all
                     * consecutive  bytes obtained this way to whatever
                     * character(s) they represent in the platform
                     * default charset.
                     */
                    try {
                        //bytes is guaranteed to have sufficient room.
                        bytes = new byte[(numChars-i)/3];
                        int pos = 0;
                        // Consumes a whole run of consecutive %xy escapes into one byte array, so
                        // bytes of a multi-byte character are turned into text together.
                        while (((i+2) < numChars)
                                &&
                                (c=='%')) {
                            // Two hex digits give 0..255, and the byte cast keeps the low eight
                            // bits, so "ff" is stored as -1.
                            bytes[pos++] =
                                    (byte)Integer.parseInt(url.substring(i+1,i+3),16);
                            i+= 3;
                            if (i < numChars) {
                                c = url.charAt(i);
                            }
                        }
                        /*
                         * A trailing, incomplete byte encoding such as
                         * "%x" will cause an exception to be thrown.
                         */
                        if ((i < numChars) && (c=='%')) {
                            // A '%' with fewer than two characters after it ends the loop still on
                            // '%', e.g. "ab%4", and is rejected.
                            throw new IllegalArgumentException(
                                    "decodeURL: Incomplete trailing escape (%) pattern");
                        }
                        // The collected bytes become text in the platform default charset.
                        sb.append(new String(bytes, 0, pos));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException(
           "decodeURL: Illegal hex characters in escape (%) pattern - "
           + e.getMessage());
                    }
                    needToChange = true;
                    break;
                default:
                    sb.append(c);
                    i++;
                    break;
            }
        }
        // Returns the rebuilt string only if some escape or '+' was decoded.
        return needToChange ? sb.toString() : url;
    }
}
