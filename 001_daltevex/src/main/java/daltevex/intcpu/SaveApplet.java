/*
 * A save button for the page. A plain click goes through the applets on the page and has each
 * SaveLoad applet save itself to a file that ActivityManager.getFileToSave picks by a running
 * index. The index counts only SaveLoad applets, in enumeration order, which is the same order
 * LoadApplet counts when loading. When the user name is "teacher" in any case and the middle or
 * right button is used, a yes/no dialog asks whether to save as the default; yes runs
 * saveToDefault, which uses the same numbering with an index file under the Setups folder.
 */
package daltevex.intcpu;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;

import daltevex.intcpu.util.Utilites;

public class SaveApplet extends ButtonApplet{

    @Override
    public void buttonPressed( MouseEvent e ){

	// Both parts must hold: the user name check, and button 2 or button 3 set in the event
	// modifiers; otherwise the plain save runs.
	if (ActivityManager.getUserData().name.toLowerCase().equals( "teacher" ) &&
	    ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0 ||
	     (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)) {
	    // The dialog is placed at the applet's location on screen; getState true means the user
	    // answered yes.
	    YesNoDialogWithCoords dialog =
		new YesNoDialogWithCoords( SimInfo, getFrame(),
					   "" ,"Save this page as default?",
					   getLocationOnScreen() );
	    if ( dialog.getState() ) saveToDefault();
	} else {
	    int i = 0;
	    File f;
	    Applet tm;
	    Enumeration en = getAppletContext().getApplets();
	    if ( en == null)
		System.out.println( "ERROR! There are no applets on the page!" );
	    while ( en.hasMoreElements() ) {
		tm = (Applet)en.nextElement();
		if ( tm instanceof SaveLoad ) {
		    // A null third argument marks an ordinary save, unlike saveToDefault, which passes its
		    // index file.
		    f = ActivityManager.getFileToSave( getDocumentBase(), i, null );
		    if ( f == null ) System.out.println( "ERROR!! Pointer to file is null!" );
		    ((SaveLoad)tm).save( f );
		    i++;
		}
	    }
	}
    }

    /**
     * Climbs to the enclosing Frame; unlike the loop in HTMLSaveApplet it stops at the top of the
     * chain and returns null after a message on stderr.
     */
    public Frame getFrame(){
        Component c = getParent();
        while (c != null && !(c instanceof Frame)){
            c = c.getParent();
        }
        if (c == null){
            System.err.println("Frame is null");
        }
        return (Frame)c;
    }

    @Override
    public Image getNormalStateImage(){ return ImageLoader.getImageFromJAR("save.gif" , this); }
    @Override
    public Image getState1Image(){ return ImageLoader.getImageFromJAR("saving1.gif"); }
    @Override
    public Image getState2Image(){ return ImageLoader.getImageFromJAR("saving2.gif"); }
    /**
     * The index path is the page path cut before the first "contents" (searched
     * case-insensitively) plus "Setups/index.bin", e.g. "/x/Contents/lab/p.html" gives
     * "/x/Setups/index.bin". A path without "contents" makes indexOf return -1 and substring
     * throws StringIndexOutOfBoundsException.
     */
    public void saveToDefault() {
	String d = "";
        d = Utilites.getAppletFileName(this);
        d = new String( d.substring( 0,
                                    d.toLowerCase().indexOf ( "contents", 0 ) ) );
        d = d + "Setups/index.bin";
	File index = new File(d);
	int i = 0;
        File f;
	Applet tm;
        Enumeration en = getAppletContext().getApplets();
        if ( en == null)
            System.out.println( "ERROR! There are no applets on the page!" );
        while ( en.hasMoreElements() ) {
            tm = (Applet)en.nextElement();
            if ( tm instanceof SaveLoad ) {
                // Same index numbering as the plain save, with the index file passed instead of
                // null.
                f = ActivityManager.getFileToSave( getDocumentBase(), i, index );
                if ( f == null ) System.out.println( "ERROR!! Pointer to file is null!" );
                ((SaveLoad)tm).save( f );
                i++;
            }
        }
    }
}
