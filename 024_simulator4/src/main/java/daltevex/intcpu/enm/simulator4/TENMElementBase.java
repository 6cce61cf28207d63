package daltevex.intcpu.enm.simulator4;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.managers.AccessManager;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.enm.managers.Recipient;

public abstract class TENMElementBase extends TElementBase implements Recipient {

    // Appropriate to current element Thinker and access manager
    protected TThinker thinker;
    protected AccessManager manager;
    // Bodies of compound elements
    protected Vector compositElement = new Vector();
    // Post-Man
    protected Postman postman;
    // What does support main sight layer of an element (for 3D Vision)
    public int layer = 0;

    //
    // TENMElementBase methods
    //

    public TENMElementBase(SimInfoCLASS _SimInfo, TElementBase _parent,
        TThinker _thinker, Postman _postman) {
        super(_SimInfo, _parent);
        // Preservation of used links
        thinker = _thinker;
        postman = _postman;
    }

    /**
     * The element leaves the model and the postman before the recalculation, so the new state no
     * longer counts it.
     */
    protected boolean destroy() {
        // Removal from the model's list
        thinker.getModel().removeElement(manager);
        // Removal from recipients list
        postman.removeRecipient(this);
        // Request for model's recalculation on an element deleting
        recalc();
        // Destroying itself
        return super.destroy();
    }

    //
    // Access protocol
    //

    // Getting of effective object
    public Object getAccess() {
        Object theObject = null;
        // Blocks until the access manager hands out the object; callers must call manager.release
        // afterwards, as setRefPoint does.
        while ((theObject = manager.getAccess()) == null)
            try { wait(); } catch (Throwable t) { };
        return theObject;
    }
    // Returns the original access manager
    public AccessManager getElementModelManager() {
        return manager;
    }
    // To know whether the element belongs to a micro, or macrolevel
    public int getLayer() {
        return layer;
    }

    //
    // Recipient implementation
    //

    public void message(int code) {
    }
    /**
     * Called by a sight after it moves the element to avoid an overlap; subclasses may react to
     * the element it hit.
     */
    public void processCollision(Point point, TElementBase current) {
        // Essentially does nothing, only may help
    }

    //
    // Service routines
    //

    // Demanding of model recalculation
    public void recalc() {
        thinker.recalcState();
    }
    public void setRefPoint(int x, int y) {
        ((EMElement)getAccess()).setRefPoint(x, y);
        manager.release();
    }
    

}
