/*
 * Shows a single image in a fixed-size white AWT frame. setImage sizes the frame to the image plus
 * the window insets, moves it to the given screen point and repaints. paint draws the image inside
 * the insets, and dispose drops the image reference.
 */
package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.ImageObserver;

public class TAlternativePictureBox extends Frame {
    
    Image image;
    
    public TAlternativePictureBox() {
	super();
	setSize(100, 100);
	setResizable(false);
	setBackground(Color.white);
    }

    public void dispose() {
	image = null;
	super.dispose();
    }

    public void paint(Graphics gc) {
	if (image == null) return;
	Insets ins = getInsets();
	// The image is offset by the insets so it is not drawn under the frame border.
	gc.drawImage(image, ins.left, ins.top, (ImageObserver)null);
    }

    public void setImage(Image image, int x, int y) {
	this.image = image;
	// AWT returns -1 for a dimension that is not yet known, which would shrink the frame.
	int w = image.getWidth(null);
	int h = image.getHeight(null);
	Insets ins = getInsets();
	// Resizing is enabled only around setSize, so the user still cannot resize the frame.
	setResizable(true);
	setSize(w+ins.left+ins.right, h+ins.top+ins.bottom);
	setResizable(false);
	setLocation(x, y);
	repaint();
    }

}
