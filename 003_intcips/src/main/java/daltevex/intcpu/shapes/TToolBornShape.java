/*
 * Mouse handling for a palette tool that creates a shape and sizes it by dragging. On press, the
 * inherited handler creates the element, and the point is mapped through the parent's sight into
 * global coordinates and sent as the "setClickPoint" action, while the sights are made transparent
 * and text sights framed. Drag and release send "updateRect" with the mapped point. Release
 * restores the sight flags and deletes the element if its rectangle came out empty; isWorking lets
 * drag and release act only after a press that created an element.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class TToolBornShape
       extends TToolBorn {
    protected int x0, y0;

    protected int dx, dy;

    protected int dirx, diry;

    protected boolean isIt1stDragCalling = true;

    protected int hs_number = 2;

    protected boolean restoredTransparency = false;

    protected boolean restoredIsInFrame = false;

    public TToolBornShape(TToolPaletteBase _parent,
                             String pictureFN,
                             TShapeBase bornTO,
                             int counterForName) {
        super(_parent, pictureFN, bornTO, counterForName);

    }

    /**
     * clone
     *
     * @param _parent TToolPaletteBase
     * @return TToolBase
     */
    public TToolBase clone(TToolPaletteBase _parent) {
        // The copy reuses the first image name, the same template element and the name counter.
        return new TToolBornShape(_parent, imageName[0], (TShapeBase) bornElement, counter);
    }

    public boolean isSimListener() {
        return true;
    }

    public boolean smouseDown(MouseEvent evt, int x, int y) {
        boolean Result = super.smouseDown(evt, x, y);
        // No element was created, so later drag and release calls return false at once.
        if (lastBornedElement == null) {
            isWorking = false;
            return Result;
        } else
            isWorking = true;
        Point down = new Point(x, y);
        // globalPrepare rewrites the point in place, so x0 and y0 are read back from it
        // afterwards.
        lastBornedElement.getElParent().getSight(SimInfo.simulator.sightMode).globalPrepare(down);

        x0 = down.x;
        y0 = down.y;
        // Make sights transparent while the shape is being drawn
        for (int i = 0; i < lastBornedElement.elementSights.size(); i++) {
            TShapeSightBase sight = (TShapeSightBase) lastBornedElement.getSight(i);
            // One saved value serves all sights: it ends as the last sight's flag, and smouseUp
            // restores that value to every sight.
            restoredTransparency = sight.transparent;
            sight.transparent = true;
        }

        String[] coms = new String[3];
        coms[0] = lastBornedElement.getUniqueName();
        coms[1] = "" + x0;
        coms[2] = "" + y0;
        SimInfo.simulator.executeAction("setClickPoint", coms);

        for (int i = 0; i < lastBornedElement.elementSights.size(); i++) {
            TShapeSightBase sight = (TShapeSightBase) lastBornedElement.getSight(i);
            if (sight instanceof TTextShapeSight) {
                restoredIsInFrame = ((TTextShapeSight) sight).isInFrame;
                ((TTextShapeSight) sight).isInFrame = true;
            }
        }
        return Result;
    }

    public boolean smouseDrag(MouseEvent evt, int x, int y) {
        if (!isWorking)
            return false;
        Point p = new Point(x, y);

        // Drag points go through the same mapping as the press, so the click point and the moving
        // corner share one coordinate space.
        lastBornedElement.getElParent().getSight(SimInfo.simulator.sightMode).globalPrepare(p);

        String[] coms = new String[3];
        coms[0] = lastBornedElement.getUniqueName();
        coms[1] = "" + p.x;
        coms[2] = "" + p.y;
        SimInfo.simulator.executeAction("updateRect", coms);
        return true;
    }

    public boolean smouseUp(MouseEvent evt, int x, int y) {
        if (!isWorking)
            return false;
        Point p = new Point(x, y);
        lastBornedElement.getElParent().getSight(SimInfo.simulator.sightMode).globalPrepare(p);

        String[] coms = new String[3];
        coms[0] = lastBornedElement.getUniqueName();
        coms[1] = "" + p.x;
        coms[2] = "" + p.y;

        SimInfo.simulator.executeAction("updateRect", coms);

        // Restore saved sight state; delete the element if its rectangle is empty
        for (int i = 0; i < lastBornedElement.elementSights.size(); i++) {
            TShapeSightBase sight = (TShapeSightBase) lastBornedElement.getSight(i);
            sight.transparent = restoredTransparency;
            if (sight instanceof TTextShapeSight) {
                ((TTextShapeSight) sight).isInFrame = restoredIsInFrame;
            }
            sight.placeHotSpots();
            sight.setRedrawFlag(true);

            Rectangle rect = sight.getRoughRect();
            // A rectangle that was never set, or whose width or height is below 1, gets the
            // element deleted by its unique name through the simulator.
            if (sight.isRectSet() == false ||
                rect.width < 1 ||
                rect.height < 1) {
                String[] dcoms = new String[1];
                dcoms[0] = lastBornedElement.getUniqueName();
                SimInfo.simulator.executeAction("deleteElement", dcoms);
            }

            sight.setRedrawFlag(true);
        }

        // if result is Keyboard sensitive
        if (lastBornedElement instanceof ShapeKeyInterface) {
            ((ShapeKeyInterface) lastBornedElement).getKeyFocus();
        }

        // Cleared last, so any drag or release after this is ignored until the next press that
        // creates an element.
        isWorking = false;
        return true;
    }
}
