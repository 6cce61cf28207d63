/*
 * Palette tool that creates substance elements and picks their form from the cursor position.
 * Points in the left half of the simulator width give SubstanceState, and points in the right half
 * give AtomState. mouseDown builds the two tinted cursor images, and the cursor method picks one
 * and enables the cursor by region or by the target container's slot check. processMouseDown
 * either loads the new element into a loadable target through a "loadSubstance" action or leaves
 * free placement to the base tool. The shared description's state is overwritten on each hover.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.chemistry.cursor.CursorTool;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Инструмент рождения "Вещество"
 */
public class SubstanceElementBornTool extends SimilarElementsBornTool {
    /**
     * The cursor image returned last, which getCursorOrigin centres on; all three images stay null
     * until a press is accepted.
     */
    private Image smartImg = null;
    private Image macroImg = null;
    private Image microImg = null;

    public SubstanceElementBornTool(
            TToolPaletteBase parent,
            String imageSNames[],
            ElementWithDescription defaultEl,
            String bornedElementName,
            SubstanceDescription dscr) {
        super(parent, imageSNames, defaultEl, bornedElementName, dscr);
        // Each constructor fixes the tool at 17 by 17.
        this.width = 17;
        this.height = 17;
    }

    public SubstanceElementBornTool(
            TToolPaletteBase parent,
            Image img,
            ElementWithDescription defaultEl,
            String bornedElementName,
            SubstanceDescription dscr) {
        super(parent, img, defaultEl, bornedElementName, dscr);
        this.width = 17;
        this.height = 17;
    }

    public SubstanceElementBornTool(
            TToolPaletteBase parent,
            String imageSName,
            ElementWithDescription defaultEl,
            String bornedElementName,
            SubstanceDescription dscr) {
        super(parent, imageSName, defaultEl, bornedElementName, dscr);
        this.width = 17;
        this.height = 17;
    }

    /**
     * With simWidth 600, a converted x of 299 gives SubstanceState and 300 gives AtomState. The
     * side test uses the point converted by globalRestore, while the slot lookup receives the raw
     * coordinates.
     */
    protected boolean elementCanBeBornedOn(TElementBase el, int x, int y) {
        if (el instanceof LoadableElement) {
            SubstanceDescription d = (SubstanceDescription) description;
            Point p = new Point(x, y);
            ((TGraphObjectBase) el.getCurrentSight()).globalRestore(p);
            if (p.x < ((Simulator) SimInfo.simulator).simWidth / 2)
                d.setState(SubstanceDescription.SubstanceState);
            else
                d.setState(SubstanceDescription.AtomState);
            LoadableElement loadableTarget = (LoadableElement) el;
            int num = loadableTarget.numberAttachment(x, y);
            if (num == -1) return false;
            return loadableTarget.canBeLoaded(d, false, num);
        }
        return super.elementCanBeBornedOn(el, x, y);
    }

    protected String getBornActionName() {
        return "bornSubstance";
    }

    public Image getCursorImageForActiveTarget(int x, int y) {
        int width = ((Simulator) SimInfo.simulator).simWidth;
        int height = ((Simulator) SimInfo.simulator).simHeight;
        // Outside the simulator area no cursor image is shown.
        if (x > width || y > height) return null;

        SubstanceDescription d = (SubstanceDescription) description;
        if (x < width / 2) {
            smartImg = macroImg;
            d.setState(SubstanceDescription.SubstanceState);
        } else {
            smartImg = microImg;
            d.setState(SubstanceDescription.AtomState);
        }
        LoadableElement loadableTarget;
        if (target instanceof LoadableElement) {
            Point p = new Point(x, y);
            ((TGraphObjectBase) target.getCurrentSight()).globalPrepare(p);
            loadableTarget = (LoadableElement) target;
            int num = loadableTarget.numberAttachment(p.x, p.y);
            if (num == -1) ((CursorTool) this).setDisable(true);
            else ((CursorTool) this).setDisable(!loadableTarget.canBeLoaded(d, false, num));
        } else {
            // When the target is not a container, the cursor is enabled only over a macro or micro
            // region.
            int rtype = ((RootElement) ((TGraphObjectBase) this).SimInfo.simulator.rootElement).getRegionType(x, y);
            ((CursorTool) this).setDisable(!(rtype == RootElement.MacroRegion || rtype == RootElement.MicroRegion));
        }

        return smartImg;
    }

    /**
     * Offsets by half the image size, so a 20 by 20 image gives (-10, -10) and is centred on the
     * pointer.
     */
    public Point getCursorOrigin() {
        if (smartImg == null)
            return new Point(0, 0);
        else
            return new Point(-smartImg.getWidth(null) / 2, -smartImg.getHeight(null) / 2);
    }

    public String getDefaultElementName() {
        return ((SubstanceDescription) description).getOriginName();
    }

    /**
     * The images are built only when the base tool reports a press, and each is tinted with the
     * substance's colour.
     */
    public boolean mouseDown(MouseEvent evt, int x, int y) {
        boolean res = super.mouseDown(evt, x, y);
        if (!isPressed) return res;
        SubstanceDescription d = (SubstanceDescription) description;
        macroImg = ((Simulator) SimInfo.simulator).paintImage(
                SimInfo.getImage("Substance_img.gif"), d.color);
        microImg = ((Simulator) SimInfo.simulator).paintImage(
                SimInfo.getImage("Particle-Atom_img.gif"), d.color);
        return res;
    }

    /**
     * Works on a copy of the description, so the tool's own description keeps its state. The new
     * element is created at the container's reference point for the chosen slot and then loaded
     * through the "loadSubstance" action, which receives the container name, the element name and
     * the slot number.
     */
    public boolean processMouseDown(MouseEvent evt, int x, int y) {
        if (target instanceof LoadableElement) {
            Point p = new Point(x, y);
            ((TGraphObjectBase) target.getCurrentSight()).globalPrepare(p);
            LoadableElement loadableTarget = (LoadableElement) target;
            int num = loadableTarget.numberAttachment(p.x, p.y);
            if (num == -1) return false;
            SubstanceDescription dscr = (SubstanceDescription) description.getCopy();
            if (x < ((Simulator) SimInfo.simulator).simWidth / 2)
                dscr.setState(SubstanceDescription.SubstanceState);

            else
                dscr.setState(SubstanceDescription.AtomState);

            // Passes true here, while the hover checks pass false.
            if (!loadableTarget.canBeLoaded(dscr, true, num)) return false;
            Point refPoint = loadableTarget.getRefPointForNewElement(dscr, num);
            ((Simulator) SimInfo.simulator).dontShowNextBornSubstance();
            ((Simulator) SimInfo.simulator).setIncorrectNextBornAction();
            if (!super.processMouseDown(evt, refPoint.x, refPoint.y)) return false;
            SimInfo.simulator.executeAction("loadSubstance",
                    new String[]{
                        target.getUniqueName(),
                        ((TElementBase) lastBornedElement).getUniqueName(),
                        num + ""
            });
            ((SubstanceSight) ((TElementBase) lastBornedElement).getCurrentSight()).setShow(true);

            return true;
        } else {
            // Region type 0 rejects placement outside any region.
            if (((RootElement) ((TGraphObjectBase) this).SimInfo.simulator.rootElement).getRegionType(x, y) == 0)
                return false;
            return super.processMouseDown(evt, x, y);
        }
    }

    public void test() {
    }

}
