/*
 * Draws a decomposer as one fixed image and answers hit tests against the image bounds. Subclasses
 * give each chute's left and right borders and its vertical position, which DecomposerElement uses
 * to lay out substances. They also map points to clickable regions, and a click on any region
 * resets the decomposer.
 */
package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.chemistry.ClickRegion;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class DecomposerSight extends TResizableSight implements ClickRegion {
    private Rectangle rect;
    private Image img;

    public DecomposerSight(TElementBase parent, String imgName) {
        super(parent);
        img=parent.SimInfo.getImage(imgName);
        // The bounds come from the image size at construction, relative to the sight's origin.
        rect=new Rectangle(0,0,img.getWidth(null),img.getHeight(null));
    }

    protected boolean Contains(Point point) {
        return rect.contains(point);
    }
    public abstract int getChuteLeftBorder(int numChute);
    public abstract int getChuteRightBorder(int numChute);
    public abstract int getChuteY(int numChute);


    protected Rectangle getRoughRect() {
        // A new rectangle is returned, so callers cannot alter the stored bounds.
        return new Rectangle(rect); 
    }
    public void Initialize() {
        super.Initialize();
        // Default instances stay off screen.
        if(!((TSightBase)this).parent.isDefault()) ((GEGraphObjectBase)this).putOnScreen();
    }
    public void regionClick(int num) {
        ((DecomposerElement)((TSightBase)this).parent).resetDecomposer();
    }
    public void rfStartMoving() {
    }
    public abstract int regionContains(int x,int y);
    protected void Show(Graphics gc) {
        gc.drawImage(img,0,0,null);
    }
}
