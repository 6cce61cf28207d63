/*
 * Implements a mouse tool for editing a circuit: pressing on an element terminal while the
 * simulator is stopped creates a wire, dragging extends it, and releasing either joins it to the
 * nearest terminal or deletes it. smouseDown chooses the gesture and sets mode, and smouseDrag and
 * smouseUp then act on that mode. The fields child, targetTerminal, controlSight and lastTarget
 * carry state between these three calls. Background threads blink a marker over the candidate
 * terminal, repeat clicks on held buttons and show an element's alternative picture after a press
 * and hold; each of them stops once the field that refers to it no longer holds it. Presses on
 * switch and nichrome-wire keys and on clicker elements are handled here, and other presses fall
 * through to the inherited selection behaviour.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TAlternativePictureBox;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotateHotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.emdevices.control.ClickerElement;
import daltevex.intcpu.emdevices.control.ClickerUpElement;
import daltevex.intcpu.emdevices.control.RepeatingClickerElement;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Adds wire drawing, control-key dragging and clicker handling to the selection tool, and keeps
 * the inherited behaviour for Ctrl-clicks, hot spots and plain element dragging.
 */
public class ESToolWire extends TToolSelect {

    private boolean isUnderWireDragging = false;
    private boolean isUnderControlDragging = false;
    /**
     * Switch or nichrome-wire sight whose key was hit in smouseDown; smouseDrag and smouseUp pass
     * it the pointer in its local coordinates while mode is modeDragControl.
     */
    ESControlSight controlSight;

    /**
     * Extra values this tool stores in the inherited mode field; smouseUp resets mode to 0 when a
     * gesture ends.
     */
    public static final int modeBornWire = 5;
    public static final int modeDragControl = 6;

    public ESToolWire(TToolPaletteBase _parent, String pictureName) {
        super(_parent, pictureName);
        // Template wire that is registered with SimInfo and used by bornWire only to obtain the
        // next unique wire name.
        bornElement = new ESWire(SimInfo, null, "wire");
        bornElement.SimInfo = SimInfo;
        bornElement.setUniqueName(SimInfo.getUniqueName(bornElement));
        SimInfo.addItem(bornElement);
        lightRect = new ESLightRect(SimInfo);
        wireShape = new ESWireShape(SimInfo);
        wireShape.Hide();
    }

    /**
     * Time the alternative picture appeared; smouseUp ignores a release that comes less than 80 ms
     * later.
     */
    long altPictureShownTime;
    public ESWireShape wireShape;

    ESWireSight wireSight = null;

    protected ESWire bornElement;

    /**
     * Candidate elements for detectTargetTerminal, refilled by fillElementsList at the start of
     * each new wire.
     */
    protected Vector elements = new Vector();

    /**
     * Wire being drawn in the current gesture; it is null between gestures, and addPointToWire and
     * isWrongPoint need it to be set.
     */
    protected ESWire child = null;

    /**
     * Offset subtracted from pointer coordinates before they are sent as wire points.
     */
    protected Point wRefPoint = new Point(0, 0);

    ESLightRect lightRect;

    /**
     * The running blink thread checks this field on each pass and exits once it is replaced or set
     * to null.
     */
    Thread lightThread = null;
    /**
     * Nearest terminal within 50 pixels of the pointer during a wire drag, or null if there is
     * none.
     */
    ESTerminal targetTerminal = null;

    /**
     * Clamps the point into the root sight's rough rectangle, inset by sh, and appends it to child
     * through a system action that carries the wire name, the coordinates and the sight mode. For
     * example, with r.x = 0 and r.width = 400, x = 399 becomes 398.
     */
    void addPointToWire(int x, int y) {
        int sh = 2;

        int sm = SimInfo.simulator.sightMode;
        Rectangle r = ((GEGraphObjectBase) SimInfo.simulator.rootElement.getSight(sm)).getLocalRoughRect();

        // keep the point inside the root sight, with a small margin
        if (x < r.x + sh) {
            x = r.x + sh;
        }
        if (y < r.y + sh) {
            y = r.y + sh;
        }
        if (x > r.x + r.width - sh) {
            x = r.x + r.width - sh;
        }
        if (y > r.y + r.height - sh) {
            y = r.y + r.height - sh;
        }

        String[] coms = new String[4];

        coms[0] = child.getUniqueName();
        coms[1] = "" + x;
        coms[2] = "" + y;
        coms[3] = "" + sm;
        SimInfo.simulator.executeSystemAction("addPointToWire", coms);
    }

    /**
     * Creates the wire through the "bornWire" action under a name taken in advance, then looks up
     * the new element by that name so its first end can be tied to parent and termIndex.
     */
    void bornWire(int x, int y, ESElementBase parent, int termIndex) {
        String[] com = new String[3];
        com[0] = SimInfo.getNextUniqueName(bornElement);
        com[1] = "" + x;
        com[2] = "" + y;
        String wireUniqueName = com[0];

        SimInfo.simulator.executeAction("bornWire", com);
        child = (ESWire) SimInfo.simulator.getElementByName(wireUniqueName);
        child.eParent1 = parent;
        child.termIndex1 = termIndex;
        child.updateTerminalRect(0);
    }

    public TToolBase clone(TToolPaletteBase _parent) {
        return new ESToolWire(_parent, super.imageName[0]);
    }

    /**
     * Picks the terminal closest to (x, y) among all terminals of the listed elements. The
     * per-axis distance is 0 inside the rectangle's span, otherwise the gap to the nearer edge;
     * for example, r.x = 10, width 6, x = 30 gives dx = min(20, 14) = 14, and with y inside the
     * span dist = 14. Only distances below 50 count, and because the comparison is strict, the
     * first terminal found wins a tie.
     */
    void detectTargetTerminal(int x, int y) {
        double minDistance = 50;
        targetTerminal = null;

        for (int i = 0; i < elements.size(); i++) {
            Object object = elements.elementAt(i);
            if (object instanceof ESElementBase) {
                ESElementBase el = (ESElementBase) object;
                ESSightBase st = (ESSightBase) el.getSight(SimInfo.simulator.sightMode);
                double dx, dy;
                for (int j = 0; j < el.terminals.size(); j++) {
                    Rectangle r = st.globalGetTerminal(j);
                    if (x >= r.x && x <= r.x + r.width) {
                        dx = 0;
                    } else {
                        dx = Math.min(
                            Math.abs(r.x - x),
                            Math.abs(r.x + r.width - x));

                    }
                    if (y >= r.y && y <= r.y + r.height) {
                        dy = 0;
                    } else {
                        dy = Math.min(
                            Math.abs(r.y - y),
                            Math.abs(r.y + r.height - y));

                    }
                    double dist = Math.sqrt(dx * dx + dy * dy);
                    if (dist >= minDistance) {
                        continue;
                    }
                    minDistance = dist;
                    targetTerminal = el.getTerminal(j);
                }
            }
        }
    }

    /**
     * With false, lists every child of the root element except wires, so a wire end can snap only
     * to real components.
     */
    protected int fillElementsList(boolean isForBulb) {
        TElementBase r = SimInfo.simulator.rootElement;
        elements.removeAllElements();
        for (int i = 0; i < r.childElements.size(); i++) {
            TElementBase el = r.getChildElement(i);
            if (isForBulb) {
            } else {
                if (el instanceof ESWire) {
                    continue;
                }
                elements.addElement(el);
            }
        }
        return elements.size();

    }
    
    /**
     * Walks the whole sight tree depth first. Any sight that contains the point, has a global
     * level at least as high as the current best and is not a wire sight replaces the best.
     * Children are searched even when their parent misses the point, and on equal levels the later
     * sight wins.
     */
    protected GEGraphObjectBase findLowerEWObject(TSightBase root, GEGraphObjectBase target, Point point){
    	for(int i=0; i < root.children.size(); i++ ){
    		TSightBase droot = root.getChildSight(i);
    		if(droot.globalContains(point) && droot.getGlobalLevel() >= target.getGlobalLevel() ){
    			if(!(droot instanceof ESWireSight) ){target = droot;}
    		}
    		target = findLowerEWObject(droot, target, point);
    	}
    	return target;
    }
    
    /**
     * Finds the non-wire sight under a point, starting from the root sight of the current sight
     * mode; smouseDown uses it when the press lands on a wire.
     */
    public GEGraphObjectBase getTargetEWObject(int x, int y){
    	GEGraphObjectBase target = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
    	target = findLowerEWObject((TSightBase)target, target, new Point(x,y));
    	return target;
    }

    public void Initialize() {
        super.Initialize();
        // The template wire is initialized together with the tool.
        bornElement.Initialize();
    }

    /**
     * Looks for the first switch or nichrome wire whose key contains the point. On a hit it enters
     * modeDragControl and remembers the sight. globalPrepare turns p into the sight's local
     * coordinates before the test.
     */
    boolean isKeyStateChanged(int x, int y) {
        ESRootElement root = (ESRootElement) SimInfo.simulator.rootElement;
        for (int i = 0; i < root.childElements.size(); i++) {
            if (root.getChildElement(i) instanceof ESSwitch) {
                TSightBase st = root.getChildElement(i).getSight(SimInfo.simulator.sightMode);
                Point p = new Point(x, y);
                st.globalPrepare(p);
                if (!((ESControlSight) st).keyContains(p)) {
                    continue;
                }
                mode = modeDragControl;
                controlSight = (ESControlSight) st;
                return true;
            } else if (root.getChildElement(i) instanceof ESNichromeWire) {
                TSightBase st = root.getChildElement(i).getSight(SimInfo.simulator.sightMode);
                Point p = new Point(x, y);
                st.globalPrepare(p);
                if (!((ESControlSight) st).keyContains(p)) {
                    continue;
                }
                mode = modeDragControl;
                controlSight = (ESControlSight) st;
                return true;
            }
        }
        return false;
    }

    /**
     * Despite its name, this also completes a valid connection. It rejects the drop (true) if
     * there is no target, if the target is the wire's own starting terminal, or if a wire of the
     * start element already joins the same two terminals in either direction. Otherwise it snaps
     * the last point to the centre of the target terminal, records the second end, sends
     * "setWireParent" and returns false.
     */
    boolean isWrongPoint() {
        if (targetTerminal == null) {
            return true;
        }
        if (child.eParent1.getTerminal(child.termIndex1) == targetTerminal) {
            return true;
        }
        if (child.eParent1.wires.size() != 0) {
            ESElementBase eParent2 = targetTerminal.element;
            ESTerminal fterm = child.eParent1.getTerminal(child.termIndex1);
            ESTerminal sterm = targetTerminal;
            for (int i = 0; i < child.eParent1.wires.size(); i++) {
                ESWire w = (ESWire) child.eParent1.wires.elementAt(i);
                if (w.eParent1.getTerminal(w.termIndex1) == fterm
                    && w.eParent2.getTerminal(w.termIndex2) == sterm) {
                    return true;
                }
                if (w.eParent2.getTerminal(w.termIndex2) == fterm
                    && w.eParent1.getTerminal(w.termIndex1) == sterm) {
                    return true;
                }
            }
        }
        Rectangle r = ((ESSightBase) targetTerminal.element.getSight(SimInfo.simulator.sightMode)).globalGetTerminal(targetTerminal.serialNumber);
        addPointToWire(r.x + r.width / 2 - wRefPoint.x, r.y + r.height / 2 - wRefPoint.y);

        child.eParent2 = targetTerminal.element;
        child.termIndex2 = targetTerminal.serialNumber;
        SimInfo.simulator.executeAction("setWireParent", new String[]{
            child.getUniqueName(), child.eParent1.getUniqueName(), "" + child.termIndex1,
            child.eParent2.getUniqueName(), "" + targetTerminal.serialNumber});

        return false;
    }

    /**
     * Enables the press-and-hold picture; smouseDown sets it to true on each press.
     */
    public boolean isAlt = true;

    Thread clickerThread = null;

    /**
     * Clicker-up element pressed and not yet released; a later press or release sends it clickUp
     * first, so no button stays down.
     */
    private ClickerUpElement lastTarget = null;

    /**
     * Starts a press-and-hold timer for an element sight. The caller cancels it by changing
     * phThread.
     */
    protected void makeCheckThread(TSightBase sst) {
        if (sst instanceof ESSightBase == false) {
            return;
        }
        if (isAlt == false) {
            return;
        }

        final ESSightBase st = (ESSightBase) sst;

        // press & hold: shows the alternative picture of the element
        phThread = new Thread() {

            public void run() {
                if (mode == modeDragHotSpot) {
                    return;
                }
                // Waits 10 × 100 ms, about one second, and gives up as soon as phThread no longer
                // refers to this thread, for example after a drag clears it.
                for (int i = 0; i != 10; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        System.err.println("press & hold thread was interrupted");
                        return;
                    }
                    if (phThread != this) {
                        return;
                    }

                }
                // A wire started by the same press is discarded before the picture opens.
                if (mode == modeBornWire) {
                    child.destroy();
                    child = null;
                }
                alterBox = new TAlternativePictureBox();
                Rectangle r = st.globalGetRoughRect();
                int x, y;
                // Places the picture at the element's top-right corner, converted to screen
                // coordinates by adding the applet and frame offsets.
                x = r.x + r.width;
                y = r.y;
                Point p = ((Component) SimInfo.applet).getLocation();
                x += p.x;
                y += p.y;

                p = SimInfo.applet.getFrame().getLocation();
                x += p.x;
                y += p.y;

                // Checks again, because the gesture may have ended while the box was being
                // prepared.
                if (phThread != this) {
                    alterBox.dispose();
                    return;
                }
                mode = modeShowAltPicture;

                alterBox.setVisible(true);

                altPictureShownTime = System.currentTimeMillis();

                try {
                    Thread.sleep(10);
                } catch (InterruptedException ex) {
                }
                alterBox.setImage(st.getParent().getAlternativePicture(), x, y);
            }
        };

        phThread.start();
    }

    /**
     * Repeats clicks on a held button: first after 150 ms, then every 100 ms, until smouseUp sets
     * clickerThread to null.
     */
    private void makeClickerThread(RepeatingClickerElement _el, int _x, int _y) {
        final RepeatingClickerElement el = _el;
        int x = _x, y = _y;
        clickerThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(150);
                    while (clickerThread == this) {
                        el.clickRepeat();
                        Thread.sleep(100);
                    }
                } catch (InterruptedException ex) {
                }
            }
        };

        clickerThread.start();
    }

    /**
     * Blinks the marker over targetTerminal. Each 300 ms pass toggles it between shown and hidden,
     * so a full cycle takes 600 ms. It hides the marker while there is no target, and removes it
     * on exit once lightThread changes.
     */
    private void makeLightThread() {
        lightThread = new Thread() {

            public void run() {
                while (true) {
                    if (lightThread != this) {
                        if (!lightRect.isHidden()) {
                            lightRect.removeFromScreen();
                        }
                        return;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                    if (targetTerminal == null) {
                        if (!lightRect.isHidden()) {
                            lightRect.removeFromScreen();
                        }
                        continue;
                    }
                    if (!lightRect.isHidden()) {
                        lightRect.removeFromScreen();
                    } else {
                        lightRect.updateRect(targetTerminal);
                        lightRect.putOnScreen();
                    }
                }
            }
        };
        lightThread.start();
    }

    public boolean smouseDown(MouseEvent evt, int x, int y) {
        if (!isEnabled()) {
            return false;
        }

        wireSight = null;

        // Ctrl-clicks always go to the selection tool, even on terminals.
        if (evt.isControlDown()) {
            return super.smouseDown(evt, x, y);
        }

        if (isKeyStateChanged(x, y)) {
            if (mode == modeDragControl) {
                isWorking = true;
            }
            return false;
        }

        GEGraphObjectBase target = getTargetGEObject(x, y);

        ((EcSimulator) SimInfo.simulator).isInvokeNextChangeProperties(true);
        isAlt = true;

        // Clickers get the press in the element's local coordinates. A clicker-up element that is
        // still held is released before the new one is recorded.
        if (target instanceof ClickerElement) {
            Point p = new Point(x, y);
            target.globalPrepare(p);
            ((ClickerElement) target).click(this, p.x, p.y);
            if (target instanceof RepeatingClickerElement) {
                makeClickerThread((RepeatingClickerElement) target, p.x, p.y);
            }
            if (target instanceof ClickerUpElement) {
                if (lastTarget != null) {
                    lastTarget.clickUp(this, x, y);
                }
                lastTarget = (ClickerUpElement) target;
            }

        }

        if (target instanceof ESHotSpot) {
            return super.smouseDown(evt, x, y);
        }

        // While the simulation runs, the press only marks the tool as working, so no wires or
        // elements can be edited.
        if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) {
            isWorking = true;
            return true;
        }

        if (!(target instanceof ESSightBase)) {
            return super.smouseDown(evt, x, y);
        }
        ESSightBase st = (ESSightBase) target;


        // A press on a wire looks for a non-wire element underneath, so that a new wire can start
        // from a terminal covered by an existing wire; if there is none, st becomes null.
        if (st instanceof ESWireSight) {
            wireSight = (ESWireSight) st;
            GEGraphObjectBase t = getTargetEWObject(x, y);
            if(t instanceof ESSightBase){
            	st = (ESSightBase) t;
            }else{
            	st = null;
            }
        }
        if (st != null) {
        wireSight = null;
        // Starts a wire only if the press falls inside one of the element's terminal rectangles;
        // the light thread and the candidate list are prepared here for the drag.
        for (int i = 0; i < st.getParent().terminals.size(); i++) {
            Rectangle r = st.globalGetTerminal(i);
            if (!r.contains(x, y)) {
                continue;
            }
            bornWire(x, y, st.getParent(), i);
            isWorking = true;
            mode = modeBornWire;
            targetTerminal = null;
            fillElementsList(false);
            makeLightThread();
            return true;
                }
            }
        if (wireSight != null){
            TToolBorn t = ((EcSimulator) SimInfo.simulator).compassesTool;
            if(t != null && t.counter != 0){ 
                wireSight = null;
            } 

            wireSight = null;
        }

        return super.smouseDown(evt, x, y);
    }

    public boolean smouseDrag(MouseEvent evt, int x, int y) {
        if (!isEnabled()) {
            return false;
        }
        if (!isWorking()) {
            return false;

        }

        // Drags are swallowed while the simulation runs.
        if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) {
            return true;
        }

        if (super.mode == modeShowAltPicture) {
            return false;
        }
        // Any movement cancels a pending press-and-hold picture.
        phThread = null;

        if (mode == modeDragControl) {
            Point p = new Point(x, y);
            controlSight.globalPrepare(p);
            controlSight.changeState(p.x, p.y);
            return true;
        }
        if (mode == modeDragElement) {
            return super.smouseDrag(evt, x, y);
        }
        // Rotation hot spots are passed on only before their own drag has started.
        if ((super.mode == modeDragHotSpot) && (super.isUnderHSDragging == false) && ((Object) super.grTarget instanceof TRotateHotSpot)) {
            return super.smouseDrag(evt, x, y);
        }
        if (mode != modeBornWire) {
            return super.smouseDrag(evt, x, y);
        }

        // Each drag step appends a point to the new wire and re-evaluates the nearest terminal for
        // the blinking marker.
        addPointToWire(x - wRefPoint.x, y - wRefPoint.y);
        detectTargetTerminal(x, y);
        return true;
    }

    public boolean smouseUp(MouseEvent evt, int x, int y) {
        if (!isEnabled()) {
            return false;
        }
        // Ends any repeating clicker before the release is dispatched.
        clickerThread = null;
        GEGraphObjectBase target = getTargetGEObject(x, y);
        // The release goes to the clicker-up element under the pointer, in local coordinates. If a
        // different one was held, or the pointer left it, the held one gets clickUp with the raw
        // coordinates.
        if (target instanceof ClickerUpElement) {
            if (target != lastTarget && lastTarget != null) {
                lastTarget.clickUp(this, x, y);
            }
            Point p = new Point(x, y);
            target.globalPrepare(p);
            ((ClickerUpElement) target).clickUp(this, p.x, p.y);
            lastTarget = null;
        } else if (lastTarget != null) {
            lastTarget.clickUp(this, x, y);
            lastTarget = null;
        }

        if (!isWorking()) {
            return false;
        }
        if (System.currentTimeMillis() - altPictureShownTime < 80) {
            return false;
        }
        phThread = null;
        // A release after the picture appeared closes it and ends the gesture.
        if (super.mode == modeShowAltPicture) {
            isWorking = false;
            super.mode = 0;
            super.alterBox.dispose();
            return false;
        }

        if (mode == modeDragControl) {
            Point p = new Point(x, y);
            controlSight.globalPrepare(p);
            controlSight.changeState(p.x, p.y);
            isWorking = false;
            super.mode = 0;
            return true;
        }

        if (wireSight != null) {
            lightThread = null;
            wireShape.removeFromScreen();
            wireSight = null;
        }

        // Moving an element or rotating it by a hot spot changes terminal positions, so the wire
        // connections are recomputed.
        if (isUnderSightDragging) {
            SimInfo.simulator.executeAction("updateConnections", null);
        }
        if (isUnderHSDragging && ((Object) super.grTarget instanceof TRotateHotSpot)) {
            SimInfo.simulator.executeAction("updateConnections", null);
        }

        if (mode != modeBornWire) {
            if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop) {
                return super.smouseUp(evt, x, y);
            } else {
                return true;
            }
        }
        // Clearing lightThread lets the blink thread remove the marker on its next pass.
        lightThread = null;
        addPointToWire(x - wRefPoint.x, y - wRefPoint.y);
        detectTargetTerminal(x, y);
        // Either the wire is deleted or it is kept, with its connections updated and the wire
        // deselected; in both cases the gesture state is reset afterwards.
        if (isWrongPoint()) {
            SimInfo.simulator.executeAction("deleteElement", new String[]{child.getUniqueName()});
        } else {
            SimInfo.simulator.executeAction("updateConnections", new String[]{child.getUniqueName()});
            child.select(false);
        }
        isWorking = false;
        super.mode = 0;
        child = null;
        return true;

    }

}
