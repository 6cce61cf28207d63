/*
 * Holds one Image as an element property, edited through PasteImagePropControl and saved as width,
 * height and a hex string made by TPictureShapeSight. It has no string form: getValueInString
 * yields one empty entry and setValueByString ignores its input.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.shapes.TPictureShapeSight;

import java.awt.Container;
import java.awt.Image;
import java.awt.Insets;

/**
 * Property holding an image pasted into the model.
 */

public class PasteImageProperty extends TPropertyBase {

  protected Image image = null;

  public PasteImageProperty(TElementBase _parent, String _name, String _shortHint, Image img) {
    super(_parent, _name, _shortHint);
    image = img;
  }

  public void createOwnTypeControl(Container cParent, Insets ins) {
    super.cParent = cParent;
    // The control is stored before setImage so the preview starts from the current image; the
    // disabled and hidden states are applied afterwards.
    cParent.add(control = new PasteImagePropControl(this, cParent, ins));
    ((PasteImagePropControl)control).setImage(image);
    if (!isEnabled) disable();
    if (isHidden) Hide();
  }

  public void Externalize(SaveRestoreManager srm) {
    // A null image writes none of the three image fields, so a reload falls back to the defaults.
    if (image != null) {
      srm.saveField("imageWidth", image.getWidth(null));
      srm.saveField("imageHeight", image.getHeight(null));
      srm.saveField("image", TPictureShapeSight.makeHexPictureString(image, super.SimInfo.applet));
    }
    super.Externalize(srm);
  }

  public Image getImage() {
    return image;
  }

  public String[] getValueInString() {
    String res[] = new String[1];
    res[0] = "";
    return res;
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    int imgW = srm.getInteger("imageWidth", 1);
    int imgH = srm.getInteger("imageHeight", 1);
    String img = srm.getString("image", "");
    // When no image was saved, the default is returned and the current image is kept.
    if (!img.equals("")) {
      image = TPictureShapeSight.getPictureFromHexString(img, imgW, imgH, super.SimInfo.applet);
    }
  }

  /**
   * Takes the activity manager's image, not the system clipboard that the control also checks.
   */
  public void pasteImageFromClipboard() {
     image = super.SimInfo.applet.activityManager.getImg();
  }

  public void setImage(Image img) {
    image = img;
  }

  public void setValueByString(String[] res) {
  }

}
