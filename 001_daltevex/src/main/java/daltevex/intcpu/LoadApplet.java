package daltevex.intcpu;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;

/*
Loads saved data into every applet on the page that implements SaveLoad. */
public class LoadApplet extends ButtonApplet {

    /** This method is called when mouse is pressed on the load button. */
    public void buttonPressed(MouseEvent me) {
        // i numbers only the SaveLoad applets, so applet i gets load file i in the order of
        // getApplets().
        int i = 0;
        Applet tmp;
        File f;
        Enumeration en = getAppletContext().getApplets();

        try{ PolicyEngine.assertPermission(PermissionID.SYSTEM); }catch(Throwable exc){};
        while(en.hasMoreElements()){
            tmp = (Applet) en.nextElement();
            // The index is advanced only when the applet is a SaveLoad; an applet with no file is
            // skipped, and one failing load does not stop the others.
            if((tmp instanceof SaveLoad) &&
               (f = ActivityManager.getFileToLoad(getDocumentBase(),i++)) != null)
            try {
                ((SaveLoad)tmp).load(f);
            } catch(Exception ex){System.out.println(ex);}
        }
    }

    public Image getNormalStateImage(){ return ImageLoader.getImageFromJAR("load.gif"); }
    public Image getState1Image(){ return ImageLoader.getImageFromJAR("loading1.gif"); }
    public Image getState2Image(){ return ImageLoader.getImageFromJAR("loading2.gif"); }
}
