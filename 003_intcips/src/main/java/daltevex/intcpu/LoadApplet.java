/*
 * Loads earlier saved work into the applets of the same page when the button is pressed. Each
 * applet that implements SaveLoad, in the order the applet context lists them, gets its own file
 * index, and is loaded only when ActivityManager returns a file for that index. The three images
 * for the button's states come from the JAR.
 */
package daltevex.intcpu;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.applet.Applet;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;

/**
Class that Shows button that is responsible for loading previous students' work.
*/

public class LoadApplet extends ButtonApplet
{
	public void buttonPressed(MouseEvent e)
	{
		int i = 0;
		Applet tmp;
		Enumeration en = getAppletContext().getApplets();
		File f;
		
		SimInfoCLASS.assertMSSystemPermission();
		
    while(en.hasMoreElements())
    {
    	tmp=(Applet)en.nextElement();
  		if(tmp instanceof SaveLoad)
      {
      	// The index counts SaveLoad applets only, so the second SaveLoad applet asks for file 1
      	// even if other applets come between.
      	f=ActivityManager.getFileToLoad(getDocumentBase(), i++);
      	if(f!=null)
        {
        	// A failing load is printed and the loop goes on to the next applet.
        	try
          {
          	((SaveLoad)tmp).load(f);
          }
          catch(Exception ex){System.out.println(ex);}
        }
      }
    }
	}
	
  public Image getNormalStateImage()
  {
    return ImageLoader.getImageFromJAR("load.jpeg");
  }
  
  public Image getState1Image()
  {
    return ImageLoader.getImageFromJAR("loading1.jpeg");
  }
  
  public Image getState2Image()
  {
    return ImageLoader.getImageFromJAR("loading2.jpeg");
  }
}
