/*
 * A contactable picture sight that moves only if its new bounds stay inside the first sight of its
 * element's parent element.
 */
package daltevex.intcpu.sound;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class ContactablePictureSightInsideParent
        extends ContactablePictureSight {
    public ContactablePictureSightInsideParent(TElementBase parent, Image picture) {
        super(parent, picture);
    }

    public ContactablePictureSightInsideParent(TElementBase parent, String fileName) {
        super(parent, fileName);
    }

    public synchronized void setRefPoint(int x, int y) {
        TSightBase parentSight = ((TSightBase) this).parent.getElParent().getSight(0);
        Rectangle parentRect = ((TGraphObjectBase) parentSight).globalGetRoughRect();
        Rectangle newRR = ((TGraphObjectBase) this).globalGetRoughRect();
        Point currentRefPoint = ((TGraphObjectBase) this).getRefPoint();
        // The current global bounds are shifted by the requested move: a reference point going
        // from (10,10) to (15,12) shifts them by (5,2).
        newRR.translate(x - currentRefPoint.x, y - currentRefPoint.y);
        // A rectangle equal to its union with newRR fully contains it. Otherwise the move is
        // dropped without notice.
        if (parentRect.equals(parentRect.union(newRR)))
            super.setRefPoint(x, y);
    }
}
