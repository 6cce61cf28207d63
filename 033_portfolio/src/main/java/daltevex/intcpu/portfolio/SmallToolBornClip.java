/*
 * Paste tool drawn as a 17 by 17 pixel button. It keeps its image name so that a clone on another
 * palette looks the same.
 */
package daltevex.intcpu.portfolio;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.shapes.TToolBornClip;

class SmallToolBornClip extends TToolBornClip {
    String imageName;

    public SmallToolBornClip(TToolPaletteBase palette, String imageName) {
        // The size is set after the superclass constructor runs, so 17 replaces any width and
        // height the superclass assigned.
        super(palette,imageName);
        width = 17;
        height = 17;
        this.imageName = imageName;
    }

    public TToolBase clone(TToolPaletteBase _parent) {
        return new SmallToolBornClip(_parent, imageName);
    }
}
