package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithDefaultElement;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Pencil tool: a press creates a Wire element under the mouse and every drag adds the mouse point
 * to it, until the button is released. Each step goes through an undoable action
 * ("bornElement", then "addPointToPencilWire").
 */
public class WireTool
       extends TToolOperating
       implements ToolWithDefaultElement {
    /**
     * Prototype of the born wires ("Pencil Tool Object"); its color and lock properties, set by a
     * double-click on the tool, are copied to every new wire.
     */
    protected Wire defaultElement;

    /** Unique name of the wire being drawn, null between drawings. */
    protected String wireUName = null;

    /** Last point sent to the wire, in its local coordinates. */
    protected Point lastPoint = null;

    public WireTool(TToolPaletteBase _parent, String _imageName) {
        super(_parent, _imageName);
        // The prototype wire has no parent element.
        defaultElement = new Wire(SimInfo, null);
    }

    /**
     * Sends the mouse point to the wire, turned into the wire sight's local coordinates; a point
     * equal to the last one is not sent again.
     */
    protected void addPoint(int x, int y) {
        // The wire is looked up by name on every point; if it is gone, drawing stops until the
        // next press.
        TElementBase wire = SimInfo.simulator.getElementByName(wireUName);
        if (wire == null) {
            wireUName = null;
            return;
        }
        Point p = new Point(x, y);
        // p is changed in place into the sight's local coordinates.
        wire.getSight(SimInfo.simulator.sightMode).globalPrepare(p);
        // Point.equals(null) is false, so the first point of a drawing is always sent.
        if (p.equals(lastPoint))
            return;
        lastPoint = p;
        String[] coms = {wireUName, "" + p.x, "" + p.y};
        SimInfo.simulator.executeAction("addPointToPencilWire", coms);
    }

    public TToolBase clone(TToolPaletteBase _parent) {
        return new WireTool(_parent, imageName[0]);
    }

    /**
     * The prototype is saved with the tool so its colour and lock survive; Internalize must read
     * in the same order.
     */
    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        defaultElement.Externalize(srm);
    }

    public TElementBase getDefaultElement() {
        return defaultElement;
    }

    public void Initialize() {
        super.Initialize();
        defaultElement.Initialize();
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        defaultElement.Internalize(srm);
    }

    public boolean isSimListener() {
        return true;
    }

    /**
     * Creates the wire at the press point; if it can't be placed there nothing is drawn until the
     * next press.
     */
    public boolean smouseDown(MouseEvent evt, int x, int y) {
        // Cleared before the isEnabled check, so even a disabled press ends an earlier drawing.
        wireUName = null;
        lastPoint = null;
        if (!isEnabled())
            return false;
        String uName = SimInfo.getUniqueName(defaultElement);
        String[] coms = {defaultElement.getClass().getName(), "" + x, "" + y, uName};
        SimInfo.simulator.executeAction("bornElement", coms);
        // If the action created nothing, wireUName stays null, so the drags and the release that
        // follow are ignored.
        if (SimInfo.simulator.getElementByName(uName) == null)
            return true;
        wireUName = uName;
        isWorking = true;
        // The press point becomes the first point of the wire.
        addPoint(x, y);
        return true;
    }

    public boolean smouseDrag(MouseEvent evt, int x, int y) {
        if (wireUName == null)
            return false;
        addPoint(x, y);
        return true;
    }

    public boolean smouseUp(MouseEvent evt, int x, int y) {
        if (wireUName == null)
            return false;
        // Skipped inside addPoint when the release point equals the last drag point.
        addPoint(x, y);
        // Cleared on every release so the next drag does not extend the finished wire.
        wireUName = null;
        lastPoint = null;
        isWorking = false;
        return true;
    }
}
