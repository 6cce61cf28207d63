/*
 * A frame that shows an already loaded image at its own size, offset inside the frame's insets.
 */
package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

/**
 * A frame that shows an already loaded image,
 * so the owner doesn't need a MediaTracker.
 */
public class TAlternativePictureBox extends Frame {
	Image image;
	public TAlternativePictureBox() {
		setSize(100,100);
		setResizable(false);
		setBackground(Color.white);
	}
	public void dispose() {
		image=null;
		super.dispose();
	}
	public void paint(Graphics gc) {
		if(image==null) return;
		Insets ins=getInsets();
		// The insets offset keeps the frame border from covering the image.
		gc.drawImage(image,ins.left,ins.top,null);
	}	
	public void setImage(Image image,int x,int y) {
		this.image=image;
		// AWT returns -1 here while the image's size is still unknown.
		int w=image.getWidth(null);
		int h=image.getHeight(null);
		Insets ins=getInsets();
		setResizable(true);
		// A 200x100 image with insets 4,4,23,4 gives a 208x127 frame.
		setSize(w+ins.left+ins.right,h+ins.top+ins.bottom);
		setResizable(false);
		setLocation(x,y);
		repaint();
	}
}
