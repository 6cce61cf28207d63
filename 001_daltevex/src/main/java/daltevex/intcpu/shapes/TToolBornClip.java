/*
 * Paste tool: a click creates an element from whatever the clipboards hold, placed at the click
 * point. An image on the system clipboard comes first. If the internal store also holds an image,
 * a yes/no dialog picks the source. Otherwise an internal image becomes a TPictureShape and an
 * internal string becomes a TTextShape, each made through simulator actions and then looked up by
 * its unique name.
 */
package daltevex.intcpu.shapes;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

import daltevex.cpu.sysutil.SystemClipboardFactory;
import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TYesNoDialog;

public class TToolBornClip
    extends TToolOperating {

  public TToolBornClip(TToolPaletteBase parent, String imageName) {
    super(parent, imageName);
  }

  public TToolBase clone(TToolPaletteBase parent) {
    return new TToolBornClip(parent, imageName[0]);
  }

  public boolean isSimListener() {
    return true;
  }

  public boolean smouseDown(MouseEvent evt, int x, int y) {
    //check the clipboard; if there is a picture try to insert it
    boolean isImage = ActivityManager.isImage();
    boolean isString = ActivityManager.isString();
    Point p = new Point(x, y);
    // Converts the click from screen to the root sight's coordinates before it is passed on as the
    // new element's position.
    SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).globalPrepare(p);
    Image img = SystemClipboardFactory.getSysClipboard().getContent();

    if (img != null) { //try from system clipboard picture
      if (!isImage) {
        SimInfo.simulator.executeAction("pasteImageFromSysClipboard",
                               new String[] { "" + p.x, "" + p.y});
        return true;
      }
      TYesNoDialog dialog = new TYesNoDialog(SimInfo,
          SimInfo.applet.getFrame(),
          (String)SimInfo.getResource("Choose_source"),
          (String)SimInfo.getResource("Choose_source_msg"));
      // Declining the dialog falls through to the internal image branch below.
      if (dialog.getState()) {
        SimInfo.simulator.executeAction("pasteImageFromSysClipboard",
                               new String[] { "" + p.x, "" + p.y});
        return true;
      }
    }

    if (isImage) {
      String uname = SimInfo.getNextUniqueName(SimInfo.getElementByName(
          "TPictureShape"));
      String[] coms = {
          "TPictureShape",
          "" + p.x,
          "" + p.y,
          uname,
      };
      // The element is created by name through the action system and then fetched back, so a
      // failed creation shows up as null.
      SimInfo.simulator.executeAction("bornElement", coms);
      TPictureShape pshape = (TPictureShape) SimInfo.simulator.getElementByName(
          uname);
      if (pshape == null) {
        return false;
      }
      String[] sicoms = {
          pshape.getUniqueName()
      };
      SimInfo.simulator.executeAction("setImage", sicoms);

      return true;

    }
    if (isString) {
      //попробуем взять из строки
      String str = ActivityManager.getString();
      String uname = SimInfo.getUniqueName(SimInfo.getElementByName(
          "TTextShape"));
      String[] coms = {
          "TTextShape",
          "" + p.x,
          "" + p.y,
          uname,
      };
      SimInfo.simulator.executeAction("bornElement", coms);
      TTextShape tshape = (TTextShape) SimInfo.simulator.getElementByName(
          uname);
      if (tshape == null) {
        return false;
      }
      tshape.setText(str);
      return true;
    }
    // Neither clipboard held anything usable, so the click is not handled.
    return false;
  }

}
