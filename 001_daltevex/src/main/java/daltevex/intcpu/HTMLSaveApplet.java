/*
 * Writes a copy of the running page to an HTML file the user picks, together with the saved state
 * of every SaveLoad applet on it, when the applet is clicked. It reads the page source from disk
 * and parses it into units. Each applet tag whose code value contains the class name of a SaveLoad
 * applet gets that applet saved to a numbered setup file, and the tag's setupName parameter is
 * rewritten to name that file. All units are then written to the HTML file, and images named by
 * img src are copied next to it. While this runs, a second thread flips currentImage between two
 * images and paint draws it; the idle image is restored on cancel, on a rejected name and after
 * the try block.
 */
package daltevex.intcpu;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.lexparser.AppletParameterUnit;
import daltevex.intcpu.lexparser.AppletTagParser;
import daltevex.intcpu.lexparser.AppletTagUnit;
import daltevex.intcpu.lexparser.AssignmentUnit;
import daltevex.intcpu.lexparser.ImgTagParser;
import daltevex.intcpu.lexparser.ImgTagUnit;
import daltevex.intcpu.lexparser.LexUnit;
import daltevex.intcpu.lexparser.UnrecognizedText;
import daltevex.intcpu.util.Utilites;

/*
Saves the current page as HTML. Every applet on the page that implements the SaveLoad interface
is saved to a setup file, and the setupName parameter of its applet tag is set to that file. */
public class HTMLSaveApplet extends Applet {

    /**
     * Supplies localized strings through getResource and is handed to every message box; init adds
     * the "CPU" bundle to it, so lookups depend on init having run.
     */
    private SimInfoCLASS SimInfo = new SimInfoCLASS();
    
    /**
     * Size in pixels of the fallback button images drawn by createButtonImage.
     */
    protected final static int width = 140;
    protected final static int height = 30;

    /**
     * Draws a white button image with the title in bold 12-point serif; init uses it only when a
     * GIF cannot be loaded from the jar.
     */
    protected Image createButtonImage(String buttonTitle) {
        Image buttonImage;
        Graphics buttonGraphics;
        FontMetrics fontMetrics;
        int x,y,stringWidth;
    
	buttonImage = createImage(width,height);
	buttonGraphics = buttonImage.getGraphics();
	buttonGraphics.setFont( new Font("serif",Font.BOLD,12) );
        buttonGraphics.setColor(Color.white);
	buttonGraphics.fillRect(0,0,width,height) ;                         
        buttonGraphics.setColor(Color.black);
	fontMetrics = buttonGraphics.getFontMetrics();
	stringWidth = fontMetrics.stringWidth(buttonTitle);
        // Centres the text horizontally, e.g. a 60-pixel-wide title gives x = (140 - 60) / 2 = 40;
        // a title wider than 140 gives a negative x and is clipped at both sides.
        x = (width - stringWidth) / 2;                     
        // Baseline at (30 + 12) / 2 = 21, so the glyphs, which sit above the baseline, end up
        // roughly centred vertically.
        y = (height + buttonGraphics.getFont().getSize()) / 2;
	buttonGraphics.drawString(buttonTitle, x, y ) ;      
        return buttonImage;
    }

    /**
     * initStateImage is the idle face; the two saving images are alternated by the animation
     * thread; currentImage is what paint draws and is written from both the event thread and that
     * thread.
     */
    protected Image initStateImage;
    protected Image savingStateImage1;
    protected Image savingStateImage2;
    protected Image currentImage;

    /**
     * Reads the whole page file named by Utilites.getAppletFileName, sized by available() and
     * decoded with the platform default charset; on IOException it returns an empty string and the
     * save goes on with no page text.
     */
    protected String getDocumentBaseAsString(){
        String documentBaseAsString;
        try {
            FileInputStream fis = new FileInputStream(Utilites.getAppletFileName(this));
            int size = fis.available();
            byte[] data = new byte[size];
            fis.read(data);
            fis.close();
            documentBaseAsString = new String(data);
        } catch (IOException ioe) {
            documentBaseAsString = "";
        }
        return documentBaseAsString;
    }

    /**
     * Both paths are made canonical so "..", "." and links are resolved before the prefix test;
     * the added separator keeps folder "/a/b" from matching "/a/bc/x". getCanonicalPath can throw
     * IOException, which reaches the catch in HTMLSave.
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Used both as the suffix of setup file names and to spot a user who typed the setup extension
     * for the page name.
     */
    private static final String SETUP_EXT = ".setup";
    private static final String HTML_FILE_EXT = ".html";

    /**
     * Climbs the container chain to the enclosing Frame, which FileDialog and the message boxes
     * need as their owner.
     */
    protected Frame getFrame(){
        Container cont = getParent();
        while (!(cont instanceof Frame)){
            cont = cont.getParent();
        }
        return (Frame)cont;
    }

    public Image getImage(){
        return (currentImage == null)? initStateImage : currentImage;
    }

    public void HTMLSave(){
        // Asks the com.ms.security policy engine for system permission for file access; any
        // Throwable, including the classes being absent, is swallowed and the save goes on with
        // whatever rights the runtime grants.
        try{ PolicyEngine.assertPermission(PermissionID.SYSTEM); }catch(Throwable exc){};
        // Loops until an interrupt breaks a sleep, swapping images every 500 ms.
        Thread animationThread = new Thread(){
            public void run(){
                try {
                    while (true){
                        currentImage = savingStateImage1;
                        repaint();
                        sleep(500);
                        currentImage = savingStateImage2;
                        repaint();
                        sleep(500);
                    }
                } catch (InterruptedException ie){
                }
            }
        };
        animationThread.start();
        try {
            // Modal save dialog placed at (200,100) on screen; show blocks until the user picks a
            // file or cancels.
            FileDialog savedFileSetup = new FileDialog(getFrame(),SimInfo.getResource("Save_To_File"),FileDialog.SAVE);
            savedFileSetup.setLocation(200,100);
	    savedFileSetup.show();
            // A null file means the dialog was cancelled: the animation stops, the idle image
            // returns and nothing is written.
            if (savedFileSetup.getFile() == null){
                animationThread.interrupt();
                animationThread.stop();
                currentImage = initStateImage;
                repaint();
                return;
            }
            String documentBaseAsString = getDocumentBaseAsString();
            String fileName = savedFileSetup.getFile();
            // Names with two or more dots are refused because the split below uses only the first
            // dot, e.g. "a.b.html" has first dot at 1 and last at 3.
            if (fileName.indexOf('.') != fileName.lastIndexOf('.')){
                new TMessageBox(SimInfo,getFrame(),"Error","File name should not contain more than one point. Try again.",200,100);
                animationThread.interrupt();
                animationThread.stop();
                currentImage = initStateImage;
                repaint();
                return;
            }
            String htmlFileName = "";
            String setupFileName = "";
            // Examples: "lab.setup" gives "lab.html" and "lab.setup"; "lab.htm" keeps "lab.htm"
            // with "lab.setup"; "lab" gives "lab.html" and "lab.setup"; "lab." gives "lab." with
            // "lab.setup".
            int pointPosition = fileName.indexOf('.');
            if (pointPosition != -1){
                String fileNameBase = fileName.substring(0,pointPosition);
                String extension = fileName.substring(pointPosition+1,fileName.length());
                // extension is taken without the point
                if (SETUP_EXT.equals("." + extension)) 
                    extension = HTML_FILE_EXT.substring(1);
                setupFileName = fileNameBase + SETUP_EXT;
                htmlFileName = fileNameBase + "." + extension;
            } else {
                String fileNameBase = fileName;
                setupFileName = fileNameBase + SETUP_EXT;
                htmlFileName = fileNameBase + HTML_FILE_EXT;
            }
            File resultFileHTML = new File(savedFileSetup.getDirectory()+htmlFileName);
            // The stream creates or truncates the HTML file at once, before any parsing or applet
            // saving.
            FileOutputStream fos = new FileOutputStream(resultFileHTML);
            // AppletTagUnit elements of this vector are edited in place below; every other element
            // is written back unchanged.
            Vector parsedDocumentBase = (new AppletTagParser()).parse(new UnrecognizedText(documentBaseAsString));
            // Each SaveLoad applet is removed from this list when matched, so it fills at most one
            // applet tag.
            Enumeration appletsOnPage = getAppletContext().getApplets();
            Vector saveLoadApplets = new Vector();
            while (appletsOnPage.hasMoreElements()){
                Object appletOnPage = appletsOnPage.nextElement();
                if (appletOnPage instanceof SaveLoad){
                    saveLoadApplets.addElement(appletOnPage);
                }
            }
            // Numbers setup files in the order applet tags appear in the page.
            int savedAppletsCounter = 0;
            for(int i=0; i<parsedDocumentBase.size(); i++){
                Object obj = parsedDocumentBase.elementAt(i);
                if (obj instanceof AppletTagUnit){
                    // Once every SaveLoad applet is matched no more tags change, but the later
                    // loop still writes all units.
                    if(saveLoadApplets.size()==0) break;

                    AppletTagUnit appletUnit = (AppletTagUnit)obj;
                    Enumeration appletParameters = appletUnit.getAppletParameters();
                    String appletCodeName = null;
                    // Takes the first attribute named exactly "code" (case-sensitive).
                    while (appletParameters.hasMoreElements()){
                        AssignmentUnit appletParameter = (AssignmentUnit) appletParameters.nextElement();
                        if (appletParameter.getName().compareTo("code") == 0){
                            appletCodeName = appletParameter.getValue();
                            break;
                        }
                    }
                    if (appletCodeName != null){
                        SaveLoad correctAppletForCodeValue = null;
                        for(int j=0; j<saveLoadApplets.size(); j++){
                            String className = ((SaveLoad)saveLoadApplets.elementAt(j)).getClass().getName();
                            // Substring match on the fully qualified class name, so code
                            // "pkg.Clock.class" matches class pkg.Clock; with two applets of one
                            // class, the first left in the list takes the tag.
                            if (appletCodeName.indexOf(className)>=0){
                                correctAppletForCodeValue = (SaveLoad)saveLoadApplets.elementAt(j);
                                saveLoadApplets.removeElement(correctAppletForCodeValue);
                                break;
                            }
                        }
                            
                        if (correctAppletForCodeValue != null){
                            // setupFileName keeps growing instead of being reset: with "lab.setup"
                            // the first applet gets "lab.setup0", the second "lab.setup01", the
                            // third "lab.setup012".
                            setupFileName = setupFileName + (savedAppletsCounter++);
                            correctAppletForCodeValue.save(new File(savedFileSetup.getDirectory()+setupFileName));
                            Enumeration appletUserParameters = appletUnit.getUserParameters();
                            String paramName = "setupName";
                            // Existing setupName user parameters are removed so the one added next
                            // replaces them.
                            while (appletUserParameters.hasMoreElements()){
                                AppletParameterUnit appletUserParameter = (AppletParameterUnit) appletUserParameters.nextElement();
                                if (appletUserParameter.getName().compareTo(paramName) == 0){
                                    appletUnit.removeUserParameter(appletUserParameter);
                                    continue;
                                }
                            }
                            // The value is a bare file name; the setup file and the HTML file are
                            // written to the same folder.
                            appletUnit.addUserParameter(new AppletParameterUnit(paramName,setupFileName));   
                        }
                    }
                }
            }
            // Writes all LexUnit elements in order, including the edited applet tags.
            for(int i=0; i<parsedDocumentBase.size(); i++){
                Object obj = parsedDocumentBase.elementAt(i);
                if (obj instanceof LexUnit){
                    ((LexUnit)obj).write(fos);
                }
            }
            fos.flush();
            fos.close();
            // The original page text, not the edited units, is parsed again to find img tags.
            Vector parsedDocumentBase2 = (new ImgTagParser()).parse(new UnrecognizedText(documentBaseAsString));
            for(int m=0; m<parsedDocumentBase2.size(); m++){
                if (parsedDocumentBase2.elementAt(m) instanceof ImgTagUnit){
                    ImgTagUnit imgUnit = (ImgTagUnit)parsedDocumentBase2.elementAt(m);
                    Vector params = imgUnit.getImgParameters();
                    String entryURL = null;
                    for (int k=0; k<params.size(); k++){
                        Object obj = params.elementAt(k);
                        // Takes the first attribute named exactly "src".
                        if ((obj instanceof AssignmentUnit) && (((AssignmentUnit)obj).getName().compareTo("src")==0)){
                            entryURL = ((AssignmentUnit)obj).getValue();
                            break;
                        }
                    }
                    if (entryURL != null){
                        // The source folder is the page path up to its last "/", e.g.
                        // "/x/pages/cpu.html" gives "/x/pages"; src is taken relative to it.
                        String entryString = Utilites.getAppletFileName(this);
                        entryString = entryString.substring(0,entryString.lastIndexOf("/"));
                        File inputFile = new File(entryString + "/" + entryURL);
                        // Only images that exist and whose canonical path lies inside the page
                        // folder are read; an absolute or "../" src fails the test and is skipped
                        // without a message.
                        if (inputFile.exists() && isInsideFolder(entryString, inputFile)){
                            FileInputStream iFIS = new FileInputStream(inputFile);
                            int size = iFIS.available();
                            byte[] data = new byte[size];
                            iFIS.read(data);
                            iFIS.close();
                            try {
                                // Copied to the same relative path under the chosen folder; an
                                // existing file is left as is, and a path leading out of that
                                // folder is skipped. If src names a subfolder absent from the
                                // target, the write throws, the message box names that image and
                                // the loop moves on.
                                File outputImageFile = new File(savedFileSetup.getDirectory()+entryURL);
                                if (!outputImageFile.exists() && isInsideFolder(savedFileSetup.getDirectory(), outputImageFile)){
                                    FileOutputStream iFOS = new FileOutputStream(outputImageFile);
                                    iFOS.write(data);
                                    iFOS.close();
                                }
                            } catch (IOException ioe){
                                new TMessageBox(SimInfo, getFrame(), SimInfo.getResource("HTML_Save_Applet"), SimInfo.getResource("Can't_copy_image_") + entryURL);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the save with a console line and a message box; the HTML file can
            // be left partly written.
            System.out.println("exception of type "+e.getClass().getName());
            new TMessageBox(SimInfo,getFrame(),"Error","Page was not saved: "+e.getClass().getName(),200,100);
        }
        // Reached after both a normal finish and a caught exception.
        animationThread.interrupt();
        animationThread.stop();
        currentImage = initStateImage;
        repaint();
    }

    /**
     * Each of the three images comes from the jar, or a drawn button if loading returns null; a
     * click anywhere on the applet runs HTMLSave on the AWT event thread.
     */
    public void init(){
        SimInfo.addResourceBundle( ResourceBundle.getBundle( "CPU" ));
        initStateImage = ImageLoader.getImageFromJAR("htmlsave.gif");
        if (initStateImage == null)
            initStateImage = createButtonImage(SimInfo.getResource("HTML_Save"));
        savingStateImage1 = ImageLoader.getImageFromJAR("htmlsave1.gif");
        if (savingStateImage1 == null)
            savingStateImage1 = createButtonImage(SimInfo.getResource("HTML_Saving"));
        savingStateImage2 = ImageLoader.getImageFromJAR("htmlsave2.gif");
        if (savingStateImage2 == null)
            savingStateImage2 = createButtonImage(SimInfo.getResource("HTML_Saving_..."));
        currentImage = initStateImage;
        addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent me){
                HTMLSave();
            }
        });
        
    }

    /**
     * Draws the current image at the origin at its own size; nothing is drawn while it is null.
     */
    public void paint(Graphics g){
        if (currentImage != null)
            g.drawImage(currentImage,0,0,this);
    }

}
