/*
 * Turns the page holding this applet into a printable copy when the button is pressed.
 * buttonPressed calls parse, which reads the page's HTML file and saves the picture of each
 * PrintableApplet as a 256-colour GIF in a temp folder. It then rewrites the text in three passes:
 * image sources are copied into that folder, applet blocks become img tags naming their GIF, and
 * script blocks are dropped. The result is written under a unique name in the same folder and
 * opened in a window named printPage. saveToDefault separately has each SaveLoad applet on the
 * page save itself to a numbered file.
 */
package daltevex.intcpu;

import Acme.JPM.Encoders.GifEncoder;

import java.applet.Applet;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import daltevex.intcpu.lexparser.AppletTagParser;
import daltevex.intcpu.lexparser.AppletTagUnit;
import daltevex.intcpu.lexparser.AssignmentUnit;
import daltevex.intcpu.lexparser.ParseException;
import daltevex.intcpu.lexparser.UnrecognizedText;
import daltevex.intcpu.util.Utilites;

public class AppletParser extends ButtonApplet {
        private char[] buf;
        private FileReader fr;
        /**
         * Temp folder path with a trailing slash; getTempFolderName sets it, and parse reads it
         * when writing GIFs and image copies.
         */
        private String tmp;
        private Image appImg;
        private GifEncoder enc;
        private File gif;
        private FileOutputStream stream;

    /**
     * Any throwable from parse is printed and leaves the name null, which is then raised as a
     * RuntimeException before any window is opened.
     */
    public void buttonPressed(MouseEvent e) {
        String fileName = null;
        try {
            fileName = parse();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (fileName == null)
            throw new RuntimeException("Can't obtain temporary HTML file");

        try {
            // The returned name is resolved against the document base and opened in the window or
            // frame named printPage.
            getAppletContext().showDocument(new URL(getDocumentBase(), fileName), "printPage");
        }
        catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pictures for the idle state and the two printing states come from the jar through
     * ImageLoader.
     */
    public Image getNormalStateImage() {
        return ImageLoader.getImageFromJAR("print.gif", this);
    }

    /**
     * Leading part of every generated file name; a subclass can override it to keep its output
     * apart.
     */
    protected String getPrintAppletPrefix() {
        return "prn";
    }

    public Image getState1Image() {
        return ImageLoader.getImageFromJAR("printing1.gif", this);
    }

    public Image getState2Image() {
        return ImageLoader.getImageFromJAR("printing2.gif", this);
    }

    /**
     *
     * @return String representing temporary folder name
     */
    protected String getTempFolderName() {
        String documentFileName = Utilites.getAppletFileName(this);
        tmp = documentFileName;
        // When the page path contains contents in any case, e.g. /site/Contents/page.htm, the
        // result is /site/temp/ and no folder is created; otherwise it is the page's directory
        // plus temp/, created here, falling back to the page's own directory if mkdir left no
        // folder.
        int ind = tmp.toLowerCase().indexOf("contents", 0);
        if (ind >= 0) {
            tmp = tmp.substring(0, ind);
            tmp = tmp + new String("temp/");
        }
        else {
            tmp = documentFileName.substring(0, documentFileName.lastIndexOf("/")) + "/"
                  + "temp";
                  File file = new File(tmp);
                  file.mkdir();
                  if (!file.exists())
                      tmp = documentFileName.substring(0, documentFileName.lastIndexOf("/"));
                  tmp = tmp + "/";
        }

        return tmp;
    }

    /**
     *
     * @return prefix for output files
     */
    protected String getTodayPrefix() {
        // Uses the day of month and Calendar's month, which counts from zero, so all names made on
        // one day share the prefix prn_<day>_<month>.
        Date date = new Date();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return getPrintAppletPrefix() + "_" + calendar.get(Calendar.DAY_OF_MONTH)
                + "_" + calendar.get(Calendar.MONTH);
    }

    /**
     *
     * @return String - unique name for output files
     */
    protected String getUniqueName() {
        // Adds the string hash of the current millisecond count. The hash may be negative, putting
        // a minus sign in the name, and two calls in the same millisecond give the same name.
        return "" + getTodayPrefix() + "_" + (new String("" +
                System.currentTimeMillis())).hashCode();
    }

    /**
     * Returns the code attribute of the first applet tag with a trailing .class removed, e.g.
     * code="pkg.Clock.class" gives pkg.Clock, to match the class names parse stores as keys. Gives
     * an empty string when there is no applet tag, no code attribute, or a parse error.
     */
    private String getAppletCodeBase(String html) {
        try {
            AppletTagParser parser = new AppletTagParser();
            Vector v = parser.parse(new UnrecognizedText(html));
            int index = 0;
            while ((index < v.size() && !(v.elementAt(index) instanceof AppletTagUnit)))
                index++;
            if (index < v.size()) {
                AppletTagUnit appletTag = (AppletTagUnit) v.elementAt(index);
                Enumeration params = appletTag.getAppletParameters();
                while (params.hasMoreElements()) {
                    Object param = params.nextElement();
                    if (param instanceof AssignmentUnit) {
                        String name = ((AssignmentUnit) param).getName();
                        if (name.equalsIgnoreCase("code")) {
                            String value = ((AssignmentUnit) param).getValue();
                            String strClass = ".class";
                            if (value.endsWith(".class"))
                                value = value.substring(0, value.length() - strClass.length());
                            return value;
                        }
                    }
                }
                return "";
            }
            else return "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void init() {
        super.init();
        // Fixed button size of 140 by 30 pixels, set after the parent's setup.
        resize(140, 30);
    }

    /**
     * Returns the written file's path, or null after printing the error for a missing file, an I/O
     * failure or a failed cast; buttonPressed treats null as failure.
     */
    public String parse() {

        Enumeration applets = getAppletContext().getApplets();
        String outputHTMLFileName;
        int j = 0, ind = 0;
        long i = 0, index = 0;
        File file = null;
        try {
            File in_f = new File(Utilites.getAppletFileName(this));
            if (in_f == null) {
                System.out.println("can't open input file");
            }
            long l = in_f.length();
            buf = new char[(int) l];
            fr = new FileReader(in_f);
            outputHTMLFileName = getTempFolderName() + getUniqueName() +
                                 ".htm";
            file = new File(outputHTMLFileName);
            // The output file is opened before the input is read, so it exists, empty, even if a
            // later step fails.
            FileWriter fw = new FileWriter(file);
            fr.read(buf, 0, (int) l);
            fr.close();
            String in = new String(buf);
            String out = new String();
            // Recomputed into tmp so the GIFs and copied images land in the same folder as the
            // HTML copy.
            tmp = getTempFolderName();
            // Maps an applet's class name to its GIF name; applet tags are later looked up by
            // their code attribute, so two applets of one class keep only the last GIF.
            Hashtable applet2Image = new Hashtable();
            while (applets.hasMoreElements()) {
                Applet applet = (Applet) applets.nextElement();
                if (applet == null)
                    System.out.println("ERROR: Found null-applet");
                if (applet instanceof PrintableApplet) {
                    appImg = ((PrintableApplet) applet).getImage();
                    // Without a picture, a blank image of the applet's size is used, so the page
                    // still gets a GIF in that place.
                    if (appImg == null) {
                        appImg = createImage(applet.getSize().width,
                                             applet.getSize().height);
                        System.err.println("Warning: empty image!");
                    }
                    int height = appImg.getHeight(null);
                    int width = appImg.getWidth(null);
                    int[] pixels = ActivityManager.grabPixelsFromImage(appImg);
                    // fixed 256-colour palette: 8 red x 8 green x 4 blue levels
                    int[] palette = new int[256];
                    // Red varies fastest, then green, then blue, so entry k equals r + 8g + 64b;
                    // subtracting 16777216 sets the top byte to 0xFF, making each entry an opaque
                    // pixel with red in the low byte.
                    int k = 0;
                    for (int b = 0; b < 4; b++)
                        for (int g = 0; g < 8; g++)
                            for (int r = 0; r < 8; r++) {
                                palette[k++] = (255 * r / 7 + 255 * g / 7 * 256
                                                + 255 * b / 3 * 65536) - 16777216;
                            }
                    // random dithering between the nearest palette colour and its mirrored counterpart
                    for (int p = 0; p < pixels.length; p++) {
                        // Channels are read with red in the low byte, the same layout the palette
                        // uses, so indexes computed from them address matching entries.
                        int r = pixels[p] & 0xFF,
                                g = (pixels[p] >> 8) & 0xFF,
                                b = (pixels[p] >> 16) & 0xFF;
                            // Truncates each channel to its level, e.g. r=100, g=200, b=50 gives 3
                            // + 8*6 + 0 = 51, whose entry (109, 218, 0) lies at distance 2905.
                            int indexation = r / 32 + 8 * (g / 32) + 64 * (b / 64);
                            int r1 = palette[indexation] & 0xFF,
                                   g1 = (palette[indexation] >> 8) & 0xFF,
                                   b1 = (palette[indexation] >> 16) & 0xFF;
                            double distance = (r1 - r) * (r1 - r) + (g1 - g) *
                                              (g1 - g) +
                                              (b1 - b) * (b1 - b);
                            // Reflects the pixel away from the first entry and clamps it to
                            // 0..255, e.g. (91, 182, 100), giving index 2 + 40 + 64 = 106 with
                            // entry (72, 182, 85) at distance 2009.
                            int r2 = r - (r1 - r);
                            int g2 = g - (g1 - g);
                            int b2 = b - (b1 - b);
                        if (r2 < 0)
                            r2 = 0;
                        if (r2 > 255)
                            r2 = 255;
                        if (g2 < 0)
                            g2 = 0;
                        if (g2 > 255)
                            g2 = 255;
                        if (b2 < 0)
                            b2 = 0;
                        if (b2 > 255)
                            b2 = 255;
                            int indexation1 = r2 / 32 + 8 * (g2 / 32) +
                                              64 * (b2 / 64);
                            r1 = palette[indexation1] & 0xFF;
                            g1 = (palette[indexation1] >> 8) & 0xFF;
                            b1 = (palette[indexation1] >> 16) & 0xFF;
                            double distance1 = (r1 - r) * (r1 - r) + (g1 - g) *
                                              (g1 - g) +
                                              (b1 - b) * (b1 - b);
                            // The colour farther from the pixel is chosen more rarely. With
                            // distance 0 the draw always lands on indexation, the exact
                            // match.
                            double rnd = Math.random() * (distance + distance1);
                            // In the example rnd lies in [0, 4914), so entry 51 is taken with
                            // chance 2009/4914 and the nearer entry 106 with chance 2905/4914.
                            pixels[p] = (rnd < distance1 ? palette[indexation] :
                                    palette[indexation1]);
                    }
                    // Rebuilt from palette values only, so the GIF encoder sees at most 256
                    // distinct colours.
                    appImg = createImage(new MemoryImageSource(width, height,
                            pixels, 0, width));
                    // The counter j keeps apart GIFs whose names were made in the same
                    // millisecond.
                    String gifImageName = getUniqueName() + (j++) + ".gif";
                    applet2Image.put(applet.getClass().getName(), gifImageName);
                    gif = new File(tmp + gifImageName);
                    stream = new FileOutputStream(gif);
                    if (appImg == null)
                        System.out.println("oops.. " + j);
                    try {
                        enc = new GifEncoder(appImg, stream);
                        enc.encode();
                    }
                    catch (Exception e) {
                        System.out.println("ERROR:" + e);
                    }

                    // Closed whether or not encoding worked; a failed encode is only printed and
                    // leaves whatever was written.
                    stream.close();
                }

            }
            // Tags and attribute names are searched in the lower-cased copy so any case matches,
            // while text is copied from the original to keep its case.
            String lwr = in.toLowerCase();
            int start, idx;
            idx = 0;
            do {
                start = idx;
                idx = lwr.indexOf("<img", start);
                if (idx == -1) {
                    out += in.substring(start);
                    break;
                }
                out += in.substring(start, idx);

                //prepare to find 'src' attribute
                idx += 4;
                out += "<img";
                start = idx;
                // Text between the tag name and src, such as other attributes, is copied
                // unchanged.
                idx = lwr.indexOf("src", start);
                out += in.substring(start, idx);
                //get 'src' attribute
                idx += 3;
                start = idx;
                idx = lwr.indexOf("=", start);
                out += in.substring(start, idx);
                idx++;

                while (Character.isWhitespace(in.charAt(idx)))
                    idx++;
                String imgSrc = new String();
                // A quoted value ends at the next quote of either kind; an unquoted one ends at
                // whitespace or >.
                if (in.charAt(idx) == '"' || in.charAt(idx) == '\'') {
                    idx++;
                    while (in.charAt(idx) != '"' && in.charAt(idx) != '\'') {
                        imgSrc += in.charAt(idx);
                        idx++;
                    }
                    idx++;
                }
                else
                    while (!Character.isWhitespace(in.charAt(idx)) &&
                           in.charAt(idx) != '>') {
                        imgSrc += in.charAt(idx);
                        idx++;
                    }
                // Sources are resolved against the directory of the HTML file, or used as given
                // when its path has no slash.
                String htmlPath = Utilites.getAppletFileName(this);
                int jdx = htmlPath.lastIndexOf("/");
                if (jdx == -1)
                    htmlPath = new String();
                else
                    htmlPath = htmlPath.substring(0, jdx) + "/";
                File imgFile = new File(htmlPath + imgSrc);
                // Only the last segment after / or \ is kept, e.g. pics/a.gif is copied from the
                // page directory's pics/a.gif to a.gif in the temp folder.
                jdx = imgSrc.lastIndexOf("/");
                if (jdx != -1)
                    imgSrc = imgSrc.substring(jdx+1);
                jdx = imgSrc.lastIndexOf("\\");
                if (jdx != -1)
                    imgSrc = imgSrc.substring(jdx+1);
                try {
                    FileInputStream fis = new FileInputStream(imgFile);
                    FileOutputStream fos = new FileOutputStream(tmp + imgSrc);
                    byte[] buf = new byte[fis.available()];
                    fis.read(buf);
                    fos.write(buf);
                    fis.close();
                    fos.close();
                }
                catch (IOException e) {
                    System.out.println("cannot copy image: " + e);
                }
                // The src is rewritten to the bare name in double quotes even when the copy
                // failed.
                out += "src=\"" + imgSrc + "\"";
            }
            while (true);
            in = out;
            out = new String();
            j = 0;
            do
            {
                // Only the all-lower and all-upper spellings of the tag are found; the earlier of
                // the two wins, or whichever one exists.
                ind = in.indexOf("<applet", (int)index);
                int inD = in.indexOf("<APPLET", (int)index);
                if (ind == -1 || inD == -1)
                    ind = (ind == -1 ? inD : ind);
                else
                    ind = (ind < inD ? ind : inD);
                
                if (ind == -1) {
                    out += in.substring((int)i, in.length());
                    break;
                }
                // The closing-tag search starts past the opening tag; i marks where the next
                // unchanged stretch begins, and 9 is the length of </applet>.
                index = ind + 9;
                int temp = in.indexOf("</applet>", (int)index);
                int temP = in.indexOf("</APPLET>", (int)index);
                if (temp == -1 || temP == -1)
                    temp = (temp == -1 ? temP : temp);
                else
                   temp = (temp < temP ? temp : temP);
                out += in.substring((int)i, ind);
               String appletCodeBase =
                                    getAppletCodeBase(in.substring(ind, temp + "</applet>".length()));
                String imgHtml = (String) applet2Image.get(appletCodeBase);
                // An applet with no GIF under its class name is dropped without a replacement; one
                // with a GIF becomes an img tag naming it.
                if (imgHtml != null) {
                    out += new String("<img src = ");
                    out += imgHtml;
                    // An align attribute found before the end of the closing tag is copied into
                    // the img tag along with its value.
                    ind = in.indexOf("align", ind);
                    if ((ind != -1) && (ind < temp + 9)) {
                        int k = in.indexOf("=", ind) + 1;
                        while (Character.isWhitespace(in.charAt(k++)));
                        while (!Character.isWhitespace(in.charAt(k++)) &&
                               in.charAt(k) != '>');
                        out += " " + in.substring(ind, k);
                    }
                    out += new String(">");
                }
                if (temp != -1)
                    i = temp + 9;

            }
            while (true);
            in = out;
            out = new String();
            j = 0;
            // i and index were moved on by the applet pass and must be reset before the new text
            // is scanned from its start.
            i = 0;
            index = 0;
            do
            {
                ind = in.indexOf("<script", (int)index);
                int inD = in.indexOf("<SCRIPT", (int)index);
                if (ind == -1 || inD == -1)
                    ind = (ind == -1 ? inD : ind);
                else
                    ind = (ind < inD ? ind : inD);
               
                if (ind == -1) {
                    out += in.substring((int)i, in.length());
                    break;
                }
                index = ind + 9;
                int temp = in.indexOf("</script>", (int)index);
                int temP = in.indexOf("</SCRIPT>", (int)index);
                if (temp == -1 || temP == -1)
                    temp = (temp == -1 ? temP : temp);
                else
                   temp = (temp < temP ? temp : temP);
               
                // Script blocks are removed with their contents; only the text outside them is
                // copied.
                out += in.substring((int)i, ind);
                if (temp != -1)
                    i = temp + 9;

            }
            while (true);
            fw.write(out, 0, out.length());

            fw.close();
            return outputHTMLFileName;
        }
        catch (FileNotFoundException e) {

            System.out.println(e);
            e.printStackTrace();
        }
        catch (IOException e) {
            System.out.println(e);
            e.printStackTrace();
        }
        catch (ClassCastException e) {
            e.printStackTrace();
            System.out.println(e);
        }
        return null;
    }

    public void saveToDefault() {
        // The index file sits beside the contents folder, e.g. /site/Contents/p.htm gives
        // /site/Setups/index.bin.
        String d = Utilites.getAppletFileName(this);
        d = new String(d.substring(0, d.toLowerCase().indexOf("contents", 0)));
        d += "Setups/index.bin";
        File index = new File(d);
        int i = 0;

        Enumeration en = getAppletContext().getApplets();
        if (en == null)
            System.out.println("ERROR! There are no applets on the page!");
        while (en.hasMoreElements()) {
            Applet tm = (Applet) en.nextElement();
            if (tm instanceof SaveLoad) {
                // The counter i grows only for SaveLoad applets, so they get the numbers 0, 1, 2
                // in enumeration order, passed to getFileToSave with the document base and the
                // index file.
                File f = ActivityManager.getFileToSave(getDocumentBase(), i,
                        index);
                                    if (f == null)
                                    System.out.println("ERROR!! Pointer to file is null!");
                ((SaveLoad) (tm)).save(f);
                i++;
            }
        }
    }
}
