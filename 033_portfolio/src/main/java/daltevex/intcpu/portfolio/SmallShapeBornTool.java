/*
 * Shape-creating tool drawn as a 17 by 17 pixel button. Cloning rebuilds it on another palette
 * from the inherited fields.
 */
package daltevex.intcpu.portfolio;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.shapes.TShapeBase;
import daltevex.intcpu.shapes.TToolBornShape;

public class SmallShapeBornTool extends TToolBornShape {

    public SmallShapeBornTool(TToolPaletteBase parent, String imageName, TShapeBase bornElement,
                              int count) {
        super(parent, imageName, bornElement, count);
        width = 17;
        height = 17;
    }

    public TToolBase clone(TToolPaletteBase parent) {
        // Passes the first inherited image name, the same template shape object and the current
        // counter value as the clone's count.
        return new SmallShapeBornTool(parent, imageName[0], (TShapeBase) bornElement, counter);
    }

}
