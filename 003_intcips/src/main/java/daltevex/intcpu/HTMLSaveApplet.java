package daltevex.intcpu;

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

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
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

/**
 * This class is applet-button component, which convertes the document,
 * in which is it nested, into string, and saves it into selected file
 * after parsing. Also it looks for simulator applets nested into document
 * and calling their save(File) method. Button has "sandglass"-animation
 * for process visualization. The applet is connected with a lot of 
 * external resources like files, images by routes into JAR-file and 
 * FileIO system elements.
 */
public class HTMLSaveApplet extends Applet {

    /** Default dimension of button-image */
    protected final static int width = 140, height = 30;

    /** Image-pointer on 1st normal state */
    protected Image initStateImage;
    /** Image-pointer on 2nd saving state */
    protected Image savingStateImage1;
    /** Image-pointer for 3rd intermediate state */
    protected Image savingStateImage2;
    /** Image-pointer on actual saving state */
    protected Image currentImage;

    private SimInfoCLASS SimInfo = new SimInfoCLASS();

    /** Default file extensions for assigning to saved HTML files */
    private static final String SETUP_EXT = ".setup";
    private static final String HTML_FILE_EXT = ".html";

    /** Creates default button-image given only its caption string */
    protected Image createButtonImage(String s) {

        Image result = createImage(width, height);
        Graphics currentGraphics = result.getGraphics();
        currentGraphics.setFont(new Font("serif", Font.BOLD, 12));

        currentGraphics.setColor(Color.white);
        currentGraphics.fillRect(0, 0, width, height);
        currentGraphics.setColor(Color.black);

	int stringWidth = currentGraphics.getFontMetrics().stringWidth(s);
	// Centres the caption; the vertical position uses the font size as an approximate text height.
	currentGraphics.drawString(s, (width-stringWidth)/2,
					(height+currentGraphics.getFont().getSize())/2);

	return result;

    }

    /** 
     * Loads the current document-base file into a single String.
     *
     * @return document-base HTML-file as a single String 
     */
    protected String getDocumentBaseAsString() {

	String result = "";
	try {

	    FileInputStream fis = new FileInputStream(Utilites.getAppletFileName(this));
	    // The whole file is read in one call sized by available(), which matches the full length
	    // for a local file.
	    int s = fis.available();
	    byte[] pict = new byte[s];
	    fis.read(pict);

	    fis.close();
	    result = new String(pict);

	} catch (IOException io) {

	    // On a read error the page is treated as empty, so the saved file then has no tags to
	    // rewrite.
	    result = "";

	}

	return result;

    }

    /** Tells whether a file lies inside the given folder */
    private static boolean isInsideFolder(File folder, File f) throws IOException {

	String folderPath = folder.getCanonicalPath();
	// The trailing separator stops a sibling such as "/docs2" from counting as inside "/docs".
	if (!folderPath.endsWith(File.separator))
	    folderPath += File.separator;
	return f.getCanonicalPath().startsWith(folderPath);

    }

    /** 
     * Moves up to window-level backward the parent-component tree, 
     * where an actual button-applet is nested.
     *
     * @return parent Frame of HTMLSaveApplet-instance
     */
    protected Frame getFrame() {

	Container parent = this.getParent();
	// This loop expects a Frame somewhere above the applet; if none is found it walks off the top
	// and fails on null.
	while (!(parent instanceof Frame))
	    parent = parent.getParent();

	return (Frame) parent;

    }

    /** The only accessor method for the actual Image. Can be 
     * used for containing scenes
     *
     * @return the Image symbolizing current simulator state
     */
    public Image getImage() {

	// Until the first state change, callers get the normal image.
	return (currentImage == null) ? initStateImage : currentImage;

    }

    /** Manages the saving of an actual document into a single HTML file */
    public void HTMLSave() {

        // asks for the system permission needed for file access
        SimInfoCLASS.assertMSSystemPermission();
        
	/** Constructs an animation thread for process visualization */
	Thread animation = new Thread() {


	public void run() {

	    // waits until interruption of "sandglass"-pattern
	    try {
		// Flips between the two saving images every half second until it is interrupted.
		for (;;) {
		    currentImage = savingStateImage1;
		    repaint();
		    Thread.sleep(500);
		    currentImage = savingStateImage2;
		    repaint();
		    Thread.sleep(500);
		}
	    } catch (InterruptedException ex) {
		// nothing to do, lets us destroy this thread
	    }

	} // end-of-run

	}; animation.start();

	try {

	    FileDialog fd = new FileDialog(getFrame(), 
                                            SimInfo.getResource("Save_To_File_4"),
					    FileDialog.SAVE);
	    fd.setLocation(200, 100);
	    fd.show();

	    // user cancelled the saving process
	    if (fd.getFile() == null) {

		// The animation thread is stopped on every exit path and the button goes back to its
		// normal image; the cancel, bad-name and normal endings each repeat this.
		animation.interrupt();
		animation.stop();
		currentImage = initStateImage;
		repaint();

		return;
	    }

	    // creates string-data of the current HTML-document
	    String documentString = getDocumentBaseAsString();

	    String fileName = fd.getFile();
	    // Only a single dot is accepted, so the name splits cleanly into a title and one
	    // extension; "a.b.html" is refused and the user must pick again.
	    if (fileName.indexOf('.') != fileName.lastIndexOf('.')) {
		new TMessageBox(SimInfo, getFrame(), "Error", 
				"File name should not contain more than "+
				"one point. Try again.", 200, 100);
		animation.interrupt();
		animation.stop();
		currentImage = initStateImage;
		repaint();

		return;
	    }
	    String HTMLfileName = "", setupFileName = "";

	    // parses the chosen into HTML and setup correspondingly
	    if (fileName.indexOf('.') != -1) {

		String fTitle = 
			fileName.substring(0, fileName.indexOf('.'));
		String fExt = 
			fileName.substring(fileName.indexOf('.')+1, fileName.length());
		// A chosen ".setup" extension would make the page collide with its own setup files, so the
		// page falls back to ".html"; for example "lab.setup" gives "lab.html" plus "lab.setup0",
		// "lab.setup1".
		if (fExt.equals("setup"))
		    fExt = "html";
		setupFileName = fTitle+SETUP_EXT;
		HTMLfileName = fTitle+"."+fExt;

	    } else {

		String fTitle = fileName;
		setupFileName = fTitle+SETUP_EXT;
		HTMLfileName = fTitle+HTML_FILE_EXT;

	    }

	    File HTMLfile = 
		    new File(fd.getDirectory()+HTMLfileName);
	    FileOutputStream fos = new FileOutputStream(HTMLfile);

	    // parses the HTML-document to find "<applet>"-tags
	    Vector elements = new AppletTagParser().parse(new UnrecognizedText(documentString));
            
	    // collects the simulator applets of the page
	    Enumeration applets = getAppletContext().getApplets();
	    Vector appletsVector = new Vector();

	    while (applets.hasMoreElements()) {

		Object curApplet = applets.nextElement();

		if (curApplet instanceof SaveLoad) {
		    appletsVector.addElement(curApplet);
		}

	    }

	    int setupNameCounter = 0;

	    for (int i=0; i<elements.size(); i++) {

		Object elem = elements.elementAt(i);

		if (elem instanceof AppletTagUnit) {

		    // Once every running simulator has been matched to a tag, the remaining tags are not
		    // examined.
		    if (appletsVector.size() == 0) break;
		    AppletTagUnit curElem = (AppletTagUnit) elem;

		    Enumeration appletParams = curElem.getAppletParameters();

		    // seeks for applet's "code" parameter
		    String codePar = null;

		    while (appletParams.hasMoreElements()) {

			AssignmentUnit au = (AssignmentUnit) appletParams.nextElement();
			if (au.getName().compareTo("code") != 0) // not "code" parameter
			    continue;
			codePar = au.getValue();
			break;
		    }

		    // saves a simulator applet into corresponding setup-file;
		    // also adds setupName user parameter into 
		    // the applet replica or assigns an existing one if necessary
		    if (codePar != null) {

			SaveLoad curSaveLoadApplet = null;

			for (int j=0; j<appletsVector.size(); j++) {
			    
			    // The tag is matched by finding the applet's class name inside its "code" value,
			    // so "com.x.Sim.class" matches class "com.x.Sim"; the first live applet that
			    // matches is used.
			    if (codePar.indexOf(appletsVector.elementAt(j).getClass().getName()) >= 0) {
				curSaveLoadApplet = (SaveLoad) appletsVector.elementAt(j);
				// Removing the matched applet means two tags with the same code go to two
				// different running instances rather than saving one instance twice.
				appletsVector.removeElement(curSaveLoadApplet);
				break;
			    }

			}

			if (curSaveLoadApplet == null) continue;

			// Each saved simulator gets its own setup file named after the page plus a running
			// counter, so "lab" produces "lab.setup0", "lab.setup1" and so on, in the order their
			// tags appear in the page.
			final String tempSetupName = setupFileName+(setupNameCounter++);

   			curSaveLoadApplet.save(new File(fd.getDirectory()+tempSetupName));

			Enumeration userParams = curElem.getUserParameters();

			// seeks for "setupName"-parameter into <applet>-tag
			final String setupName = "setupName";
			while (userParams.hasMoreElements()) {

			    AppletParameterUnit apUnit = (AppletParameterUnit) userParams.nextElement();
			    // Any existing "setupName" parameter is dropped so that the page written out
			    // carries exactly one, pointing at the setup file just saved.
			    if (apUnit.getName().compareTo(setupName) == 0)
				curElem.removeUserParameter(apUnit);

			}

			curElem.addUserParameter(new AppletParameterUnit(setupName, tempSetupName));

		    }

		}
	    }

	    // saves parsed elements into document-file
	    for (int i=0; i<elements.size(); i++) {

		Object elem = elements.elementAt(i);
		// Only lexical units know how to write themselves; anything else the parser returns is
		// left out of the saved page.
		if (!(elem instanceof LexUnit)) continue;
		else 
		    ((LexUnit)elem).write(fos);

	    }

            fos.flush();
            fos.close();

			// parses the HTML-document to find "<img>"-tags
	    Vector images = new ImgTagParser().parse(new UnrecognizedText(documentString));

	    // copies each referenced image next to the saved page
	    for (int i=0; i<images.size(); i++) {

	    	if (!(images.elementAt(i) instanceof ImgTagUnit)) continue;
		ImgTagUnit currentImage = (ImgTagUnit) images.elementAt(i);
		Vector imgParams = currentImage.getImgParameters();

		String imgSrcLink = null;
		for (int j=0; j<imgParams.size(); j++) {

			Object o = imgParams.elementAt(j);
			if (!(o instanceof AssignmentUnit)) continue;
			AssignmentUnit currentAssignment = (AssignmentUnit) o;
			if (currentAssignment.getName().compareTo("src") == 0) {
				imgSrcLink = currentAssignment.getValue();
				break;
			}

		}

		if (imgSrcLink == null) continue;

		String docBaseFileAlone = getDocumentBase().getFile();
		docBaseFileAlone = docBaseFileAlone.substring(0, docBaseFileAlone.lastIndexOf("/"));
		File imageSrcFile = new File(docBaseFileAlone+"/"+imgSrcLink);
		File imageCopy = new File(fd.getDirectory()+imgSrcLink);

		// An image is copied only when its source stays under the page's folder and its copy stays
		// under the chosen folder, so a "src" containing ".." cannot read or write outside them.
		if (!isInsideFolder(new File(docBaseFileAlone+"/"), imageSrcFile)
		    || !isInsideFolder(new File(fd.getDirectory()), imageCopy)) continue;

		if (imageSrcFile.exists()) {

			FileInputStream iFIS = new FileInputStream(imageSrcFile);
			int s = iFIS.available();
	    	byte[] pict = new byte[s];
	    	iFIS.read(pict);
            iFIS.close();
		    try {

		    	// creates file and fill it with an image itself
            	if (imageCopy.exists()) continue;
            	FileOutputStream iFOS = new FileOutputStream(imageCopy);
		    	iFOS.write(pict); // writes the image to the file 'cause it isn't exist yet
		    	iFOS.close(); 

		    }

		    catch (IOException ioe) {
		    	new TMessageBox(SimInfo, getFrame(), 
		    					         SimInfo.getResource("HTML_Save_Applet_11"),
		    										 SimInfo.getResource("Can__t_copy_image__12")+imgSrcLink);
		    }
		}
	    } 

	} catch (Exception e) {
	    System.out.println("exception of type "+e.getClass().getName());
	    new TMessageBox(SimInfo, getFrame(), "Error",
			    "The page could not be saved completely: "+e, 200, 100);
	}

	animation.interrupt();
	animation.stop();
	currentImage = initStateImage;
	repaint();

	return;

    }

    /** Initialises instance of HTMLSaveApplet */
    public void init() {

	SimInfo.addResourceBundle(ResourceBundle.getBundle("CIPS"));
        
        // Each state image falls back to a drawn caption when the JAR image cannot be loaded.
        initStateImage = ImageLoader.getImageFromJAR("htmlsave.gif");
        if (initStateImage == null)
	    initStateImage = createButtonImage(SimInfo.getResource("HTML_Save_15"));
	
        savingStateImage1 = ImageLoader.getImageFromJAR("htmlsave1.gif");
        if (savingStateImage1 == null)
	    savingStateImage1 = createButtonImage(SimInfo.getResource("HTML_Saving_17"));

        savingStateImage2 = ImageLoader.getImageFromJAR("htmlsave2.gif");
        if (savingStateImage2 == null)
	    savingStateImage2 = createButtonImage(SimInfo.getResource("HTML_Saving_..._19"));

	currentImage = initStateImage;

        addMouseListener(new MouseAdapter() {

            /** Starts up of an applet's real work 
	     *
	     *  @param e current MouseEvent 
	     */ 
            public void mouseClicked(MouseEvent e) {

		HTMLSave();

	    }

        });

    }

    /** Assigns "currentImage" to button-applet graphical surface 
     * @param g the actual graphical context of current applet 
     */
    public void paint(Graphics g) {

        if (currentImage == null) return;
        g.drawImage(currentImage, 0, 0, this);

    }

}
