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

/**
 * Applet implement class for SaveApplet, which
 * saves all activity of user to a file on disk
 */
public class SaveApplet extends ButtonApplet {

  public void buttonPressed(MouseEvent e) {
    // Ordinary save runs unless the user is "teacher" and the middle or right button is held; only
    // that case offers saving as the default.
    if (!ActivityManager.getUserData().name.toLowerCase().equals("teacher") || ((e.getModifiers() & InputEvent.BUTTON2_MASK) == 0 && (e.getModifiers() & InputEvent.BUTTON3_MASK) == 0)) {
      //определяем путь к файлу на диске, куда нужно сохранять
      int i = 0;
      // A null enumeration is only reported; the loop below then throws.
      Enumeration en = getAppletContext().getApplets();
      if (en == null)
        System.out.println("ERROR! There are no applets on the page!");
      while (en.hasMoreElements()) {
        //get applet from enumeration
        Applet tm = (Applet) en.nextElement();
        if (tm instanceof SaveLoad)
        {
          //Determine where applet should be saved
          File f = ActivityManager.getFileToSave(this.getDocumentBase(), i, null);
          if (f==null)
            System.out.println("ERROR!! Pointer to file is null!");
          //save applet to file
          ((SaveLoad)tm).save(f);
          i++;
        }
      }

    } else {
      //Для учителя с нажатыми кнопками правой мыши - предлагаем сохранить в качестве программы по умолчанию.
      YesNoDialogWithCoords dialog = new YesNoDialogWithCoords(SimInfo, getFrame(), "", "Save this page as default?", getLocationOnScreen());
      if (dialog.getState()) {
        saveToDefault(); //сохраняем все объекты на странице в файл по умолчанию "Setups\index.bin"
      }
    }
  }

  public Frame getFrame() {
    Component c = getParent(); 
    // Returns null when there is no Frame ancestor, after printing a warning.
    while (c != null && !(c instanceof Frame)) {
      c = c.getParent();
    }
    if (c == null)
      System.err.println("Frame is null");
    return (Frame) c;
  }

  /**
   * Method from ButtonApplet class which
   * provide buttons with different images
   * in different states
   * @return Image for button in normal state
   */
  public Image getNormalStateImage() {
    return ImageLoader.getImageFromJAR("save.gif",this);
  }
  /**
   * Method from ButtonApplet class which
   * provide buttons with different images
   * in different states
   * @return Image for button in first state
   */
  public Image getState1Image() {
    return ImageLoader.getImageFromJAR("saving1.gif");
  }
  /**
   * Method from ButtonApplet class which
   * provide buttons with different images
   * in different states
   * @return Image for button in second state
   */
  public Image getState2Image() {
    return ImageLoader.getImageFromJAR("saving2.gif");
  }

  public void saveToDefault() {
    // /Setups/index.bin
    String d = Utilites.getAppletFileName(this);
    // Needs "contents" in the applet path, else substring throws; the default setup lives in
    // Setups/ beside that folder.
    d = new String(d.substring(0, d.toLowerCase().indexOf("contents", 0)));
    d += "Setups/index.bin";
    File index = new File(d);
    int i = 0;
    Enumeration en = getAppletContext().getApplets();
    if (en == null)
      System.out.println("ERROR! There are no applets on the page!");
    while (en.hasMoreElements()) {
      //get applet from enumeration
      Applet tm = (Applet) en.nextElement();
      if (tm instanceof SaveLoad)
      {
        //Determine where applet should be saved
        File f = ActivityManager.getFileToSave(getDocumentBase(), i, index);
        if (f == null)
          System.out.println("ERROR!! Pointer to file is null!");
        //save applet to file
        ((SaveLoad)tm).save(f);
        i++;
      }
    }
  }
}
