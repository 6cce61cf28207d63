package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSelectRect;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithDefaultElement;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Tool for picking a screen area by rubber-band. Press records the corner in a new selection
 * rectangle, and dragging shows and stretches it. Release sends the "snapshot" action with the
 * area's global x, y, width and height plus the first transparency flag of a default element. That
 * default element is initialized, saved and restored along with the tool.
 */
public class TToolSnapShot
       extends TToolOperating
       implements ToolWithDefaultElement {
    TSelectRect rect;
    int x0, y0;
    boolean isUnderDragging = false;
    /**
     * Created with a null parent; its transperent property supplies the last snapshot argument.
     */
    SnapDefaultElement defaultElement =
                                            new SnapDefaultElement(SimInfo, null);

    public TToolSnapShot(TToolPaletteBase _parent, String pictureFN) {
        super(_parent, pictureFN);
    }

    public TToolBase clone(TToolPaletteBase _parent) {
        return new daltevex.intcpu.shapes.TToolSnapShot(_parent, imageName[0]);
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        defaultElement.Externalize(srm);
    }

    public TElementBase getDefaultElement() {
        return defaultElement;
    }

    public void Initialize() {
        super.Initialize();
        defaultElement.Initialize();
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        defaultElement.Internalize(srm);
    }

    public boolean isSimListener() {
        return true;
    }

    public boolean smouseDown(MouseEvent evt, int x, int y) {
        rect = new daltevex.intcpu.cs.TSelectRect(SimInfo);
        x0 = x;
        y0 = y;
        rect.clickPoint.x = x0;
        rect.clickPoint.y = y0;
        isWorking = true;
        return true;
    }

    public boolean smouseDrag(MouseEvent evt, int x, int y) {
        if (!isWorking)
            return false;

        // The rectangle goes on screen only on the first drag after a press, so a plain click
        // shows nothing.
        if (!isUnderDragging) {
            rect.putOnScreen();
            isUnderDragging = true;
        }

        // Uses the event's own coordinates, while smouseUp passes its x and y arguments.
        rect.updateRect(evt.getX(), evt.getY());
        rect.setRedrawFlag(true);
        return true;
    }

    public boolean smouseUp(MouseEvent evt, int x, int y) {
        if (rect != null) {
            // No rectangle was set, so no snapshot is taken and both flags reset.
            if (!rect.isRectSet()) {
                isWorking = false;
                isUnderDragging=false;
                return true;
            }

            // A zero-width or zero-height area is taken off the screen without sending any action.
            if (rect.getRoughRect().width == 0
                    || rect.getRoughRect().height == 0) {
                rect.removeFromScreen();
                isWorking = false;
                isUnderDragging=false;
                return true;
            }
            rect.updateRect(x, y);
            rect.setRedrawFlag(true);
            // The area sent is the rectangle in global coordinates, read after the final update to
            // x and y.
            Rectangle snap = rect.globalGetRoughRect();
            rect.removeFromScreen();

            String[] coms = new String[5];
            coms[0] = "" + snap.x;
            coms[1] = "" + snap.y;
            coms[2] = "" + snap.width;
            coms[3] = "" + snap.height;
            coms[4] = "" + defaultElement.transperent.getValue()[0];
            SimInfo.simulator.executeAction("snapshot", coms);
        }

        isWorking = false;
    isUnderDragging=false;
        return true;
    }
}
