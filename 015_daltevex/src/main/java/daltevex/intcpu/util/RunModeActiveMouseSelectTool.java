/*
 * Restricts the inherited tool while the simulator is not in mode 0. In that case mouse down and
 * up reach the superclass only when the element under the point is accepted, and otherwise return
 * false. In mode 0 every press and release passes through. Drag and move keep the inherited
 * behaviour in all modes.
 */
package daltevex.intcpu.util;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class RunModeActiveMouseSelectTool extends MouseSelectTool {

    public RunModeActiveMouseSelectTool(TToolPaletteBase parent,
				String[] imageNames) {
	super(parent, imageNames);
    }

    public RunModeActiveMouseSelectTool(TToolPaletteBase parent,
					String imageName) {
	super(parent, imageName);
    }


    /**
     * Accepts elements marked RunModeActiveElement, or any element whose class name contains
     * "daltevex.intcpu.shapes".
     */
    public boolean acceptObject(Object object) {
	// A null target is never accepted.
	return object != null &&
	    ((object instanceof RunModeActiveElement) ||
	    object.getClass().getName().indexOf("daltevex.intcpu.shapes") != -1);
    }

    public TToolBase clone(TToolPaletteBase _parent) {
	return new RunModeActiveMouseSelectTool(_parent, imageName);
    }

    /**
     * In mode 0 every object is handled; otherwise only accepted objects.
     **/
    public boolean smouseDown(MouseEvent evt, int x, int y) {
	if (SimInfo.simulator.getCurrentMode() == 0)
	    return super.smouseDown(evt, x, y);
	// The check uses the element under the point, not the graphic object the superclass looks up.
	TElementBase targetElement = SimInfo.getTargetElement(x, y);
	if (acceptObject(targetElement))
	    return super.smouseDown(evt, x, y);
	return false;
    }

    public boolean smouseUp(MouseEvent evt, int x, int y) {
	if (SimInfo.simulator.getCurrentMode() == 0)
	    return super.smouseUp(evt, x, y);
	TElementBase targetElement = SimInfo.getTargetElement(x, y);
	if (acceptObject(targetElement))
	    return super.smouseUp(evt, x, y);
	return false;
    }

}
