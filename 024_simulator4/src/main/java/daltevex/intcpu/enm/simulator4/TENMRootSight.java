package daltevex.intcpu.enm.simulator4;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

// Class of a special "invisible" sight of a root element. Ensures correct behaviour
// of a model
public class TENMRootSight extends TSightBase {

    public TENMRootSight(TElementBase _parent) {
        super(_parent);
    }

    // Returns whether the queried point is contained in the sight
    public boolean Contains(Point point) {
        // Hidden object is not directly perceived to the user
        if (isHidden())
            return false;
        // The root sight covers the whole simulation area, so when it is shown any point inside
        // the area hits it.
        return getRoughRect().contains(point);
    }

    // Returns a general sight of a box
    protected Rectangle getRoughRect() {
        int simWidth = ((Component)SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)SimInfo.applet).getSize().height - 50;
        // On this OS type the window is drawn with a one-pixel shift
        if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X)
            return new Rectangle(
                1,
                1,
                simWidth-1,
                simHeight-1
                );
        else
            return new Rectangle(
                0,
                0,
                simWidth,
                simHeight
                );
    }

    // Initialization
    public void Initialize() {
        // Use inherited method
        super.Initialize();
        // Elements located on palettes are not perceived
        if (!super.parent.isDefault())
            ((GEGraphObjectBase)this).putOnScreen();
    }

    // Displaying of a sight of a root - a window of a simulator
    protected void Show(Graphics gc) {
        Rectangle r = getRoughRect();
        gc.setColor(Color.blue);
        // The height is one less than the rectangle so the bottom edge stays inside the area.
        gc.drawRect(r.x, r.y, r.width, r.height-1); // One more adjustment of AWT
    }

}
