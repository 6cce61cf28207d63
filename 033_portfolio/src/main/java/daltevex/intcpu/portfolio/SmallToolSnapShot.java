/*
 * Snapshot tool drawn as a 17 by 17 pixel button. It keeps its image name so that a clone on
 * another palette looks the same.
 */
package daltevex.intcpu.portfolio;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.shapes.TToolSnapShot;

class SmallToolSnapShot extends TToolSnapShot {
    String imageName;

    public SmallToolSnapShot(TToolPaletteBase palette, String imageName) {
        super(palette,imageName);
        width = 17;
        height = 17;
        this.imageName = imageName;
    }

    /**
     * Each clone is a new instance that shares only the image name and belongs to the given
     * palette.
     */
    public TToolBase clone(TToolPaletteBase _parent) {
        return new SmallToolSnapShot(_parent, imageName);
    }
}
