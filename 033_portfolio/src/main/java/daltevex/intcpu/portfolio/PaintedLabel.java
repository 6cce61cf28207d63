/*
 * A Canvas that draws one text string centered in its current size, using its foreground color and
 * font. getImage reuses the same paint method on an offscreen image so the label can be printed,
 * and setText stores new text and asks for a repaint.
 */
package daltevex.intcpu.portfolio;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

import daltevex.intcpu.PrintableApplet;

/**
 * This is a class for drawing labels (i.e. text)
 * It can render itself to an image
 * using implementation of PrintableApplet interface
 */
public class PaintedLabel extends Canvas implements Serializable, PrintableApplet {
    String label;

    public PaintedLabel() {
        this("");
    }
    public PaintedLabel(String str) {
        super();
        label = str;
    }
    public Image getImage() {
        // createImage needs a displayable component with a nonzero size; the image is as large as
        // the label.
        Image myImage = this.createImage(this.getSize().width, this.getSize().height);        
        paint(myImage.getGraphics());
        myImage.flush();
        return myImage;
    }
    public String getText() {
        return label;
    }
    public void paint(Graphics g) {

        // A null label paints nothing.
        if(label == null) return;

        g.setColor(getForeground());
        g.setFont(getFont());

        FontMetrics fm = g.getFontMetrics();

        int labelWidth = fm.stringWidth ( label );

        // For a 100 by 20 label, text 40 wide and a 12-point font, x is (100-40)/2 = 30 and the
        // baseline y is (20+12)/2-1 = 15.
        g.drawString(
                label, 
                (this.getSize().width - labelWidth) / 2, 
                (this.getSize().height + getFont().getSize()) / 2 - 1 // constant for border
        );

    }
    public void setText(String str) {
        label = str;
        repaint();
    }
}
