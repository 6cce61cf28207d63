/*
 * Palette tool that creates an element with a single click. On mouse down it gets a unique name
 * for the new element. It then has the simulator run a "bornElementByClick" action with the
 * element's class name, the click coordinates, the new name and the tool's own name. Finally it
 * keeps a reference to the element created under that name. Clicks are ignored when the tool is
 * disabled, when its counter is zero, or when no name is available.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TClickToolBorn extends TToolBorn {

    public TClickToolBorn(TToolPaletteBase palette, String[] imageNames, TElementBase bornElement, int counter) {
        super(palette, imageNames, bornElement, counter);
    }

    public TClickToolBorn(TToolPaletteBase palette, String imageName, TElementBase bornElement, int counter, String tooltip) {
        super(palette, imageName, bornElement, counter, tooltip);
    }

    public TToolBase clone(TToolPaletteBase _parent) {
        // The copy uses the image-array constructor and gets a fresh, unparented clone of the
        // element to create.
        return new TClickToolBorn(_parent, this.imageName,
                this.bornElement.clone((TElementBase)null), this.counter);
    }

    public boolean smouseDown(MouseEvent evt, int x, int y) {
        if (!this.isEnabled()) {
            return false;
        }
        // Only a counter of exactly zero blocks creation; any other value, negative included,
        // allows it.
        if (this.counter == 0) {
            return false;
        }
        String uName = this.getUniqueNameForNextElement();
        if (uName == null) {
            return false;
        }
        // All arguments are sent as strings. Example: a click at (40, 25) sends "40" and "25".
        String[] coms = {this.bornElement.getClass().getName(),
                         "" + x,
                         "" + y,
                         uName,
                         this.getUniqueName()};
        this.SimInfo.simulator.executeAction("bornElementByClick", coms);
        // Looked up by name after the action runs, so it holds whatever element the action
        // registered under uName.
        this.lastBornedElement = this.SimInfo.simulator.getElementByName(uName);
        return true;
    }
}
