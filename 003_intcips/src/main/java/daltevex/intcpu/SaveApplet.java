package daltevex.intcpu;

import daltevex.intcpu.cs.Resources;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
Class that Shows button that is responsible for saving of the current student's work.
*/

public class SaveApplet extends ButtonApplet
{
	public void buttonPressed(MouseEvent e)
	{
		if(ActivityManager.getUserData().name.toLowerCase().equals("teacher") &&
                    (((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0) ||
                    ((e.getModifiers() & InputEvent.BUTTON2_MASK)!=0)))
		{
			Resources res = new Resources();
			res.addResourceBundle(ResourceBundle.getBundle("intCIPS"));
			YesNoDialogWithCoords dialog = new YesNoDialogWithCoords(res,getFrame(),"","Save this page as default?",getLocationOnScreen());
			if(dialog.getState())
				saveToDefault();
		}
		else
		{
			Applet tm = null;
			int i = 0;
			Enumeration en = getAppletContext().getApplets();
			if(en==null)
				System.out.println("ERROR! There are no applets on the page!");
			while(en.hasMoreElements())
			{
				tm = (Applet) en.nextElement();
				if(tm instanceof SaveLoad)
				{ 
					File f = ActivityManager.getFileToSave(getDocumentBase(), i, null); // create a new file to save on
					if(f==null)
						System.out.println("ERROR!! Pointer to file is null!");
					((SaveLoad)tm).save(f);
					i++;
				} //end of if(tm instanceof SaveLoad)
			} //end of while enumeration has more elements
		}
	}
	
	public Frame getFrame()
	{
		Component c = getParent();
		while(c!=null && !(c instanceof Frame))
			c = c.getParent();
		if(c==null)
			System.err.println("Frame is null");
		return (Frame)c;
  }

  public Image getNormalStateImage()
  {
    return ImageLoader.getImageFromJAR("save.jpeg",this);
  }
  
  public Image getState1Image()
  {
    return ImageLoader.getImageFromJAR("saving1.jpeg");
  }
  
  public Image getState2Image()
  {
    return ImageLoader.getImageFromJAR("saving2.jpeg");
  }

	public void saveToDefault()
	{
		String d=getDocumentBase().getFile().toString();
		d = new String(d.substring(0, d.toLowerCase().indexOf("contents", 0))); //get current working folder
		d += "Setups/index.bin"; // index.bin of the setups folder
		File index = new File(d);
		int i = 0;
		Applet tm;
		File f;
		Enumeration en = getAppletContext().getApplets();
		if(en==null)
			System.out.println("ERROR! There are no applets on the page!");
		while(en.hasMoreElements())
		{
			tm = (Applet) en.nextElement();
			if(tm instanceof SaveLoad)
			{
				f = ActivityManager.getFileToSave(getDocumentBase(), i, index); // create a new file to save on
				if(f==null)
					System.out.println("ERROR!! Pointer to file is null!");
				((SaveLoad)tm).save(f);
				i++;
			} //end of if(tm instanceof SaveLoad)
		} //end of while enumeration has more elements
	}

}
