/*
 * Keeps an image as an element property, builds its paste control on demand and saves the image as
 * its width, its height and a hex string. createOwnTypeControl seeds the control with the current
 * image, and the control writes back through setImage.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.shapes.TPictureShapeSight;

import java.awt.Container;
import java.awt.Image;
import java.awt.Insets;

public class PasteImageProperty extends TPropertyBase {
	protected Image image=null;

public PasteImageProperty(TElementBase element,String propName,String uPropName, Image image){
	super(element, propName, uPropName);
	this.image=image;
}

public void createOwnTypeControl(Container cParent, Insets ins){
	super.cParent=cParent;
	// The button width is resource text that is trimmed and then parsed; a non-numeric value makes
	// parseInt throw NumberFormatException.
	int btnWidth=Integer.parseInt(((Resources)(SimInfo)).getResource("PasteImageProperty-btnWidth").trim());
	cParent.add(control=new PasteImagePropControl(this, cParent, ins, btnWidth));
	((PasteImagePropControl) control).setImage(image);
	if(isEnabled==false) disable();
	if(isHidden==true) Hide();
}

public void Externalize(SaveRestoreManager srm){
	// With no image, no image fields are written.
	if(image!=null){
		srm.saveField("imageWidth",image.getWidth(null));
		srm.saveField("imageHeight", image.getHeight(null));
		srm.saveField("image",TPictureShapeSight.makeHexPictureString(image, SimInfo.applet));
	}
	super.Externalize(srm);
}

public Image getImage(){
	return image;
}

/**
 * The image has no text form, so a single empty string is returned, and setValueByString ignores
 * its input.
 */
public String[] getValueInString(){
	String[] str=new String[1];
	str[0]="";
	return str;
}

public void Internalize(SaveRestoreManager srm){
	super.Internalize(srm);
	// Width and height default to 1. The image is rebuilt only when a hex string was saved;
	// otherwise the current image is kept.
	int width=srm.getInteger("imageWidth", 1);
	int height=srm.getInteger("imageHeight", 1);
	String imageStr=srm.getString("image", "");
	if(imageStr.equals("")==false)
		image=TPictureShapeSight.getPictureFromHexString(imageStr,width,height,SimInfo.applet);
}

public void pasteImageFromClipboard(){
	image=SimInfo.applet.activityManager.getImg();
}

public void setImage(Image image){
	this.image=image;
}

public void setValueByString(String[] val){
}
}
