/*
 * Electric field meter element: once placed, it registers a FieldMeter in the model and listens to
 * the postman. It copies the computed field value on updateState and pushes its position back on
 * dragStopped or updateAfterLoading. The model point is not the sight's reference point but half
 * the sight's rough height above it.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.FieldMeter;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TElectricFieldMeterElement extends TENMElementBase
{
    /**
     * Last value read from the model; 0 until the first updateState.
     */
    public double fieldValue = 0;

    public TElectricFieldMeterElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker, Postman postman)
    {
        super(simInfo,_parent,thinker,postman);
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TElectricFieldMeterElement(SimInfo,_elParent,super.thinker, super.postman);
    }

    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.enm.simulator1.TENMRootElement");
    }

    protected void fillSightVector()
    {
        addSight(new TElectricFieldMeterSight(this));
    }

    public double getFieldValue()
    {
        return fieldValue;
    }

    public void Initialize()
    {
        super.Initialize();

        // Default instances only receive names and never register with the model or the postman.
        if (isDefault())
        {
            setUniqueName("Meter");
            setHumanName(((Resources)SimInfo).getResource("Meter"));
            return;
        }

        super.postman.addRecipient(this);

        TElectricFieldMeterSight sight = (TElectricFieldMeterSight)getSight(SimInfo.simulator.sightMode);
        Point ref = sight.getRefPoint();
        // With a rough rect 30 pixels high, h is 15, so a sight at (100, 200) registers the meter
        // at (100, 185).
        int h = sight.HostDoGetRoughRect().height/2;

        super.manager = super.thinker.getModel().registerStaticElement(new FieldMeter(ref.x,ref.y - h));
    }

    public boolean isSelectable()
    {
        return true;
    }

    /**
     * updateState copies the field value and asks for a redraw; dragStopped and updateAfterLoading
     * resync the position and recalculate.
     */
    public void message(int code)
    {
        if (code == Message.updateState)
        {
            // Blocks until access is granted; the access is released right after reading.
            FieldMeter meter = (FieldMeter)getAccess();
            fieldValue = meter.getFieldValue();
            super.manager.release();

            getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
            return;
        }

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

    public void setRefPoint(int x, int y)
    {
        // Uses the same half-height offset as Initialize, so the model point stays in the same
        // place relative to the sight after a drag.
        int h = getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect().height/2;

        ((FieldMeter)getAccess()).setRefPoint(x,y - h);
        super.manager.release();
    }
}
