/*
 * Abstract drawing for a reactor element: a fixed image whose bounds serve as its hit area, with
 * chute geometry supplied by subclasses for ReactorElement's layout. A click on any of its regions
 * resets the synthesizer.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.ClickRegion;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class ReactorSight extends TResizableSight
                                    implements ClickRegion{

    private Rectangle rect;
    private Image img;

    public ReactorSight(TElementBase parent, String imgName){
        super(parent);
        // The rectangle takes the image's size when it is loaded, anchored at 0,0.
        img = parent.SimInfo.getImage(imgName);
        rect = new Rectangle(0, 0, img.getWidth(null), img.getHeight(null));
    }

    protected boolean Contains(Point point){
        return rect.contains(point);
    }

    abstract public int getChuteLeftBorder(int numAttachment);

    abstract public int getChuteRightBorder(int numAttachment);

    abstract public int getChuteY(int numAttachment);

    protected Rectangle getRoughRect(){
        return new Rectangle(rect);
    }

    abstract public int getYForNumber();

    public void Initialize(){
        super.Initialize();

        // Default instances are never put on screen here.
        if(parent.isDefault()) return;
        putOnScreen();
    }

    public void regionClick(int numRegion){
        ((ReactorElement) parent).resetSynthesizer();
    }

    public void rfStartMoving(){
    //do nothing
    }

    protected void Show(Graphics gc){
        gc.drawImage(img, 0, 0, null);
        // Only the three input chutes get a number, and only once they hold seven or more
        // substances; the count is drawn 5 pixels left of the chute centre.
        for(int i = 0; i < 3; i++){
            int count = ((ReactorElement)parent).getElements(i).size();
            if(count >= 7){
                int x = (getChuteLeftBorder(i) + getChuteRightBorder(i))/2;
                gc.setFont(new Font("Serif", Font.BOLD, 18));
                gc.drawString(new StringBuffer().append("").append(count).toString(),
                              x - 5, getYForNumber());
            }
        }
    }

    abstract public int regionContains(int xClick, int yClick);

}
