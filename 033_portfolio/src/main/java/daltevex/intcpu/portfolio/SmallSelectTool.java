/*
 * Selection tool drawn as a 17 by 17 pixel button. It stores its image name so that clones show
 * the same image.
 */
package daltevex.intcpu.portfolio;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;

public class SmallSelectTool extends TToolSelect {
    String imageName;

    public SmallSelectTool(TToolPaletteBase palette, String imageName) {
        super(palette,imageName);
        width = 17;
        height = 17;
        this.imageName = imageName;
    }

    /**
     * Builds a fresh copy on the given palette from the stored image name.
     */
    public TToolBase clone(TToolPaletteBase _parent) {
        return new SmallSelectTool(_parent, imageName);
    }
}
