/*
 * A palette tool that, when enabled, has the FM simulator restore its saved rewind state on mouse
 * press. It then lets the base tool decide the return value. clone rebuilds it from its first
 * image name.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.event.MouseEvent;

public class RewindTool extends TToolBase {

    public RewindTool(TToolPaletteBase _parent, String _imageName) {
        super(_parent,
                 _imageName);
    }

    public TToolBase clone(TToolPaletteBase parent) {
        return new RewindTool(parent,
                imageName[0]);
    }

    // ----------------------------------------------------------------//
    public boolean isSimListener() {
        return false;
    }

    public boolean mouseDown(MouseEvent evt, int x, int y) {
        // restore the rewind state only when enabled //
        if (isEnabled()) {
            ((FMSimulator) SimInfo.simulator).restoreRewindState();
        }

        // The restore has already run by this point, whatever the base class returns.
        return super.mouseDown(evt, x, y);
    }

}
