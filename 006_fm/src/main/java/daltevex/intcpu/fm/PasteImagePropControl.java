/*
 * Panel that edits a PasteImageProperty with a caption, a 100x100 ImageCanvas preview and a Paste
 * button, all placed with absolute bounds. Pressing the button picks an image, shows it and keeps
 * it in the image field. updatePropertyByControl later copies that field back to the property.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.ImageCanvas;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TControlBase;
import daltevex.intcpu.cs.TYesNoDialog;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import daltevex.cpu.sysutil.SystemClipboardFactory;

public class PasteImagePropControl extends TControlBase implements ActionListener {

  protected Label lab;
  protected ImageCanvas imageCanvas;
  protected Button button;
  protected Image image = null;

  public PasteImagePropControl(PasteImageProperty parent, Container cParent, Insets ins) {
    super(parent, cParent, ins);
    setLayout(null);
    lab = new Label(parent.name, Label.CENTER);
    // The caption takes the top tenth of the height and the button a fifth. For a height of 200,
    // the caption covers y 0..18, the canvas starts at y 20, and the button starts at y 121 and is
    // 39 pixels tall.
    lab.setBounds(0, 0, parent.position.width, parent.position.height/10 - 1);
    this.add(lab);
    imageCanvas = new ImageCanvas(new Dimension(100,100));
    imageCanvas.setBounds(0, parent.position.height/10, 100, 100);
    this.add(imageCanvas);
    button = new Button(((Resources)SimInfo).getResource("Paste_1"));
    button.addActionListener(this);
    button.setBounds(25, parent.position.height/10 + 101, 50, parent.position.height/5 - 1);
    this.add(button);
    setBounds(parent.position.x + ins.left, parent.position.y + ins.top, parent.position.width, parent.position.height);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    Image  img = SystemClipboardFactory.getSysClipboard().getContent();
    boolean useSys = false;
    // When both the system clipboard and the activity manager hold an image, a yes/no dialog
    // decides, and yes selects the system clipboard. A system image alone is used directly.
    // Otherwise the activity manager's image is taken, even when it is null.
    if ((img != null) && (super.SimInfo.applet.activityManager.getImg() != null)) {
      TYesNoDialog ynd = new TYesNoDialog(super.SimInfo, super.SimInfo.applet.getFrame(), ((Resources)SimInfo).getResource("Choose_source"),
          ((Resources)SimInfo).getResource("Choose_source_msg"));
      if (ynd.getState()) useSys = true;
    }
    if ((img != null) && (super.SimInfo.applet.activityManager.getImg() == null)) useSys = true;
    if (useSys) {
      setImage(img);
    } else {
      setImage(super.SimInfo.applet.activityManager.getImg());
    }
    repaint();
  }

  /**
   * Disable, Enable, Hide and Show toggle the three child components, not the panel itself.
   */
  public void Disable() {
    button.setEnabled(false);
    lab.setEnabled(false);
    imageCanvas.setEnabled(false);
  }

  public void Enable() {
    button.setEnabled(true);
    lab.setEnabled(true);
    imageCanvas.setEnabled(true);
  }

  public void Hide() {
    button.setVisible(false);
    lab.setVisible(false);
    imageCanvas.setVisible(false);
  }

  public void setImage(Image img) {
    imageCanvas.setImage(img);
    image = img;
  }

  public void Show() {
    button.setVisible(true);
    lab.setVisible(true);
    imageCanvas.setVisible(true);
  }

  public void updatePropertyByControl() {
    ((PasteImageProperty)parent).setImage(image);
  }

}
