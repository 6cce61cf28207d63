/*
 * A palette tool that asks the FM root element to toggle its reference system state. It does this
 * only when the base tool accepts the mouse press and the tool is enabled. It does not listen to
 * the simulation, and clone rebuilds it from its first image name.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.event.MouseEvent;

public class RefSystemTool extends TToolBase {

    public RefSystemTool(TToolPaletteBase _parent, String _imageName) {
        super(_parent, _imageName);
    }

    public TToolBase clone(TToolPaletteBase parent) {
        return new RefSystemTool(parent,
                 imageName[0]);
    }

    public void Initialize() {
        super.Initialize();
    }

    public boolean isSimListener() {
        return false;
    }

//------------------------------------------------------------------------------
    public boolean mouseDown(MouseEvent evt, int x, int y) {
        // Only a press the base class accepts is handled; a disabled tool still reports that press
        // as handled.
        if (super.mouseDown(evt, x, y)) {
            if (isEnabled()) {
                // The simulator's root element must be an FMRootElement, or this cast fails.
                FMRootElement root = (
                        (FMRootElement) SimInfo.simulator.
                        rootElement);
                root.changeRefSystemState();
            }

            return true;
        } else {
            return false;
        }
    }

}
