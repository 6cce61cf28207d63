/*
 * Compass element: once placed, it registers a Compass in the thinker's model at its sight's
 * reference point and joins the postman's recipients. On updateState it copies angle and direction
 * from the model and flags its sight for redraw. On dragStopped or updateAfterLoading it writes
 * the sight's current position back into the model and asks for a recalculation. Every model read
 * or write goes through getAccess and is followed by manager.release.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.Compass;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TCompassElement extends TENMElementBase
{
    /**
     * These are the last values copied from the model on updateState; the sight rotates by angle.
     */
    double angle = 0;
    double xDir;
    double yDir;

    public TCompassElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker, Postman postman)
    {
        super(simInfo,_parent,thinker,postman);
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TCompassElement(SimInfo,_elParent,super.thinker, super.postman);
    }

    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.enm.simulator1.TENMRootElement");
    }

    protected void fillSightVector()
    {
        addSight(new TCompassSight(this));
    }

    public double getAngle()
    {
        return angle;
    }

    public void Initialize()
    {
        super.Initialize();

        // Default instances only get names; they join no postman and register nothing in the
        // model, so their manager stays null.
        if (isDefault())
        {
            setUniqueName("Compass");
            setHumanName(((Resources)SimInfo).getResource("Compass"));
            return;
        }

        // The recipient is added before manager is assigned, so an updateState arriving in between
        // finds manager null and is dropped by the check in message.
        super.postman.addRecipient(this);

        TCompassSight sight = (TCompassSight)getSight(SimInfo.simulator.sightMode);
        Point ref = sight.getRefPoint();

        super.manager = super.thinker.getModel().registerStaticElement(new Compass(ref.x,ref.y));
    }

    public boolean isSelectable()
    {
        return true;
    }

    public void message(int code)
    {
        // updateState: copy the latest results out of the model and request a redraw; the manager
        // is released right after reading.
        if (code == Message.updateState)
        {
            if (super.manager == null)
            {
                System.out.println("null");
                Thread.dumpStack();
                return;
            }

            Compass vers = (Compass)getAccess();
            angle = vers.getAngle();
            xDir = vers.getXDirection();
            yDir = vers.getYDirection();
            // Released only after all three values are read, so they come from a single access.
            super.manager.release();

            getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
            return;
        }

        // dragStopped and updateAfterLoading both push the sight's current position into the model
        // and trigger a recalculation.
        if (code == Message.dragStopped)
        {
            Point ref = getSight(SimInfo.simulator.sightMode).getRefPoint();
            setRefPoint(ref.x,ref.y);
            recalc();
            return;
        }

        if (code == Message.updateAfterLoading)
        {
            Point ref = getSight(SimInfo.simulator.sightMode).getRefPoint();
            setRefPoint(ref.x,ref.y);
            recalc();
            return;
        }
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();

        // Default instances have no model entry, so they skip the recalculation.
        if (isDefault())
            return;

        recalc();
    }

    /**
     * Moves the model's compass to (x, y); getAccess blocks until access is granted, and the
     * access is released straight after.
     */
    public void setRefPoint(int x, int y)
    {
        ((Compass)getAccess()).setRefPoint(x,y);
        super.manager.release();
    }
}
