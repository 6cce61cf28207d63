/*
 * Pencil tool built on WireTool and drawn as a 17 by 17 pixel button. It stores its image name for
 * use by clone.
 */
package daltevex.intcpu.portfolio;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.shapes.WireTool;

class SmallWireTool extends WireTool {
    String imageName;

    public SmallWireTool(TToolPaletteBase palette, String imageName) {
        super(palette,imageName);
        width = 17;
        height = 17;
        this.imageName = imageName;
    }

    /**
     * Builds a new pencil tool on the given palette with the same image.
     */
    public TToolBase clone(TToolPaletteBase _parent) {
        return new SmallWireTool(_parent, imageName);
    }
}
