/*
 * Builds the editing control for a pasted-image property: a caption label, a 100x100 image preview
 * and a paste button, all placed by hand from the property's position rectangle. Pressing the
 * button picks an image and shows it in the preview. The picked image stays in the control until
 * updatePropertyByControl copies it to the owning property.
 */
package daltevex.intcpu.sod;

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

public class PasteImagePropControl extends TControlBase implements 
  ActionListener {
	protected Label lab;
	protected ImageCanvas imageCanvas;
	protected Button button;
	protected Image image=null;
	protected PasteImageProperty property=null;

/**
 * The layout is null, so each child is placed from the position height. The label takes the top
 * tenth minus one pixel, the preview starts at height/10, and the button sits one pixel below the
 * preview. For a height of 200, the label is 19 tall, the preview starts at y 20, and the button
 * is at y 121 and 39 tall.
 */
public PasteImagePropControl(PasteImageProperty parent, Container cParent, Insets ins, int btnWidth){
	super(parent, cParent, ins);
	property=parent;
	setLayout(null);
	lab=new Label(parent.name, Label.CENTER);
	lab.setBounds(0,0,parent.position.width, parent.position.height/10-1);
	add(lab);
	imageCanvas=new ImageCanvas(new Dimension(100,100));
	imageCanvas.setBounds(0, parent.position.height/10, 100, 100);
	add(imageCanvas);
	button=new Button(((Resources)(SimInfo)).getResource("Paste_1"));
	button.addActionListener(this);
	button.setBounds(25, parent.position.height/10+101, btnWidth, parent.position.height/5-1);
	add(button);
	// The insets shift the control, so the property position is measured inside the container
	// border.
	setBounds(parent.position.x+ins.left,parent.position.y+ins.top, parent.position.width, parent.position.height);
	setVisible(true);
}

/**
 * When both the clipboard and the activity manager hold an image, a yes in the dialog picks the
 * clipboard. When only the clipboard has one, it is used. Otherwise the activity manager image is
 * taken, and if that is null the preview is cleared.
 */
public void actionPerformed(ActionEvent e){
	Image img=SystemClipboardFactory.getSysClipboard().getContent();
	boolean useSystem=false;
	if((img!=null)&&(SimInfo.applet.activityManager.getImg()!=null)){
		TYesNoDialog dialog=new TYesNoDialog(SimInfo, SimInfo.applet.getFrame(), ((Resources)(SimInfo)).getResource("Choose_source"), ((Resources)(SimInfo)).getResource("Choose_source_msg"));
		if(dialog.getState()==true)useSystem=true;
	}
	if((img!=null)&&(SimInfo.applet.activityManager.getImg()==null))useSystem=true;
	if(useSystem)setImage(img); else setImage(SimInfo.applet.activityManager.getImg());
	repaint();
}

public void Disable(){
	button.setEnabled(false);
	lab.setEnabled(false);
	imageCanvas.setEnabled(false);
}

public void Enable(){
	button.setEnabled(true);
	lab.setEnabled(true);
	imageCanvas.setEnabled(true);
}

public void Hide(){
	button.setVisible(false);
	lab.setVisible(false);
	imageCanvas.setVisible(false);
}

public void setImage(Image image){
	imageCanvas.setImage(image);
	this.image=image;
}

public void Show(){
	button.setVisible(true);
	lab.setVisible(true);
	imageCanvas.setVisible(true);
}

/**
 * Pressing paste alone leaves the property unchanged; only this call passes the image to it.
 */
public void updatePropertyByControl(){
	property.setImage(image);
}
}
