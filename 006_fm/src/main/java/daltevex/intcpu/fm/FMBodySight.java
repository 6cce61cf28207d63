/*
 * Draws a body as a rectangle filled in its colour, or as an image scaled to fill that rectangle,
 * with a text label placed below and to the right of it. The constructor copies the colour and
 * label text from the FMBodyElementBase element, and Initialize attaches the label as a graphic
 * child. Moves from the user go through setRefPoint, which keeps a fixed body where it is,
 * notifies a LauncherElement parent, and finally calls superSetRefPoint to push the sight's
 * position back into the element. updateRefPoint moves only the sight.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.label.TextLabel;
import daltevex.intcpu.util.RealResizableSight;
import daltevex.intcpu.util.Utilites;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class FMBodySight extends RealResizableSight {
    /**
     * getMinSize and getMaxSize return these two shared bounds, 10x10 and 60x60.
     */
    private static final Dimension minSize = new Dimension(10, 10);
    private static final Dimension maxSize = new Dimension(60, 60);

    protected Color color = Color.black;
    protected TextLabel label;
    protected ForceLayouter forceLayouter = new ForceLayouter();
    protected Image image = null;

    public FMBodySight(TElementBase el) {
        super(el, new Dimension(20, 20));
        // The background set here is replaced right away, because setColor below recolours the
        // label.
        label = new TextLabel(SimInfo);
        label.setBackgroundColor(new Color(0xFF, 0xFF, 0xE6));
        label.setFrameVisible(false);
        label.setTransparent(true);
        label.setTextColor(Color.black);
        label.setAlignment(0);

        // The element must be an FMBodyElementBase, or this cast throws ClassCastException.
        FMBodyElementBase bodyEl = (FMBodyElementBase)el;
        setColor(bodyEl.getColor());
        setLabel(bodyEl.getLabel());
        // Gives the layouter the initial rectangle before Initialize reapplies it.
        forceLayouter.setBodyRectangle(getRoughRect());
    }

    public ForceLayouter getForceLayouter() {
        return forceLayouter;
    }

    public Image getImage() {
        return image;
    }

    public Rectangle getImageRect() {
        // Returns a new Rectangle, so callers cannot change rect through it.
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public Dimension getMaxSize() {
        return maxSize;
    }

    public Dimension getMinSize() {
        return minSize;
    }

    public void Initialize() {
        super.Initialize();

        FMBodyElementBase bodyEl = (FMBodyElementBase)parent;
        // A default element stops after base initialization: its label is never attached, and its
        // rectangle is not reapplied.
        if( bodyEl.isDefault() ) return;
        label.gParent = this;
        addGChild( label );
        setLabelVisible( bodyEl.isLabelVisible() );
        // Going through setRoughRect also places the label and updates the velocity element.
        setRoughRect( rect.x, rect.y, rect.width, rect.height );//this will set layouter too.
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        setRoughRect( rect.x, rect.y, rect.width, rect.height );//this will set layouter too.
    }

    public void setColor(Color color) {
        this.color = color;
        // The label background is the body colour lightened three times by Utilites.whiter.
        label.setBackgroundColor(Utilites.whiter(Utilites.whiter(Utilites.whiter(color))));
        setRedrawFlag(true);
    }

    public void setImage(Image img) {
        image = img;
        setRedrawFlagForAll();
    }

    public void setLabel(String s) {
        // Non-empty text gets one space on each side, so "Ball" becomes " Ball ". Null or empty
        // text clears the label.
        String text = "";
        if (s != null && s.length() > 0) {
            text += " ";
            text += s;
            text += " ";
        }
        label.setText(text);
        label.setRedrawFlag(true);
    }

    public void setLabelVisible(boolean value) {
        // Does nothing for default elements. Otherwise it acts only when the requested state
        // differs from the label's current screen state, so repeated calls are harmless.
        if( super.parent.isDefault() ) return;
        if ((value == true) && (!label.isOnScreen()))
            label.putOnScreen();
        else if ((value == false) && (label.isOnScreen()))
            label.removeFromScreen();
    }

    public void setRedrawFlagForAll() {
        super.setRedrawFlagForAll();
        label.setRedrawFlag( true );
    }

    public void setRefPoint( int x, int y ) {        
        // For a fixed-position element, the requested point is replaced by the current one. The
        // redraw and the element update below still run.
        if(((FMBodyElementBase)parent).isPositionFixed()) {
            x = getRefPoint().x;
            y = getRefPoint().y;
        }
        if( parent.getElParent() instanceof LauncherElement) {
            ((LauncherElement)parent.getElParent()).updateAttachedBodyPosition();
        }
        superSetRefPoint(x, y);        
    }

    protected void setRoughRect(int centerX, int centerY, int width, int height) {
        super.setRoughRect(centerX, centerY, width, height);
        // The null checks cover a call made before this class's fields are assigned, such as one
        // made while a superclass constructor is still running.
        if( forceLayouter != null ) {
            forceLayouter.setBodyRectangle(getRoughRect());
            forceLayouter.layout();
            if( label != null ) {
                // The label's reference point is 8 pixels past the lower-right corner. For rect
                // (100,50,20,20) it is placed at (128,78).
                label.setRefPoint(rect.x + rect.width + 8, rect.y + rect.height + 8);
            }
            Velocity v = ((FMBodyElementBase)parent).getVelocityElement();
            if( v != null ) v.updatePosition();
        }
    }

    public void Show(Graphics g) {
        if (image == null) {
            g.setColor(color);
            showShape(g);
        } else g.drawImage(image, rect.x, rect.y, rect.width, rect.height, null);
    }

    /**
     * Fills the whole rect in the current Graphics colour, which Show has already set to the body
     * colour.
     */
    public void showShape(Graphics g) {
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Moves the sight, marks everything for redraw, and then calls updatePositionBySight so the
     * element takes its position from the sight.
     */
    public void superSetRefPoint( int x, int y ) {
        super.setRefPoint(x, y);
        setRedrawFlagForAll();
        ((FMBodyElementBase)parent).updatePositionBySight();
    }

    /**
     * Unlike setRefPoint, this skips the fixed-position check, the launcher notice and the element
     * update.
     */
    public void updateRefPoint( int x, int y ) {
        super.setRefPoint(x, y);
        setRedrawFlagForAll();
    }

}
